/*
 * Shows a cancelled video appointment, either from a ResultBean handed over in the "result" extra
 * or by fetching it with the "videoAppointId" extra. showData fills the views at once from the
 * bean, when one is present, and starts the fetch when the id is non-zero. The fetch reply
 * replaces the bean and rewrites the views, and its wording depends on who cancelled. Both the
 * back arrow and the system back check "finishtoMain" to choose between MainActivity and a normal
 * finish.
 */
package com.jalnotor.doctor.module.service;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.service.ResultBean;
import com.jalnotor.doctor.bean.service.VideoConsultDetailBean;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.utils.Utils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 已取消预约 界面   from {@link CancelYuyueActivity} 点击确认
 */
public class CanceledYuyueActivity extends BaseActivity {
    private static final String TAG = "CanceledYuyueActivity";

    @BindView(R.id.tv_main_title)
    TextView mTitle;
    @BindView(R.id.tv_title)
    TextView mTitle1;

    @BindView(R.id.iv_icon)
    SimpleDraweeView mTouxiang;

    @BindView(R.id.tv_tishi)
    TextView mTishi;//提示


    @BindView(R.id.tv_name)
    TextView mName;

    @BindView(R.id.tv_person_sex)
    TextView mSex;

    @BindView(R.id.tv_person_old)
    TextView mAge;

    @BindView(R.id.tv_yuyue_time)
    TextView mYuyueTime;//预约时间

    @BindView(R.id.tv_limit)
    TextView mLimitTime;//限定时间

    @BindView(R.id.tv_price)
    TextView mPrice;//价格
    /**
     * Starts as the passed-in bean, or null, and is replaced by the fetched bean on a successful
     * reply.
     */
    private ResultBean result;

    private Activity mContext = this;
    /**
     * 0 means no id was passed, and no fetch is made in that case.
     */
    private int videoAppointId;
    private String serviceId;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_canceled_yuyue;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        mTitle.setText("预约已取消");//大标题
        showData();
    }

    private void showData() {
        // Reads the raw extra and casts it, so a value stored under "serviceId" must be a String.
        serviceId = (String) getIntent().getExtras().get("serviceId");
        result = getIntent().getParcelableExtra("result");
        videoAppointId = getIntent().getIntExtra("videoAppointId", 0);
        // Both sources can apply: the fetch is started first, but its reply arrives later and
        // overwrites what the bean block below writes.
        if (videoAppointId != 0) {
            //视频预约id
            getPatientDetailInfo();
        }

        // result is null when the screen was opened only with an appointment id; the views then
        // stay empty until the fetch returns.
        if (result != null) {

            Log.e(TAG, "showData: result.avl=" + result.getAvatarUrl());
            String sex;
            if (result.isSex()) {
                sex = "男";
            } else {
                sex = "女";
            }
            // For a 30-year-old male patient named A, this reads "您已取消与A(男，30岁)的视频预约，我们将会及时通知患者".
            mTishi.setText("您已取消与" + result.getName() + "(" + sex + "，" + result.getAge() + "岁)的视频预约，我们将会及时通知患者");
            mName.setText(result.getName());
            mTouxiang.setImageURI(Utils.getMinImgUrl(result.getAvatarUrl()));
            mName.setText(result.getName());
            if (result.isSex()) {
                mSex.setText("男");
            } else {
                mSex.setText("女");
            }
            mAge.setText(result.getAge() + "岁");
            mYuyueTime.setText(result.getAppointTime());
            mLimitTime.setText(result.getAppointMinute() + "分钟");
            mPrice.setText(result.getMoney() + "元");
        }
    }

    /**
     * When CancelYuyueActivity opened this screen it set finishtoMain, so back goes to
     * MainActivity rather than to the cancel form below.
     */
    @OnClick(R.id.iv_search_back)
    void back() {
        if (getIntent().getBooleanExtra("finishtoMain", false)) {
            IntentUtil.gotoActivity(this, MainActivity.class);
        } else {
            finish();
        }

    }

    /**
     * Same rule as back(), so that the system back key and the on-screen arrow lead to the same
     * place.
     */
    @Override
    public void onBackPressed() {
        if (getIntent().getBooleanExtra("finishtoMain", false)) {
            IntentUtil.gotoActivity(this, MainActivity.class);
        } else
            super.onBackPressed();
    }

    /**
     * Sends the token and the appointment id as a string, for example 57 as "57". It runs on a new
     * thread and handles the reply on the main thread.
     */
    public void getPatientDetailInfo() {
        APIManager.sRetrofit.create(RequestApi.PatientListAPI.class)
                .getPatientAppointInfo((String) SPUtils.get(this, "token", "")
                        , videoAppointId + "")
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoConsultDetailBean>(){

                    @Override
                    public void onStart() {
                        super.onStart();

                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showNetworkError(mContext);
                    }

                    @Override
                    public void onNext(VideoConsultDetailBean bean) {

                        if (bean.getCode() == 1) {
                            // The fetched bean replaces any passed-in one, and the views below are
                            // rewritten from it.
                            result = bean.getResult();

                            mTouxiang.setImageURI(Utils.getMinImgUrl(result.getAvatarUrl()));
                            String sex;
                            if (result.isSex()) {
                                sex = "男";
                            } else {
                                sex = "女";
                            }
                            String reason="";
                            // Status 1 marks a cancellation by the patient, and the patient's
                            // reason codes 0 to 4 each map to a text. For any other code, reason
                            // stays "" and the prompt ends after the colon.
                            if (result.getAppiontStatus() == 1) {
                                mTitle1.setText("患者取消视频预约");
                                switch (result.getCancelReason()) {
                                    case 0:
                                        reason = "时间冲突，临时有其他安排。";
                                        break;
                                    case 1:
                                        reason = "我的病情已经缓解了。";
                                        break;
                                    case 2:
                                        reason = "找到了更好的医生。";
                                        break;
                                    case 3:
                                        reason = "去医院看医生。";
                                        break;
                                    case 4:
                                        reason = "其他原因。";
                                        break;
                                    default:
                                }
                                mTishi.setText("患者已取消与您的视频预约,取消原因："+reason);

                            } else {
                                mTitle1.setText("您已取消视频预约");
                                mTishi.setText("您已取消与" + result.getName() + "(" + sex + "，" + result.getAge() + "岁)的视频预约，我们将会及时通知患者。");
                            }

                            mSex.setText(sex);

                            mName.setText(result.getName());
                            mAge.setText(result.getAge() + "岁");
                            mYuyueTime.setText(result.getAppointTime());
                            mLimitTime.setText(result.getAppointMinute() + "分钟");
                            mPrice.setText(result.getMoney() + "元");
                        } else {
                            // A non-1 code keeps whatever the screen already shows and only toasts
                            // the server message.
                            ToastUtil.showToast(mContext, bean.getMsg());
                        }
                    }
                });
    }

}
