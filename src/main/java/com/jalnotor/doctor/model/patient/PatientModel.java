package com.jalnotor.doctor.model.patient;

import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.patient.HistoryBean;
import com.jalnotor.doctor.bean.patient.PatientDetailBean;
import com.jalnotor.doctor.bean.patient.PatientListBean;

import rx.Observable;

/**
 * Patient data calls. Each method only builds an Observable of a Root envelope, and the request is
 * sent when the caller subscribes. Detail lookups are split by service kind but all take the same
 * token and order id and return PatientDetailBean. getServiceHistory takes its page number as a
 * String, and getHomePatientDetailByNo adds a batch number.
 */
public interface PatientModel {
    /**
     * 患者列表
     * @return
     */
    Observable<Root<PatientListBean>> getServicePatientList(String userId);

    /**
     * 获取免费患者详情信息
     * @param token
     * @param orderId
     * @return
     */
    Observable<Root<PatientDetailBean>> getFreePatientDetail(String token, String orderId);

    /**
     * 获取图文患者详情信息
     * @param token
     * @param orderId
     * @return
     */
    Observable<Root<PatientDetailBean>> getImgTxtPatientDetail(String token, String orderId);

    /**
     * 获取视频患者详情信息
     * @param token
     * @param orderId
     * @return
     */
    Observable<Root<PatientDetailBean>> getVideoPatientDetail(String token, String orderId);

    /**
     * 获取长期患者详情信息
     * @param token
     * @param orderId
     * @return
     */
    Observable<Root<PatientDetailBean>> getLongPatientDetail(String token, String orderId);

    /**
     * 获取已服务中详情信息
     * @param token
     * @param orderId
     * @return
     */
    Observable<Root<PatientDetailBean>> getServedPatientDetail(String token, String orderId);

    /**
     * 获取家庭医生详情信息
     * @param token
     * @param orderId
     * @return
     */
    Observable<Root<PatientDetailBean>> getHomePatientDetail(String token, String orderId);

    /**
     * 获取服务历史信息
     * @param token
     * @param userId
     * @param page
     * @return
     */
    Observable<Root<PageBean<HistoryBean>>> getServiceHistory(String token, String userId,String page);

    /**
     * 获取批次用户信息
     * @param token
     * @param orderId
     * @param batchNo
     * @return
     */
    Observable<Root<PatientDetailBean>>getHomePatientDetailByNo(String token, String orderId, String batchNo);

}
