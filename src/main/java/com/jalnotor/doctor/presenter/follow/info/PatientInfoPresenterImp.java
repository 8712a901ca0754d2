/*
 * Implements the patient-detail presenter on top of the inherited patient-data presenter, turning
 * view actions into Retrofit calls whose proxies are built once in the constructor. Every network
 * method uses the same RxJava chain: a 20-second timeout, work on a new thread, and callbacks on
 * the Android main thread through a BaseSubscriber that splits outcomes into failure and succeed.
 * Failures only hand the tag back to the view through networkComplete, while successes look at the
 * response code, where 1 means accepted. The token is read from shared preferences once at
 * construction and sent with every request, so a token saved later is not seen by an existing
 * instance. imFollowUp makes no request and only opens the chat screen.
 */
package com.jalnotor.doctor.presenter.follow.info;

import android.os.Bundle;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.OnFollowUpAPI;
import com.jalnotor.doctor.api.follow.PatientInfoAPI;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.DefBean;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;
import com.jalnotor.doctor.module.follow.FollowUpResultInputActivity;
import com.jalnotor.doctor.module.follow.info.view.PatientInfoView;
import com.jalnotor.doctor.presenter.follow.BaseSubscriber;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientInfoPresenterImp extends PatientDataPresenterImp implements PatientInfoPresenter {

    private PatientInfoView view;
    private PatientInfoAPI patientInfoAPI;
    private OnFollowUpAPI onFollowUpAPI;
    private String token;
    private String userId;

    public PatientInfoPresenterImp(PatientInfoView view) {
        super(view);
        this.view = view;
        // Both API proxies are created from the single Retrofit instance held by APIManager.
        patientInfoAPI = APIManager.sRetrofit.create(PatientInfoAPI.class);
        onFollowUpAPI = APIManager.sRetrofit.create(OnFollowUpAPI.class);
        token = (String) SPUtils.get(view.getContext(), "token", "");
        userId = (String) SPUtils.get(view.getContext(), "userId", "");
    }

    @Override
    public void setVideoSwitch(String patientId, final boolean isOpen) {
        // The boolean goes out as the text "true" or "false" through string concatenation.
        patientInfoAPI.setVideoSwitch(token, patientId, isOpen + "")
                .timeout(20L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<DefBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<DefBean> defBeanRoot, Object tag) {
                        // Code 1 confirms the change; any other code shows the server message and
                        // sets the checkbox to the opposite of what was requested, so the box
                        // reverts instead of showing a state the server refused.
                        if (defBeanRoot.getCode() == 1) {
                            view.setVideoCheckBox(isOpen);
                        } else {
                            ToastUtil.showToast(view.getContext(), defBeanRoot.getMsg());
                            view.setVideoCheckBox(!isOpen);
                        }
                    }
                });
    }

    @Override
    public void setImSwitch(final String patientId, final boolean isOpen) {
        patientInfoAPI.setImSwitch(token, patientId, isOpen + "")
                .timeout(20L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<DefBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<DefBean> defBeanRoot, Object tag) {
                        Logger.e(defBeanRoot.getCode() + "免打扰");
                        if (defBeanRoot.getCode() == 1) {
                            // Unlike the video switch, the view also receives patientId along with
                            // the confirmed state.
                            view.setImCheckBox(patientId, isOpen);
                        } else {
                            ToastUtil.showToast(view.getContext(), defBeanRoot.getMsg());
                            view.setImCheckBox(patientId, !isOpen);
                        }
                    }
                });
    }

    @Override
    public void updateFollowupSuccess(final String patientId, final String startTime, String endTime, final int duration, String way) {
        // Duration is sent as its decimal string, so 125 becomes "125"; the three trailing
        // arguments are fixed values, not taken from the caller.
        onFollowUpAPI.updateFollowupSuccess(token, patientId, startTime, endTime, duration + "", way, null, null, "")
                .timeout(20L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<String>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<String> stringRoot, Object tag) {
                        ToastUtil.showToast(view.getContext(), stringRoot.getMsg());
                        // The server message is toasted on every success, but navigation to result
                        // entry needs both code 1 and a non-empty result, which becomes the first
                        // argument to the next screen.
                        if (stringRoot.getCode() == 1 && !TextUtils.isEmpty(stringRoot.getResult())) {
                            // Name, sex name and age come from the inherited patientInfo, so that
                            // data must already be loaded when the reply arrives.
                            FollowUpResultInputActivity.toActivity(view.getContext(), stringRoot.getResult(), patientId, startTime, duration, patientInfo.getName(), patientInfo.getSexName(), patientInfo.age);
                            view.addPhoneCallSuccess();
                        }
                    }
                });
    }

    @Override
    public void updateFollowFalse(String patientId, String startTime, String reason, String way) {
        patientInfoAPI.updateFollowFalse(token, patientId, startTime, reason, way)
                .timeout(20L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<DefBean>>(view.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<DefBean> defBeanRoot, Object tag) {
                        // Only the server message is shown; the code is not checked and
                        // networkComplete is not called on success.
                        ToastUtil.showToast(view.getContext(), defBeanRoot.getMsg());
                    }
                });
    }

    @Override
    public void imFollowUp(String name, int gender, int age, String patientId) {
        Bundle bundle = new Bundle();
        // The chat screen gets the follow-up flag and the patient id under the key userId; name,
        // gender and age are not placed in the bundle.
        bundle.putBoolean("EXTRA_IS_FOLLOW_UP", true);
        bundle.putString("userId", patientId + "");
        IntentUtil.gotoActivity(view.getContext(), ChatActivity.class, bundle);
    }

}
