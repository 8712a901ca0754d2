/*
 * Shows the summary of a finished video consultation, where the doctor can record an assessment or
 * call the patient again. init reads videoAppointId from the intent, requests the consultation
 * details and attaches the radio-group listeners. The response fills the patient card, the income
 * text, the star rating and any saved assessment, and its checked radio buttons set goHospital,
 * severity and risk through MyRadioListener. The two free-text fields are edited in child screens
 * and come back through onActivityResult; the commit button posts them together with the three
 * choices. The call button sends a notification first and opens VideoCallActivity only after a
 * success code while the chat client is connected, so result must be loaded before either button
 * reads it.
 */
package com.jalnotor.doctor.module.service;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.chat.EMClient;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.service.SetMessageBean;
import com.jalnotor.doctor.bean.service.VideoConsultCompleteBean;
import com.jalnotor.doctor.huanxin.ui.VideoCallActivity;
import com.jalnotor.doctor.module.mine.accout.AccountActivity;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.utils.Utils;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Screen shown after a video consultation ends; its layout comes from activity_video_end and its
 * views are bound by ButterKnife.
 */
public class VideoConsultEndActivity extends BaseActivity {
    @BindView(R.id.tv_consultTime)
    TextView mConsultTime;
    @BindView(R.id.tv_consult_info)
    TextView mConsultIncome;
    @BindView(R.id.tv_pingu)
    TextView mRecordPinggu;
    @BindView(R.id.rg_ishospital)
    RadioGroup mIsToHospRG;
    @BindView(R.id.ll_shi)
    LinearLayout isgo;
    @BindView(R.id.tv_suggest_hospital)
    TextView mHospital;
    @BindView(R.id.rg_severity)
    RadioGroup mSeverityRG;
    @BindView(R.id.rg_risk)
    RadioGroup mRiskRG;
    @BindView(R.id.rb_yes)
    RadioButton rb_yes;
    @BindView(R.id.rb_no)
    RadioButton rb_no;
    @BindView(R.id.rb_no_stable)
    RadioButton rb_no_stable;
    @BindView(R.id.rb_base_stable)
    RadioButton rb_base_stable;
    @BindView(R.id.rb_stable)
    RadioButton rb_stable;
    @BindView(R.id.rb_zisha)
    RadioButton rb_zisha;
    @BindView(R.id.rb_baoli)
    RadioButton rb_baoli;
    @BindView(R.id.rb_good)
    RadioButton rb_good;
    @BindView(R.id.btn_tuwen_save)
    Button mVideoBtn;//发起视频通话
    @BindView(R.id.iv_touxiang)
    SimpleDraweeView mTouxiang;
    @BindView(R.id.tv_name)
    TextView mName;
    @BindView(R.id.tv_person_sex)
    TextView mSex;
    @BindView(R.id.tv_person_old)
    TextView mAge;
    @BindView(R.id.tv_price)
    TextView mPrice;
    @BindView(R.id.tv_shichang)
    TextView mShiChang;
    @BindView(R.id.rl_price)
    RelativeLayout mPriceRl;
    @BindView(R.id.tv_pingjia)
    TextView mPingjiaTv;
    @BindView(R.id.iv_star1)
    ImageView mStar1;
    @BindView(R.id.iv_star2)
    ImageView mStar2;
    @BindView(R.id.iv_star3)
    ImageView mStar3;
    @BindView(R.id.iv_star4)
    ImageView mStar4;
    @BindView(R.id.iv_star5)
    ImageView mStar5;
    @BindView(R.id.ll_comment)
    LinearLayout mPingjiaLl;

    /**
     * Appointment id taken from the intent extra, 0 when the extra is absent; it is sent with the
     * fetch, save and notification requests.
     */
    private int videoAppointId;
    private Activity mContext = this;
    /**
     * Details from the last fetch whose code was 1; savePinggu reads serviceId from it, and the
     * call path reads userId and serviceId.
     */
    private VideoConsultCompleteBean.ResultBean result;
    /**
     * Kept so onDestroy can cancel a pending notification request; the fetch and save requests are
     * not stored here.
     */
    private Subscription mSetMessageSubscription;
    private static final String TAG = VideoConsultEndActivity.class.getSimpleName();

