/*
 * Saves one plan date for several patients in a single request, sending their ids as a
 * comma-separated string. When the server answers with code 1, the hosting Activity is finished
 * with result code -1, the value of Activity.RESULT_OK. Other outcomes leave the screen open,
 * after BaseSubscriber has shown its message.
 */
package com.jalnotor.doctor.presenter.follow;

import android.app.Activity;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.FollowUpSettingPlanApi;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.module.follow.view.BaseView;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FollowUpSettingPresenterImp implements FollowUpSettingPresenter {

    private BaseView view;
    private FollowUpSettingPlanApi api= APIManager.sRetrofit.create(FollowUpSettingPlanApi.class);
    private String token;

    public FollowUpSettingPresenterImp(BaseView view) {
        this.view = view;
        this.token= (String) SPUtils.get(view.getContext(),"token","");
    }

    @Override
    public void save(List<String> patientIds, String planDate) {
        // Each id is prefixed with a comma and the leading comma is then dropped: ["7", "9"]
        // becomes ",7,9" and then "7,9".
        String patientStrs="";
        for (String id:patientIds){
            patientStrs+=","+id;
        }
        // patientIds must be non-empty: with no ids the string stays "" and substring(1) throws
        // StringIndexOutOfBoundsException.
        patientStrs=patientStrs.substring(1);

        api.save(token,patientStrs,planDate)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<DefBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<DefBean> response, Object tag) {
                        view.networkComplete(tag);
                        if (response.getCode()==1) {
                            // The view's context must be an Activity for this cast to succeed.
                            Activity act=(Activity) view.getContext();
                            act.setResult(-1);
                            act.finish();
                        } else {
                            ToastUtil.showToast(view.getContext(), response.getMsg());
                        }
                    }
                });
    }
}
