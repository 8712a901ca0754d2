/*
 * Callback contract that delivers one PatientInfoBean to a screen; PatientInfoView builds on it.
 */
package com.jalnotor.doctor.module.follow.info.view;

import com.jalnotor.doctor.bean.follow.PatientInfoBean;
import com.jalnotor.doctor.module.follow.view.BaseView;

public interface PatientDataView extends BaseView {

    void setInfo(PatientInfoBean data);
}
