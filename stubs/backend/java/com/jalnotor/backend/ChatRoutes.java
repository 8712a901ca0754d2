// Replacement backend for the app's server: the missed-video-call notices sent to patients (chat module).
package com.jalnotor.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * When a video call to a patient is not answered (busy, offline, no answer or cancelled), the app
 * has the server push a notice to the patient's TV, for a consultation call with the call's video
 * status (0 offline, 1 busy); {@link #pushes} keeps them. The Advisory call routes are in
 * {@link ServiceRoutes}.
 */
public class ChatRoutes implements Routes {

    /** Notices sent, oldest first: doctorId, toUserId, medicineInfo or serviceId and videoStatus, time. */
    public final List<Map<String, Object>> pushes = new ArrayList<>();

    @Override
    public void register(Backend b) {
        b.route("CommonAPI/pushTVMsg", this::pushTVMsg);
        b.route("CommonAPI/pushMsgByVideoStatus", this::pushByVideoStatus);
    }

    @Override
    public void seed(Backend b) {
        pushes.clear();
    }

    private Object pushTVMsg(Request req) {
        Account doctor = req.user();
        String patientId = req.param("toUserId");
        if (patientId == null || patientId.isEmpty()) {
            throw new ApiError("患者不存在");
        }
        pushes.add(Backend.map("doctorId", doctor.userId, "toUserId", patientId,
                "medicineInfo", req.param("medicineInfo"), "time", System.currentTimeMillis()));
        return Backend.map();
    }

    private Object pushByVideoStatus(Request req) {
        Account doctor = req.user();
        String patientId = req.param("toUserId");
        int videoStatus = req.intParam("videoStatus", -1);
        if (patientId == null || patientId.isEmpty()) {
            throw new ApiError("患者不存在");
        }
        if (videoStatus != 0 && videoStatus != 1) {
            throw new ApiError("参数错误: videoStatus");
        }
        pushes.add(Backend.map("doctorId", doctor.userId, "toUserId", patientId, "serviceId", req.param("serviceId"),
                "videoStatus", videoStatus, "time", System.currentTimeMillis()));
        return Backend.map("videoStatus", videoStatus);
    }
}
