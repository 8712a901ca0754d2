/*
 * Receives callbacks from the WeChat Open SDK. onCreate hands the launching intent to the SDK,
 * which calls back onReq or onResp on this activity. onResp shows a toast matching the result code
 * and then finishes the activity.
 */
package com.jalnotor.doctor.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalnotor.doctor.module.follow.AddPatientActivity;
import com.jalnotor.doctor.utils.ToastUtil;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler{
    private final String TAG = "WXEntryActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The app ID comes from AddPatientActivity. handleIntent is what routes the SDK result to
        // onReq or onResp.
        WXAPIFactory.createWXAPI(this, AddPatientActivity.APP_ID, true).handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Log.e(TAG,baseReq.toString());
    }

    @Override
    public void onResp(BaseResp baseResp) {
        Log.e(TAG,baseResp.errCode+" "+baseResp.errStr);
        switch (baseResp.errCode){
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtil.showToast(this,"用户取消");
                break;
            // This default branch sits before ERR_OK, but switch matches by value, so ERR_OK still
            // reaches its own case. Every other code shows the failure toast with the numeric code
            // appended.
            default:
                ToastUtil.showToast(this,"分享失败"+baseResp.errCode);
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Authorization responses (SendAuth.Resp) carry a code and show no toast; only
                // other successful responses show the success toast.
                if (baseResp instanceof SendAuth.Resp){
                    String code = ((SendAuth.Resp) baseResp).code;

                }else {
                    ToastUtil.showToast(this,"分享成功");
                }
                break;
        }

        // Runs after every result code, including cancel and failure.
        finish();
    }
}
