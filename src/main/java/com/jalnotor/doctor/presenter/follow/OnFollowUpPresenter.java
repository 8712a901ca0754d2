package com.jalnotor.doctor.presenter.follow;

/**
 * Reports a finished visit; the outcome reaches the view through callbacks, not a return value.
 */
public interface OnFollowUpPresenter {
    /**
     * 上传最变化后的数据
     *
     * @param patientId
     * @param checkInTime
     * @param checkOutTime
     * @param spentTime
     * @param way
     * @param doctorY
     * @param doctorX
     * @param address
     */
    void updateFollowupSuccess(String patientId, String checkInTime, String checkOutTime, int spentTime, String way, double doctorY, double doctorX, String address);
}
