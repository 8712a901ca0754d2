// Replacement backend for the app's server: the missed-video-call notices sent to patients (chat module).
package com.jalnotor.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * When a video call to a patient is not answered (busy, offline, no answer or cancelled), the app
 * has the server push a notice to the patient's TV; {@link #pushes} keeps them. The Advisory call
 * routes are in {@link ServiceRoutes}.
 */
public class ChatRoutes implements Routes {

    /** Notices sent, oldest first: doctorId, toUserId, medicineInfo, time. */
    public final List<Map<String, Object>> pushes = new ArrayList<>();

    @Override
    public void register(Backend b) {
        b.route("CommonAPI/pushTVMsg", this::pushTVMsg);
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
}
