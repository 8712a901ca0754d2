// Replacement backend for the app's server: follow-up patients, their planned follow-ups and the follow-ups done (follow module).
package com.jalnotor.backend;

import java.time.LocalDate;
import java.time.YearMonth;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * State seeded from follow.json, with days given relative to today so the dashboard always has
 * today's, tomorrow's and overdue plans. The lists are public and shared by every follow-up route,
 * including the ones the follow-up result, test and patient-profile screens add: {@link #areas}
 * (three levels: district, street, community), {@link #patients} (follow-up patients, each of one
 * doctor), {@link #plans} (planned follow-up days; achieveFlag once done) and {@link #records}
 * (follow-ups done or failed; itemId names the entered result, null while none is entered).
 */
public class FollowRoutes implements Routes {

    public static class Area {
        public String id;
        public int level;
        public String areaName;
        public String parentId;
    }

    public static class FollowPatient {
        public String patientId;
        /** userId of the doctor who follows the patient. */
        public String doctorId;
        public String name;
        /** 0 female, 1 male. */
        public int sex;
        public int age;
        public String mobile;
        public String address;
        /** Stored file id of the avatar. */
        public String avatar;
        public String oneLevelId;
        public String twoLevelId;
        public String threeLevelId;
        /** 1 unstable, 2 basically stable, 3 stable. */
        public int illinessLevel;
        /** 0..5. */
        public int dangerLevel;
        public int diagnosis;
        /** Last follow-up done and the day the next one is due by ("yyyy-MM-dd"). */
        public String upperFactDate;
        public String limitDate;
        /** Seed only: the two dates above as days from today. */
        Integer lastFactDay;
        Integer limitDay;
    }

    public static class Plan {
        public int id;
        public String patientId;
        public String followupDate;
        public boolean achieveFlag;
        /** Seed only: followupDate as days from today. */
        Integer day;
    }

    public static class Record {
        public int id;
        public String patientId;
        /** The plan the follow-up fulfilled, or null. */
        public Integer planId;
        /** "yyyy-MM-dd HH:mm:ss". */
        public String actionDate;
        /** 0 video, 1 phone, 2 face to face. */
        public int way;
        /** Minutes. */
        public String duration;
        public boolean success;
        /** Why a failed follow-up failed. */
        public String reason;
        public String itemId;
        /** Seed only: actionDate as days from today, and its time "HH:mm:ss". */
        Integer day;
        String time;
    }

    private static class Seed {
        List<Area> areas;
        List<FollowPatient> patients;
        List<Plan> plans;
        List<Record> records;
    }

    public final List<Area> areas = new ArrayList<>();
    public final List<FollowPatient> patients = new ArrayList<>();
    public final List<Plan> plans = new ArrayList<>();
    public final List<Record> records = new ArrayList<>();

    @Override
    public void register(Backend b) {
        b.route("DocFollowupAPI/getSchedule", this::schedule);
        b.route("DocFollowupAPI/findPatientInfo", this::patientInfo);
        b.route("DocFollowupAPI/getFollowupRecordMonth", this::recordMonth);
        b.route("DocFollowupAPI/getFollowupFulfilMonth", this::fulfilMonth);
        b.route("DocFollowupAPI/cuontFollowupFulfilMonth", this::countFulfilMonth);
        b.route("DocFollowupAPI/overtime", this::overtime);
        b.route("DocFollowupAPI/findAllPatientPlan", this::patientPlans);
        b.route("DocAreaAPI/getArea", req -> areas(req, 1, null));
        b.route("DocAreaAPI/getAreaJie", req -> areas(req, 2, req.param("id")));
        b.route("DocAreaAPI/getAreaShe", req -> areas(req, 3, req.param("id")));
        b.route("DocFollowupAPI/findMonths", this::months);
        b.route("DocFollowupAPI/findMonthsByDaysInfo", this::dayPlans);
        b.route("DocFollowupAPI/deletePatientRecord", this::deletePlans);
        b.route("DocFollowupAPI/addPatientRecord", this::addPlans);
        b.route("DocFollowupAPI/getPatientFollowup", this::patientFollowup);
        b.route("DocFollowupAPI/newPatientFollowup", this::newPatientFollowup);
    }

    @Override
    public void seed(Backend b) {
        Seed seed = Backend.load("follow.json", Seed.class);
        LocalDate today = LocalDate.now();
        areas.clear();
        areas.addAll(seed.areas);
        patients.clear();
        for (FollowPatient p : seed.patients) {
            p.upperFactDate = today.plusDays(p.lastFactDay).toString();
            p.limitDate = today.plusDays(p.limitDay).toString();
            patients.add(p);
        }
        plans.clear();
        for (Plan p : seed.plans) {
            p.followupDate = today.plusDays(p.day).toString();
            plans.add(p);
        }
        records.clear();
        for (Record r : seed.records) {
            r.actionDate = today.plusDays(r.day) + " " + r.time;
            records.add(r);
        }
    }

    /** The signed-in doctor's patient, or "患者不存在". */
    public FollowPatient patient(Request req, String patientId) {
        String doctorId = req.user().userId;
        for (FollowPatient p : patients) {
            if (p.patientId.equals(patientId) && p.doctorId.equals(doctorId)) {
                return p;
            }
        }
        throw new ApiError("患者不存在");
    }

    private List<FollowPatient> myPatients(Request req) {
        String doctorId = req.user().userId;
        List<FollowPatient> list = new ArrayList<>();
        for (FollowPatient p : patients) {
            if (p.doctorId.equals(doctorId)) {
                list.add(p);
            }
        }
        return list;
    }

    /** The signed-in doctor's plans, earliest first. */
    private List<Plan> myPlans(Request req) {
        Set<String> mine = new HashSet<>();
        for (FollowPatient p : myPatients(req)) {
            mine.add(p.patientId);
        }
        List<Plan> list = new ArrayList<>();
        for (Plan p : plans) {
            if (mine.contains(p.patientId)) {
                list.add(p);
            }
        }
        list.sort(Comparator.comparing((Plan p) -> p.followupDate));
        return list;
    }

    private FollowPatient find(String patientId) {
        for (FollowPatient p : patients) {
            if (p.patientId.equals(patientId)) {
                return p;
            }
        }
        return null;
    }

    private static LocalDate date(String text) {
        try {
            return LocalDate.parse(text == null ? "" : text.trim());
        } catch (DateTimeParseException e) {
            throw new ApiError("日期格式错误");
        }
    }

    private static boolean inThisMonth(String date) {
        return date.startsWith(YearMonth.now().toString());
    }

    private static <T> List<T> page(Request req, List<T> list) {
        int start = Math.max(0, req.intParam("start", 0));
        int limit = req.intParam("limit", 20);
        return new ArrayList<>(list.subList(Math.min(start, list.size()), Math.min(start + limit, list.size())));
    }

    private Map<String, Object> person(FollowPatient p) {
        return Backend.map("patientId", p.patientId, "name", p.name, "sex", p.sex, "age", p.age);
    }

    // ---------------------------------------------------------------- dashboard

    private Object schedule(Request req) {
        String today = LocalDate.now().toString();
        String tomorrow = LocalDate.now().plusDays(1).toString();
        int todayPlan = 0, todayFact = 0, monthEnd = 0, monthDns = 0;
        List<Object> overTime = new ArrayList<>(), todayList = new ArrayList<>(), tomorrowList = new ArrayList<>();
        for (Plan plan : myPlans(req)) {
            FollowPatient p = find(plan.patientId);
            Map<String, Object> item = person(p);
            item.put("id", plan.id);
            item.put("dangerLevel", p.dangerLevel);
            item.put("illinessLevel", p.illinessLevel);
            if (plan.followupDate.equals(today)) {
                todayPlan++;
                todayFact += plan.achieveFlag ? 1 : 0;
                todayList.add(item);
            } else if (plan.followupDate.equals(tomorrow)) {
                tomorrowList.add(item);
            } else if (plan.followupDate.compareTo(today) < 0 && !plan.achieveFlag) {
                overTime.add(item);
            }
            if (inThisMonth(plan.followupDate)) {
                if (plan.achieveFlag) {
                    monthEnd++;
                } else {
                    monthDns++;
                }
            }
        }
        return Backend.map("todayPlan", todayPlan, "todayFact", todayFact, "thisMonthEnd", monthEnd,
                "thisMonthDNS", monthDns, "overTimePatients", overTime, "todayPatients", todayList,
                "tomorrowPatients", tomorrowList);
    }

    /** Chat partners' details, for the doctor's follow-up patients among the comma-joined ids. */
    private Object patientInfo(Request req) {
        List<String> ids = Arrays.asList(String.valueOf(req.param("patientId")).split(","));
        List<Object> list = new ArrayList<>();
        for (FollowPatient p : myPatients(req)) {
            if (ids.contains(p.patientId)) {
                list.add(Backend.map("userId", p.patientId, "name", p.name, "avatarUrl", req.backend.fileUrl(p.avatar),
                        "sex", p.sex, "age", p.age));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- progress of this month

    private Record recordOf(Plan plan) {
        for (Record r : records) {
            if (r.success && plan.id == (r.planId == null ? -1 : r.planId)) {
                return r;
            }
        }
        return null;
    }

    private Object recordMonth(Request req) {
        Set<String> mine = new HashSet<>();
        for (FollowPatient p : myPatients(req)) {
            mine.add(p.patientId);
        }
        List<Record> list = new ArrayList<>();
        for (Record r : records) {
            if (r.success && mine.contains(r.patientId) && inThisMonth(r.actionDate)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((Record r) -> r.actionDate).reversed());
        List<Object> result = new ArrayList<>();
        for (Record r : page(req, list)) {
            Map<String, Object> item = person(find(r.patientId));
            item.put("id", r.id);
            item.put("itemId", r.itemId);
            item.put("way", r.way);
            item.put("duration", r.duration);
            item.put("actionDate", r.actionDate);
            item.put("followupDateFact", r.actionDate);
            item.put("followupDate", r.actionDate.substring(0, 10));
            result.add(item);
        }
        return result;
    }

    /** This month's plans with whether each was done; a done one carries its follow-up. */
    private Object fulfilMonth(Request req) {
        List<Plan> list = new ArrayList<>();
        for (Plan plan : myPlans(req)) {
            if (inThisMonth(plan.followupDate)) {
                list.add(plan);
            }
        }
        List<Object> result = new ArrayList<>();
        for (Plan plan : page(req, list)) {
            Map<String, Object> item = person(find(plan.patientId));
            Record r = plan.achieveFlag ? recordOf(plan) : null;
            item.put("id", r == null ? plan.id : r.id);
            item.put("followupDate", plan.followupDate);
            item.put("achieveFlag", plan.achieveFlag);
            if (r != null) {
                item.put("itemId", r.itemId);
                item.put("actionDate", r.actionDate);
                item.put("duration", r.duration);
            }
            result.add(item);
        }
        return result;
    }

    /** Per patient: this month's plans (count) and how many were done (yes_count). */
    private Object countFulfilMonth(Request req) {
        Map<String, int[]> counts = new LinkedHashMap<>();
        for (FollowPatient p : myPatients(req)) {
            counts.put(p.patientId, new int[2]);
        }
        for (Plan plan : myPlans(req)) {
            if (inThisMonth(plan.followupDate)) {
                int[] c = counts.get(plan.patientId);
                c[0]++;
                c[1] += plan.achieveFlag ? 1 : 0;
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        counts.forEach((id, c) -> {
            if (c[0] > 0) {
                Map<String, Object> item = person(find(id));
                item.put("count", c[0]);
                item.put("yes_count", c[1]);
                list.add(item);
            }
        });
        return page(req, list);
    }

    /** Plans past their day and not done, latest first, with the reason of a failed try. */
    private Object overtime(Request req) {
        String today = LocalDate.now().toString();
        List<Plan> list = new ArrayList<>();
        for (Plan plan : myPlans(req)) {
            if (!plan.achieveFlag && plan.followupDate.compareTo(today) < 0) {
                list.add(0, plan);
            }
        }
        List<Object> result = new ArrayList<>();
        for (Plan plan : page(req, list)) {
            Map<String, Object> item = person(find(plan.patientId));
            item.put("id", plan.id);
            item.put("followupDate", plan.followupDate);
            for (Record r : records) {
                if (!r.success && r.patientId.equals(plan.patientId) && r.actionDate.compareTo(plan.followupDate) >= 0) {
                    item.put("reason", r.reason);
                }
            }
            result.add(item);
        }
        return result;
    }

    // ---------------------------------------------------------------- patient list and areas

    /** The patient's plans not yet done, earliest first (overdue ones included). */
    private List<Plan> openPlans(String patientId) {
        List<Plan> list = new ArrayList<>();
        for (Plan plan : plans) {
            if (plan.patientId.equals(patientId) && !plan.achieveFlag) {
                list.add(plan);
            }
        }
        list.sort(Comparator.comparing((Plan p) -> p.followupDate));
        return list;
    }

    private static boolean matches(String filter, Object value) {
        return filter == null || filter.isEmpty() || filter.equals(String.valueOf(value));
    }

    /**
     * Filters by area ids, illness and danger level (empty = any). sortWay: 1 next plan day, 2 danger
     * high to low, 3 low to high, 4 illness level low to high, 5 high to low.
     */
    private Object patientPlans(Request req) {
        List<FollowPatient> list = new ArrayList<>();
        for (FollowPatient p : myPatients(req)) {
            if (matches(req.param("oneLevelId"), p.oneLevelId) && matches(req.param("twoLevelId"), p.twoLevelId)
                    && matches(req.param("threeLevelId"), p.threeLevelId)
                    && matches(req.param("illinessLevel"), p.illinessLevel) && matches(req.param("dangerLevel"), p.dangerLevel)) {
                list.add(p);
            }
        }
        switch (req.intParam("sortWay", 1)) {
            case 2:
                list.sort(Comparator.comparingInt((FollowPatient p) -> p.dangerLevel).reversed());
                break;
            case 3:
                list.sort(Comparator.comparingInt((FollowPatient p) -> p.dangerLevel));
                break;
            case 4:
                list.sort(Comparator.comparingInt((FollowPatient p) -> p.illinessLevel));
                break;
            case 5:
                list.sort(Comparator.comparingInt((FollowPatient p) -> p.illinessLevel).reversed());
                break;
            default:
                list.sort(Comparator.comparing((FollowPatient p) -> {
                    List<Plan> open = openPlans(p.patientId);
                    return open.isEmpty() ? "9999" : open.get(0).followupDate;
                }));
        }
        List<Object> info = new ArrayList<>();
        for (FollowPatient p : page(req, list)) {
            Map<String, Object> item = person(p);
            List<Object> dates = new ArrayList<>();
            for (Plan plan : openPlans(p.patientId)) {
                dates.add(Backend.map("followupDate", plan.followupDate));
            }
            item.put("mobile", p.mobile);
            item.put("address", p.address);
            item.put("upperFactDate", p.upperFactDate);
            item.put("limitDate", p.limitDate);
            item.put("diagnosis", p.diagnosis);
            item.put("dangerLevel", p.dangerLevel);
            item.put("illinessLevel", p.illinessLevel);
            item.put("followupDate", dates);
            info.add(item);
        }
        return Backend.map("stateList", new ArrayList<>(), "patientInfo", info);
    }

    private Object areas(Request req, int level, String parentId) {
        req.user();
        List<Object> list = new ArrayList<>();
        for (Area a : areas) {
            if (a.level == level && (parentId == null || parentId.equals(a.parentId))) {
                list.add(Backend.map("id", a.id, "level", a.level, "areaName", a.areaName));
            }
        }
        return list;
    }

    // ---------------------------------------------------------------- plans by day

    /** Days between startDay and endDay that have plans, with their count. */
    private Object months(Request req) {
        String start = date(req.param("startDay")).toString();
        String end = date(req.param("endDay")).toString();
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (Plan plan : myPlans(req)) {
            if (plan.followupDate.compareTo(start) >= 0 && plan.followupDate.compareTo(end) <= 0) {
                counts.merge(plan.followupDate, 1, Integer::sum);
            }
        }
        List<Object> list = new ArrayList<>();
        counts.forEach((day, count) -> list.add(Backend.map("days", day, "count", count)));
        return list;
    }

    private Object dayPlans(Request req) {
        String day = date(req.param("days")).toString();
        List<Object> list = new ArrayList<>();
        for (Plan plan : myPlans(req)) {
            if (plan.followupDate.equals(day)) {
                FollowPatient p = find(plan.patientId);
                list.add(Backend.map("id", String.valueOf(plan.id), "patientId", p.patientId, "name", p.name, "sex", p.sex,
                        "planTime", plan.followupDate, "recentTime", p.upperFactDate, "limitCall", p.limitDate,
                        "dangerLevel", p.dangerLevel, "achieveFlag", plan.achieveFlag));
            }
        }
        return list;
    }

    /** Removes the doctor's plans with the comma-joined ids that are not done yet. */
    private Object deletePlans(Request req) {
        List<String> ids = Arrays.asList(String.valueOf(req.param("ids")).split(","));
        List<Plan> removed = new ArrayList<>();
        for (Plan plan : myPlans(req)) {
            if (ids.contains(String.valueOf(plan.id)) && !plan.achieveFlag) {
                removed.add(plan);
            }
        }
        if (removed.isEmpty()) {
            throw new ApiError("计划不存在");
        }
        plans.removeAll(removed);
        return null;
    }

    private int nextPlanId() {
        int id = 0;
        for (Plan plan : plans) {
            id = Math.max(id, plan.id);
        }
        return id + 1;
    }

    private Plan addPlan(String patientId, String day) {
        Plan plan = new Plan();
        plan.id = nextPlanId();
        plan.patientId = patientId;
        plan.followupDate = day;
        plans.add(plan);
        return plan;
    }

    /** Plans the comma-joined patients for one day; a patient already planned that day is skipped. */
    private Object addPlans(Request req) {
        LocalDate day = date(req.param("followupDate"));
        if (day.isBefore(LocalDate.now())) {
            throw new ApiError("不能安排今天以前的随访");
        }
        String patientIds = req.param("patientIds");
        if (patientIds == null || patientIds.trim().isEmpty()) {
            throw new ApiError("请选择患者");
        }
        List<FollowPatient> chosen = new ArrayList<>();
        for (String id : patientIds.split(",")) {
            chosen.add(patient(req, id.trim()));
        }
        for (FollowPatient p : chosen) {
            boolean planned = false;
            for (Plan plan : plans) {
                planned |= plan.patientId.equals(p.patientId) && plan.followupDate.equals(day.toString());
            }
            if (!planned) {
                addPlan(p.patientId, day.toString());
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- one patient's plan

    private Object patientFollowup(Request req) {
        FollowPatient p = patient(req, req.param("patientId"));
        List<Object> list = new ArrayList<>();
        for (Plan plan : openPlans(p.patientId)) {
            list.add(Backend.map("patientId", p.patientId, "id", String.valueOf(plan.id), "followupDate", plan.followupDate));
        }
        return list;
    }

    /**
     * Replaces the patient's open plans with the comma-joined dates ("" clears them). A day before
     * today is only kept when it was already planned.
     */
    private Object newPatientFollowup(Request req) {
        FollowPatient p = patient(req, req.param("patientId"));
        String dates = req.param("dates");
        List<Plan> open = openPlans(p.patientId);
        Set<String> kept = new HashSet<>();
        List<String> days = new ArrayList<>();
        for (String text : dates == null || dates.trim().isEmpty() ? new String[0] : dates.split(",")) {
            String day = date(text).toString();
            boolean planned = open.stream().anyMatch(plan -> plan.followupDate.equals(day));
            if (!planned && day.compareTo(LocalDate.now().toString()) < 0) {
                throw new ApiError("不能安排今天以前的随访");
            }
            if (kept.add(day)) {
                days.add(day);
            }
        }
        for (Plan plan : open) {
            if (!kept.remove(plan.followupDate)) {
                plans.remove(plan);
            }
        }
        for (String day : days) {
            if (kept.contains(day)) {
                addPlan(p.patientId, day);
            }
        }
        return null;
    }
}
