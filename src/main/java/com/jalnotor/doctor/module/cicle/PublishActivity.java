/*
 * Lets the user write a post, attach up to nine images from the camera or a multi-image picker,
 * choose a focus, and send it through CirclePresenter. Images are kept in two parallel lists:
 * bitmaps feeds the grid adapter and keeps the add-image placeholder as its last entry, while bps
 * holds the file paths that get uploaded. The photo dialog, the camera capture and the focus list
 * all return through onActivityResult. Each new image is inserted at index 0 of both lists, so the
 * two stay aligned. Publishing opens a progress dialog that success() turns into a confirmation
 * before the activity closes.
 */
package com.jalnotor.doctor.module.cicle;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.base.OnItemLongClickListener;
import com.jalnotor.doctor.adapter.mine.FeedbackAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.utils.ImageUtil;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import rx.functions.Action1;
import rx.functions.Func1;

public class PublishActivity extends BaseActivity implements CircleView {

    private static final String TAG = "PublishActivity";
    @BindView(R.id.ll_select_focus)
    LinearLayout llSelectFocus;
    @BindView(R.id.rv_add_image)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_feedback)
    EditText etFeedback;
    @BindView(R.id.tv_focus_type)
    TextView mTvFocusType;
    @BindView(R.id.ll_parent)
    LinearLayout parent;
    @BindView(R.id.tv_textNum)
    TextView mTvTextNum;
    @BindView(R.id.tv_publish)
    TextView tvPublish;

    private final String IMAGE_TYPE = "image/*";
    private final int IMAGE_GODE = 1;
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 2;
    /**
     * Grid thumbnails. Entry i matches bps entry i, and the placeholder is always the extra last
     * entry, so its size is always bps.size() + 1.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Paths of the attached images, passed to saveForumTopic. Its size is the image count that the
     * nine-image limit checks.
     */
    private List<String> bps = new ArrayList<>();
    private FeedbackAdapter feedbackAdapter;
    private Dialog dialogHeader;//底部弹出一个dialog
    /**
     * MediaStore row the camera writes into. It is set by inCamera and saved across recreation so
     * that onActivityResult can still read or delete it.
     */
    private Uri photoUri;
    private CirclePresenter circlePresenter;

    /**
     * Stays null until a FocusListActivity result arrives, and publishing is refused while it is
     * empty.
     */
    private String focusId = null;
    private ProgressDialog dialog;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_publish;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("发布帖子");
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }

        dialog = new ProgressDialog(this);

        circlePresenter = new CirclePresenterImp(this);
        feedbackAdapter = new FeedbackAdapter(this);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(feedbackAdapter);
        feedbackAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, Object bean) {
                // Any tile, whether an image or the placeholder, opens the photo dialog while
                // fewer than nine paths are held.
                if (bps.size() < 9) {
                    dialog_header();
                }
                // With nine paths the placeholder sits at position 9, so tapping it gives this
                // warning instead of the dialog.
                if (position == 9) {
                    showWarn("已经9张图片了");
                }

            }
        });
        feedbackAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public void onLongClick(View view, int position, Object bean) {
                // The placeholder's index always equals bps.size(); for example, with 2 images it
                // is at index 2. That index is skipped, and any other index removes the same entry
                // from both lists.
                if (position == bps.size()) return;
                bitmaps.remove(position);
                feedbackAdapter.updateData(bitmaps);
                bps.remove(position);
            }
        });


        // Seeds the placeholder first so that later inserts at index 0 keep it at the end.
        bitmaps.add(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_add_image));
        feedbackAdapter.update(bitmaps);

        RxTextView.textChanges(etFeedback).map(new Func1<CharSequence, String>() {
            @Override
            public String call(CharSequence charSequence) {
                return charSequence.toString().trim();
            }
        }).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                // Counts the trimmed text, so "  hi " shows 2/140.
                mTvTextNum.setText(s.length() + "/140");
            }
        });

        parent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etFeedback.getWindowToken(), 0);
                // Returning false lets the touch carry on to child views after the keyboard is
                // hidden.
                return false;
            }
        });
    }

    @OnClick({R.id.ll_select_focus, R.id.tv_publish})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_select_focus:
                // Request code 3 is the literal that onActivityResult matches to store the focus
                // id and label.
                IntentUtil.gotoActivityForResult(PublishActivity.this, FocusListActivity.class, 3);
                break;
            case R.id.tv_publish:
                String token = (String) SPUtils.get(this, "token", "");
                String suggestion = etFeedback.getText().toString().trim();
                // A missing focus is reported before empty text, so only one warning shows per
                // tap.
                if (TextUtils.isEmpty(focusId)) {
                    showWarn("请先选择聚焦");
                    return;
                }
                if (TextUtils.isEmpty(suggestion)) {
                    showWarn("文本不能为空");
                    return;
                }
                circlePresenter.saveForumTopic(token, focusId, suggestion, bps, this);
                // The progress dialog opens only after both checks pass; showWarn() and success()
                // close it later.
                showProgress();
                break;
        }
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the capture target if the activity is recreated while the camera is open; init()
        // restores it.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, including a cancelled pick, shows this snackbar; a
        // cancelled capture also drops its empty media row.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && photoUri != null) {
                getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            Snackbar.make(etFeedback, "请打开系统权限", Snackbar.LENGTH_SHORT).show();
        } else
            switch (requestCode) {
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    // Only the OK path reaches here, and inCamera always set photoUri before the
                    // capture started.
                    if (photoUri.toString().contains("/")) {
                        // Decodes a 300x300-sampled thumbnail from the resolved file path.
                        // Inserting at 0 in both lists keeps the indices paired.
                        bitmaps.add(0, ImageUtil.decodeSampledBitmapFromResource(ImageUtil.getRealPathFromURI(this, photoUri), 300, 300));
                        feedbackAdapter.updateData(bitmaps);
                        bps.add(0, ImageUtil.getRealPathFromURI(this, photoUri));
                        if (dialogHeader != null) dialogHeader.dismiss();
                    }
                    break;
                case IMAGE_GODE:
                    List<String> imgs = data.getStringArrayListExtra(MultiImageSelector.EXTRA_RESULT);
                    // Every pick is inserted at 0, so picking A then B ends up as B, A, ahead of
                    // the images attached earlier.
                    for (String img : imgs) {
                        if (img.contains("/")) {
                            bitmaps.add(0, ImageUtil.decodeSampledBitmapFromResource(img, 300, 300));
                            bps.add(0, img);
                        }
                    }
                    // The dialog is dismissed only after a pick.
                    feedbackAdapter.updateData(bitmaps);


                    if (dialogHeader != null) dialogHeader.dismiss();

                    break;
                case 3:
                    // The focus list returns both the id that gets sent and the label that is
                    // shown.
                    focusId = data.getStringExtra("id");
                    mTvFocusType.setText(data.getStringExtra("focus"));
                    break;
            }


    }


    @Override
    public void showWarn(String msg) {
        // Every message closes the progress dialog; a refused or failed post stays on screen.
        dialog.dismiss();
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void success(Object o) {
        // The presenter must pass a String here or the cast fails. hide() shows the success text
        // and finishes this activity two seconds later.
        hideProgress();
        Snackbar.make(mRecyclerView, (String) o, Snackbar.LENGTH_SHORT).show();
    }

    public void showProgress() {
        show(dialog, "发布中，请稍后...");
    }

    public void hideProgress() {
        hide(dialog, "发布成功");
    }


    /**
     * 从底部弹出的dialog，用于选择拍照或相册添加图片
     */
    private void dialog_header() {

        View v = LayoutInflater.from(PublishActivity.this).inflate(R.layout.dialog_set_photo, null);
        dialogHeader = new Dialog(PublishActivity.this, R.style.MyDialogStyleBottom);
        dialogHeader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHeader.setContentView(v);
        dialogHeader.setCanceledOnTouchOutside(true);
        Button cancle = (Button) v.findViewById(R.id.btn_cancle);
        Button camera = (Button) v.findViewById(R.id.btn_camera);
        Button album = (Button) v.findViewById(R.id.btn_album);
        //取消
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogHeader.dismiss();
            }
        });
        //打开相机拍照
        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // inCamera is handed to perform together with the camera and storage permissions,
                // not called directly.
                PublishActivity.this.perform(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
                    @Override
                    public void run() {
                        inCamera();
                    }
                });
            }
        });
        //从相册获取
        album.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Limits the picker to the free slots; with 3 images attached, at most 6 more can
                // be chosen.
                MultiImageSelector.create()
                        .count(9-bps.size())
                        .start(PublishActivity.this, IMAGE_GODE);

            }
        });

        //下面是让dialog平铺整个底部

        dialogHeader.show();
        // The window attributes are changed after show() so the dialog spans the full width and
        // sits at the bottom edge.
        Window window = dialogHeader.getWindow();
        if (dialogHeader == null || window == null) return;
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        if (wl == null) return;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);

    }

    /**
     * 相册获取图片
     */
    private void inAlbum() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK);
        getAlbum.setType(IMAGE_TYPE);
        startActivityForResult(getAlbum, IMAGE_GODE);

    }

    /**
     * 点击拍照获取
     */
    private void inCamera() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        // The timestamp pattern only names the new media row.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String filename = timeStampFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
        // Inserts an empty image row and passes its URI as EXTRA_OUTPUT, so the camera writes the
        // full-size photo there. A cancelled capture deletes the row again.
        photoUri = PublishActivity.this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    /**
     * 显示进度弹框
     */
    private void show(final ProgressDialog progressDialog, String msg) {
        progressDialog.setCancelable(true);
        progressDialog.setMessage(msg);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
        //设置超时
        new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                progressDialog.dismiss();
            }
        }.start();
    }

    /**
     * 关闭进度弹框
     */
    private void hide(final ProgressDialog progressDialog, String msg) {
        // Acts only on a showing dialog.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.setMessage(msg);
            progressDialog.setProgressDrawable(getResources().getDrawable(R.mipmap.icon_dialog_s));
            // If the 20-second timeout has already closed the dialog, this branch is skipped and
            // the activity stays open.
            new CountDownTimer(2000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {
                    progressDialog.dismiss();
                    finish();
                }
            }.start();
        }
    }
}
