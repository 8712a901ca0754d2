/*
 * Loads the patient list in pages of 10 and passes each page to the view's setData. refresh
 * requests page 0, and loadMore requests the page after the last one that succeeded. currentPage
 * advances only on success, so a failed loadMore asks for the same page again on the next call.
 */
package com.jalnotor.doctor.presenter.follow;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.ChoosePatientApi;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.ChoosePatientBean;
import com.jalnotor.doctor.module.follow.view.ChoosePatientView;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChoosePatientPresenterImp implements ChoosePatientPresenter {

    private ChoosePatientView view;
    ChoosePatientApi api= APIManager.sRetrofit.create(ChoosePatientApi.class);
    private String token;
    private final int PAGE_SIZE=10;
    /**
     * Starts at -1 so that a loadMore before any successful load requests page 0.
     */
    private int currentPage=-1;

    public ChoosePatientPresenterImp(ChoosePatientView view) {
        this.view = view;
        this.token=(String) SPUtils.get(view.getContext(),"token","");
    }

    public void getPatient(final int page){
        // The page becomes an offset and a count, both sent as strings: page 2 gives offset 20 and
        // size 10.
        api.getPatient(token,(page*PAGE_SIZE)+"",PAGE_SIZE+"")
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<ChoosePatientBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<ChoosePatientBean>> response, Object tag) {
                        view.networkComplete(tag);
                        view.setData(response.getResult());
                        currentPage=page;
                    }
                });
    }

    @Override
    public void refresh() {
        getPatient(0);
    }

    @Override
    public void loadMore() {
        getPatient(currentPage+1);
    }
}
