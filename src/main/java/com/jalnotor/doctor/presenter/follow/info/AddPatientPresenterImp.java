/*
 * Requests the doctor's invite code from the server and reports the result to an AddPatientView.
 * The login token is read once in the constructor. The call runs on a fresh background thread with
 * a 20-second timeout. Its callbacks are delivered on the Android main thread, so they can update
 * the view directly.
 */
package com.jalnotor.doctor.presenter.follow.info;

import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.follow.AddPatientApi;
import com.jalnotor.doctor.bean.Root;
import com.jalnotor.doctor.module.follow.view.AddPatientView;
import com.jalnotor.doctor.presenter.follow.BaseSubscriber;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddPatientPresenterImp implements AddPatientPresenter {

    private AddPatientView view;
    /**
     * Read from SPUtils only here in the constructor; a token saved later is not seen by this
     * instance.
     */
    private String token;

    AddPatientApi api = APIManager.sRetrofit.create(AddPatientApi.class);

    public AddPatientPresenterImp(AddPatientView view) {
        super();
        this.view = view;
        token = (String) SPUtils.get(view.getContext(),"token","");
    }
    
    @Override
    public void getCode(final Object tag) {
        api.getCode(token)
                .timeout(20, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseSubscriber<Root<String>>(view.getContext(),tag) {
                    @Override
                    public void failure(Object tag) {
                        view.networkComplete(tag);
                    }

                    @Override
                    public void succeed(Root<String> root, Object tag) {
                        view.networkComplete(tag);
                        // A code of 1 counts as success and the result string is shown as the
                        // invite code; any other code shows the server's message as a toast
                        // instead.
                        if (root.getCode() == 1){
                            view.setInviteCode(root.getResult(),tag);
                        } else {
                            ToastUtil.showToast(view.getContext(),root.getMsg());
                        }
                    }
                });
    }
}