    /**
     * -1 means no choice yet; the commit branch refuses to save while any of these three is still
     * -1, and only MyRadioListener assigns them.
     */
    private int goHospital = -1;//是否建议去医院就诊
    private int severity = -1;//稳定程度
    private int risk = -1;//风险评估等级
    @Override
    protected int getContentViewId() {
        return R.layout.activity_video_end;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("视频咨询结束");
        // Falls back to 0 when the caller did not pass the extra.
        videoAppointId = getIntent().getIntExtra("videoAppointId", 0);
        // The fetch is asynchronous and its result is delivered on the main thread after init
        // returns, so the listeners attached next are already in place when onNext checks buttons;
        // those setChecked calls therefore also fill goHospital, severity and risk.
        getMessageRequest();
        getRadiaButtonResult();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the notification callback from touching views or starting a call after
        // the screen is gone.
        if (mSetMessageSubscription != null) {
            mSetMessageSubscription.unsubscribe();
        }
        super.onDestroy();
    }

    private void getRadiaButtonResult() {
        // The index tells the shared listener class which field to update: 1 is the hospital
        // choice, 2 severity, 3 risk.
        mIsToHospRG.setOnCheckedChangeListener(new MyRadioListener(1));
        mSeverityRG.setOnCheckedChangeListener(new MyRadioListener(2));
        mRiskRG.setOnCheckedChangeListener(new MyRadioListener(3));
    }

