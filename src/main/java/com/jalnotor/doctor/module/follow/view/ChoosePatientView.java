/*
 * Callback contract handing a patient-selection screen its list of ChoosePatientBean candidates.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.ChoosePatientBean;

import java.util.List;

public interface ChoosePatientView extends BaseView {

    void setData(List<ChoosePatientBean> list);
}
