/*
 * Invites a patient with an invite code, shown either as a QR code with its text or shared through
 * WeChat or SMS. Every path starts at getCode, which opens a progress dialog and asks the
 * presenter for a code tagged with its purpose. The presenter answers through setInviteCode, which
 * routes by tag to the QR renderer, the WeChat share or the SMS composer, and networkComplete then
 * closes the dialog. The radio group switches between the QR and message layouts, and choosing the
 * QR layout fetches a fresh code.
 */
package com.jalnotor.doctor.module.follow;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXTextObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.module.follow.view.AddPatientView;
import com.jalnotor.doctor.presenter.follow.info.AddPatientPresenter;
import com.jalnotor.doctor.presenter.follow.info.AddPatientPresenterImp;
import com.jalnotor.doctor.utils.QRCodeUtil;

import java.util.UUID;

public class AddPatientActivity extends BackgroundColorActivity implements AddPatientView {


    /**
     * Bound fields are package-private because AddPatientActivity_ViewBinding assigns them
     * directly.
     */
    @BindView(R.id.add_patient_radio_grad)
    RadioGroup radioGroup;
    @BindView(R.id.add_patient_radio_qrcode_layout)
    View qrcodeLayout;
    @BindView(R.id.add_patient_radio_msg_layout)
    View msgLayout;


    @BindView(R.id.add_patient_qrcode_img)
    ImageView qrcodeImg;
    @BindView(R.id.add_patient_code)
    TextView codeTv;

    @BindView(R.id.add_patient_weixin)
    View weixinBtn;
    @BindView(R.id.add_patient_msg)
    View msgBtn;

    @BindView(R.id.activity_header2_title)
    TextView mTitle;

    @BindView(R.id.activity_header2_back)
    View backView;


    private AddPatientPresenter presenter;

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    private IWXAPI iwxapi;


    /**
     * Each tag travels with a code request and comes back in setInviteCode, telling it what to do
     * with the code.
     */
    private String TAG_QRCODE = "TAG_QRCODE";
    private String TAG_WEIXIN = "TAG_WEIXIN";
    private String TAG_MSG = "TAG_MSG";


    /**
     * Replaced on each getCode call, so networkComplete dismisses the dialog of the latest
     * request.
     */
    ProgressDialog mDialog;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the QR image or its code text asks for a new code for the QR display.
            if (v.getId() == R.id.add_patient_qrcode_img ||
                    v.getId() == R.id.add_patient_code) {
                getCode(TAG_QRCODE);
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.act_add_patient;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        presenter = new AddPatientPresenterImp(this);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                setType(checkedId == R.id.add_patient_radio_qrcode);
            }
        });
        // Starts in QR mode, which also sends the first code request.
        setType(true);

        mTitle.setText("添加患者");
        // Created and registered here; shareWinxin sends through iwxapi.
        iwxapi = WXAPIFactory.createWXAPI(this, APP_ID, true);
        iwxapi.registerApp(APP_ID);

        weixinBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode(TAG_WEIXIN);
            }
        });

        msgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCode(TAG_MSG);
            }
        });

        qrcodeImg.setOnClickListener(onClickListener);
        codeTv.setOnClickListener(onClickListener);

    }

    public void shareWinxin(String code) {
        WXTextObject textObject = new WXTextObject();

        textObject.text = code;

        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = textObject;
        msg.description = "请输入邀请码" + code + "添加家庭医生";

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A random UUID gives each share request its own transaction id.
        req.transaction = UUID.randomUUID().toString();
        req.message = msg;
        // WXSceneSession sends the text to a chat session.
        req.scene = SendMessageToWX.Req.WXSceneSession;

        iwxapi.sendReq(req);
    }

    private void shareMst(final String code) {

        // The SMS intent is built inside the Runnable that is handed to perform along with the
        // contacts and SMS permissions.
        perform(new String[]{Manifest.permission.READ_CONTACTS, Manifest.permission.SEND_SMS}, new Runnable() {
            @Override
            public void run() {
                // smsto with no number opens a compose screen with only the body filled in,
                // leaving the recipient to the user.
                Uri smsToUri = Uri.parse("smsto:");
                Intent intent = new Intent(android.content.Intent.ACTION_SENDTO, smsToUri);
                intent.putExtra("sms_body", "请输入邀请码" + code + "添加家庭医生");
                startActivity(intent);
            }
        });
    }


    public void setType(boolean isQrCode) {
        if (isQrCode) {
            qrcodeLayout.setVisibility(View.VISIBLE);
            msgLayout.setVisibility(View.GONE);
            getCode(TAG_QRCODE);
        } else {
            qrcodeLayout.setVisibility(View.GONE);
            msgLayout.setVisibility(View.VISIBLE);
        }

    }


    @Override
    public void setInviteCode(String inviteCode, Object tag) {
        // Tags are compared with equals; a tag that matches none of the three is ignored.
        if (TAG_WEIXIN.equals(tag)) {
            shareWinxin(inviteCode);

        } else if (TAG_MSG.equals(tag)) {
            shareMst(inviteCode);
        } else if (TAG_QRCODE.equals(tag)) {
            setQrcode(inviteCode);
        }

    }

    private void getCode(String tag) {
        // The last argument makes the dialog cancelable, so the user can dismiss it before
        // networkComplete.
        mDialog = ProgressDialog.show(this, "", "设置中，请稍后...", false, true);
        mDialog.show();
        presenter.getCode(tag);
    }

    public void setQrcode(String inviteCode) {
        Bitmap logo = BitmapFactory.decodeResource(getResources(), R.mipmap.patient_logo);
        // The code is appended as a query parameter to the fixed URL, and the logo bitmap and the
        // size 300 are passed to QRCodeUtil with it.
        Bitmap qrCodeBitmap = QRCodeUtil.createQRImage("http://dwz.cn/4VV2eH?jalnotorId=" + inviteCode, 300, logo);
        qrcodeImg.setImageBitmap(qrCodeBitmap);
        codeTv.setText("邀请码：" + inviteCode);
    }


    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void networkComplete(Object tag) {
        mDialog.dismiss();
    }
}
