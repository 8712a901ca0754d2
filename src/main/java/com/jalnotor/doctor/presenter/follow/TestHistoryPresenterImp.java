/*
 * Lists past test results page by page, using 1-based page numbers rather than offsets. refresh
 * requests page 1, and loadMore requests the page after currentPage. Each reply sets the list and
 * the has-more flag on the main thread. Whether more pages exist comes from the server's
 * isLastPage flag, not from counting rows.
 */
package com.jalnotor.doctor.presenter.follow;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.TestAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.TestHistoryBean;
import com.jalnotor.doctor.module.follow.view.TestHistoryView;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 测评记录
 */
public class TestHistoryPresenterImp implements TestHistoryPresenter {
    /**
     * 1-based, and updated on every successful reply, even one whose result is null.
     */
    private int currentPage = 1;
    private String token;
    private TestHistoryView view;

    TestAPI api = APIManager.sRetrofit.create(TestAPI.class);

    public TestHistoryPresenterImp(TestHistoryView view) {
        this.view = view;
        token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    public void getProgress(final int page) {
        // Only the page number goes to the server; no page size is sent from here.
        Observable<Root<TestHistoryBean>> observable = api.testResultList(token, String.valueOf(page));
        observable.timeout(20, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<TestHistoryBean>>(view.getContext()) {

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }


                    @Override
                    public void succeed(Root<TestHistoryBean> root, Object tag) {
                        view.networkComplete(tag);

                        if (root.getResult() == null) {
                            // A null result shows an empty list with no more pages, yet
                            // currentPage still advances to this page below.
                            view.setData(null, false);
                        } else {
                            List<TestHistoryBean.TestHistoryResult> progressList = root.getResult().getList();
                            // When isLastPage is false, the view is told that more pages may
                            // follow.
                            view.setData(progressList, !root.getResult().isLastPage());
                        }
                        currentPage = page;

                    }
                });
    }

    @Override
    public void refresh() {
        getProgress(1);
    }

    @Override
    public void loadMore() {
        getProgress(currentPage + 1);
    }
}
