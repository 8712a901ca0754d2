/*
 * Shows the user's QR code, avatar and nickname. init creates a MinePresenterImp with this
 * activity as its view and asks for the QR code with the stored token. loadData, the MineView
 * callback, expects a QRCodeBean and renders it.
 */
package com.jalnotor.doctor.module.mine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.QRCodeBean;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.QRCodeUtil;
import com.jalnotor.doctor.utils.SPUtils;

public class QRCodeActivity extends BaseActivity implements MineView {

    @BindView(R.id.sdv_qrcode)
    ImageView sdvQrcode;
    @BindView(R.id.sdv_header_img)
    SimpleDraweeView sdvHeaderImg;
    @BindView(R.id.tv_qrcode_name)
    TextView tvQrcodeName;

    private MinePresenter minePresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_qrcode;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("我的二维码");
        minePresenter = new MinePresenterImp(this);
        String token = (String) SPUtils.get(this, "token", "");
        minePresenter.getUserQRCode(token);
    }

    @Override
    public void loadData(Object obj) {
        // Any object that is not a QRCodeBean throws ClassCastException here.
        QRCodeBean qrCodeBean = (QRCodeBean) obj;
        // The QR-code URL string goes to QRCodeUtil with a width and height of 250, and the
        // returned bitmap is shown directly.
        Bitmap bitmap = QRCodeUtil.create2DCoderBitmap(qrCodeBean.getQRCodeUrl(), 250, 250);
        sdvQrcode.setImageBitmap(bitmap);
        // SimpleDraweeView loads the avatar from its URL asynchronously, so the image may appear
        // after the name.
        sdvHeaderImg.setImageURI(qrCodeBean.getAvatarUrl());
        tvQrcodeName.setText(qrCodeBean.getNickName());
    }

    @Override
    public void showWarn(String message) {

    }

}
