/*
 * Callback contract for the main follow-up fragment, which receives message-patient summaries as a
 * list and its main data as one MainFollowUpBean.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.MainFollowUpBean;
import com.jalnotor.doctor.bean.follow.MsgPatientInfoBean;

import java.util.List;

public interface MainFollowUpFragmentView extends BaseView {

    void setMsgPatient(List<MsgPatientInfoBean> data);

    void setDate(MainFollowUpBean bean);
}
