/*
 * Lists, deletes and saves a patient's addresses for a PatientAddressView. Listing pages by 30 and
 * keeps the last loaded page in currentPage. Saving walks the given list one entry at a time.
 * addOrUpdateAddress chooses an add or an update for the entry at position, and each successful
 * reply calls it again with position plus one. Requests therefore run strictly in list order and
 * never overlap. When the position passes the end of the list, the view is told that the save
 * finished.
 */
package com.jalnotor.doctor.presenter.follow.info;

import android.text.TextUtils;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.PatientAddressApi;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.AddressBean;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.module.follow.info.view.PatientAddressView;
import com.jalnotor.doctor.presenter.follow.BaseSubscriber;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientAddressPresenterImp implements PatientAddressPresenter {

    private PatientAddressView view;
    private String token;

    public PatientAddressPresenterImp(PatientAddressView view) {
        this.view = view;
        token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    PatientAddressApi api = APIManager.sRetrofit.create(PatientAddressApi.class);

    @Override
    public void refresh(String patientId) {
        getAddress(patientId,0);
    }

    @Override
    public void loadMore(String patientId) {
        // currentPage changes only after a page arrives, so a failed load is retried at the same
        // page.
        getAddress(patientId,currentPage + 1);
    }


    /**
     * http 请求
     * @param patientId patient id
     * @param page current page
     */
    public void getAddress(String patientId, final int page) {

        // The offset is page times 30, so page 1 starts at row 30.
        api.findPatientAddress(token,patientId,page * PAGE_SIZE + "",PAGE_SIZE + "")
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<AddressBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<AddressBean>> root, Object tag) {
                        view.networkComplete(tag);

                        currentPage = page;
                        view.setAddress(root.getResult());
                    }
                });
    }


    @Override
    public void deleteAddress(final String id) {
        api.delPatientAddress(token,id)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<DefBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<DefBean> root, Object tag) {
                        view.networkComplete(tag);
                        // The id is the one passed in, captured as final for the callback. The
                        // view is told which id went, and then setResult is called.
                        view.onDeleteSucceed(id);
                        view.setResult();
                    }
                });
    }


    @Override
    public void addOrUpdateAddress(String patientId,List<AddressBean> addressList) {
        addOrUpdateAddress(0, patientId, addressList);
    }

    /**
     * Recursive step of the save chain. With two entries, the first without an id and the second
     * with one, position 0 adds, position 1 updates and position 2 ends the chain. An empty list
     * ends at once and still reports success.
     */
    private void addOrUpdateAddress(int position, String patientId, List<AddressBean> addressList) {
        if (position >= addressList.size()) {
            // On the success path networkComplete is called only here, once for the whole chain
            // and with a null tag, not after each entry.
            view.networkComplete(null);
            ToastUtil.showToast(view.getContext(), "保存成功");
            view.setResult();
            return;
        }
        // An entry with no id has not been stored yet, so it is created; an entry with an id is
        // updated by that id.
        if (TextUtils.isEmpty(addressList.get(position).id)) {
            addAddress(position, patientId, addressList);
        } else {
            updateAddress(position, patientId, addressList);
        }
    }

    private void updateAddress(final int position, final String patientId, final List<AddressBean> addressList) {
        api.updatePatientAddress(token,addressList.get(position).id,addressList.get(position).address)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<DefBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        // A failure stops the chain. Entries before this one stay saved, later
                        // ones are never sent, and no success toast appears.
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<DefBean> root, Object tag) {
                        addOrUpdateAddress(position+1,patientId,addressList);
                    }
                });

    }

    private void addAddress(final int position, final String patientId, final List<AddressBean> addressList) {
        api.addPatientAddress(token,patientId,addressList.get(position).address)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<AddressBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<AddressBean> root, Object tag) {
                        // The id returned by the server goes to the view together with the entry's
                        // position, so the view can store it against that entry.
                        view.onAddSucceed(position,root.getResult().id);
                        addOrUpdateAddress(position+1,patientId,addressList);
                    }
                });
    }


    private final int PAGE_SIZE = 30;
    private int currentPage;

}
