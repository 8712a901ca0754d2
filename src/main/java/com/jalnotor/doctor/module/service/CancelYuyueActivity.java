/*
 * Shows one video appointment passed in as a ResultBean and lets the doctor cancel it with a
 * chosen reason. init fills the views through showData, which also keeps the user id and service
 * id that the cancel request needs later. Checking a radio button sets cancelReason from -1 to a
 * value 0 to 3, and the cancel button sends nothing until that has happened. cancelVideoYuyue
 * posts the request off the main thread and handles the reply on it. On reply code 1 it opens
 * CanceledYuyueActivity with the same bean; on any other code it shows the server message.
 */
package com.jalnotor.doctor.module.service;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioGroup;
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
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.utils.Utils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 医生取消预约 界面
 */
public class CancelYuyueActivity extends BaseActivity {


    private static final String TAG = "CancelYuyueActivity";
    @BindView(R.id.iv_touxiang)
    SimpleDraweeView mTouxiang;//头像
    @BindView(R.id.tv_name)
    TextView mName;//名字
    @BindView(R.id.tv_person_sex)
    TextView mSex;//性别
    @BindView(R.id.tv_person_old)
    TextView mAge;//年龄
    @BindView(R.id.tv_yuyue_time)
    TextView mYuyueTime;//预约时间

    @BindView(R.id.tv_limit)
    TextView mLimitTime;//预约时长

    @BindView(R.id.tv_price)
    TextView mPrice;//预约价格
    /**
     * Kept as a field so that the anonymous listener and subscriber can pass the activity to
     * toasts and navigation.
     */
    private Activity mContext = this;
    /**
     * Appointment shown on screen, taken from the "result" extra; it is sent on unchanged to
     * CanceledYuyueActivity after a successful cancel.
     */
    private ResultBean result;

    /**
     * Service id from the bean, sent as the second numeric argument of the cancel request.
     */
    private int id;
    /**
     * User id kept as text because the request takes it as a String.
     */
    private String userId;
    /**
     * -1 means no reason chosen yet, and cancleYuyue checks for it; the radio listener sets 0 to
     * 3.
     */
    private int cancelReason = -1;

    @BindView(R.id.radio)
    RadioGroup mGroup;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cancel_yuyue;
    }

    @Override
    protected void init(Bundle savedInstanceState) {

        showData();


        // Maps the four radio buttons in order to reason codes 0 to 3; for example, checking rb_3
        // sets cancelReason to 2. Any other checked id leaves the previous value.
        mGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_1:
                        cancelReason = 0;
                        break;
                    case R.id.rb_2:
                        cancelReason = 1;
                        break;
                    case R.id.rb_3:
                        cancelReason = 2;
                        break;
                    case R.id.rb_4:
                        cancelReason = 3;
                        break;
                }
            }
        });
    }

    /**
     * Must run before any request, because it sets result, userId and id, which cancelVideoYuyue
     * reads.
     */
    private void showData() {
        setActivityTitle("取消预约");
        // The intent must carry a ResultBean under "result", since every later line here
        // dereferences it.
        result = getIntent().getParcelableExtra("result");
        mName.setText(result.getName());
        // The avatar goes through Utils.getMinImgUrl before being loaded, rather than being loaded
        // from the raw avatar URL.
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
        // Appending "" turns the number into text; for example, user id 42 becomes "42".
        userId = result.getUserId() + "";
        id = result.getServiceId();
    }

    /**
     * Guards the request: with no reason picked it only shows a toast and sends nothing.
     */
    @OnClick(R.id.btn_cancle_yuyue)
    void cancleYuyue() {
        if (cancelReason == -1) {
            ToastUtil.showToast(mContext, "请选择原因");
        } else {
            //请求取消预约 接口
            cancelVideoYuyue();
        }
    }

    /**
     * The token comes from SPUtils under "token", with "" if none is stored. Work runs on a new
     * thread and callbacks run on the main thread so that they can touch views.
     */
    public void cancelVideoYuyue() {
        APIManager.sRetrofit.create(RequestApi.MyOrderAPI.class)
                .cancelVideoYuyue((String) SPUtils.get(mContext, "token", ""), userId
                        , id, result.getVideoAppointId(), cancelReason)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VideoConsultDetailBean>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   // Any transport or parsing failure ends here and shows only a
                                   // generic network-error toast; the screen stays as it is.
                                   ToastUtil.showNetworkError(mContext);
                               }

                               @Override
                               public void onNext(VideoConsultDetailBean videoConsultDetailBean) {
                                   // Only code 1 counts as success.
                                   if (videoConsultDetailBean.getCode() == 1) {

                                       //跳转到CanceledYuyueActivity界面
                                       Bundle bundle = new Bundle();
                                       // Tells CanceledYuyueActivity to go to MainActivity on back
                                       // instead of returning to this form.
                                       bundle.putBoolean("finishtoMain", true);
                                       bundle.putParcelable("result", result);
                                       IntentUtil.gotoActivity(mContext, CanceledYuyueActivity.class, bundle);
                                   } else {
                                       ToastUtil.showLongToast(mContext, videoConsultDetailBean.getMsg());
                                   }
                               }
                           }

                );
    }
}
