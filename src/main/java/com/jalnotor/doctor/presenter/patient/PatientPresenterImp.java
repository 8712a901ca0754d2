/*
 * Loads patient lists, patient details and service history by subscribing to Observables from a
 * PatientModelImp, then forwards each outcome to the PatientContract.View passed to the
 * constructor. Every method follows one pattern, with callbacks observed on the Android main
 * thread. A Root whose code is 1 has its result passed to loadData, while any other code triggers
 * fail and then showWarn with the server message. A stream error prints the stack trace and calls
 * fail, and normal completion calls success. Because success comes from onCompleted, a response
 * with a code other than 1 still ends with success, after fail and showWarn.
 */
package com.jalnotor.doctor.presenter.patient;

import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.bean.patient.HistoryBean;
import com.jalnotor.doctor.bean.patient.PatientDetailBean;
import com.jalnotor.doctor.bean.patient.PatientListBean;
import com.jalnotor.doctor.model.patient.PatientModel;
import com.jalnotor.doctor.model.patient.PatientModelImp;
import com.jalnotor.doctor.module.patient.PatientContract;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Keeps no per-request state, so overlapping requests all report to the same view.
 */
public class PatientPresenterImp implements PatientContract.Presenter {

    /**
     * Target of every success, fail, loadData and showWarn call; set once in the constructor.
     */
    private PatientContract.View mView;
    private PatientModel mModel;

    /**
     * Builds its own PatientModelImp instead of receiving one, so the view is the only dependency
     * supplied from outside.
     */
    public PatientPresenterImp(PatientContract.View view) {
        mView=view;
        mModel=new PatientModelImp();
    }

