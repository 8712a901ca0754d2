package com.jalnotor.doctor.presenter.follow;

/**
 * Reads and writes one patient's follow-up plans; results come back through the view.
 */
public interface PlanSettingPresenter {
    /**
     * 获取患者当前已有的随访计划
     *
     * @param patientId
     */
    void getPlan(String patientId);

    /**
     * 保存此次计划到服务器
     *
     * @param patientId
     * @param plans
     */
    void save(String patientId, String plans);
}
