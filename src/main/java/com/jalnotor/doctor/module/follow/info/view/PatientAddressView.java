/*
 * Callback contract for a patient address screen that receives the address list, add and delete
 * outcomes keyed by a code number, and a result signal.
 */
package com.jalnotor.doctor.module.follow.info.view;

import com.jalnotor.doctor.bean.follow.AddressBean;
import com.jalnotor.doctor.module.follow.view.BaseView;

import java.util.List;

public interface PatientAddressView extends BaseView {

    void onAddSucceed(int tag, String codeNumber);

    void onDeleteSucceed(String codeNumber);

    void setResult();

    void setAddress(List<AddressBean> beanList);
}
