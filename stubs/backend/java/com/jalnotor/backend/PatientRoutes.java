// Replacement backend for the app's server: the doctor's patients, their services and details, service history, and follows (patient module).
package com.jalnotor.backend;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Patients and the services doctors give them, from patient.json. Other modules read the same
 * records: {@link #patients} (the patient users), {@link #services} (one record per consultation or
 * home-doctor plan, serviceType 0 free, 1 image-text, 2 video, 3 long-term, 4 home doctor) and
 * {@link #attentions} (user id -> the user ids it follows).
 */
public class PatientRoutes implements Routes {

    public static class Patient {
        public String userId;
        public String name;
        public String nickName;
        /** Stored file id of the avatar. */
        public String avatar;
        /** true for male. */
        public boolean sex;
        public int age;
    }

    public static class Service {
        public int id;
        /** userId of the serving doctor. */
        public String doctorId;
        public String userId;
        public int serviceType;
        /** Video: 0/1 booked, 2/3 finished, 4 cancelled. */
        public int status;
        public boolean isEnd;
        public String createDate;
        public String money;
        /** Appointment time and length (video, long-term). */
        public String date;
        public String duration;
        public Integer videoAppointId;
        public boolean appointed;
        /** Home-doctor plan fields. */
        public int batchNo;
        public String diagnosisResult;
        public String startDay;
        public String endDay;
        public int picAndTextTimes;
        public int picAndTextUsedTimes;
        public int videoTimes;
        public int videoUsedTimes;
    }

    private static class Seed {
        List<Patient> patients;
        List<Service> services;
        Map<String, List<String>> attentions;
    }

    private static final int PAGE_SIZE = 10;

    public final List<Patient> patients = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    public final Map<String, Set<String>> attentions = new HashMap<>();

    @Override
    public void register(Backend b) {
        b.route("DocPatientAPI/getServicePatientList", this::patientList);
        b.route("DocPatientAPI/getFreePatientDetail", req -> detail(req, 0));
        b.route("DocPatientAPI/getImgTxtPatientDetail", req -> detail(req, 1));
        b.route("DocPatientAPI/getVideoPatientDetail", req -> detail(req, 2));
        b.route("DocPatientAPI/getLongPatientDetail", req -> detail(req, 3));
        b.route("DocPatientAPI/getHomePatientDetail", req -> detail(req, 4));
        b.route("DocPatientAPI/getServedPatientDetail", req -> detail(req, -1));
        b.route("DocUserCenterAPI/getHomePatientDetailByNo", this::homeDetailByNo);
        b.route("DocPatientAPI/getServiceHistory", this::history);
        b.route("CommonAPI/saveAttention", this::saveAttention);
        b.route("CommonAPI/cancelAttention", this::cancelAttention);
    }

    @Override
    public void seed(Backend b) {
        Seed seed = Backend.load("patient.json", Seed.class);
        patients.clear();
        patients.addAll(seed.patients);
        services.clear();
        services.addAll(seed.services);
        attentions.clear();
        seed.attentions.forEach((k, v) -> attentions.put(k, new LinkedHashSet<>(v)));
    }

    public Patient patient(String userId) {
        for (Patient p : patients) {
            if (p.userId.equals(userId)) {
                return p;
            }
        }
        return null;
    }

    public boolean follows(String userId, String toUserId) {
        return attentions.getOrDefault(userId, Set.of()).contains(toUserId);
    }

    /** The doctor's services, newest first. */
    private List<Service> servicesOf(String doctorId) {
        List<Service> list = new ArrayList<>();
        for (Service s : services) {
            if (s.doctorId.equals(doctorId)) {
                list.add(s);
            }
        }
        list.sort(Comparator.comparing((Service s) -> s.createDate).reversed());
        return list;
    }

    private Object patientList(Request req) {
        Account doctor = req.user();
        List<Object> serving = new ArrayList<>();
        List<Object> homeDoc = new ArrayList<>();
        List<Object> served = new ArrayList<>();
        for (Service s : servicesOf(doctor.userId)) {
            Patient p = patient(s.userId);
            Object item = Backend.map("id", String.valueOf(s.id), "userId", p.userId, "nickName", p.nickName,
                    "avatarUrl", req.backend.fileUrl(p.avatar), "sex", p.sex, "age", p.age,
                    "serviceType", s.serviceType, "isEnd", s.isEnd);
            (s.serviceType == 4 ? homeDoc : s.isEnd ? served : serving).add(item);
        }
        return Backend.map("servingList", serving, "homeDocServList", homeDoc, "servedList", served);
    }

    /** serviceType -1: any finished service. */
    private Object detail(Request req, int serviceType) {
        Account doctor = req.user();
        String id = req.param("id");
        for (Service s : services) {
            if (String.valueOf(s.id).equals(id) && s.doctorId.equals(doctor.userId)
                    && (serviceType == -1 ? s.isEnd : s.serviceType == serviceType)) {
                return detailOf(req, doctor, s);
            }
        }
        throw new ApiError("服务记录不存在");
    }

    private Object homeDetailByNo(Request req) {
        Account doctor = req.user();
        int batchNo = req.intParam("batchNo", -1);
        for (Service s : services) {
            if (s.serviceType == 4 && s.doctorId.equals(doctor.userId) && s.userId.equals(req.param("userId"))
                    && s.batchNo == batchNo) {
                return detailOf(req, doctor, s);
            }
        }
        throw new ApiError("该批次没有此患者");
    }

    private Map<String, Object> detailOf(Request req, Account doctor, Service s) {
        Patient p = patient(s.userId);
        String id = String.valueOf(s.id);
        int picRemain = s.picAndTextTimes - s.picAndTextUsedTimes;
        int videoRemain = s.videoTimes - s.videoUsedTimes;
        Map<String, Object> m = Backend.map("id", id, "userId", p.userId, "name", p.name, "nickName", p.nickName,
                "avatarUrl", req.backend.fileUrl(p.avatar), "sex", p.sex, "age", String.valueOf(p.age),
                "attentionStatus", follows(doctor.userId, p.userId) ? "1" : "0",
                "serviceType", s.serviceType, "status", s.status, "date", s.date, "duration", s.duration,
                "videoAppointId", s.videoAppointId, "appointed", s.appointed);
        if (s.serviceType == 4) {
            m.putAll(Backend.map("diagnosisResult", s.diagnosisResult, "startDay", s.startDay, "endDay", s.endDay,
                    "picAndTextTimes", String.valueOf(s.picAndTextTimes),
                    "picAndTextUsedTimes", String.valueOf(s.picAndTextUsedTimes),
                    "picAndTextRemainTimes", String.valueOf(picRemain),
                    "videoTimes", String.valueOf(s.videoTimes), "videoUsedTimes", String.valueOf(s.videoUsedTimes),
                    "videoRemainTimes", String.valueOf(videoRemain), "picTxtServId", id, "videoServId", id,
                    "picTextEnd", s.isEnd || picRemain <= 0, "videoEnd", s.isEnd || videoRemain <= 0));
        }
        return m;
    }

    private Object history(Request req) {
        Account doctor = req.user();
        int page = Math.max(1, req.intParam("pageNum", 1));
        List<Object> all = new ArrayList<>();
        for (Service s : servicesOf(doctor.userId)) {
            if (s.userId.equals(req.param("userId"))) {
                all.add(Backend.map("id", s.id, "serviceType", String.valueOf(s.serviceType),
                        "createDate", s.createDate, "money", s.money, "isEnd", s.isEnd, "status", s.status,
                        "videoAppointId", s.videoAppointId));
            }
        }
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return Backend.map("list", all.subList(from, to), "isLastPage", to >= all.size());
    }

    /** The followed user: a patient or a doctor. */
    private String attentionTarget(Request req) {
        String target = req.param("attentionUserId");
        if (target == null || target.isEmpty()) {
            throw new ApiError("参数错误: attentionUserId");
        }
        if (patient(target) == null && req.backend.accounts.values().stream().noneMatch(a -> a.userId.equals(target))) {
            throw new ApiError("用户不存在");
        }
        return target;
    }

    private Object saveAttention(Request req) {
        Account user = req.user();
        String target = attentionTarget(req);
        if (!attentions.computeIfAbsent(user.userId, k -> new LinkedHashSet<>()).add(target)) {
            throw new ApiError("已关注");
        }
        return new Backend.Reply(1, "关注成功", null);
    }

    private Object cancelAttention(Request req) {
        Account user = req.user();
        String target = attentionTarget(req);
        if (!attentions.getOrDefault(user.userId, new LinkedHashSet<>()).remove(target)) {
            throw new ApiError("尚未关注");
        }
        return new Backend.Reply(1, "取消关注成功", null);
    }
}
