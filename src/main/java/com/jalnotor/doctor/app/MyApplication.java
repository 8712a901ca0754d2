/*
 * Application subclass that keeps a static reference to itself and initializes Fresco, the
 * database manager and the chat helper at startup. It tracks the activities that BaseActivity
 * registers and whether this launch has been marked open, which lets BaseActivity skip gesture
 * checks. It also keeps per-patient chat details and do-not-disturb flags in memory, so that data
 * lasts only as long as the process.
 */
package com.jalnotor.doctor.app;

import android.app.Activity;
import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.jalnotor.doctor.bean.follow.MsgPatientInfoBean;
import com.jalnotor.doctor.huanxin.DemoHelper;
import com.jalnotor.doctor.sqlite.DBManager;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 应用入口：初始化图片加载和数据库，记录打开的 Activity 以及本次启动是否已进入应用
 */
public class MyApplication extends Application {
    private static MyApplication instance;

    /**
     * BaseActivity adds itself in onCreate and removes itself in onDestroy, so the list holds the
     * activities that are currently alive.
     */
    private List<Activity> allActivity = new LinkedList<>();
    private boolean isAppOpen;
    /** Chat partners' details by patient id, for the message list and the call screen */
    private Map<String, MsgPatientInfoBean> msgPatients = new HashMap<>();
    /** Whether do-not-disturb is on for a patient's messages, by patient id */
    private static Map<String, Boolean> patientMsgStates = new HashMap<>();

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other setup steps, so code run during them can already call
        // getInstance().
        instance = this;
        Fresco.initialize(this);
        DBManager.init(this);
        DemoHelper.getInstance().init(this);
    }

    public List<Activity> getAllActivity() {
        return allActivity;
    }

    /**
     * 已登录或已通过手势验证，本次启动不再验证
     */
    public void setIsAppOpen() {
        // Nothing in this class resets the flag, so it stays true for the rest of the process.
        isAppOpen = true;
    }

    public boolean isOpenAgain() {
        return isAppOpen;
    }

    public MsgPatientInfoBean getMsgPatientInfo(String userId) {
        return msgPatients.get(userId);
    }

    public void addMsgPatient(MsgPatientInfoBean patient) {
        // Keyed by the patient's userId, so adding the same patient again replaces the earlier
        // entry.
        msgPatients.put(patient.userId, patient);
    }

    public static void ChangeLocalPatientMsgState(String patientId, boolean isOpen) {
        patientMsgStates.put(patientId, isOpen);
    }
}
