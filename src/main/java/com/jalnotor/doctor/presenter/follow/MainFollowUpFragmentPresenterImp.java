/*
 * Fetches follow-up home data, and patient info for a list of user ids, and hands both to the
 * view. Both calls use the token read once in the constructor and a 20-second timeout. Work runs
 * on a new thread and callbacks arrive on the Android main thread. Each reply or failure reports
 * completion through view.networkComplete, and a success then hands data to the view.
 */
package com.jalnotor.doctor.presenter.follow;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.MainFollowUpAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.MainFollowUpBean;
import com.jalnotor.doctor.bean.follow.MsgPatientInfoBean;
import com.jalnotor.doctor.module.follow.view.MainFollowUpFragmentView;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.selector.TextUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Description: 主界面随访模块 presenter 实现
 */

public class MainFollowUpFragmentPresenterImp implements MainFollowUpFragmentPresenter {
    private MainFollowUpAPI api;
    private MainFollowUpFragmentView view;
    private String token;

    public MainFollowUpFragmentPresenterImp(MainFollowUpFragmentView view) {
        api = APIManager.sRetrofit.create(MainFollowUpAPI.class);
        this.view = view;
        // Read once here, so a token saved later is not seen by this instance; a missing value
        // yields "".
        this.token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    @Override
    public void getData() {
        // With no token no request is made, but the view is still told the call is complete, with
        // a null tag.
        if (TextUtil.isEmpty(token)) {
            view.networkComplete(null);
        } else {
            api.getData(token)
                    .timeout(20, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new BaseSubscriber<Root<MainFollowUpBean>>(view.getContext()) {
                        @Override
                        public void failure(Object tag) {
                            view.networkComplete(tag);
                        }

                        @Override
                        public void succeed(Root<MainFollowUpBean> root, Object tag) {
                            view.networkComplete(tag);
                            // The result is passed on without checking root.getCode(), unlike
                            // getPatients.
                            view.setDate(root.getResult());
                        }
                    });
        }
    }

    @Override
    public void getPatients(List<String> userIds) {
        // Joins ids with a leading comma and then drops the first character: ["a","b"] gives
        // ",a,b" and then "a,b". An empty list leaves "", and substring(1) then throws
        // StringIndexOutOfBoundsException, so callers must pass at least one id.
        String ids = "";
        for (String id : userIds) {
            ids += "," + id;
        }
        ids = ids.substring(1);
        api.findPatientInfo(token, ids)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<List<MsgPatientInfoBean>>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<List<MsgPatientInfoBean>> root, Object tag) {
                        view.networkComplete(tag);
                        if (root.getCode() == 1) {
                            view.setMsgPatient(root.getResult());
                        }
                    }
                });
    }
}
