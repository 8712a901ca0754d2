package com.jalnotor.doctor.presenter.follow.info;

import com.jalnotor.doctor.bean.follow.AddressBean;

import java.util.List;

/**
 * Lists, deletes and saves a patient's addresses; one save call handles both new and existing
 * addresses.
 */
public interface PatientAddressPresenter {

    /**
     * 刷新
     * @param patientId patient id
     */
    void refresh(String patientId);

    /**
     * 加载更多
     * @param patientId patient id
     */
    void loadMore(String patientId);

    /**
     * del address
     * @param id address id
     */
    void deleteAddress(String id);

    /**
     * 新增或修改地址
     * @param patientId patient id
     * @param addressList address
     */
    void addOrUpdateAddress(String patientId,List<AddressBean> addressList);
}
