/*
 * Shows a doctor profile and lets the user change the avatar and the skill tags. Every onResume
 * requests the profile with the stored token. loadData fills the labels, draws the current skills
 * as chips and rebuilds the selectable skill list, and showWarn shows a message and then reloads.
 * The avatar path goes through dialog_header to the camera or album, then to cutImage for a square
 * crop, then onActivityResult rounds the bitmap and uploads it. The skill path uses dialog_skills,
 * where clicks flip per-skill flags that the confirm button turns into an id string for
 * updateSkills.
 */
package com.jalnotor.doctor.module.mine.info;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.flexbox.FlexboxLayout;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.DocInfoBean;
import com.jalnotor.doctor.bean.mine.SkillsBean;
import com.jalnotor.doctor.module.login.ModifySkillActivity;
import com.jalnotor.doctor.module.mine.MinePageActivity;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.module.service.set.ServiceSetActivity;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.ImageUtil;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class InfoMineActivity extends BaseActivity implements MineView
{
    private String TAG = InfoMineActivity.class.getSimpleName();
    @BindView(R.id.user_info_avtivity_tv_name)
    TextView name;
    @BindView(R.id.user_info_avtivity_tv_nickName)
    TextView nickName;
    @BindView(R.id.user_info_avtivity_tv_phone)
    TextView phone;
    @BindView(R.id.user_info_avtivity_tv_place)
    TextView place;
    @BindView(R.id.user_info_avtivity_tv_office)
    TextView office;
    @BindView(R.id.user_info_avtivity_iv_head_portrait)
    SimpleDraweeView headImage;
    @BindView(R.id.tv_intro)
    TextView intro;
    @BindView(R.id.fl_skills)
    FlexboxLayout flexboxLayout;
    /**
     * Profile introduction from the last load. It gates whether IntroductionActivity can be
     * opened.
     */
    private String introText;
    private MinePresenter minePresenter;
    private String token;
    /**
     * Names of the skills the doctor currently has. They are drawn as chips and used to pre-check
     * the dialog's checkboxes.
     */
    private ArrayList<String> skilled = new ArrayList<>();
    /**
     * One map per selectable skill with keys name, id and flag. An odd flag means selected, and
     * the last entry is always the added "其他" item.
     */
    private List<HashMap> skillSelect = new ArrayList<>();
    /**
     * Flexbox of the skill dialog that is currently open. It is replaced each time dialog_skills
     * runs.
     */
    private FlexboxLayout flex;
    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_info_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        setActivityTitle("个人资料");
        // Restores the camera output Uri if the activity was recreated while the camera app was in
        // front.
        if (savedInstanceState != null)
        {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
        token = (String) SPUtils.get(this, "token", "");
        // Loads no data here; onResume does that, which also covers the first start.
        minePresenter = new MinePresenterImp(this);
    }

    @Override
    public void loadData(Object o)
    {
        // The presenter must pass a DocInfoBean here; the cast throws otherwise.
        DocInfoBean doc = (DocInfoBean) o;
        name.setText(doc.getDocProfile().getDoctorName());
        nickName.setText(doc.getDocProfile().getNickName());
        phone.setText(doc.getDocProfile().getMobile());
        place.setText(doc.getDocProfile().getHospName());
        office.setText(doc.getDocProfile().getDeptName());
        introText = doc.getDocProfile().getIntro();
        intro.setText(introText);
        Uri uri = Uri.parse(doc.getDocProfile().getAvatarUrl());
        headImage.setImageURI(uri);
        // Cleared first because every onResume reloads the profile, and appending again would
        // duplicate the chips.
        skilled.clear();
        for(SkillsBean.SkillListBean s:doc.getDocProfile().getSkillList()){
            skilled.add(s.getDiseaseName());
        }
        addSkill(skilled,flexboxLayout);
        // Rebuilt from the full skill catalogue with every flag at 0. addSkillSelect sets the real
        // flags when the dialog opens.
        skillSelect.clear();
        for (SkillsBean.SkillListBean s : doc.getSkills().getSkillList()){
            HashMap map = new HashMap();
            map.put("name",s.getDiseaseName());
            map.put("id",s.getId());
            map.put("flag",0);
            skillSelect.add(map);
        }
        // Added after the catalogue so it is the last entry. FlexItemClickListener treats the last
        // index as this item and opens ModifySkillActivity instead of toggling it.
        HashMap map = new HashMap();
        map.put("name","其他");
        map.put("id",0);
        map.put("flag",0);
        skillSelect.add(map);
    }

    @Override
    public void showWarn(String msg)
    {
        // Handles every presenter message, such as the result of an avatar or skill update. It
        // closes the avatar dialog if one was opened and reloads the profile so the screen shows
        // the saved state.
        Snackbar.make(headImage, msg,
                Snackbar.LENGTH_SHORT).show();
        if (dialogHeader != null){
            dialogHeader.dismiss();
        }
        minePresenter.getDocInfo(token);
    }
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Keeps photoUri across recreation; the camera result arrives later and needs this Uri.
        outState.putParcelable("photoUri", photoUri);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // On cancel or failure of a camera capture, the empty MediaStore entry made by openCamera
        // is deleted and the Uri is cleared. The permission hint is shown for any non-OK result,
        // including a plain cancel.
        if (resultCode != Activity.RESULT_OK)
        {
            if (requestCode == REQUEST_CODE_CAPTURE_CAMEIA && photoUri != null)
            {
                getContentResolver().delete(photoUri, null, null);
                photoUri = null;
            }
            Snackbar.make(headImage, "请打开系统权限", Snackbar.LENGTH_SHORT).show();
        }
        else
        {
            switch (requestCode)
            {
                case REQUEST_CODE_CAPTURE_CAMEIA:
                    // Crops only a Uri whose string contains "/"; otherwise nothing happens.
                    if (photoUri.toString().contains("/"))
                    {
                        cutImage(photoUri);
                    }
                    break;
                case IMAGE_GODE:
                    if (data.getData().toString().contains("/"))
                    {
                        cutImage(data.getData());
                    }
                    break;
                // cutImage asked for return-data, so the cropped bitmap arrives in the "data"
                // extra. It is rounded, written to a file by ImageUtil and uploaded with a freshly
                // read token.
                case CUTIMAGE:
                    Bitmap bitmap = data.getParcelableExtra("data");
                    bitmap = ImageUtil.toRoundBitmap(bitmap);
                    String token = (String) SPUtils.get(this, "token", "");
                    minePresenter.updateAvatar(token,ImageUtil.toFile(bitmap,InfoMineActivity.this));
                    break;
            }
        }
    }

    @Override
    public void onResume()
    {
        // Requesting here refreshes the screen after returning from the nickname, skill or other
        // screens opened from it.
        minePresenter.getDocInfo(token);
        super.onResume();
    }

    @OnClick({R.id.btn_mine_check,R.id.ll_skills,R.id.user_info_avtivity_ll_nickname, R.id.user_info_avtivity_ll_set, R.id.user_info_avtivity_ll_introduction, R.id.user_info_avtivity_ll_head_portrait,R.id.tv_intro})
    public void infoClick(View v){
        switch (v.getId()){
            case R.id.btn_mine_check:
                startActivity(new Intent(InfoMineActivity.this, MinePageActivity.class));
                break;
            case R.id.ll_skills:
                dialog_skills();
                break;
            case R.id.tv_intro:
            case R.id.user_info_avtivity_ll_introduction:
                // The introduction screen opens only when the loaded intro is non-empty.
                if (!TextUtils.isEmpty(introText)){
                    Intent intentIntro = new Intent(InfoMineActivity.this,IntroductionActivity.class);
                    intentIntro.putExtra("intro",introText);
                    startActivity(intentIntro);
                }
                break;
            case R.id.user_info_avtivity_ll_head_portrait:
                dialog_header();
                break;
            case R.id.user_info_avtivity_ll_nickname:
                IntentUtil.gotoActivity(this, ModifyNickNameActivity.class);
                break;
            case R.id.user_info_avtivity_ll_set:
                //根据用户类型决定是否能进入
                int userType = (int) SPUtils.get(this, "userType", 1);

                if (2 == userType)
                {
                    ToastUtil.showToast(this, "您无此权限");
                } else
                {
                    IntentUtil.gotoActivity(this, ServiceSetActivity.class);
                }
                break;
        }
    }
    private Dialog dialogHeader;
    /**
     * Builds the avatar source dialog with cancel, camera and album buttons. It is stored in
     * dialogHeader so showWarn can close it after the upload reports back.
     */
    private void dialog_header(){
        final View v = LayoutInflater.from(this).inflate(R.layout.dialog_set_photo,null);
        dialogHeader = new Dialog(this,R.style.MyDialogStyleBottom);
        dialogHeader.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogHeader.setContentView(v);
        dialogHeader.setCanceledOnTouchOutside(true);
        Button cancle = (Button) v.findViewById(R.id.btn_cancle);
        Button camera = (Button) v.findViewById(R.id.btn_camera);
        Button album = (Button) v.findViewById(R.id.btn_album);
        cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogHeader.dismiss();
            }
        });
        camera.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                inCamera();
            }
        });
        album.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                inAlbum();
            }
        });
        // The window attributes are changed after show(), so the dialog spans the full width with
        // no padding and sits at the bottom of the screen.
        dialogHeader.show();
        Window window = dialogHeader.getWindow();
        if( null != dialogHeader && null != window )
        {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            if( null != attr )
            {
                attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attr.gravity = Gravity.BOTTOM;
                window.setAttributes(attr);
            }
        }
    }
    private Dialog dialogSkills;
    /**
     * Builds the skill dialog from a newly inflated layout. A child's index in flex therefore
     * matches its index in skillSelect.
     */
    private void dialog_skills(){
        final View v = LayoutInflater.from(this).inflate(R.layout.dialog_skills,null);
        ImageView cancle = (ImageView) v.findViewById(R.id.btn_cancle);
        Button confirm = (Button) v.findViewById(R.id.confirm_button);
        flex = (FlexboxLayout) v.findViewById(R.id.fl_skills_dialog);
        dialogSkills = new Dialog(this,R.style.MyDialogStyleBottom);
        dialogSkills.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogSkills.setContentView(v);
        dialogSkills.setCanceledOnTouchOutside(true);
        cancle.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                dialogSkills.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String token = (String) SPUtils.get(InfoMineActivity.this, "token", "");
                // Each selected id is put in front of the string. With ids 3 then 5 selected, the
                // string goes from "," to "3,," to "5,3,,", and dropping the last two characters
                // gives "5,3". With nothing selected the string stays "," with length 1, so
                // nothing is sent and the dialog stays open.
                String skills = ",";
                for(HashMap hm : skillSelect){
                    if ((int)hm.get("flag") % 2 !=0){
                        skills = hm.get("id") + "," + skills;
                    }
                }
                if (skills.length() >= 2){
                    String str = skills.substring(0,skills.length() - 2);
                    minePresenter.updateSkills(token,str);
                    dialogSkills.dismiss();
                }
            }
        });
        // Must run before show() so the checkboxes exist and their flags match the current skills
        // when the dialog appears.
        addSkillSelect(skillSelect,flex,skilled);
        dialogSkills.show();
        Window window = dialogSkills.getWindow();
        if( null != dialogSkills && null != window )
        {
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            if( null != attr )
            {
                attr.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attr.gravity = Gravity.BOTTOM;
                window.setAttributes(attr);
            }
        }
    }

    /**
     * Rebuilds the read-only chip row: old views are removed, then one gray TextView is added for
     * each name, in list order.
     */
    private void addSkill(List<String> list,FlexboxLayout flex){
        flex.removeAllViews();
        for (String s : list){
            TextView textView = new TextView(this);
            textView.setLayoutParams(createDefaultLayoutParams());
            textView.setText(s);
            textView.setTextColor(getResources().getColor(R.color.gray));
            textView.setBackgroundResource(R.drawable.rb_select_skill);
            flex.addView(textView);
        }
    }
    /**
     * Adds one checkbox per entry, in list order, and resets each flag to 0. A flag becomes 1, and
     * the box is checked, when the entry's name equals one of the current skill names. Each child
     * then gets a listener that holds its own index.
     */
    private void addSkillSelect(List<HashMap> list,FlexboxLayout flex,List<String> skilled){
        Log.e("sssss",skilled.toString()+"++++++"+list.toString());
        for (int i = 0; i < list.size();i++){
            CheckBox checkBox = new CheckBox(this);
            // A transparent drawable replaces the check mark, so the background and text color
            // show the checked state.
            checkBox.setButtonDrawable(new ColorDrawable(0));
            checkBox.setLayoutParams(createDefaultLayoutParams());
            checkBox.setText((CharSequence) list.get(i).get("name"));
            ColorStateList color = getResources().getColorStateList(R.color.select_textcolor);
            checkBox.setTextColor(color);
            checkBox.setBackgroundResource(R.drawable.rb_select_skill);
            skillSelect.get(i).put("flag",0);
            for (String s1 : skilled){
                if (list.get(i).get("name").equals(s1)){
                    checkBox.setChecked(true);
                    skillSelect.get(i).put("flag",1);
                }
            }
            flex.addView(checkBox);
        }

        for (int i = 0; i < flex.getChildCount(); i++)
        {
            flex.getChildAt(i).setOnClickListener(new FlexItemClickListener(i));
        }
    }
    /**
     * Tracks selection by counting clicks in the entry's flag. A box pre-checked with flag 1 that
     * is clicked once gets flag 2, which is even and so reads as unselected, in step with the box
     * toggling itself.
     */
    private class FlexItemClickListener implements View.OnClickListener
    {
        int mViewIndex;

        FlexItemClickListener(int viewIndex)
        {
            this.mViewIndex = viewIndex;
        }

        @Override
        public void onClick(View v)
        {
            // The last index is the "其他" entry: it opens the skill editor with type "其它擅长" and
            // closes the dialog without changing any flag.
            if (mViewIndex == skillSelect.size() - 1){
                Intent intent = new Intent(InfoMineActivity.this, ModifySkillActivity.class);
                intent.putExtra("type", "其它擅长");
                startActivity(intent);
                dialogSkills.dismiss();
            }else {
                int i = (int) skillSelect.get(mViewIndex).get("flag");
                i++;
                skillSelect.get(mViewIndex).put("flag", i);
            }
        }
    }
    /**
     * Wrap-content chips with 20-pixel margins on every side that never grow but may shrink.
     */
    private FlexboxLayout.LayoutParams createDefaultLayoutParams(){
        FlexboxLayout.LayoutParams lp = new FlexboxLayout.LayoutParams(
                FlexboxLayout.LayoutParams.WRAP_CONTENT, FlexboxLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(20, 20, 20, 20);
        lp.order = 1;
        lp.flexGrow = 0;
        lp.flexShrink = 1;
        // Fixed at -1, so the ternary always picks FLEX_BASIS_PERCENT_DEFAULT; any other value
        // would be read as a percentage, for example 50 gives 0.5.
        int flexBasisPercent = -1;
        lp.flexBasisPercent = (flexBasisPercent == -1) ? FlexboxLayout.LayoutParams.FLEX_BASIS_PERCENT_DEFAULT
                : (float) (flexBasisPercent / 100.);
        return lp;
    }


    /**
     * Permissions passed to perform before the camera is opened.
     */
    public static final String[] Permission_Camera = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Hands openCamera to BaseActivity's perform together with the camera and storage permissions.
     */
    void inCamera(){
        perform(Permission_Camera, new Runnable()
        {
            @Override
            public void run()
            {
                openCamera();
            }
        });
    }
    /**
     * Inserts an empty MediaStore image entry titled with a yyyy_MM_dd_HH_mm_ss time stamp and has
     * the camera write into it. The returned Uri stays in photoUri for onActivityResult and saved
     * state.
     */
    void openCamera(){
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE,
                null);
        SimpleDateFormat timeStampFormat = new SimpleDateFormat(
                "yyyy_MM_dd_HH_mm_ss");
        String filename = timeStampFormat.format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, filename);
        photoUri = getContentResolver().insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUEST_CODE_CAPTURE_CAMEIA);
    }
    private Uri photoUri;
    private final String IMAGE_TYPE = "image/*";
    /**
     * Request codes 1, 2 and 3 are distinct so onActivityResult can tell the album, camera and
     * crop results apart.
     */
    private final int IMAGE_GODE = 1;
    private final int REQUEST_CODE_CAPTURE_CAMEIA = 2;
    private final int CUTIMAGE = 3;
    /**
     * Opens the system picker filtered to images once perform has run with the storage
     * permissions.
     */
    private void inAlbum(){
        perform(Permisssion_SDCard, new Runnable()
        {
            @Override
            public void run()
            {
                Intent getAlbum = new Intent(Intent.ACTION_PICK);
                getAlbum.setType(IMAGE_TYPE);
                startActivityForResult(getAlbum, IMAGE_GODE);
            }
        });
    }
    public static final String[] Permisssion_SDCard = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Asks for a 1:1 crop scaled to 100 by 100. Setting return-data to true makes the result come
     * back as a bitmap extra, which the CUTIMAGE branch reads.
     */
    private void cutImage(Uri mUri){
        Intent intent = new Intent();
        intent.setAction("com.android.camera.action.CROP");
        intent.setDataAndType(mUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 100);
        intent.putExtra("outputY", 100);
        //若为false则表示不返回数据
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CUTIMAGE);
    }
}
