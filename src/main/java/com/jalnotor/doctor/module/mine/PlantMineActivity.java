/*
 * Loads the family-doctor plan summary for the stored token once in init. It fills the counts into
 * the plan layout, or shows a hint when the plan has no start day. The loaded result is kept so
 * the progress button can pass the patient count, the text-and-image and video used and remaining
 * counts, and the batch number to PlanMineDetailActivity. An introduction paragraph starts
 * collapsed to three ellipsized lines, and tapping its header row opens or closes it.
 */
package com.jalnotor.doctor.module.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.MyHomeDocPlanBean;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 家庭医生计划界面
 */
public class PlantMineActivity extends BaseActivity {

    private Activity mContext = this;

    /**
     * True while the introduction is collapsed to 3 lines. hintOrShow flips it together with the
     * line limit.
     */
    private boolean close = true;

    /**
     * Null until a successful response. seeFullProgress checks it before reading any counts.
     */
    private MyHomeDocPlanBean.ResultBean result;

    @BindView(R.id.tv_hint)
    TextView mHintInfo;

    @BindView(R.id.ic_plan)
    LinearLayout mPlanLayout;

    @BindView(R.id.tv_start_time)
    TextView mStartTime;

    @BindView(R.id.tv_end_time)
    TextView mEndTime;

    @BindView(R.id.tv_patient_num)
    TextView mPatientNum;

    @BindView(R.id.tv_tuwen_allnum)
    TextView mTWAllNum;

    @BindView(R.id.tv_tuwen_seviced)
    TextView mTWSeviced;

    @BindView(R.id.tv_tuwen_rest)
    TextView mTWRest;

    @BindView(R.id.tv_video_allnum)
    TextView mVideoAllNum;

    @BindView(R.id.tv_video_serviced)
    TextView mVideoSeviced;

    @BindView(R.id.tv_video_rest)
    TextView mVideoRest;

    @BindView(R.id.textView5)
    TextView mIntroduce;

    @BindView(R.id.user_info_avtivity_ll_nickname)
    LinearLayout mLineaLayout;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_plant_mine;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("家庭医生计划");
        mIntroduce.setText("家庭医生服务是为了落实国家家庭医生政策，提升精神卫生服务质量，促进社会和谐，在政府相关部门的监督指导下，我们联合专业医疗机构推出的“精神心理障碍患者家庭医生服务”。服务依托“心宁医生”移动医疗平台，以心宁医生集团为主体，为患者提供“一对一”式的家庭医生服务。服务项目包括：\n" +
                "1、在线随访\n" +
                "2、转诊服务\n" +
                "3、精神卫生知识宣传\n" +
                "4、患者咨询和求助\n" +
                "当您加入该项服务后，您可以在“家庭医生”项中，找到您的家庭医生，查看为您定制的服务计划与服务项目。家庭医生会主动为您提供这些服务项目，您不需要支付任何费用。");

        // The request only starts here. Its result arrives later on the main thread, so the line
        // limit below is applied before any plan data is shown.
        getMyHomeDocPlan();
        mIntroduce.setMaxLines(3);
        mIntroduce.setEllipsize(TextUtils.TruncateAt.END);
    }

    @OnClick(R.id.user_info_avtivity_ll_nickname)
    void hintOrShow() {
        if (close) {
            // 100 lines acts as the expanded state. Ellipsize stays END, so text beyond 100 lines
            // would still be cut.
            mIntroduce.setMaxLines(100);
            close = false;
        } else {
            mIntroduce.setMaxLines(3);
            close = true;
        }
    }


    public void getMyHomeDocPlan() {
        APIManager.sRetrofit.create(RequestApi.MyHomeDocPlanAPI.class)
                .getMyHomeDocPlan((String) SPUtils.get(mContext, "token", ""))
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyHomeDocPlanBean>() {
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
                    public void onNext(MyHomeDocPlanBean bean) {
                        if (bean.getCode() == 1) {
                            result = bean.getResult();
                            // A null start day is taken to mean there is no plan, so the hint
                            // replaces the plan layout.
                            if (result.getStartDay() != null) {
                                mHintInfo.setVisibility(View.GONE);
                                mPlanLayout.setVisibility(View.VISIBLE);

                                mStartTime.setText(result.getStartDay());
                                mEndTime.setText(result.getEndDay());
                                // The counts are turned into strings before setText, because
                                // setText(int) would treat the number as a string resource id.
                                mPatientNum.setText(result.getPatientNum() + "人");
                                mTWAllNum.setText("" + result.getPicAndTextTimes());
                                mTWSeviced.setText("" + result.getPicAndTextUsedTimes());
                                mTWRest.setText("" + result.getPicAndTextRemainTimes());
                                mVideoAllNum.setText("" + result.getVideoTimes());
                                mVideoSeviced.setText("" + result.getVideoUsedTimes());
                                mVideoRest.setText("" + result.getVideoRemainTimes());
                            } else {
                                Log.e("kdlkdld", "else");
                                mPlanLayout.setVisibility(View.GONE);
                                mHintInfo.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // When the code is not 1, only the message is shown. Both views keep
                            // the visibility the layout gave them.
                            ToastUtil.showToast(mContext, bean.getMsg());
                        }
                    }
                });
    }


    @OnClick(R.id.btn_service_progress)
    void seeFullProgress() {
        Bundle bundle = new Bundle();
        // Without a loaded plan the bundle stays empty but the detail screen still opens. Its
        // getIntExtra defaults then make every count 0.
        if (result != null && result.getStartDay() != null) {
            bundle.putInt("patientNum", result.getPatientNum());
            bundle.putInt("tuwenServiced", result.getPicAndTextUsedTimes());
            bundle.putInt("tuwenReset", result.getPicAndTextRemainTimes());
            bundle.putInt("videoServiced", result.getVideoUsedTimes());
            bundle.putInt("videoReset", result.getVideoRemainTimes());
            bundle.putInt("batchNo", result.getBatchNo());
        }
        IntentUtil.gotoActivity(mContext, PlanMineDetailActivity.class, bundle);

    }
}
