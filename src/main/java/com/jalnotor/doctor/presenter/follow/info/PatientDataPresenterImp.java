/*
 * Loads one patient's details for a PatientDataView. When the reply holds a result, it copies the
 * name, avatar, age, sex and id into a MsgPatientInfoBean and registers it with the application
 * through addMsgPatient. The result is then passed to the view.
 */
package com.jalnotor.doctor.presenter.follow.info;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.PatientInfoAPI;
import com.jalnotor.doctor.app.MyApplication;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.follow.MsgPatientInfoBean;
import com.jalnotor.doctor.bean.follow.PatientInfoBean;
import com.jalnotor.doctor.module.follow.info.view.PatientDataView;
import com.jalnotor.doctor.presenter.follow.BaseSubscriber;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PatientDataPresenterImp implements PatientDataPresenter {

    private PatientDataView patientDataView;
    private PatientInfoAPI patientInfoAPI = APIManager.sRetrofit.create(PatientInfoAPI.class);
    /**
     * Holds the last result received. It is protected, so subclasses and classes in this package
     * can read it after the reply.
     */
    protected PatientInfoBean patientInfo;
    private String token;

    public PatientDataPresenterImp(PatientDataView view) {
        super();
        this.patientDataView = view;
        // The token is read once here and reused by every later request.
        token = (String) SPUtils.get(view.getContext(), "token", "");
    }

    @Override
    public void getPatientInfo(final String patientId) {
        patientInfoAPI.getData(token,patientId)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<PatientInfoBean>>(patientDataView.getContext()) {
                    @Override
                    public void failure(Object tag) {
                        patientDataView.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<PatientInfoBean> root, Object tag) {

                        patientDataView.networkComplete(tag);

                        patientInfo = root.getResult();
                        // A null result skips the message-list entry but still reaches setInfo, so
                        // the view receives null in that case.
                        if (patientInfo != null) {
                            //save this patient to msg list
                            MyApplication myApplication = (MyApplication) patientDataView.getContext().getApplicationContext();
                            MsgPatientInfoBean msgPatientInfoBean = new MsgPatientInfoBean();
                            msgPatientInfoBean.name = patientInfo.getName();
                            msgPatientInfoBean.avatarUrl = patientInfo.avatarUrl;
                            msgPatientInfoBean.setAge(patientInfo.age);
                            msgPatientInfoBean.sex = patientInfo.sex;
                            // The patient's patientId becomes the userId of the entry.
                            msgPatientInfoBean.userId = patientInfo.patientId;
                            myApplication.addMsgPatient(msgPatientInfoBean);
                        }
                        patientDataView.setInfo(patientInfo);
                    }
                });
    }
}
