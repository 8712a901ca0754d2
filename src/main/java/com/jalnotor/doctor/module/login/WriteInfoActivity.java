/*
 * Collects a doctor's avatar, nickname, introduction and skills, prefilled from the server
 * profile, and uploads them through MinePresenter. init reads the token and calls getProfile,
 * which fills the fields and fetches the current avatar as a Bitmap. The avatar can also come from
 * the camera or the album, and either image passes through a system crop before it lands in
 * bitmap. Skills flow from getSkillList into loadData, which puts checkboxes into the dialog's
 * flex; the dialog's confirm button copies the toggled entries from skill into hm. The next button
 * then checks all inputs and sends hm's ids as one comma-joined string.
 */
package com.jalnotor.doctor.module.login;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.android.flexbox.FlexboxLayout;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.login.ProfieBean;
import com.jalnotor.doctor.bean.mine.SkillsBean;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.module.service.set.ServiceSetActivity;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.ImageUtil;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * des:完善个人资料
 */
public class WriteInfoActivity extends BaseActivity implements MineView {

    /**
     * Shows the avatar, and anchors the snackbar shown when a picker or crop returns without
     * RESULT_OK.
     */
    @BindView(R.id.sdv_header_img)
    SimpleDraweeView headImage;
    /**
     * Nickname input; also the anchor view for every showWarn snackbar.
     */
    @BindView(R.id.et_nickName)
    EditText name;
    @BindView(R.id.ed_intro)
    EditText intro;
    /**
     * Shows the confirmed skills as plain text chips, redrawn by addSkill.
     */
    @BindView(R.id.fl_skills)
    FlexboxLayout flexboxLayout;
    private MinePresenter minePresenter;
    private Dialog dialogHeader;
    private Dialog dialogSkills;
    /**
     * Flexbox inside the skills dialog; dialog_skills reassigns it each time, and loadData fills
     * it, so loadData relies on dialog_skills having run first.
     */
    private FlexboxLayout flex;
    /**
     * Every selectable skill as a map with "name", "id" and "flag"; after loadData the last entry
     * is "其他", which FlexItemClickListener treats specially.
     */
    private ArrayList<HashMap> skill = new ArrayList<>();
    /**
     * Confirmed skills whose ids are uploaded; next refuses to proceed while it is empty.
     */
    private List<HashMap> hm = new ArrayList<>();
    private ProgressDialog mProgressDialog;
    private String token;
    /**
     * Avatar to upload, set by the crop result or by getBitmap; while null, next stops at the
     * avatar warning.
     */
    private Bitmap bitmap;
    private final String IMAGE_TYPE = "image/*";
    private Uri photoUri;
    /**
     * Request codes that onActivityResult uses to tell album, camera and crop results apart.
     */
    private final int IMAGE_GODE = 1;
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 2;
    private final int CUTIMAGE = 3;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_write_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("完善个人资料");
        // photoUri must survive recreation while the camera app is in front, or the camera result
        // branch would have no URI to crop.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        // Token read once here, with "" as the fallback, and reused for the presenter calls.
        token = (String) SPUtils.get(this, "token", "");
        getProfile();
        minePresenter = new MinePresenterImp(this);
        ((ImageView) findViewById(R.id.iv_search_back)).setVisibility(View.INVISIBLE);
        mProgressDialog = new ProgressDialog(this);
    }

    @OnClick({R.id.tv_skip, R.id.btn_next, R.id.ll_head_image, R.id.ll_skills})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_skip:
                //跳过
                IntentUtil.gotoActivity(this, ServiceSetActivity.class);
                break;
            case R.id.btn_next:
                //下一步
                String nick = name.getText().toString().trim();
                String introText = intro.getText().toString().trim();
                // Checks run in order (avatar, nickname, introduction, skills), and only the first
                // failure is reported.
                if (bitmap == null) {
                    showWarn("请上传头像");
                } else if (TextUtils.isEmpty(nick)) {
                    showWarn("请输入昵称");
                } else if (TextUtils.isEmpty(nick)) {
                    showWarn("请输入昵称");
                } else if (TextUtils.isEmpty(introText)) {
                    showWarn("请输入简介");
                } else if (hm.isEmpty()) {
                    showWarn("请选择您的擅长技能");
                } else {
                    // Each id is prepended with a trailing comma, then the last two characters are
                    // cut; e.g. ids 5 then 7 give ",", "5,,", "7,5,," and finally "7,5", so ids
                    // end up in reverse order of hm.
                    String skillName = ",";
                    for (HashMap m : hm) {
                        skillName = m.get("id") + "," + skillName;
                    }
                    skillName = skillName.substring(0, skillName.length() - 2);
                    Log.e("skill", skillName);
                    // The progress dialog is shown before the upload; showWarn later replaces its
                    // message and closes it.
                    show(mProgressDialog, "上传中···");
                    minePresenter.saveAdditionalProfile(token, ImageUtil.toFile(bitmap, this), nick, introText, skillName,
                            this);
                }
                break;

            case R.id.ll_skills:
                //擅长技能选择
                minePresenter.getSkillList(token);
                dialog_skills();
                break;

            case R.id.ll_head_image:
                //头像上传
                dialog_header();
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the restore in init so a pending camera URI is not lost.
        outState.putParcelable("photoUri", photoUri);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On any non-OK result, including a plain cancel, a camera request deletes the empty
        // MediaStore row inserted by inCamera and clears photoUri.
        if (resultCode != RESULT_OK) {
            if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && photoUri != null) {
                getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            Snackbar.make(headImage, "请打开系统权限", Snackbar.LENGTH_SHORT).show();
        } else {
            switch (requestCode) {
                case IMAGE_GODE:
                    // Album results arrive as a content URI in the intent data and go to the crop
                    // only if the URI contains "/".
                    if (data.getData().toString().contains("/")) {
                        cutImage(data.getData());
                    }
                    break;
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    // The camera wrote to photoUri through EXTRA_OUTPUT, so the result intent is
                    // not read here.
                    if (photoUri.toString().contains("/")) {
                        cutImage(photoUri);
                    }
                    break;
                case CUTIMAGE:
                    // Because cutImage sets "return-data", the cropped 100x100 bitmap comes back
                    // in the "data" extra; it is rounded, shown and kept for upload.
                    bitmap = ImageUtil.toRoundBitmap((Bitmap) data.getParcelableExtra("data"));
                    headImage.setImageBitmap(bitmap);
                    if (dialogHeader != null) dialogHeader.dismiss();
                    break;
            }
        }
    }

    /**
     * 从布局文件中初始化自定义对话框
     */
    private void dialog_skills() {
        // Builds a new bottom-sheet dialog on each open, so flex always points at the dialog
        // currently shown.
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_skills, null);
        ImageView cancle = (ImageView) v.findViewById(R.id.btn_cancle);
        Button confirm = (Button) v.findViewById(R.id.confirm_button);
        flex = (FlexboxLayout) v.findViewById(R.id.fl_skills_dialog);
        dialogSkills = new Dialog(this, R.style.MyDialogStyleBottom);
        dialogSkills.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSkills.setContentView(v);
        dialogSkills.setCanceledOnTouchOutside(true);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSkills.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap on a checkbox increments its flag, so an odd flag means checked; e.g.
                // flag 3 is kept and flag 2 is not, and hm is rebuilt from scratch.
                hm.clear();
                for (HashMap m : skill) {
                    if ((int) m.get("flag") % 2 != 0) {
                        hm.add(m);
                    }
                }
                addSkill(hm, flexboxLayout);
                dialogSkills.dismiss();
            }
        });
        dialogSkills.show();
        // Sizing is applied after show(): full width, content height, pinned to the bottom with no
        // decor padding.
        Window window = dialogSkills.getWindow();
        if (dialogSkills != null && window != null) {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                attr.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                attr.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                attr.gravity = Gravity.BOTTOM;
                window.setAttributes(attr);
            }
        }
    }

    /**
     * Redraws the chips from the list; clearing first prevents duplicates when the selection is
     * confirmed again.
     */
    private void addSkill(List<HashMap> list, FlexboxLayout flex) {
        //移除所有子view，防止addView错位问题
        flex.removeAllViews();
        for (HashMap s : list) {
            TextView textView = new TextView(this);
            textView.setLayoutParams(createDefaultLayoutParams());
            textView.setText((CharSequence) s.get("name"));
            textView.setTextColor(getResources().getColor(R.color.gray));
            textView.setBackgroundResource(R.drawable.rb_select_skill);
            flex.addView(textView);
        }
    }

    /**
     * Unlike addSkill this does not clear flex, so each listener's index i matches a position in
     * skill only while flex was empty beforehand.
     */
    private void addSkillSelect(List<HashMap> list, FlexboxLayout flex) {
        for (HashMap s : list) {
            CheckBox checkBox = new CheckBox(this);
            // A transparent button drawable hides the check mark, leaving the background drawable
            // to show the state.
            checkBox.setButtonDrawable(new ColorDrawable(0));
            checkBox.setLayoutParams(createDefaultLayoutParams());
            checkBox.setText((CharSequence) s.get("name"));
            checkBox.setTextColor(getResources().getColor(R.color.gray));
            checkBox.setBackgroundResource(R.drawable.rb_select_skill);
            flex.addView(checkBox);
        }
        for (int i = 0; i < flex.getChildCount(); i++) {
            flex.getChildAt(i).setOnClickListener(new FlexItemClickListener(i));
        }
    }

    /**
     * Shared chip layout: 40/20 px margins, no growth, may shrink; the -1 basis always resolves to
     * the default basis.
     */
    private FlexboxLayout.LayoutParams createDefaultLayoutParams() {
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(40, 20, 40, 20);
        lp.order = 1;
        lp.flexGrow = 0;
        lp.flexShrink = 1;
        int flexBasisPercent = -1;
        lp.flexBasisPercent = flexBasisPercent == -1 ? FlexboxLayout.LayoutParams.FLEX_BASIS_PERCENT_DEFAULT :
                (float) (flexBasisPercent / 100.0);
        return lp;
    }

    /**
     * Bottom-sheet avatar picker whose camera and album buttons lead into onActivityResult.
     */
    private void dialog_header() {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_set_photo, null);
        dialogHeader = new Dialog(this, R.style.MyDialogStyleBottom);
        dialogHeader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHeader.setContentView(v);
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
                // The camera path first requests camera and storage permission through perform,
                // and inCamera runs only in the callback.
                WriteInfoActivity.this.perform(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Runnable() {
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
                // The album path opens the picker directly, with no permission request.
                inAlbum();
            }
        });
        dialogHeader.show();
        // Same bottom, full-width sizing as the skills dialog.
        Window dialogWindow = dialogHeader.getWindow();
        if (dialogHeader != null && dialogWindow != null) {
            dialogWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            if (lp != null) {
                lp.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
                lp.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
                lp.gravity = Gravity.BOTTOM;
                dialogWindow.setAttributes(lp);
            }
        }
    }

    //进入照相
    void inCamera() {
        // Inserts an empty MediaStore image titled with a yyyy_MM_dd_HH_mm_ss timestamp and has
        // the camera write into it; photoUri keeps that row for cropping or deletion.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        String filename = timeStampFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
        photoUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
    }

    //进入相册
    private void inAlbum() {
        Intent getAlbum = new Intent(Intent.ACTION_PICK);
        getAlbum.setType(IMAGE_TYPE);
        startActivityForResult(getAlbum, IMAGE_GODE);
    }

    //选择图片后进入图片裁切界面
    private void cutImage(Uri mUri) {
        // Asks a crop activity for a 1:1 square scaled to 100x100, with the result returned inline
        // as data rather than as a file.
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");               //调用系统裁剪
        intent.setDataAndType(mUri, IMAGE_TYPE);
        intent.putExtra("crop", "true");                //支持裁剪
        intent.putExtra("aspectX", 1);                  //裁减比例
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);                //输出图片大小
        intent.putExtra("outputY", 100);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CUTIMAGE);
    }

    @Override
    public void loadData(Object o) {
        // Resets skill to the fetched list with all flags at 0, so earlier checkbox toggles are
        // forgotten although hm keeps the last confirmed selection until confirm is pressed again.
        SkillsBean skillsBean = (SkillsBean) o;
        skill.clear();
        for (SkillsBean.SkillListBean s : skillsBean.getSkillList()) {
            HashMap map = new HashMap();
            map.put("name", s.getDiseaseName());
            map.put("id", s.getId());
            map.put("flag", 0);
            skill.add(map);
        }
        //自定义
        HashMap map = new HashMap();
        map.put("name", "其他");
        map.put("id", 0);
        map.put("flag", 0);
        skill.add(map);
        addSkillSelect(skill, flex);
    }

    @Override
    public void showWarn(String msg) {
        // Used both for validation messages and for presenter responses, and it also finishes any
        // progress dialog with the same text.
        Snackbar.make(name, msg, Snackbar.LENGTH_SHORT).show();
        hide(mProgressDialog, msg);
    }

    /**
     * Shows a cancelable, indeterminate message. The timer dismisses the dialog after 20000 ms
     * whatever the upload outcome; the 1000 ms ticks do nothing.
     */
    private void show(final ProgressDialog progressDialog, String message) {
        progressDialog.setCancelable(true);
        progressDialog.setMessage(message);
        progressDialog.setIndeterminate(true);
        progressDialog.show();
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
     * Runs only if the dialog is still up: it swaps in the message, removes the spinner and
     * dismisses after 2000 ms, so a warning stays readable for two seconds.
     */
    private void hide(final ProgressDialog progressDialog, String message) {
        if (!progressDialog.isShowing()) {
            return;
        }
        progressDialog.setMessage(message);
        progressDialog.setIndeterminateDrawable(null);
        new CountDownTimer(2000, 1000) {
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
     * Holds the child's index from addSkillSelect and uses it as a position in skill.
     */
    private class FlexItemClickListener implements View.OnClickListener {

        int mViewIndex;

        FlexItemClickListener(int viewIndex) {
            mViewIndex = viewIndex;
        }

        @Override
        public void onClick(View v) {
            // The last position ("其他") opens ModifySkillActivity and closes the dialog without
            // changing any flag, so it never counts as selected.
            if (mViewIndex == skill.size() - 1) {
                //其他擅长
                Intent intent = new Intent(WriteInfoActivity.this, ModifySkillActivity.class);
                intent.putExtra("type", "其它擅长");
                startActivity(intent);
                dialogSkills.dismiss();
            } else {
                // Counts taps rather than storing a boolean; the parity is read on confirm.
                int i = (int) skill.get(mViewIndex).get("flag");
                i++;
                skill.get(mViewIndex).put("flag", i);
            }
        }
    }

    /**
     * Loads the profile on a new thread and handles it on the main thread; errors and non-1 codes
     * are ignored, so the fields simply stay empty.
     */
    public void getProfile() {
        APIManager.sRetrofit.create(RequestApi.OtherAPI.class)
                .getProfile((String) SPUtils.get(this, "token", ""))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ProfieBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ProfieBean bean) {
                        if (bean.getCode() == 1 && bean.getResult() != null) {
                            ProfieBean.ResultBean result = bean.getResult();
                            if (result.getAvatarUrl() != null) {
                                // Displays the smaller image variant but fetches the full URL as
                                // the upload bitmap.
                                headImage.setImageURI(Utils.getMinImgString(result.getAvatarUrl()));
                                getBitmap(result.getAvatarUrl());
                            }
                            if (result.getDoctorName() != null) {
                                name.setText(result.getDoctorName());
                            }
                            if (result.getIntro() != null) {
                                intro.setText(result.getIntro());
                            }
                            // Existing skills go into both skill and hm, so they show as chips and
                            // pass the skills check without opening the dialog.
                            if (result.getSkillList().size() != 0) {
                                for (ProfieBean.ResultBean.SkillListBean s : result.getSkillList()) {
                                    HashMap map = new HashMap();
                                    map.put("name", s.getDiseaseName());
                                    map.put("id", s.getDiseaseId());
                                    map.put("flag", 0);
                                    skill.add(map);
                                }
                                for (HashMap m : skill) {
                                    hm.add(m);
                                }
                                addSkill(hm, flexboxLayout);
                            }

                        }
                    }
                });
    }

    /**
     * Decodes the existing avatar through Fresco so a user who keeps it still has a non-null
     * bitmap; on failure, bitmap keeps its previous value.
     */
    public void getBitmap(String picUrl) {
        final ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(picUrl))
                .setProgressiveRenderingEnabled(true)
                .build();
        ImagePipeline imagePipeline = Fresco.getImagePipeline();
        DataSource<CloseableReference<CloseableImage>> dataSource = imagePipeline.fetchDecodedImage(imageRequest, this);
        dataSource.subscribe(new BaseBitmapDataSubscriber() {

            @Override
            public void onNewResultImpl(Bitmap bitmap) {
                // Runs on the thread that delivers the result, since the subscriber uses
                // CallerThreadExecutor. It replaces whatever bitmap was set before with a copy,
                // as the pipeline may recycle its own once this returns.
                WriteInfoActivity.this.bitmap = bitmap.copy(bitmap.getConfig(), false);
            }

            @Override
            public void onFailureImpl(DataSource dataSource) {
            }
        }, CallerThreadExecutor.getInstance());
    }

}
