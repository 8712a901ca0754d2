/*
 * Fetches condition feedback reports in pages of 30 and passes each page to the view's setResult.
 * refresh asks for page 0 and loadMore asks for currentPage + 1. The page number is stored only
 * after a response with code 1. Here, unlike the other presenters, networkComplete runs after the
 * result has been handed to the view rather than before.
 */
package com.jalnotor.doctor.presenter.follow;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.ConditionFeedbackAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.ConditionFeedbackBean;
import com.jalnotor.doctor.module.follow.view.ConditionFeedbackView;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ConditionFeedbackPresenterImp implements ConditionFeedbackPresenter {

    private ConditionFeedbackView view;
    private ConditionFeedbackAPI api = APIManager.sRetrofit.create(ConditionFeedbackAPI.class);
    private String token;
    private final int PAGE_SIZE = 30;
    /**
     * Defaults to 0, so a loadMore before any refresh requests page 1, which is offset 30.
     */
    private int currentPage;

    public ConditionFeedbackPresenterImp(ConditionFeedbackView view) {
        this.view = view;
        this.token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    private void getData(final int page) {
        // The offset is PAGE_SIZE times page: page 3 sends offset 90 and count 30, both as
        // strings.
        api.findPatirntAllReports(token, (PAGE_SIZE * page) + "", PAGE_SIZE + "")
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<ConditionFeedbackBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<ConditionFeedbackBean>> response, Object tag) {
                        if (response.getCode() == 1) {
                            view.setResult(response.getResult());
                            currentPage = page;
                        } else {
                            ToastUtil.showToast(view.getContext(), response.getMsg());
                        }
                        view.networkComplete(tag);
                    }
                });
    }

    @Override
    public void refresh() {
        getData(0);
    }

    @Override
    public void loadMore() {
        getData(currentPage + 1);
    }
}
