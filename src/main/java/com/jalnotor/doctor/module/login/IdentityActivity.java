/*
 * Identity-review step that uploads a doctor's practice licence photo. It reads a CheckBean from
 * the "shenhe" extra. The add button opens a bottom dialog that picks the photo from the camera or
 * the album, and onActivityResult stores the chosen Uri and shows a preview. "Next" needs that Uri
 * and passes it with the CheckBean to the presenter under a progress dialog; on success the app
 * moves to ReviewActivity and stores approveStatus 0. "Previous" returns to BaseInfoActivity.
 */
package com.jalnotor.doctor.module.login;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.login.CheckBean;
import com.jalnotor.doctor.presenter.login.LoginPresenter;
import com.jalnotor.doctor.presenter.login.LoginPresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import permissions.dispatcher.NeedsPermission;

/**
 * 身份资质审核页面
 */

public class IdentityActivity extends BaseActivity implements LoginView {
    private final String IMAGE_TYPE = "image/*";
    /**
     * Request code for the album pick; 2 is for the camera capture.
     */
    private final int IMAGE_GODE = 1 ;
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 2;
    private final int CUTIMAGE = 3;

    @BindView(R.id.iv_add)
    ImageView ivAdd;

    @BindView(R.id.ig_progress)
    ImageView igProgress;

    @BindView(R.id.tv_identity)
    TextView tvIdentity;

    private Dialog dialog;

    private Dialog progress;

    private LoginPresenter loginPresenter;

    private CheckBean checkBean;

    /**
     * The media-store entry the camera writes into. It is saved across recreation so the capture
     * result can still find the file.
     */
    private Uri photoUri;
    /**
     * Stays null until a pick or capture succeeds; "Next" refuses to upload while it is null.
     */
    private Uri uri = null;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_identity;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("身份审核");
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }

        Intent i = getIntent();
        loginPresenter = new LoginPresenterImp(this);
        // The starting intent must carry an extras bundle, or getExtras() returns null and this
        // throws; a missing key leaves checkBean null.
        checkBean = (CheckBean)i.getExtras().getSerializable("shenhe");

        igProgress.setImageResource(R.mipmap.icon_progress);

        Drawable end = getResources().getDrawable(R.mipmap.icon_check);
        // setCompoundDrawables uses the drawable's bounds as they are, so they are set to its
        // natural size first; the icon sits above the text.
        end.setBounds(0,0,end.getMinimumWidth(),end.getMinimumHeight());
        tvIdentity.setCompoundDrawables(null,end,null,null);
    }

    @OnClick({R.id.iv_add,R.id.btn_register_last,R.id.btn_register_next})
    public void click(View view){
        switch (view.getId()){
            case R.id.iv_add:
                dialog_image();
                break;

            case R.id.btn_register_last:
                IntentUtil.gotoActivity(this,BaseInfoActivity.class);
                finish();
                break;

            case R.id.btn_register_next:
                if(uri == null){
                    showWarn("请上传医生执业证");
                }else {
                    up(uri);
                }

                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result shows the permission hint, a plain cancel included. A cancelled
        // capture also deletes the empty entry created in inCamera.
        if(resultCode != RESULT_OK){
            if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && photoUri != null) {
                getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            Snackbar.make(tvIdentity,"请打开系统权限",Snackbar.LENGTH_SHORT).show();
            return ;
        }

        // dialog is set by dialog_image(), but is null if the activity was recreated meanwhile.
        if (dialog != null) dialog.dismiss();
        switch (requestCode) {

            case IMAGE_GODE:
                if (data.getData().toString().contains("/")) {
                    uri = data.getData();

                    ivAdd.setImageURI(uri);
                }
                break;

            case REQUEST_CODE_CAPTURE_CAMEIA:
                // photoUri is set in inCamera, or restored in init, before this result arrives.
                if (photoUri.toString().contains("/")) {
                    uri = photoUri;
                    ivAdd.setImageURI(uri);
                }
                break;
        }
    }

    //照片上传服务器
    private void up(Uri uri){
        // The dialog stays up until hideProgress dismisses it.
        showProgress();
        loginPresenter.saveApproveProfile(uri,checkBean,this);
    }

    private void dialog_image() {

        //创建一个布局
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_set_photo,null);

        //创建dialog
        dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置布局
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);

        //获取到button
        Button cancle = (Button) v.findViewById(R.id.btn_cancle);
        Button camera = (Button) v.findViewById(R.id.btn_camera);
        Button album = (Button) v.findViewById(R.id.btn_album);

        //点击事件
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //相机
                IdentityActivity.this.perform(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
                    @Override
                    public void run() {
                        inCamera();
                    }
                });

            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //相册
                inAlbum();

            }
        });

        // After show, the window's padding and layout params are set to stretch it to full width
        // and pin it to the bottom of the screen.
        dialog.show();

        //更改dialog的效果
        Window window = dialog.getWindow();

        if (dialog != null && window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            if (localLayoutParams != null) {
                localLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
                localLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
                localLayoutParams.gravity = Gravity.BOTTOM;
                window.setAttributes(localLayoutParams);
            }
        }
    }

    @NeedsPermission({Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE})
    void inCamera() {
        Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // The timestamp only names the new image entry.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyy_MM_dd_HH_mm_ss");
        String filename = timeStampFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
        // Inserts an empty image row first and passes its Uri as EXTRA_OUTPUT, so the camera
        // writes the full-size photo there instead of returning a thumbnail.
        photoUri = this.getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        camera.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(camera, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    private void inAlbum(){
        Intent getAlbum = new Intent(Intent.ACTION_PICK);
        getAlbum.setType(IMAGE_TYPE);
        startActivityForResult(getAlbum, IMAGE_GODE);
    }

    @Override
    public void showProgress() {
        // Indeterminate and stored, because hideProgress needs the same instance; calling
        // hideProgress before this would hit a null field.
        progress = ProgressDialog.show(this, "", "提交中，请稍后...", true);
    }

    @Override
    public void hideProgress() {
        progress.dismiss();
    }

    @Override
    public void success(Object data) {

        IntentUtil.gotoActivityAndFinish(this,ReviewActivity.class);
        // Status 0 is stored after the review screen is launched and this one is finished.
        SPUtils.put(this,"approveStatus",0);
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(tvIdentity,msg,Snackbar.LENGTH_SHORT).show();

    }

}