    /**
     * One handler for all five clickable views, dispatched by view id.
     */
    @OnClick({R.id.btn_commit, R.id.tv_pingu, R.id.btn_tuwen_save, R.id.btn_tuwen_save2, R.id.tv_suggest_hospital})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_commit://完成评估
                // Checks run in a fixed order and stop at the first failure, so only one toast is
                // shown per tap.
                if (TextUtils.isEmpty(mRecordPinggu.getText().toString())) {
                    ToastUtil.showToast(this, "评估与记录内容不能为空");
                    return;
                }
                if (goHospital == -1) {
                    ToastUtil.showToast(this, "请选择是否建议患者去医院就诊");
                    return;
                }
                if (severity == -1) {
                    ToastUtil.showToast(this, "请选择危险评估等级");
                    return;
                }
                if (risk == -1) {
                    ToastUtil.showToast(this, "请选择风险评估等级");
                    return;
                }
                // All four fields are present here; the request itself also needs result to have
                // been loaded.
                savePinggu();
                break;
            case R.id.btn_tuwen_save:
                //发送通知并发起视频通话
                if (0 != result.getUserId()) {
                    // The button stays disabled until the notification request reports back, so
                    // repeated taps cannot send several notifications; every callback of
                    // setMessageRequest turns it on again.
                    mVideoBtn.setEnabled(false);
                    setMessageRequest();
                }
                break;
            case R.id.btn_tuwen_save2:
                finish();
                break;
            case R.id.tv_pingu:
                // Passes the current assessment text so the editor opens with it; request code 3
                // is matched in onActivityResult.
                Bundle bundle = new Bundle();
                bundle.putString("context1", mRecordPinggu.getText().toString());
                IntentUtil.gotoActivityForResult(VideoConsultEndActivity.this, DocSuggestActivity.class, bundle, 3);
                break;
            case R.id.tv_suggest_hospital:
                // Same pattern for the suggested hospital, with request code 2.
                Bundle datawhere = new Bundle();
                datawhere.putString("context2", mHospital.getText().toString());
                IntentUtil.gotoActivityForResult(VideoConsultEndActivity.this, EditHospitalActivity.class, datawhere, 2);
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each editor is recognised by its request code together with its own result code: request
        // 3 with result 2 returns the assessment under "context", request 2 with result 3 returns
        // the hospital under "context3". Any other combination, such as a cancelled editor, leaves
        // the text unchanged.
        if (requestCode == 3 && resultCode == 2) {
            String context1 = data.getStringExtra("context");
            mRecordPinggu.setText(context1);
        }
        if (requestCode == 2 && resultCode == 3) {
            String context2 = data.getStringExtra("context3");
            mHospital.setText(context2);
        }
    }

    //设置文字变色和点击事件
    private void setFontHighLight(int resultTime, int resultIncome) {
        // Example: duration 15 and fee 30 give "…您共服务了15分钟，并获得了30元收入，可在我的收入中查看".
        String textForTv = "此次咨询已结束并关闭，您共服务了" + resultTime + "分钟，并获得了" + resultIncome + "元收入，可在我的收入中查看";
        SpannableString spannableString = new SpannableString(textForTv);
        // Draws the linked words in the given colour with an underline and opens the account
        // screen when tapped.
        ClickableSpan clickableSpan = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#21b7cf"));
                ds.setUnderlineText(true);
            }

            @Override
            public void onClick(View widget) {
                IntentUtil.gotoActivity(mContext, AccountActivity.class);
            }
        };
        // "我" appears only once in the sentence, so the span starts at it and covers four
        // characters, "我的收入"; the position shifts with the digits of time and income, which is why
        // it is looked up instead of fixed.
        spannableString.setSpan(clickableSpan, textForTv.indexOf("我"), textForTv.indexOf("我") + 4, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps the tapped link from getting a coloured background.
        mConsultIncome.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod the TextView does not pass touches to the ClickableSpan and
        // the link does nothing.
        mConsultIncome.setMovementMethod(LinkMovementMethod.getInstance());
        mConsultIncome.setText(spannableString);
    }

    /**
     * 获取视频咨询结束后面的详情
     */
    public void getMessageRequest() {
        // Reads the saved token (empty string if none) and asks for the details of this
        // appointment; network work runs on a new thread and callbacks run on the main thread.
        APIManager.sRetrofit.create(RequestApi.ConsultAPI.class)
                .videoConsultjiesu((String) SPUtils.get(mContext, "token", ""), videoAppointId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoConsultCompleteBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(VideoConsultCompleteBean videoConsultCompleteBean) {
                        // A code of 1 means success; any other code only shows the server message
                        // and leaves result unset.
                        if (videoConsultCompleteBean.getCode() == 1) {
                            result = videoConsultCompleteBean.getResult();
                            // Service types 3 and 4 hide both the price row and the income
                            // sentence, but the sentence is still built below.
                            if (result.getServiceType() == 3 || result.getServiceType() == 4) {   //这两种服务类型不显示价格和收入
                                mPriceRl.setVisibility(View.GONE);
                                mConsultIncome.setVisibility(View.GONE);
                            }
                            // Duration and calling fee feed the clickable income sentence.
                            setFontHighLight(result.getDuration(), result.getCallingFee());

                            mTouxiang.setImageURI(Utils.getMinImgUrl(result.getAvatarUrl()));
                            mName.setText(result.getName());
                            if (result.isSex()) {
                                mSex.setText("男");
                            } else {
                                mSex.setText("女");
                            }
                            mHospital.setText(result.getAdviceHospital());
                            // Age and price get units appended; the consult time falls back to an
                            // empty string when null.
                            mAge.setText(result.getAge() + "岁");
                            mPrice.setText(result.getCallingFee() + "元");
                            mShiChang.setText(result.getDuration() + "分钟");
                            mConsultTime.setText(result.getAdviceTime() == null ? "" : result.getAdviceTime());

                            // An existing assessment is shown only when the server has one, so a
                            // null does not clear the field.
                            if (result.getDescription() != null) {
                                mRecordPinggu.setText(result.getDescription());
                            }
                            // Checking a button here fires MyRadioListener, which sets goHospital
                            // and toggles the hospital row as if the doctor had tapped it; values
                            // outside 0 and 1 leave the group unchecked and the field at -1.
                            if (result.getGoHospital() == 0) {  //是否去医院
                                rb_no.setChecked(true);
                            } else if (result.getGoHospital() == 1) {
                                rb_yes.setChecked(true);
                            }
                            // Severity 0, 1 and 2 map to the three stability buttons; other values
                            // leave severity at -1.
                            if (result.getSeverity() == 0) {      //稳定程度（0,1,2分别对应危险，基本稳定，稳定）
                                rb_no_stable.setChecked(true);
                            } else if (result.getSeverity() == 1) {
                                rb_base_stable.setChecked(true);
                            } else if (result.getSeverity() == 2) {
                                rb_stable.setChecked(true);
                            }
                            // Risk 0, 1 and 2 map to rb_baoli, rb_zisha and rb_good; other values
                            // leave nothing checked.
                            if (result.getRisk() == 0) {         //风险（0，1分别对应暴力和自杀）
                                rb_baoli.setChecked(true);
                            } else if (result.getRisk() == 1) {
                                rb_zisha.setChecked(true);
                            } else if (result.getRisk() == 2) {
                                rb_good.setChecked(true);
                            }
                            // The rating is converted to a string before the emptiness test.
                            if (TextUtils.isEmpty(result.getServiceStar() + "")) {    //服务星级
                                mPingjiaTv.setVisibility(View.VISIBLE);
                                mPingjiaLl.setVisibility(View.GONE);
                            } else {
                                // An empty comment hides the comment text; otherwise it shows the
                                // patient's comment.
                                if (TextUtils.isEmpty(result.getContent())) {
                                    mPingjiaTv.setVisibility(View.GONE);
                                } else {
                                    mPingjiaTv.setText(result.getContent());
                                }
                                mPingjiaLl.setVisibility(View.VISIBLE);
                                // For a rating of N from 1 to 5, stars 1 through N get
                                // iconfont_xingxing_t and the rest get iconfont_xingxing_d; for
                                // example 3 gives three _t and two _d. Other values leave the star
                                // images as they were.
                                switch (result.getServiceStar()) {
                                    case 1:
                                        mStar1.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar2.setImageResource(R.mipmap.iconfont_xingxing_d);
                                        mStar3.setImageResource(R.mipmap.iconfont_xingxing_d);
                                        mStar4.setImageResource(R.mipmap.iconfont_xingxing_d);
                                        mStar5.setImageResource(R.mipmap.iconfont_xingxing_d);
                                        break;
                                    case 2:
                                        mStar1.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar2.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar3.setImageResource(R.mipmap.iconfont_xingxing_d);
                                        mStar4.setImageResource(R.mipmap.iconfont_xingxing_d);
                                        mStar5.setImageResource(R.mipmap.iconfont_xingxing_d);
                                        break;
                                    case 3:
                                        mStar1.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar2.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar3.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar4.setImageResource(R.mipmap.iconfont_xingxing_d);
                                        mStar5.setImageResource(R.mipmap.iconfont_xingxing_d);
                                        break;
                                    case 4:
                                        mStar1.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar2.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar3.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar4.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar5.setImageResource(R.mipmap.iconfont_xingxing_d);
                                        break;
                                    case 5:
                                        mStar1.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar2.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar3.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar4.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        mStar5.setImageResource(R.mipmap.iconfont_xingxing_t);
                                        break;
                                }
                            }
                        } else {
                            // Shows the server message when the code is not 1.
                            ToastUtil.showToast(mContext, videoConsultCompleteBean.getMsg().toString());
                        }
                    }
                });
    }

    /**
     * 保存评估
     */
    public void savePinggu() {
        // The assessment text is sent as entered; the commit branch has already rejected an empty
        // one.
        String describle = mRecordPinggu.getText().toString();
        // Sends the service id from result, the appointment id, the assessment, the three choice
        // codes and the hospital text as the last argument.
        APIManager.sRetrofit.create(RequestApi.ConsultAPI.class)
                .savePinggu((String) SPUtils.get(mContext, "token", ""), result.getServiceId(), videoAppointId, describle, goHospital, severity, risk,mHospital.getText().toString())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoConsultCompleteBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(VideoConsultCompleteBean savepingguCompleteBean) {
                        // The screen closes only on code 1, but the server message is shown in
                        // both cases so the doctor sees why a save failed.
                        if (savepingguCompleteBean.getCode() == 1) {
                            finish();
                        }
                        ToastUtil.showToast(mContext, savepingguCompleteBean.getMsg().toString());
                    }
                });
    }

    /**
     * 发送通知，成功后发起视频通话
     */
    public void setMessageRequest() {
        // Notifies the patient (user id as a string, the constant 3, an empty string, the service
        // id and the appointment id); the subscription is stored so onDestroy can cancel it.
        mSetMessageSubscription = APIManager.sRetrofit.create(RequestApi.ConsultAPI.class)
                .setMessage((String) SPUtils.get(mContext, "token", ""), "" + result.getUserId(), 3, "", "" + result.getServiceId(), videoAppointId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SetMessageBean>() {
                    @Override
                    public void onCompleted() {
                        // Every end path turns the button back on: onCompleted, onError, and the
                        // end of onNext.
                        mVideoBtn.setEnabled(true);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged; no toast is shown to the doctor.
                        mVideoBtn.setEnabled(true);
                        e.printStackTrace();
                        Log.e(TAG, "onError");
                    }

                    @Override
                    public void onNext(SetMessageBean setMessageBean) {
                        //打开视频通话界面
                        if (setMessageBean.getCode() == 1) {
                            // A success code alone is not enough: if the chat client is not
                            // connected a toast is shown instead of opening the call.
                            if (!EMClient.getInstance().isConnected())
                                Toast.makeText(mContext, R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                            else {
                                // Opens an outgoing call to the patient's user id and passes the
                                // remaining time from the notification response as "limttime".
                                startActivity(new Intent(mContext, VideoCallActivity.class).putExtra("username", "" + result.getUserId()).putExtra("isComingCall", false).putExtra("limttime", setMessageBean.getResult().getLeftTime()));
                            }
                        } else {
                            // A failed notification shows the server message and starts no call.
                            ToastUtil.showToast(mContext, setMessageBean.getMsg().toString());
                        }
                        mVideoBtn.setEnabled(true);
                    }
                });
    }

    /**
     * 所选档RadioButton监听的类
     */
    private class MyRadioListener implements RadioGroup.OnCheckedChangeListener {
        /**
         * Fixed at construction: 1, 2 or 3 as assigned in getRadiaButtonResult.
         */
        private int radioGroupIndex;

        public MyRadioListener(int index) {
            this.radioGroupIndex = index;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            // Maps the checked button id to the code sent by savePinggu; an id not listed for that
            // group leaves the field unchanged.
            switch (radioGroupIndex) {
                case 1:
                    // Choosing yes shows the suggested-hospital row and choosing no hides it, so
                    // the hospital field is only reachable after a yes.
                    if (checkedId == R.id.rb_yes) {
                        goHospital = 1;
                        isgo.setVisibility(View.VISIBLE);
                    } else if (checkedId == R.id.rb_no) {
                        goHospital = 0;
                        isgo.setVisibility(View.GONE);
                    }
                    break;
                case 2:
                    if (checkedId == R.id.rb_no_stable) {
                        severity = 0;
                    } else if (checkedId == R.id.rb_base_stable) {
                        severity = 1;
                    } else if (checkedId == R.id.rb_stable) {
                        severity = 2;
                    }
                    break;
                case 3:
                    // Codes 0, 1 and 2 match the values checked from the fetched risk; the ids for
                    // 3, 4 and 5 are matched by resource id only and are not bound as fields in
                    // this class.
                    if (checkedId == R.id.rb_baoli) {
                        risk = 0;
                    } else if (checkedId == R.id.rb_zisha) {
                        risk = 1;
                    } else if (checkedId == R.id.rb_good) {
                        risk = 2;
                    } else if (checkedId == R.id.rb_three) {
                        risk = 3;
                    } else if (checkedId == R.id.rb_four) {
                        risk = 4;
                    } else if (checkedId == R.id.rb_five) {
                        risk = 5;
                    }
                    break;
            }
        }
    }
}
