// Replacement backend for the app's server: current consultations, video appointments, Advisory messages and calls, and search (service module).
package com.jalnotor.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Consultations are the open services of {@link PatientRoutes}; this
 * class keeps their chat state ({@link #chats}: unread, newest message, hours left) and the video
 * appointments of those services ({@link #appointments}, keyed by videoAppointId, start times
 * relative to the seeding time). Advisory/* are the messages and video calls the app reports:
 * a doctor's reply marks the consultation read, a received patient message marks it unread, and a
 * video may be started only within appointMinute minutes of the appointment and while talk time
 * is left; a call answered without a live booked appointment gets a record of its own, kept like
 * a finished appointment once it ends. Search keeps each user's history (newest first) and counts
 * keywords for the hot list.
 */
public class ServiceRoutes implements Routes {

    /** Chat state of one consultation. */
    public static class Chat {
        public int serviceId;
        public boolean read = true;
        public String newtestMsg = "";
        public int hoursLeft = 24;
    }

    public static class Appointment {
        public int videoAppointId;
        /** A call's own record: the service it was answered in, which had no live booked appointment; 0 when booked. */
        public int serviceId;
        /** Seed only: minutes from the seeding time to the start. */
        int startOffset;
        public long start;
        public int appointMinute;
        public String question;
        /** 0 booked, 1 cancelled by the patient, 2 cancelled by the doctor, 3 finished. */
        public int status;
        public int cancelReason;
        /** Minutes talked so far. */
        public int duration;
        public String description;
        public String adviceHospital;
        public String adviceTime;
        public int goHospital = -1;
        public int severity = -1;
        public int risk = -1;
        public int serviceStar;
        public String content;
    }

    private static class Seed {
        List<Chat> chats;
        List<Appointment> appointments;
        Map<String, Integer> hotWords;
        Map<String, List<String>> history;
    }

    private static final int PAGE_SIZE = 10;
    private static final int HOT_SIZE = 8;
    /** Talk time of a video started without an appointment (long-term and home-doctor services). */
    private static final int FREE_VIDEO_MINUTES = 30;

    public final Map<Integer, Chat> chats = new HashMap<>();
    public final Map<Integer, Appointment> appointments = new LinkedHashMap<>();
    private final Map<String, Integer> hotWords = new HashMap<>();
    private final Map<String, LinkedList<String>> history = new HashMap<>();
    private PatientRoutes patients;

    @Override
    public void register(Backend b) {
        patients = b.module(PatientRoutes.class);
        b.route("CommonAPI/getMyServicingList", this::servicingList);
        b.route("DocServiceAPI/getPatientAppointInfo", req -> appointInfo(req, appointment(req)));
        b.route("DocServiceAPI/saveDocCancelAppoint", this::cancel);
        b.route("DocServiceAPI/getDocVideoFinishInfo", req -> finishInfo(req, finished(req)));
        b.route("DocServiceAPI/saveDocVideoEvaluateInfo", this::evaluate);
        b.route("Advisory/doctorSendMsg", this::sendMsg);
        b.route("Advisory/doctorReceiveMsgService", this::receiveMsg);
        b.route("Advisory/doctorVideoStart", this::videoStart);
        b.route("Advisory/doctorVideoEnd", this::videoEnd);
        b.route("DocServiceAPI/getSearchPageData", this::searchPage);
        b.route("DocServiceAPI/getDocSearchDataByType", this::search);
        b.route("DocServiceAPI/clearUserHisSearch", this::clearHistory);
    }

    @Override
    public void seed(Backend b) {
        Seed seed = Backend.load("service.json", Seed.class);
        chats.clear();
        for (Chat c : seed.chats) {
            chats.put(c.serviceId, c);
        }
        appointments.clear();
        long now = System.currentTimeMillis() / 60000 * 60000;
        for (Appointment a : seed.appointments) {
            a.start = now + a.startOffset * 60000L;
            appointments.put(a.videoAppointId, a);
            PatientRoutes.Service s = serviceOf(a);
            s.date = format(a.start);
            s.duration = a.appointMinute + "分钟";
        }
        hotWords.clear();
        hotWords.putAll(seed.hotWords);
        history.clear();
        seed.history.forEach((k, v) -> history.put(k, new LinkedList<>(v)));
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
    }

    private Chat chat(int serviceId) {
        return chats.computeIfAbsent(serviceId, id -> {
            Chat c = new Chat();
            c.serviceId = id;
            return c;
        });
    }

    private PatientRoutes.Service serviceOf(Appointment a) {
        for (PatientRoutes.Service s : patients.services) {
            if (s.videoAppointId != null && s.videoAppointId == a.videoAppointId || s.id == a.serviceId) {
                return s;
            }
        }
        throw new IllegalStateException("no service for appointment " + a.videoAppointId);
    }

    /** The signed-in doctor's appointment named by "videoAppointId". */
    private Appointment appointment(Request req) {
        Account doctor = req.user();
        Appointment a = appointments.get(req.intParam("videoAppointId", 0));
        if (a == null || !serviceOf(a).doctorId.equals(doctor.userId)) {
            throw new ApiError("预约不存在");
        }
        return a;
    }

    private Appointment finished(Request req) {
        Appointment a = appointment(req);
        if (a.status != 3) {
            throw new ApiError("视频咨询尚未结束");
        }
        return a;
    }

    /** The list's kinds: 0 free, 1 paid (image-text or video), 2 long-term, 3 home doctor. */
    private static int listType(int serviceType) {
        return serviceType == 0 ? 0 : serviceType <= 2 ? 1 : serviceType - 1;
    }

    private Object servicingList(Request req) {
        Account doctor = req.user();
        List<PatientRoutes.Service> open = new ArrayList<>();
        for (PatientRoutes.Service s : patients.services) {
            if (s.doctorId.equals(doctor.userId) && !s.isEnd) {
                open.add(s);
            }
        }
        // Unread first, then the newest
        open.sort(Comparator.comparing((PatientRoutes.Service s) -> chat(s.id).read)
                .thenComparing(Comparator.comparing((PatientRoutes.Service s) -> s.createDate).reversed()));
        List<Object> list = new ArrayList<>();
        for (PatientRoutes.Service s : open) {
            PatientRoutes.Patient p = patients.patient(s.userId);
            Chat c = chat(s.id);
            Appointment a = s.videoAppointId == null ? null : appointments.get(s.videoAppointId);
            boolean video = a != null && (a.status == 0 || s.serviceType == 2);
            list.add(Backend.map("realName", p.name, "avatarUrl", req.backend.fileUrl(p.avatar), "sex", p.sex,
                    "age", p.age,
                    "serviceTime", video ? a.appointMinute + "分钟视频" : c.hoursLeft > 0 ? "剩余" + c.hoursLeft + "小时" : "即将结束",
                    "consultType", video ? 1 : 0, "serviceType", listType(s.serviceType), "read", c.read,
                    "newtestMsg", c.newtestMsg, "appointTime", video ? format(a.start) : "", "userId", p.userId,
                    "id", s.id, "videoAppointId", a == null ? 0 : a.videoAppointId));
        }
        return Backend.map("list", list);
    }

    private Map<String, Object> appointInfo(Request req, Appointment a) {
        PatientRoutes.Service s = serviceOf(a);
        PatientRoutes.Patient p = patients.patient(s.userId);
        return Backend.map("serviceId", s.id, "videoAppointId", a.videoAppointId, "userId", p.userId,
                "name", p.name, "avatarUrl", req.backend.fileUrl(p.avatar), "sex", p.sex, "age", p.age,
                "appointTime", format(a.start), "appointMinute", a.appointMinute,
                "money", Double.parseDouble(s.money), "question", a.question, "appiontStatus", a.status,
                "cancelReason", a.cancelReason);
    }

    private Object cancel(Request req) {
        Appointment a = appointment(req);
        if (a.status == 1 || a.status == 2) {
            throw new ApiError("该预约已取消");
        }
        if (a.status == 3) {
            throw new ApiError("视频咨询已结束，不能取消");
        }
        int reason = req.intParam("cancelReason", -1);
        if (reason < 0 || reason > 3) {
            throw new ApiError("请选择取消原因");
        }
        a.status = 2;
        a.cancelReason = reason;
        PatientRoutes.Service s = serviceOf(a);
        s.appointed = false;
        if (s.serviceType == 2) {
            s.status = 4;
            s.isEnd = true;
        }
        return new Backend.Reply(1, "预约已取消", appointInfo(req, a));
    }

    /** A call's own record earns no fee; an appointment earns its service's price. */
    private static int fee(Appointment a, PatientRoutes.Service s) {
        return a.serviceId != 0 ? 0 : (int) Double.parseDouble(s.money);
    }

    private Map<String, Object> finishInfo(Request req, Appointment a) {
        PatientRoutes.Service s = serviceOf(a);
        PatientRoutes.Patient p = patients.patient(s.userId);
        return Backend.map("serviceId", s.id, "userId", Integer.parseInt(p.userId), "serviceType", s.serviceType,
                "name", p.name, "avatarUrl", req.backend.fileUrl(p.avatar), "sex", p.sex, "age", p.age,
                "duration", a.duration, "callingFee", fee(a, s),
                "adviceTime", a.adviceTime, "adviceHospital", a.adviceHospital, "description", a.description,
                "goHospital", a.goHospital, "severity", a.severity, "risk", a.risk,
                "serviceStar", a.serviceStar, "content", a.content);
    }

    private Object evaluate(Request req) {
        Appointment a = finished(req);
        if (req.intParam("id", 0) != serviceOf(a).id) {
            throw new ApiError("参数错误: id");
        }
        String description = req.param("description");
        int goHospital = req.intParam("goHospital", -1);
        int severity = req.intParam("severity", -1);
        int risk = req.intParam("risk", -1);
        if (description == null || description.trim().isEmpty()) {
            throw new ApiError("评估与记录内容不能为空");
        }
        if (goHospital != 0 && goHospital != 1) {
            throw new ApiError("请选择是否建议患者去医院就诊");
        }
        if (severity < 0 || severity > 2) {
            throw new ApiError("请选择危险评估等级");
        }
        if (risk < 0 || risk > 5) {
            throw new ApiError("请选择风险评估等级");
        }
        a.description = description.trim();
        a.goHospital = goHospital;
        a.severity = severity;
        a.risk = risk;
        a.adviceHospital = goHospital == 1 ? req.param("adviceHospital") : "";
        a.adviceTime = format(System.currentTimeMillis());
        return new Backend.Reply(1, "评估已保存", finishInfo(req, a));
    }

    /** The doctor's consultation named by "ID", with the user "toUserId". */
    private PatientRoutes.Service consultation(Request req, Account doctor) {
        for (PatientRoutes.Service s : patients.services) {
            if (String.valueOf(s.id).equals(req.param("ID")) && s.doctorId.equals(doctor.userId)
                    && s.userId.equals(req.param("toUserId"))) {
                return s;
            }
        }
        throw new ApiError("咨询不存在");
    }

    /** Minutes of video left; throws when no video may start now. */
    private int videoLeft(Appointment a) {
        if (a.status == 1 || a.status == 2) {
            throw new ApiError("该预约已取消");
        }
        int left = a.appointMinute - a.duration;
        if (left <= 0) {
            throw new ApiError("本次视频咨询时间已用完");
        }
        long now = System.currentTimeMillis();
        if (a.status == 0 && Math.abs(now - a.start) > a.appointMinute * 60000L) {
            throw new ApiError("请在预约时间前后" + a.appointMinute + "分钟内发起视频");
        }
        return left;
    }

    private Object sendMsg(Request req) {
        Account doctor = req.user();
        PatientRoutes.Service s = consultation(req, doctor);
        int id = req.intParam("videoAppointId", 0);
        Appointment a = appointments.get(id != 0 ? Integer.valueOf(id) : s.videoAppointId);
        // A booked appointment, finished with talk time left, may be called again
        if (req.intParam("type", 1) == 3 && a != null && a.serviceId == 0) {
            return Backend.map("serviceId", s.id, "videoAppointId", a.videoAppointId, "leftTime", videoLeft(a));
        }
        if (s.isEnd) {
            throw new ApiError("咨询已结束");
        }
        if (req.intParam("type", 1) == 3) {
            return Backend.map("serviceId", s.id, "videoAppointId", 0, "leftTime", FREE_VIDEO_MINUTES);
        }
        Chat c = chat(s.id);
        if (c.hoursLeft <= 0) {
            throw new ApiError("咨询时间已到");
        }
        c.read = true;
        c.newtestMsg = req.param("msg");
        return Backend.map("serviceId", s.id, "videoAppointId", 0, "leftTime", c.hoursLeft * 60);
    }

    /** The doctor's open consultation with the patient, the newest first. */
    private PatientRoutes.Service openWith(Account doctor, String userId) {
        PatientRoutes.Service found = null;
        for (PatientRoutes.Service s : patients.services) {
            if (s.doctorId.equals(doctor.userId) && s.userId.equals(userId) && !s.isEnd
                    && (found == null || s.createDate.compareTo(found.createDate) > 0)) {
                found = s;
            }
        }
        if (found == null) {
            throw new ApiError("咨询不存在");
        }
        return found;
    }

    /** A patient's message reached the doctor: the consultation shows it, unread. */
    private Object receiveMsg(Request req) {
        PatientRoutes.Service s = openWith(req.user(), req.param("fromUserId"));
        Chat c = chat(s.id);
        c.read = false;
        c.newtestMsg = req.param("msg");
        return Backend.map("serviceId", s.id, "videoAppointId", 0, "leftTime", c.hoursLeft * 60);
    }

    /** The call's patient: the side that is not the signed-in doctor. */
    private PatientRoutes.Service callService(Request req, Account doctor) {
        String from = req.param("fromUserId");
        return openWith(doctor, doctor.userId.equals(from) ? req.param("toUserId") : from);
    }

    /** The service's booked appointment, or null when it has none or it was cancelled. */
    private Appointment liveBooking(PatientRoutes.Service s) {
        Appointment a = s.videoAppointId == null ? null : appointments.get(s.videoAppointId);
        return a == null || a.status == 1 || a.status == 2 ? null : a;
    }

    private Object videoStart(Request req) {
        Account doctor = req.user();
        PatientRoutes.Service s = callService(req, doctor);
        Appointment a = liveBooking(s);
        if (a == null) {
            Appointment call = new Appointment();
            call.videoAppointId = Collections.max(appointments.keySet()) + 1;
            call.serviceId = s.id;
            call.start = System.currentTimeMillis();
            call.appointMinute = FREE_VIDEO_MINUTES;
            appointments.put(call.videoAppointId, call);
            return Backend.map("serviceId", s.id, "videoAppointId", call.videoAppointId, "leftTime", FREE_VIDEO_MINUTES);
        }
        return Backend.map("serviceId", s.id, "videoAppointId", a.videoAppointId, "leftTime", videoLeft(a));
    }

    /**
     * "length" is the seconds talked (the app sends its mm:ss call clock as mm*60+ss), counted in
     * started minutes; the appointment, or else the running call's own record, is finished and its
     * fee earned. A paid video consultation ends once its talk time is used up.
     */
    private Object videoEnd(Request req) {
        Account doctor = req.user();
        PatientRoutes.Service s = callService(req, doctor);
        Appointment a = liveBooking(s);
        int length = (Math.max(0, req.intParam("length", 0)) + 59) / 60;
        if (a == null) {
            for (Appointment call : appointments.values()) {
                if (call.serviceId == s.id && call.status == 0) {
                    a = call;
                }
            }
        }
        if (a == null) {
            return Backend.map("serviceId", s.id, "videoAppointId", 0, "duration", length, "fee", 0,
                    "leftTime", FREE_VIDEO_MINUTES);
        }
        a.duration += length;
        a.status = 3;
        s.appointed = false;
        if (s.serviceType == 2) {
            s.status = 3;
            s.isEnd = a.duration >= a.appointMinute;
        }
        int fee = fee(a, s);
        return Backend.map("serviceId", s.id, "videoAppointId", a.videoAppointId, "duration", a.duration,
                "fee", fee, "leftTime", Math.max(0, a.appointMinute - a.duration), "orderPay", fee, "unusedFee", 0);
    }

    private static List<Object> keywords(List<String> words) {
        List<Object> list = new ArrayList<>();
        for (String w : words) {
            list.add(Backend.map("keyword", w));
        }
        return list;
    }

    private Object searchPage(Request req) {
        Account user = req.user();
        List<String> hot = new ArrayList<>(hotWords.keySet());
        hot.sort(Comparator.comparing((String w) -> hotWords.get(w)).reversed().thenComparing(w -> w));
        List<String> his = history.getOrDefault(user.userId, new LinkedList<>());
        return Backend.map("searchInfo", Backend.map("hotList", keywords(hot.subList(0, Math.min(HOT_SIZE, hot.size()))),
                "hisList", keywords(his)));
    }

    /** Patients (type 1) or learning videos (type 3) matching the keyword, a page at a time. */
    private Object search(Request req) {
        Account user = req.user();
        String keyword = req.param("keyword") == null ? "" : req.param("keyword").trim();
        if (keyword.isEmpty()) {
            throw new ApiError("请输入搜索内容");
        }
        int type = req.intParam("type", 1);
        List<Object> all = new ArrayList<>();
        if (type == 1) {
            for (PatientRoutes.Patient p : patients.patients) {
                boolean mine = patients.services.stream()
                        .anyMatch(s -> s.doctorId.equals(user.userId) && s.userId.equals(p.userId));
                if (mine && (p.name.contains(keyword) || p.nickName.contains(keyword))) {
                    all.add(Backend.map("userId", p.userId, "nickName", p.nickName,
                            "avatarUrl", req.backend.fileUrl(p.avatar), "sex", p.sex, "age", p.age));
                }
            }
        } else if (type == 3) {
            AcademicRoutes academic = req.backend.module(AcademicRoutes.class);
            for (AcademicRoutes.Video v : academic.videos()) {
                if (v.videoName.contains(keyword) || v.briefIntro.contains(keyword) || v.doctorName.contains(keyword)
                        || v.hospName.contains(keyword)) {
                    all.add(academic.item(req.backend, v));
                }
            }
        } else {
            throw new ApiError("参数错误: type");
        }
        // One search asks for each type; it is counted once
        LinkedList<String> his = history.computeIfAbsent(user.userId, k -> new LinkedList<>());
        if (!keyword.equals(his.peekFirst())) {
            his.remove(keyword);
            his.addFirst(keyword);
            hotWords.merge(keyword, 1, Integer::sum);
        }
        int page = Math.max(1, req.intParam("pageNum", 1));
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        return Backend.map("list", all.subList(from, to), "isLastPage", to >= all.size());
    }

    private Object clearHistory(Request req) {
        String userId = req.param("userId");
        if (userId == null || userId.isEmpty()) {
            throw new ApiError("参数错误: userId");
        }
        history.remove(userId);
        return new Backend.Reply(1, "搜索历史已清空", null);
    }
}
