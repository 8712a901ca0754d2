/*
 * Loads a patient's follow-up history in pages of 30 and adds each page to a FollowUpHistoryView.
 * refresh asks getHistory for page 0, and loadMore asks for the page after currentPage. getHistory
 * updates currentPage once a reply arrives, so the three methods share that one field.
 */
package com.jalnotor.doctor.presenter.follow.info;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.FollowUpHistoryAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.FollowUpHistoryBean;
import com.jalnotor.doctor.module.follow.info.view.FollowUpHistoryView;
import com.jalnotor.doctor.presenter.follow.BaseSubscriber;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowUpHistoryPresenterImp implements FollowUpHistoryPresenter {

    private FollowUpHistoryView view;
    private String token;
    private FollowUpHistoryAPI api = APIManager.sRetrofit.create(FollowUpHistoryAPI.class);

    public FollowUpHistoryPresenterImp(FollowUpHistoryView view) {
        super();
        this.view = view;
        token = (String) SPUtils.get(view.getContext(),"token","");
    }

    /**
     * http 请求
     * @param patientId patient id
     * @param page current page
     */
    public void getHistory(String patientId, final int page) {

        // The offset is page times PAGE_SIZE, and both values are sent as text: page 2 asks for
        // offset 60 and 30 rows.
        api.getHistory(token,patientId,page * PAGE_SIZE + "",PAGE_SIZE+"")
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<FollowUpHistoryBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<FollowUpHistoryBean>> root, Object tag) {
                        view.networkComplete(tag);
                        view.addItems(root.getResult());

                        // Set only on success, so after a failed loadMore the next loadMore asks
                        // for the same page again.
                        currentPage = page;
                    }
                });

    }

    @Override
    public void refresh(String patientId) {
        getHistory(patientId,0);
    }

    @Override
    public void loadMore(String patientId) {
        getHistory(patientId,currentPage + 1);
    }

    private final int PAGE_SIZE = 30;
    /**
     * Starts at 0, so a loadMore before any refresh asks for page 1, which is offset 30.
     */
    private int currentPage;
}
