/*
 * Collects a feedback message, a contact phone number and optional photos, then sends them through
 * the presenter. Photos come from the camera or the gallery and appear in a four-column grid that
 * always ends with a "+" tile. Each new photo is inserted at index 0 of both lists: bitmaps holds
 * the thumbnails plus the trailing "+" tile, and bps holds only file paths. This keeps index i in
 * both lists pointing at the same picture. While the upload runs a progress dialog is shown. The
 * presenter answers through loadData on success or showWarn on failure.
 */
package com.jalnotor.doctor.module.mine;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.base.OnItemLongClickListener;
import com.jalnotor.doctor.adapter.mine.FeedbackAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.ImageUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedbackActivity extends BaseActivity implements MineView{
    @BindView(R.id.ll_parent)
    LinearLayout parent;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.rv_add_image)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_phone)
    EditText phone;
    private MinePresenter minePresenter;
    private FeedbackAdapter feedbackAdapter;
    /**
     * dialog holds the upload progress dialog; dialogHeader holds the photo-source sheet, kept so
     * onActivityResult can close it once an image arrives.
     */
    private Dialog dialog,dialogHeader;
    private String mobile;//手机号码

    private final String IMAGE_TYPE = "image/*";     //调用相册的指令
    private final int IMAGE_GODE = 1;                //选择图片
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 2;//拍照
    /**
     * Points at the MediaStore row created before the camera opens. It is saved in
     * onSaveInstanceState and restored in init, so it survives the activity being recreated while
     * the camera app is in front.
     */
    private Uri photoUri;//拍照后保存图片的uri

    /**
     * Always one element longer than bps, because the "+" tile stays as the last bitmap.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    // 保存最终的图片路径
    private List<String> bps=new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("意见反馈");
        if (savedInstanceState != null) {
            // Restores the pending camera target, so a photo taken before a recreation can still
            // be read in onActivityResult.
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        minePresenter=new MinePresenterImp(this);
        feedbackAdapter = new FeedbackAdapter(this);
        // Pre-fills the phone field with the stored number; the user may still edit it before
        // submitting.
        mobile = (String) SPUtils.get(this, "mobile", "");
        phone.setText(mobile);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(feedbackAdapter);
        feedbackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, Object object) {
                //点击最后一个＋加号的图片，出现拍照或选取相册弹出框
                if (bitmaps.size() - 1 == position) {
                    dialog_header();
                }
            }
        });

        feedbackAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onLongClick(View view, int position, Object object) {
                // Photos occupy indexes 0..bps.size()-1, so position == bps.size() is the "+"
                // tile, which cannot be removed. A photo is removed from both lists at the same
                // index so they stay aligned.
                if (position != bps.size()) {
                    bitmaps.remove(position);
                    feedbackAdapter.updateData(bitmaps);
                    bps.remove(position);

                }
            }
        });


        //添加一个加号的图片作为最后一个item
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_add_image));
        // The list starts with only the "+" icon, so the grid shows a single add tile at first.
        feedbackAdapter.update(bitmaps);

        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) FeedbackActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etFeedback.getWindowToken(), 0);
                // Returns false so the touch is not consumed and child views still get it; the
                // handler only hides the keyboard.
                return false;
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed camera capture leaves an empty MediaStore row made by inCamera, so
        // it is deleted and photoUri is cleared.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && photoUri != null) {
                getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            Snackbar.make(etFeedback,"请打开系统权限",Snackbar.LENGTH_SHORT).show();
        } else {
            switch (requestCode) {
                case IMAGE_GODE:   //从相册返回显示图片
                    // Only a URI containing a slash is accepted. The real path is resolved once
                    // for the thumbnail, decoded with a requested size of 300 by 300, and resolved
                    // again for bps.
                    if (data.getData().toString().contains("/")) {
                        bitmaps.add(0, ImageUtil.decodeSampledBitmapFromResource(ImageUtil.getRealPathFromURI(this, data.getData()), 300, 300));
                        feedbackAdapter.updateData(bitmaps);
                        // 与bitmaps保持相同顺序
                        bps.add(0, ImageUtil.getRealPathFromURI(this,data.getData()));
                        if (dialogHeader != null) {
                            dialogHeader.dismiss();
                        }
                    }
                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA://拍照
                    // The camera returns no data intent; the image was written to photoUri, which
                    // inCamera set up, so the thumbnail and path are both taken from that URI.
                    if (photoUri.toString().contains("/")) {
                        bitmaps.add(0, ImageUtil.decodeSampledBitmapFromResource(ImageUtil.getRealPathFromURI(this, photoUri), 300, 300));
                        feedbackAdapter.updateData(bitmaps);
                        bps.add(0, ImageUtil.getRealPathFromURI(this,photoUri));
                        if (dialogHeader != null) {
                            dialogHeader.dismiss();
                        }
                    }
                    break;
            }
        }
    }

    @OnClick(R.id.btn_feedback_commit)
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_feedback_commit:
                String token = (String) SPUtils.get(this, "token", "");
                //反馈信息
                String suggestion = etFeedback.getText().toString().trim();
                // 手机号码可能会修改
                mobile = phone.getText().toString().trim();
                // The suggestion is checked before the phone number, so an empty message is
                // reported first even when the phone is also empty.
                if(TextUtils.isEmpty(suggestion)){
                    showWarn("请输入您的意见");
                }else if(TextUtils.isEmpty(mobile)){
                    showWarn("请输入您的手机号码");
                }else{
                    // bps holds only real photo paths, never the "+" tile, so the presenter
                    // receives an empty list when no photo was added.
                    minePresenter.feedback(token, suggestion, "1", Utils.getVersionName(this),
                            mobile, bps, this);
                    showProgress();
                }

                break;
        }
    }

    //选取图片的dialog
    private void dialog_header() {
        // A new sheet is built on every tap of "+", and the field is replaced each time.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_set_photo, null);
        dialogHeader = new Dialog(this, R.style.MyDialogStyleBottom);
        dialogHeader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHeader.setContentView(v);
        //点击对话框外关闭
        dialogHeader.setCanceledOnTouchOutside(true);
        Button cancle = (Button) v.findViewById(R.id.btn_cancle);
        Button camera = (Button) v.findViewById(R.id.btn_camera);
        Button album = (Button) v.findViewById(R.id.btn_album);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHeader.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The camera path asks for both camera and storage permissions before inCamera
                // runs; the album path below opens without a permission request.
                FeedbackActivity.this.perform(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
                    @Override
                    public void run() {
                        inCamera();
                    }
                });
            }
        });
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                inAlbum();
            }
        });
        dialogHeader.show();
        // Window attributes are changed after show(): zero decor padding, full width and
        // wrap-content height at the bottom gravity make the sheet span the screen bottom.
        Window window = dialogHeader.getWindow();
        if (dialogHeader != null && window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                attr.height = WindowManager.LayoutParams.WRAP_CONTENT;
                attr.width = WindowManager.LayoutParams.MATCH_PARENT;
                attr.gravity = Gravity.BOTTOM;
                window.setAttributes(attr);
            }
        }
    }

    // 调用系统拍照时使用
    private void inCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // The timestamp, to the second, becomes the TITLE of the new MediaStore row.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String filename = timeStampFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.ImageColumns.TITLE, filename);
        // The empty image row is created first so the camera app can write into it through
        // EXTRA_OUTPUT. onActivityResult deletes it if the capture does not return RESULT_OK.
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    //调用系统相册时使用
    private void inAlbum() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK);
        getAlbum.setType(IMAGE_TYPE);
        startActivityForResult(getAlbum, IMAGE_GODE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    public void loadData(Object t) {
        hideProgress();
        // The server's message is shown first; the toast and finish() follow after the two-second
        // timer. onTick does nothing, so only onFinish matters.
        showWarn((String)t);
        new CountDownTimer(2000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                Toast.makeText(FeedbackActivity.this,"意见反馈成功",0).show();
                FeedbackActivity.this.finish();
            }
        }.start();

    }


    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
        // Validation warnings and presenter failures both pass through here, so any open progress
        // dialog is closed as well.
        hideProgress();
    }

    public void showProgress() {
        // Creates an indeterminate dialog with an empty title and stores it, replacing any earlier
        // reference.
        dialog = ProgressDialog.show(this, "", "上传中，请稍后...", true);
    }

    public void hideProgress() {
        // The null check covers showWarn calls made before any upload has started, such as
        // validation warnings.
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