    @Override
    public void getServicePatientList(String token) {
        // observeOn moves only the callbacks to the main thread so the view can touch its widgets;
        // the thread the request itself runs on is decided by the Observable the model returns.
        mModel.getServicePatientList(token).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Root<PatientListBean>>() {
                    @Override
                    public void onCompleted() {
                        // Runs after onNext on a normal finish, so it follows loadData and also
                        // follows fail and showWarn when the code was not 1.
                        mView.success();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An error ends the stream, so onCompleted is not called on this path and
                        // the view gets only fail.
                        e.printStackTrace();
                        mView.fail();
                    }

                    @Override
                    public void onNext(Root<PatientListBean> patientListBeanRoot) {
                        // 1 is the only code treated as success; for example, a Root with code 0
                        // sends fail and then its message to showWarn, and its result is ignored.
                        if (patientListBeanRoot.getCode()==1){
                            mView.loadData(patientListBeanRoot.getResult());
                        }else {
                            mView.fail();
                            mView.showWarn(patientListBeanRoot.getMsg());
                        }
                    }
                });
    }

    @Override
    public void getFreePatientDetail(String token, String orderNo) {
        // Same handling as the list request, but the result is a PatientDetailBean looked up by
        // order number.
        mModel.getFreePatientDetail(token, orderNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Root<PatientDetailBean>>() {
            @Override
            public void onCompleted() {
                mView.success();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.fail();
            }

            @Override
            public void onNext(Root<PatientDetailBean> patientDetailBeanRoot) {
                if (patientDetailBeanRoot.getCode()==1){
                    mView.loadData(patientDetailBeanRoot.getResult());
                }else {
                    mView.fail();
                    mView.showWarn(patientDetailBeanRoot.getMsg());
                }
            }
        });
    }

    @Override
    public void getImgTxtPatientDetail(String token, String orderNo) {
        // Looks up the detail by order number like getFreePatientDetail, through a separate model
        // call; from the callback alone, the view cannot tell which detail request produced the
        // bean.
        mModel.getImgTxtPatientDetail(token, orderNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Root<PatientDetailBean>>() {
            @Override
            public void onCompleted() {
                mView.success();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.fail();
            }

            @Override
            public void onNext(Root<PatientDetailBean> patientDetailBeanRoot) {
                if (patientDetailBeanRoot.getCode()==1){
                    mView.loadData(patientDetailBeanRoot.getResult());
                }else {
                    mView.fail();
                    mView.showWarn(patientDetailBeanRoot.getMsg());
                }
            }
        });
    }

    @Override
    public void getVideoPatientDetail(String token, String orderNo) {
        // A third detail lookup by order number, with callbacks identical to the two above.
        mModel.getVideoPatientDetail(token, orderNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Root<PatientDetailBean>>() {
            @Override
            public void onCompleted() {
                mView.success();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.fail();
            }

            @Override
            public void onNext(Root<PatientDetailBean> patientDetailBeanRoot) {
                if (patientDetailBeanRoot.getCode()==1){
                    mView.loadData(patientDetailBeanRoot.getResult());
                }else {
                    mView.fail();
                    mView.showWarn(patientDetailBeanRoot.getMsg());
                }
            }
        });
    }

    @Override
    public void getLongPatientDetail(String token, String contractNo) {
        // Keyed by contract number instead of order number, yet it delivers the same
        // PatientDetailBean type to loadData.
        mModel.getLongPatientDetail(token, contractNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Root<PatientDetailBean>>() {
            @Override
            public void onCompleted() {
                mView.success();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.fail();
            }

            @Override
            public void onNext(Root<PatientDetailBean> patientDetailBeanRoot) {
                if (patientDetailBeanRoot.getCode()==1){
                    mView.loadData(patientDetailBeanRoot.getResult());
                }else {
                    mView.fail();
                    mView.showWarn(patientDetailBeanRoot.getMsg());
                }
            }
        });
    }

    @Override
    public void getServedPatientDetail(String token, String contractNo) {
        // A contract-number lookup with the same handling as getLongPatientDetail.
        mModel.getServedPatientDetail(token, contractNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Root<PatientDetailBean>>() {
            @Override
            public void onCompleted() {
                mView.success();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.fail();
            }

            @Override
            public void onNext(Root<PatientDetailBean> patientDetailBeanRoot) {
                if (patientDetailBeanRoot.getCode()==1){
                    mView.loadData(patientDetailBeanRoot.getResult());
                }else {
                    mView.fail();
                    mView.showWarn(patientDetailBeanRoot.getMsg());
                }
            }
        });
    }

    @Override
    public void getHomePatientDetail(String token, String contractNo) {
        // A contract-number lookup; getHomePatientDetailByNo further down reaches the same bean
        // type using an order number plus a timing number.
        mModel.getHomePatientDetail(token, contractNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Root<PatientDetailBean>>() {
            @Override
            public void onCompleted() {
                mView.success();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.fail();
            }

            @Override
            public void onNext(Root<PatientDetailBean> patientDetailBeanRoot) {
                if (patientDetailBeanRoot.getCode()==1){
                    mView.loadData(patientDetailBeanRoot.getResult());
                }else {
                    mView.fail();
                    mView.showWarn(patientDetailBeanRoot.getMsg());
                }
            }
        });
    }

    @Override
    public void getServiceHistory(String token, String id, int pageNum) {
        // The int page is turned into a string for the model, for example 2 becomes "2"; there is
        // no bounds check, so 0 or a negative value is sent as it is.
        mModel.getServiceHistory(token, id, String.valueOf(pageNum)).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Root<PageBean<HistoryBean>>>() {
            @Override
            public void onCompleted() {
                mView.success();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.fail();
            }

            @Override
            public void onNext(Root<PageBean<HistoryBean>> serviceBeanRoot) {
                // The whole PageBean, not only its items, is passed to loadData.
                if (serviceBeanRoot.getCode()==1 ){
                    mView.loadData(serviceBeanRoot.getResult());
                }else {
                    mView.fail();
                    mView.showWarn(serviceBeanRoot.getMsg());
                }
            }
        });
    }

    @Override
    public void getHomePatientDetailByNo(String token, String orderNo, String timingNo) {
        // Needs both orderNo and timingNo, which are forwarded to the model unchanged.
        mModel.getHomePatientDetailByNo(token, orderNo, timingNo).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Root<PatientDetailBean>>() {
            @Override
            public void onCompleted() {
                mView.success();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                mView.fail();
            }

            @Override
            public void onNext(Root<PatientDetailBean> patientDetailBeanRoot) {
                if (patientDetailBeanRoot.getCode()==1){
                    mView.loadData(patientDetailBeanRoot.getResult());
                }else {
                    mView.fail();
                    mView.showWarn(patientDetailBeanRoot.getMsg());
                }
            }
        });
    }
}
