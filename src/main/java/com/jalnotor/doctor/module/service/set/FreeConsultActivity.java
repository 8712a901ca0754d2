/*
 * Shows one on/off switch for the free consultation service and sends each change to the server.
 * init reads serviceId and a starting status from the launching Intent. getSwitch flips the image
 * and the isSwitch flag together and calls setSwitchRequest with 1 or 0. If that request fails,
 * its error path puts both back to the state before the tap. A second control opens
 * ImgTextIntroduceActivity with page_from set to "free".
 */
package com.jalnotor.doctor.module.service.set;

import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.service.set.ResultBean;
import com.jalnotor.doctor.utils.IntentUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 免费咨询设置
 */

public class FreeConsultActivity extends BaseActivity {

    @BindView(R.id.iv_switch)
    ImageView mSwitch;
    /**
     * True while the switch shows the open image; getSwitch and the error callback keep this flag
     * and the image in step.
     */
    private boolean isSwitch;
    private String serviceId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_free_consult;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("免费咨询设置");
        serviceId = getIntent().getStringExtra("serviceId");
        // A missing status yields -1, so only an explicit 1 starts the screen open; any other
        // value leaves isSwitch false.
        int status=getIntent().getIntExtra("status",-1);
        if(status==1){
            mSwitch.setImageResource(R.mipmap.btn_open);
            isSwitch = true;
        }
    }



    @OnClick(R.id.iv_switch)
    void getSwitch() {
        // setSwitchRequest runs before the flag changes, which does no harm. The reply is
        // delivered later on the main thread, and onError derives the state from serviceSwitch
        // rather than from isSwitch.
        if (!isSwitch) {
            mSwitch.setImageResource(R.mipmap.btn_open);
            setSwitchRequest(1);
            isSwitch = true;
        } else {
            mSwitch.setImageResource(R.mipmap.btn_close);
            isSwitch = false;
            setSwitchRequest(0);
        }
    }

    @OnClick(R.id.rl_mianfei_zx_introduce)
    void introduce(){
        Bundle bundle = new Bundle();
        bundle.putString("page_from","free");
        IntentUtil.gotoActivity(this,ImgTextIntroduceActivity.class,bundle);
    }

    /**
     * Sends serviceId with a fixed 0 and the switch value. The subscriber restores the switch if
     * the request fails and does nothing with the result.
     */
    public void setSwitchRequest(final int serviceSwitch) {
        APIManager.serviceSetAPI
                .setServiceSwitch(getToken(),serviceId,0,serviceSwitch)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Example: a failed request to open (serviceSwitch 1) gives isSwitch false
                        // and the closed image; a failed close gives true and the open image.
                        isSwitch = serviceSwitch != 1;
                        mSwitch.setImageResource(isSwitch ? R.mipmap.btn_open : R.mipmap.btn_close);
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                    }
                });
    }
}
