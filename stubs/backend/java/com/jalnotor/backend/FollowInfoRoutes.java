// Replacement backend for the app's server: invitations, psychological tests, follow-ups done, patient profiles, addresses, condition reports and the result pages (follow module).
package com.jalnotor.backend;

import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Builds on {@link FollowRoutes}: its patients, plans and records are the ones followed up here.
 * State seeded from follow_info.json: the test scales ({@link #tests}) and the results saved with
 * them, each patient's profile beyond FollowRoutes' fields ({@link #profiles}), the addresses
 * (seeded from each patient's address; the first one is the patient's address), the weekly
 * condition reports and the entered follow-up results ({@link #results}, ids "1" and "2" match the
 * itemIds of FollowRoutes' seed records). Dates are given as days from today.
 */
public class FollowInfoRoutes implements Routes {

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final int TEST_PAGE_SIZE = 10;

    public static class Option {
        public String no;
        public String answer;
        public double score;
    }

    /** A score band: a total up to max gets this estimate. */
    public static class Level {
        public double max;
        public String desc;
        public String advice;
    }

    public static class Test {
        public int id;
        public String title;
        public String description;
        public String testIcon;
        /** Name of the option set in follow_info.json that every question uses. */
        String options;
        public List<String> questions;
        public List<Level> levels;
    }

    public static class TestResult {
        public int id;
        public String doctorId;
        public int testId;
        /** The tested person's name and mobile, as typed by the doctor. */
        public String testName;
        public String testMobile;
        public double score;
        public String answer;
        public String estimateDesc;
        public String createDate;
        Integer day;
        String time;
    }

    public static class Guardian {
        public String guardianName;
        public int relation = -1;
        public String phone;
    }

    /** Profile fields of a follow-up patient that FollowRoutes does not hold (-1 / null = not set). */
    public static class Profile {
        public String patientId;
        public int status = -1;
        public String birthday;
        public int culture = -1;
        public int useFlag = -1;
        public String memo;
        public String koseki;
        public List<Guardian> guardian = new ArrayList<>();
        /** Do-not-disturb for video calls and for messages. */
        public boolean noVideo;
        public boolean noMsg;
    }

    public static class Address {
        public int id;
        public String patientId;
        public String address;
    }

    public static class City {
        public String id;
        public String city;
    }

    public static class Province {
        public String id;
        public String province;
        List<City> cities;
    }

    public static class Answer {
        public String id;
        public String answer;
    }

    /** A question of the weekly condition report. */
    public static class Matter {
        public String id;
        public String matter;
        public List<Answer> answers;
    }

    public static class Medicine {
        public String name;
        public String dosage;
        public String time;
    }

    /** One week's condition report of a patient; flag once the patient filled it in. */
    public static class Report {
        public int id;
        public String patientId;
        public String startTime;
        public String endTime;
        public boolean flag;
        /** Whether the doctor has opened it. */
        public boolean look;
        public String recordTime;
        public String memo;
        /** Matter id to the chosen answer id. */
        public Map<String, String> answers = new LinkedHashMap<>();
        public List<Medicine> medicine = new ArrayList<>();
        /** Seed only: 0 this week, 1 the week before, ... */
        Integer week;
    }

    /** A follow-up result entered on the result page. */
    public static class Result {
        public String id;
        public int followupId;
        /** Danger level 0..5, illness level 1..3, medicine taken 1 yes / 2 no. */
        public int danger;
        public int illiness;
        public int medicineTake;
        public String memo;
    }

    private static class Seed {
        Map<String, List<Option>> optionSets;
        List<Test> tests;
        List<TestResult> testResults;
        List<Profile> profiles;
        List<Province> provinces;
        List<String> diagnoses;
        List<Matter> matters;
        List<Report> reports;
        List<Result> results;
    }

    public final List<Test> tests = new ArrayList<>();
    public final Map<String, List<Option>> optionSets = new HashMap<>();
    public final List<TestResult> testResults = new ArrayList<>();
    /** Invitation codes handed out, to the userId of the doctor they add patients to. */
    public final Map<String, String> invites = new LinkedHashMap<>();
    public final Map<String, Profile> profiles = new HashMap<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Province> provinces = new ArrayList<>();
    public final List<String> diagnoses = new ArrayList<>();
    public final List<Matter> matters = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    public final List<Result> results = new ArrayList<>();
    /** Follow-ups recorded here: record id to its end time. */
    public final Map<Integer, String> endTimes = new HashMap<>();
    /** Where face-to-face follow-ups took place: record id to address, lat and lng. */
    public final Map<Integer, Map<String, Object>> places = new HashMap<>();

    private final SecureRandom random = new SecureRandom();
    private FollowRoutes follow;
    private PatientRoutes patientRoutes;

    @Override
    public void register(Backend b) {
        follow = b.module(FollowRoutes.class);
        patientRoutes = b.module(PatientRoutes.class);
        b.route("DocFollowupAPI/sendInviteCode", this::inviteCode);
        b.route("MentalTestAPI/getTestPaperList", this::testList);
        b.route("MentalTestAPI/getQuesList", this::questions);
        b.route("MentalTestAPI/saveTestResult", this::saveTestResult);
        b.route("MentalTestAPI/testResultList", this::testHistory);
        b.route("DocFollowupAPI/updateFollowupSuccess", this::followupSuccess);
        b.route("DocFollowupAPI/updateFollowFalse", this::followupFalse);
        b.route("DocFollowupAPI/getPatientInfo", this::patientInfo);
        b.route("DocFollowupAPI/tv_switch", req -> setSwitch(req, true));
        b.route("DocFollowupAPI/photo_switch", req -> setSwitch(req, false));
        b.route("DocFollowupAPI/getFollowupHistory", this::history);
        b.route("DocFollowupAPI/getPatientbasicInfo", this::basicInfo);
        b.route("DocFollowupAPI/updatePatientInfo", this::updateBasicInfo);
        b.route("CommonAPI/getProvinceList", req -> Backend.map("provList", provinces));
        b.route("CommonAPI/getCityByProvId", this::cities);
        b.route("DocFollowupAPI/findPatientAddress", this::addressList);
        b.route("DocFollowupAPI/addPatientAddress", this::addAddress);
        b.route("DocFollowupAPI/updatePatientAddress", this::updateAddress);
        b.route("DocFollowupAPI/delPatientAddress", this::deleteAddress);
        b.route("DocFollowupAPI/findPatirntAllReports", this::allReports);
        b.route("DocFollowupAPI/patientReportedList", this::patientReports);
        b.route("PatientReportedAPI/findMatterInfo", this::reportDetail);
        b.route("DocFollowupAPI/likePatientInfo", this::search);
        b.route("cms/followupResult/table.do", this::resultPage);
    }

    @Override
    public void seed(Backend b) {
        Seed seed = Backend.load("follow_info.json", Seed.class);
        LocalDate today = LocalDate.now();
        optionSets.clear();
        optionSets.putAll(seed.optionSets);
        tests.clear();
        tests.addAll(seed.tests);
        testResults.clear();
        for (TestResult r : seed.testResults) {
            r.createDate = today.plusDays(r.day) + " " + r.time;
            testResults.add(r);
        }
        invites.clear();
        profiles.clear();
        for (Profile p : seed.profiles) {
            profiles.put(p.patientId, p);
        }
        addresses.clear();
        for (FollowRoutes.FollowPatient p : follow.patients) {
            Address a = new Address();
            a.id = addresses.size() + 1;
            a.patientId = p.patientId;
            a.address = p.address;
            addresses.add(a);
        }
        provinces.clear();
        provinces.addAll(seed.provinces);
        diagnoses.clear();
        diagnoses.addAll(seed.diagnoses);
        matters.clear();
        matters.addAll(seed.matters);
        reports.clear();
        LocalDate weekEnd = today.plusDays(3);
        for (Report r : seed.reports) {
            LocalDate end = weekEnd.minusWeeks(r.week);
            r.startTime = end.minusDays(6).toString();
            r.endTime = end.toString();
            if (r.flag) {
                r.recordTime = end.minusDays(4) + " 20:00:00";
            }
            reports.add(r);
        }
        results.clear();
        results.addAll(seed.results);
        endTimes.clear();
        places.clear();
    }

    // ---------------------------------------------------------------- helpers

    private static boolean empty(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static <T> List<T> page(Request req, List<T> list) {
        int start = Math.max(0, req.intParam("start", 0));
        int limit = Math.max(0, req.intParam("limit", 20));
        return new ArrayList<>(list.subList(Math.min(start, list.size()), Math.min(start + limit, list.size())));
    }

    /** "yyyy-MM-dd HH:mm[:ss]" as "yyyy-MM-dd HH:mm:ss". */
    private static LocalDateTime time(String text, String name) {
        if (empty(text)) {
            throw new ApiError("请输入" + name);
        }
        String t = text.trim();
        try {
            return LocalDateTime.parse(t.length() == 16 ? t + ":00" : t, TIME);
        } catch (DateTimeParseException e) {
            throw new ApiError(name + "格式错误");
        }
    }

    private Profile profile(String patientId) {
        Profile p = profiles.get(patientId);
        if (p == null) {
            p = new Profile();
            p.patientId = patientId;
            profiles.put(patientId, p);
        }
        return p;
    }

    private String diagnosisName(int diagnosis) {
        return diagnosis >= 0 && diagnosis < diagnoses.size() ? diagnoses.get(diagnosis) : "";
    }

    private FollowRoutes.Area area(String id, int level, String parentId) {
        for (FollowRoutes.Area a : follow.areas) {
            if (a.id.equals(id) && a.level == level && (parentId == null || parentId.equals(a.parentId))) {
                return a;
            }
        }
        return null;
    }

    private String areaName(String id, int level) {
        FollowRoutes.Area a = id == null ? null : area(id, level, null);
        return a == null ? null : a.areaName;
    }

    private List<Address> addressesOf(String patientId) {
        List<Address> list = new ArrayList<>();
        for (Address a : addresses) {
            if (a.patientId.equals(patientId)) {
                list.add(a);
            }
        }
        list.sort(Comparator.comparingInt((Address a) -> a.id).reversed());
        return list;
    }

    /** The patient's address is the first (newest) one of the address list. */
    private void syncAddress(FollowRoutes.FollowPatient p) {
        List<Address> list = addressesOf(p.patientId);
        p.address = list.isEmpty() ? "" : list.get(0).address;
    }

    private Address myAddress(Request req, String id) {
        for (Address a : addresses) {
            if (String.valueOf(a.id).equals(id)) {
                follow.patient(req, a.patientId);
                return a;
            }
        }
        throw new ApiError("地址不存在");
    }

    private FollowRoutes.Record record(Request req, String followupId) {
        String doctorId = req.user().userId;
        for (FollowRoutes.Record r : follow.records) {
            if (String.valueOf(r.id).equals(followupId)) {
                for (FollowRoutes.FollowPatient p : follow.patients) {
                    if (p.patientId.equals(r.patientId) && p.doctorId.equals(doctorId)) {
                        return r;
                    }
                }
            }
        }
        throw new ApiError("随访记录不存在");
    }

    private Result result(String id) {
        for (Result r : results) {
            if (r.id.equals(id)) {
                return r;
            }
        }
        return null;
    }

    private Test test(String id) {
        for (Test t : tests) {
            if (String.valueOf(t.id).equals(id)) {
                return t;
            }
        }
        throw new ApiError("量表不存在");
    }

    // ---------------------------------------------------------------- invitation

    /** A new six-digit code that adds the patient who enters it to the signed-in doctor. */
    private Object inviteCode(Request req) {
        String doctorId = req.user().userId;
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (invites.containsKey(code));
        invites.put(code, doctorId);
        return code;
    }

    // ---------------------------------------------------------------- psychological tests

    private Object testList(Request req) {
        req.user();
        List<Object> list = new ArrayList<>();
        for (Test t : tests) {
            int count = 0;
            for (TestResult r : testResults) {
                count += r.testId == t.id ? 1 : 0;
            }
            list.add(Backend.map("id", t.id, "title", t.title, "description", t.description, "testCount", count,
                    "testIcon", req.backend.fileUrl(t.testIcon)));
        }
        return Backend.map("testList", list);
    }

    /** Questions numbered from 1; the options go as JSON text. */
    private Object questions(Request req) {
        req.user();
        Test t = test(req.param("testId"));
        String options = Backend.GSON.toJson(optionSets.get(t.options));
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < t.questions.size(); i++) {
            list.add(Backend.map("seqNo", i + 1, "quesTitle", t.questions.get(i), "options", options));
        }
        return Backend.map("quesList", list);
    }

    /**
     * Saves the total score with one answer per question. The reply rates the total as the mean
     * score per question (the app shows it as stars) with the estimate of the band it falls in.
     */
    private Object saveTestResult(Request req) {
        Account doctor = req.user();
        Test t = test(req.param("testId"));
        if (empty(req.param("testName")) || empty(req.param("testMobile"))) {
            throw new ApiError("姓名和电话号码不能为空");
        }
        String answer = req.param("answer");
        if (empty(answer) || answer.split(";").length != t.questions.size()) {
            throw new ApiError("请回答全部题目");
        }
        double score;
        try {
            score = Double.parseDouble(req.param("score"));
        } catch (NumberFormatException | NullPointerException e) {
            throw new ApiError("参数错误: score");
        }
        Level level = t.levels.get(t.levels.size() - 1);
        for (int i = t.levels.size() - 1; i >= 0; i--) {
            if (score <= t.levels.get(i).max) {
                level = t.levels.get(i);
            }
        }
        TestResult r = new TestResult();
        r.id = testResults.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        r.doctorId = doctor.userId;
        r.testId = t.id;
        r.testName = req.param("testName").trim();
        r.testMobile = req.param("testMobile").trim();
        r.score = score;
        r.answer = answer;
        r.estimateDesc = level.desc;
        r.createDate = LocalDateTime.now().format(TIME);
        testResults.add(r);
        return Backend.map("score", score / t.questions.size(), "estimateDesc", level.desc, "advice", level.advice);
    }

    /** The doctor's saved results, newest first, TEST_PAGE_SIZE a page from pageNum 1. */
    private Object testHistory(Request req) {
        String doctorId = req.user().userId;
        List<TestResult> mine = new ArrayList<>();
        for (TestResult r : testResults) {
            if (r.doctorId.equals(doctorId)) {
                mine.add(r);
            }
        }
        mine.sort(Comparator.comparing((TestResult r) -> r.createDate).thenComparingInt(r -> r.id).reversed());
        int page = Math.max(1, req.intParam("pageNum", 1));
        int from = Math.min((page - 1) * TEST_PAGE_SIZE, mine.size());
        int to = Math.min(from + TEST_PAGE_SIZE, mine.size());
        List<Object> list = new ArrayList<>();
        for (TestResult r : mine.subList(from, to)) {
            String score = r.score == Math.floor(r.score) ? String.valueOf((long) r.score) : String.valueOf(r.score);
            list.add(Backend.map("testName", r.testName, "createDate", r.createDate, "score", score,
                    "estimateDesc", r.estimateDesc, "testMobile", r.testMobile));
        }
        return Backend.map("list", list, "isLastPage", to >= mine.size());
    }

    // ---------------------------------------------------------------- follow-ups done

    private FollowRoutes.Record newRecord(String patientId, LocalDateTime start, int way) {
        FollowRoutes.Record r = new FollowRoutes.Record();
        r.id = follow.records.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        r.patientId = patientId;
        r.actionDate = start.format(TIME);
        r.way = way;
        follow.records.add(r);
        return r;
    }

    /**
     * Records a follow-up done (way 0 video, 1 phone, 2 face to face) and fulfils the patient's
     * earliest plan due by then. The result is the follow-up id the result page takes.
     */
    private Object followupSuccess(Request req) {
        String patientId = req.param("patientId");
        follow.patient(req, patientId);
        LocalDateTime start = time(req.param("startTime"), "开始时间");
        LocalDateTime end = time(req.param("endTime"), "结束时间");
        if (end.isBefore(start)) {
            throw new ApiError("结束时间不能早于开始时间");
        }
        int duration = req.intParam("duration", 0);
        int way = req.intParam("way", -1);
        if (way < 0 || way > 2) {
            throw new ApiError("参数错误: way");
        }
        if (way == 2 && empty(req.param("followupAddress"))) {
            throw new ApiError("请输入随访地址");
        }
        FollowRoutes.Record r = newRecord(patientId, start, way);
        r.success = true;
        r.duration = String.valueOf(Math.max(0, duration));
        endTimes.put(r.id, end.format(TIME));
        if (way == 2) {
            places.put(r.id, Backend.map("address", req.param("followupAddress"), "lat", req.param("lat"), "lng", req.param("lng")));
        }
        String day = start.toLocalDate().toString();
        FollowRoutes.Plan due = null;
        for (FollowRoutes.Plan plan : follow.plans) {
            if (plan.patientId.equals(patientId) && !plan.achieveFlag && plan.followupDate.compareTo(day) <= 0
                    && (due == null || plan.followupDate.compareTo(due.followupDate) < 0)) {
                due = plan;
            }
        }
        if (due != null) {
            due.achieveFlag = true;
            r.planId = due.id;
        }
        for (FollowRoutes.FollowPatient p : follow.patients) {
            if (p.patientId.equals(patientId) && (p.upperFactDate == null || p.upperFactDate.compareTo(day) < 0)) {
                p.upperFactDate = day;
            }
        }
        return new Backend.Reply(1, "随访记录已保存", String.valueOf(r.id));
    }

    /** Records a follow-up that failed, e.g. a call not answered; the plan stays due. */
    private Object followupFalse(Request req) {
        String patientId = req.param("patientId");
        follow.patient(req, patientId);
        LocalDateTime start = time(req.param("startTime"), "开始时间");
        if (empty(req.param("reason"))) {
            throw new ApiError("请输入失败原因");
        }
        FollowRoutes.Record r = newRecord(patientId, start, req.intParam("way", 1));
        r.duration = "0";
        r.reason = req.param("reason");
        return new Backend.Reply(1, "随访失败已记录：" + r.reason, null);
    }

    // ---------------------------------------------------------------- patient profile

    private String nextPlan(String patientId) {
        String next = null;
        for (FollowRoutes.Plan plan : follow.plans) {
            if (plan.patientId.equals(patientId) && !plan.achieveFlag && (next == null || plan.followupDate.compareTo(next) < 0)) {
                next = plan.followupDate;
            }
        }
        return next == null ? "" : next;
    }

    /** The doctor's consultation patient who is not on the follow-up list; null for a follow-up patient. */
    private PatientRoutes.Patient consultationPatient(Request req, String patientId) {
        String doctorId = req.user().userId;
        for (FollowRoutes.FollowPatient p : follow.patients) {
            if (p.patientId.equals(patientId) && p.doctorId.equals(doctorId)) {
                return null;
            }
        }
        for (PatientRoutes.Service s : patientRoutes.services) {
            if (s.userId.equals(patientId) && doctorId.equals(s.doctorId)) {
                return patientRoutes.patient(patientId);
            }
        }
        throw new ApiError("患者不存在");
    }

    private Object patientInfo(Request req) {
        PatientRoutes.Patient c = consultationPatient(req, req.param("patientId"));
        if (c != null) {
            return Backend.map("patientId", c.userId, "name", c.name, "sex", c.sex ? 1 : 0, "age", c.age,
                    "avatarUrl", req.backend.fileUrl(c.avatar));
        }
        FollowRoutes.FollowPatient p = follow.patient(req, req.param("patientId"));
        Profile pr = profile(p.patientId);
        int news = 0;
        for (Report r : reports) {
            news += r.patientId.equals(p.patientId) && r.flag && !r.look ? 1 : 0;
        }
        Map<String, Object> m = Backend.map("patientId", p.patientId, "name", p.name, "sex", p.sex, "age", p.age,
                "phone", p.mobile, "address", p.address, "qu", areaName(p.oneLevelId, 1), "jie", areaName(p.twoLevelId, 2),
                "she", areaName(p.threeLevelId, 3), "illinessLevel", p.illinessLevel, "dangerLevel", p.dangerLevel,
                "diagnosis", p.diagnosis, "limitCall", p.limitDate, "planTime", nextPlan(p.patientId),
                "avatarUrl", req.backend.fileUrl(p.avatar), "useFlag", pr.useFlag, "news", news,
                "reportFlag", pr.status >= 0 && pr.birthday != null && pr.useFlag >= 0,
                "tv_photo", Backend.map("is_tv", pr.noVideo, "is_photo", pr.noMsg));
        return m;
    }

    private Object setSwitch(Request req, boolean video) {
        FollowRoutes.FollowPatient p = follow.patient(req, req.param("patientId"));
        String state = req.param("state");
        if (!"true".equals(state) && !"false".equals(state)) {
            throw new ApiError("参数错误: state");
        }
        if (video) {
            profile(p.patientId).noVideo = Boolean.parseBoolean(state);
        } else {
            profile(p.patientId).noMsg = Boolean.parseBoolean(state);
        }
        return null;
    }

    /** The patient's follow-ups done, latest first, with the levels of their entered result. */
    private Object history(Request req) {
        FollowRoutes.FollowPatient p = follow.patient(req, req.param("patientId"));
        List<FollowRoutes.Record> list = new ArrayList<>();
        for (FollowRoutes.Record r : follow.records) {
            if (r.success && r.patientId.equals(p.patientId)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((FollowRoutes.Record r) -> r.actionDate).reversed());
        List<Object> out = new ArrayList<>();
        for (FollowRoutes.Record r : page(req, list)) {
            String end = endTimes.get(r.id);
            if (end == null) {
                end = LocalDateTime.parse(r.actionDate, TIME).plusMinutes(Long.parseLong(r.duration)).format(TIME);
            }
            Map<String, Object> item = Backend.map("id", String.valueOf(r.id), "startTime", r.actionDate, "endTime", end,
                    "way", r.way, "followupDateFact", r.actionDate, "itemId", r.itemId, "illinessLevel", p.illinessLevel);
            Result res = r.itemId == null ? null : result(r.itemId);
            if (res != null) {
                item.put("dangerLevel", String.valueOf(res.danger));
                item.put("illinessLevel", res.illiness);
            }
            out.add(item);
        }
        return out;
    }

    // ---------------------------------------------------------------- basic information

    private Object basicInfo(Request req) {
        FollowRoutes.FollowPatient p = follow.patient(req, req.param("patientId"));
        Profile pr = profile(p.patientId);
        List<Address> list = addressesOf(p.patientId);
        return Backend.map("patientId", p.patientId, "name", p.name, "phone", p.mobile, "sex", p.sex, "status", pr.status,
                "birthday", pr.birthday, "culture", pr.culture, "useFlag", pr.useFlag, "diagnosis", p.diagnosis,
                "memo", pr.memo, "illinessLevel", p.illinessLevel, "dangerLevel", p.dangerLevel, "koseki", pr.koseki,
                "areaQuId", p.oneLevelId, "areaJieId", p.twoLevelId, "areaSheId", p.threeLevelId,
                "qu", areaName(p.oneLevelId, 1), "jie", areaName(p.twoLevelId, 2), "she", areaName(p.threeLevelId, 3),
                "address", p.address, "addressId", list.isEmpty() ? null : String.valueOf(list.get(0).id),
                "guardian", pr.guardian);
    }

    private static int level(Request req, String name, int min, int max) {
        int v = req.intParam(name, -1);
        if (v < min || v > max) {
            throw new ApiError("参数错误: " + name);
        }
        return v;
    }

    /** Saves the edited basic information; the area ids (qu, jie, she) must form one chain. */
    private Object updateBasicInfo(Request req) {
        FollowRoutes.FollowPatient p = follow.patient(req, req.param("patientId"));
        String name = req.param("name");
        if (empty(name)) {
            throw new ApiError("请输入患者姓名");
        }
        LocalDate birthday;
        try {
            String[] parts = String.valueOf(req.param("birthday")).split("-");
            birthday = LocalDate.of(Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
        } catch (RuntimeException e) {
            throw new ApiError("出生日期格式错误");
        }
        if (birthday.isAfter(LocalDate.now())) {
            throw new ApiError("出生日期不能晚于今天");
        }
        String qu = req.param("qu"), jie = req.param("jie"), she = req.param("she");
        if (qu != null || jie != null || she != null) {
            if (area(qu, 1, null) == null || area(jie, 2, qu) == null || area(she, 3, jie) == null) {
                throw new ApiError("地区街道不正确");
            }
        }
        int status = level(req, "status", 0, 4);
        int sex = level(req, "sex", 0, 1);
        int diagnosis = level(req, "diagnosis", 0, 22);
        int illiness = level(req, "illinessLevel", 1, 3);
        int danger = level(req, "dangerLevel", 0, 5);
        int useFlag = level(req, "useFlag", 0, 1);
        List<Guardian> guardians = new ArrayList<>();
        if (!empty(req.param("guardianJson"))) {
            try {
                guardians = Backend.GSON.fromJson(req.param("guardianJson"), new TypeToken<List<Guardian>>() { }.getType());
            } catch (RuntimeException e) {
                throw new ApiError("监护人信息格式错误");
            }
        }
        Profile pr = profile(p.patientId);
        p.name = name.trim();
        p.sex = sex;
        p.age = Period.between(birthday, LocalDate.now()).getYears();
        p.diagnosis = diagnosis;
        p.illinessLevel = illiness;
        p.dangerLevel = danger;
        if (qu != null) {
            p.oneLevelId = qu;
            p.twoLevelId = jie;
            p.threeLevelId = she;
        }
        pr.status = status;
        pr.birthday = birthday.toString();
        pr.useFlag = useFlag;
        pr.culture = req.intParam("culture", -1);
        pr.memo = req.param("memo");
        pr.koseki = req.param("koseki");
        pr.guardian = guardians;
        return null;
    }

    private Object cities(Request req) {
        for (Province p : provinces) {
            if (p.id.equals(req.param("provinceId"))) {
                return Backend.map("cityList", p.cities);
            }
        }
        throw new ApiError("省份不存在");
    }

    // ---------------------------------------------------------------- addresses

    private Object addressList(Request req) {
        FollowRoutes.FollowPatient p = follow.patient(req, req.param("patientId"));
        List<Object> list = new ArrayList<>();
        for (Address a : page(req, addressesOf(p.patientId))) {
            list.add(Backend.map("id", String.valueOf(a.id), "address", a.address, "status", true));
        }
        return list;
    }

    private static String addressText(Request req) {
        String address = req.param("address");
        if (empty(address)) {
            throw new ApiError("请输入地址");
        }
        return address.trim();
    }

    private Object addAddress(Request req) {
        FollowRoutes.FollowPatient p = follow.patient(req, req.param("patientId"));
        Address a = new Address();
        a.address = addressText(req);
        a.id = addresses.stream().mapToInt(x -> x.id).max().orElse(0) + 1;
        a.patientId = p.patientId;
        addresses.add(a);
        syncAddress(p);
        return Backend.map("id", String.valueOf(a.id), "address", a.address, "status", true);
    }

    private Object updateAddress(Request req) {
        Address a = myAddress(req, req.param("id"));
        a.address = addressText(req);
        syncAddress(follow.patient(req, a.patientId));
        return null;
    }

    private Object deleteAddress(Request req) {
        Address a = myAddress(req, req.param("id"));
        addresses.remove(a);
        syncAddress(follow.patient(req, a.patientId));
        return null;
    }

    // ---------------------------------------------------------------- condition reports

    private List<Report> reportsOf(List<String> patientIds, boolean filledOnly) {
        List<Report> list = new ArrayList<>();
        for (Report r : reports) {
            if (patientIds.contains(r.patientId) && (r.flag || !filledOnly)) {
                list.add(r);
            }
        }
        list.sort(Comparator.comparing((Report r) -> r.endTime).thenComparingInt(r -> r.id).reversed());
        return list;
    }

    /** Every filled-in report of the doctor's patients, latest week first. */
    private Object allReports(Request req) {
        String doctorId = req.user().userId;
        List<String> mine = new ArrayList<>();
        for (FollowRoutes.FollowPatient p : follow.patients) {
            if (p.doctorId.equals(doctorId)) {
                mine.add(p.patientId);
            }
        }
        List<Object> list = new ArrayList<>();
        for (Report r : page(req, reportsOf(mine, true))) {
            FollowRoutes.FollowPatient p = follow.patient(req, r.patientId);
            list.add(Backend.map("id", String.valueOf(r.id), "name", p.name, "sex", p.sex, "age", p.age, "look", r.look,
                    "flag", r.flag, "startTime", r.startTime, "endTime", r.endTime));
        }
        return list;
    }

    /** One patient's weekly reports, filled in or not, latest week first. */
    private Object patientReports(Request req) {
        FollowRoutes.FollowPatient p = follow.patient(req, req.param("patientId"));
        List<Object> list = new ArrayList<>();
        for (Report r : page(req, reportsOf(java.util.Collections.singletonList(p.patientId), false))) {
            list.add(Backend.map("id", String.valueOf(r.id), "startTime", r.startTime, "endTime", r.endTime, "flag", r.flag));
        }
        return list;
    }

    /** A filled-in report with its questions and answers; opening it marks it as read. */
    private Object reportDetail(Request req) {
        for (Report r : reports) {
            if (String.valueOf(r.id).equals(req.param("id"))) {
                FollowRoutes.FollowPatient p = follow.patient(req, r.patientId);
                if (!r.flag) {
                    throw new ApiError("未填报反馈，不能查看");
                }
                r.look = true;
                List<Object> info = new ArrayList<>();
                for (Matter m : matters) {
                    info.add(Backend.map("id", m.id, "matter", m.matter, "answerId", String.valueOf(r.answers.get(m.id)),
                            "answerInfo", m.answers));
                }
                return Backend.map("id", String.valueOf(r.id), "patientId", p.patientId, "doctorId", p.doctorId,
                        "startTime", r.startTime, "endTime", r.endTime, "flag", String.valueOf(r.flag), "look", r.look,
                        "recordTime", r.recordTime, "memo", r.memo, "info", info, "medicine", r.medicine);
            }
        }
        throw new ApiError("反馈不存在");
    }

    // ---------------------------------------------------------------- search

    /** The doctor's patients whose name, phone, address, diagnosis or guardian contains the text. */
    private Object search(Request req) {
        String doctorId = req.user().userId;
        String like = req.param("like");
        if (empty(like)) {
            throw new ApiError("请输入搜索内容");
        }
        like = like.trim();
        List<Map<String, Object>> list = new ArrayList<>();
        for (FollowRoutes.FollowPatient p : follow.patients) {
            if (!p.doctorId.equals(doctorId)) {
                continue;
            }
            Guardian g = profile(p.patientId).guardian.isEmpty() ? new Guardian() : profile(p.patientId).guardian.get(0);
            String diagnosis = diagnosisName(p.diagnosis);
            StringBuilder all = new StringBuilder();
            for (String s : new String[]{p.name, p.mobile, p.address, diagnosis, g.guardianName, g.phone}) {
                all.append(s == null ? "" : s).append('\n');
            }
            if (all.toString().contains(like)) {
                list.add(Backend.map("patientId", p.patientId, "avatarUrl", req.backend.fileUrl(p.avatar), "name", p.name,
                        "sex", p.sex == 1 ? "男" : "女", "age", String.valueOf(p.age), "address", p.address, "phone", p.mobile,
                        "dangerLevel", p.dangerLevel, "illinessLevel", p.illinessLevel, "diagnosis", diagnosis,
                        "guardianName", g.guardianName, "guardianPhone", g.phone, "doctor_id", p.doctorId));
            }
        }
        return page(req, list);
    }

    // ---------------------------------------------------------------- result pages

    private static String esc(Object o) {
        return o == null ? "" : String.valueOf(o).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static Backend.Raw html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>";
        return new Backend.Raw("text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static String select(String name, String[] labels, int first) {
        StringBuilder s = new StringBuilder("<select name=\"" + name + "\">");
        for (int i = 0; i < labels.length; i++) {
            s.append("<option value=\"").append(first + i).append("\">").append(labels[i]).append("</option>");
        }
        return s.append("</select>").toString();
    }

    private static final String[] DANGER = {"0级", "1级", "2级", "3级", "4级", "5级"};
    private static final String[] ILLNESS = {"不稳定", "基本稳定", "稳定"};
    private static final String[] MEDICINE = {"有", "无"};

    /**
     * type=add: the form that saves a result for followupId (posting type=save); type=detail: the
     * saved result (itemId). Saving sets the follow-up's itemId and the patient's levels.
     */
    private Object resultPage(Request req) {
        String type = String.valueOf(req.param("type"));
        FollowRoutes.Record r = record(req, req.param("followupId"));
        String hidden = "<input type=\"hidden\" name=\"token\" value=\"" + esc(req.param("token")) + "\">"
                + "<input type=\"hidden\" name=\"followupId\" value=\"" + r.id + "\">"
                + "<input type=\"hidden\" name=\"patientId\" value=\"" + esc(r.patientId) + "\">"
                + "<input type=\"hidden\" name=\"type\" value=\"save\">";
        switch (type) {
            case "add":
                return html("随访结果记录", "<form method=\"post\" action=\"table.do\">" + hidden
                        + "<p>危险性评估 " + select("danger", DANGER, 0) + "</p>"
                        + "<p>目前病情 " + select("illiness", ILLNESS, 1) + "</p>"
                        + "<p>服药情况 " + select("medicineTake", MEDICINE, 1) + "</p>"
                        + "<p>访视重要信息记录<br><textarea name=\"memo\" rows=\"4\"></textarea></p>"
                        + "<p><button type=\"submit\">提交</button></p></form>");
            case "save": {
                Result res = r.itemId == null ? null : result(r.itemId);
                if (res == null) {
                    res = new Result();
                    res.id = String.valueOf(results.stream().mapToInt(x -> Integer.parseInt(x.id)).max().orElse(0) + 1);
                    res.followupId = r.id;
                    results.add(res);
                }
                res.danger = level(req, "danger", 0, 5);
                res.illiness = level(req, "illiness", 1, 3);
                res.medicineTake = level(req, "medicineTake", 1, 2);
                res.memo = req.param("memo");
                r.itemId = res.id;
                for (FollowRoutes.FollowPatient p : follow.patients) {
                    if (p.patientId.equals(r.patientId)) {
                        p.dangerLevel = res.danger;
                        p.illinessLevel = res.illiness;
                    }
                }
                return detail(res, "保存成功");
            }
            case "detail": {
                Result res = result(String.valueOf(req.param("itemId")));
                if (res == null || res.followupId != r.id) {
                    return html("随访结果", "<p>没有录入随访结果</p>");
                }
                return detail(res, null);
            }
            default:
                throw new ApiError("参数错误: type");
        }
    }

    private static Backend.Raw detail(Result res, String notice) {
        return html("随访结果", (notice == null ? "" : "<p>" + notice + "</p>") + "<table>"
                + "<tr><td>危险性评估</td><td>" + DANGER[res.danger] + "</td></tr>"
                + "<tr><td>目前病情</td><td>" + ILLNESS[res.illiness - 1] + "</td></tr>"
                + "<tr><td>服药情况</td><td>" + MEDICINE[res.medicineTake - 1] + "</td></tr>"
                + "<tr><td>访视重要信息记录</td><td>" + esc(res.memo) + "</td></tr></table>");
    }
}
