/*
 * Service settings screen with five rows: free, image-text, video and long-term consults, plus a
 * schedule entry. Each consult row shows an open or closed label that is fetched from the server
 * every time the screen resumes. init uses the stored "approveStatus" value to decide whether the
 * start button, the skip link and the schedule row are shown. getStatusRequest saves the server's
 * service list in serviceClass, and the row click handlers pass entries 0 to 3 of that list to
 * their detail screens. Start and skip both store approveStatus 4 and then go to MainActivity.
 */
package com.jalnotor.doctor.module.service.set;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.service.set.ServiceSetBean;
import com.jalnotor.doctor.module.main.MainActivity;
import com.jalnotor.doctor.presenter.service.ServiceSetPresenter;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.utils.Utils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ServiceSetActivity extends BaseActivity {

    @BindView(R.id.rl_mianfei_zx)
    RelativeLayout rlMianfeiZx;
    @BindView(R.id.rl_tuwen_zx)
    RelativeLayout rlTuwenZx;
    @BindView(R.id.rl_shiping_zx)
    RelativeLayout rlShipingZx;
    @BindView(R.id.rl_changqi_zx)
    RelativeLayout rlChangqiZx;
    @BindView(R.id.rl_richeng_zx)
    RelativeLayout rlRichengZx;
    @BindView(R.id.tv_skip)
    TextView tvSkip;
    @BindView(R.id.btn_start)
    Button btnStart;
    @BindView(R.id.tv_sz_state)
    TextView mFreeSet;
    @BindView(R.id.tv_tw_state)
    TextView mTwSet;
    @BindView(R.id.tv_sp_state)
    TextView mSpSet;
    @BindView(R.id.tv_cq_state)
    TextView mCqSet;

    /**
     * This holds the activity itself and is used as the context for the toast and for checkCode
     * inside the subscriber callbacks.
     */
    public Activity mContext = ServiceSetActivity.this;
    private ServiceSetPresenter serviceSetPresenter;
    /**
     * This stays null until a response with code 1 arrives. Index 0 is free, 1 is image-text, 2 is
     * video and 3 is long-term, so the list must hold at least four entries or get will throw.
     */
    private List<ServiceSetBean.ResultBean.ServiceClassBean> serviceClass;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_service_set;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("服务设置");
        // The value defaults to 0 when it was never stored, and the cast requires it to be stored
        // as an Integer. Example: a stored 3 shows the start button and the schedule row, while 0
        // or 4 hides them.
        int approveStatus = (int) SPUtils.get(ServiceSetActivity.this, "approveStatus", 0);
        if (approveStatus == 3) {
            btnStart.setVisibility(View.VISIBLE);
            rlRichengZx.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the space of skip and start in the layout, but GONE removes the
            // schedule row entirely. In the status-3 branch, tvSkip keeps whatever visibility the
            // layout gives it.
            tvSkip.setVisibility(View.INVISIBLE);
            btnStart.setVisibility(View.INVISIBLE);
            rlRichengZx.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status is fetched again on every resume, so after the user changes a switch on a
        // detail screen and comes back, the labels are refreshed.
        getStatusRequest();
    }

    @OnClick(R.id.rl_mianfei_zx)
    void freeConsult() {
        Bundle bundle = new Bundle();
        // If no successful response has arrived yet, the bundle stays empty and the detail screen
        // opens without serviceId or status. The id is converted to a string by concatenating it
        // with "".
        if (serviceClass != null) {
            bundle.putString("serviceId", serviceClass.get(0).getId() + "");
            bundle.putInt("status", serviceClass.get(0).getServiceSwitch());
        }
        IntentUtil.gotoActivity(this, FreeConsultActivity.class, bundle);
    }

    @OnClick(R.id.rl_tuwen_zx)
    void imageTextConsult() {
        Bundle bundle = new Bundle();
        if (serviceClass != null) {
            // Entry 1 of the list is the image-text service, as the label update below also
            // assumes.
            bundle.putString("serviceId", serviceClass.get(1).getId() + "");
            bundle.putInt("status", serviceClass.get(1).getServiceSwitch());
        }
        IntentUtil.gotoActivity(this, ImageTextConsultActivity.class, bundle);
    }

    @OnClick(R.id.rl_shiping_zx)
    void vidioConsult() {
        Bundle bundle = new Bundle();
        if (serviceClass != null) {
            bundle.putString("serviceId", serviceClass.get(2).getId() + "");
            bundle.putInt("status", serviceClass.get(2).getServiceSwitch());
        }
        IntentUtil.gotoActivity(this, VidioConsultActivity.class, bundle);
    }

    @OnClick(R.id.rl_changqi_zx)
    void longTimeConsult() {
        Bundle bundle = new Bundle();
        if (serviceClass != null) {
            // Entry 3 is the long-term service. Its id and switch value go to LongConsultActivity.
            bundle.putString("serviceId", serviceClass.get(3).getId() + "");
            bundle.putInt("status", serviceClass.get(3).getServiceSwitch());
        }
        IntentUtil.gotoActivity(this, LongConsultActivity.class, bundle);
    }

    @OnClick(R.id.rl_richeng_zx)
    void rcConsult() {
        // The schedule row passes no bundle, so it does not depend on serviceClass.
        IntentUtil.gotoActivity(this, VideoDateActivity.class);
    }

    @OnClick(R.id.btn_start)
    void start() {
        // Storing 4 means init's status-3 branch is not taken next time. Example: a user with
        // status 3 taps start, the stored value becomes 4, and the start button is hidden on the
        // next visit.
        SPUtils.put(ServiceSetActivity.this, "approveStatus", 4);
        IntentUtil.gotoActivityToTopAndFinish(ServiceSetActivity.this, MainActivity.class);
    }

    @OnClick(R.id.tv_skip)
    void skip() {
        // This does the same as start, but navigates before writing the preference. Both calls run
        // regardless of the order.
        IntentUtil.gotoActivityToTopAndFinish(ServiceSetActivity.this, MainActivity.class);
        SPUtils.put(ServiceSetActivity.this, "approveStatus", 4);
    }

    /**
     * The request runs on a new thread and its result is delivered on the Android main thread, so
     * the callbacks below can update views directly.
     */
    public void getStatusRequest() {
        /**获取服务状态*/
        APIManager.serviceSetAPI.getServiceStatus(getToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServiceSetBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // On failure the toast is shown, and serviceClass and the labels keep their
                    // previous values.
                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showLongToast(mContext, "获取设置状态失败，请检查网络");
                    }

                    @Override
                    public void onNext(ServiceSetBean serviceSetBean) {
                        // checkCode receives every response, including failed ones. The list and
                        // labels are updated only when the code is 1.
                        Utils.checkCode(serviceSetBean.getCode(), mContext, serviceSetBean.getMsg());
                        if (serviceSetBean.getCode() == 1) {
                            /**获取服务设置的详细信息*/
                            serviceClass = serviceSetBean.getResult().getServiceClass();

                            //处理免费咨询服务状态的显示
                            if (serviceClass.get(0).getServiceSwitch() == 1) {
                                // A switch value of 1 shows the open text in the open color. Any
                                // other value, such as 0, shows the closed text in the hint color.
                                // The three blocks below apply the same rule to entries 1, 2 and
                                // 3.
                                mFreeSet.setText(getResources().getString(R.string.open_zx));
                                mFreeSet.setTextColor(getResources().getColor(R.color.title_text_down));
                            } else {
                                mFreeSet.setText(getResources().getString(R.string.close_zx));
                                mFreeSet.setTextColor(getResources().getColor(R.color.search_edittext_hint));
                            }

                            //处理图文服务状态的显示
                            if (serviceClass.get(1).getServiceSwitch() == 1) {
                                mTwSet.setText(getResources().getString(R.string.open_zx));
                                mTwSet.setTextColor(getResources().getColor(R.color.title_text_down));
                            } else {
                                mTwSet.setText(getResources().getString(R.string.close_zx));
                                mTwSet.setTextColor(getResources().getColor(R.color.search_edittext_hint));
                            }

                            //处理视频服务状态的显示
                            if (serviceClass.get(2).getServiceSwitch() == 1) {
                                mSpSet.setText(getResources().getString(R.string.open_zx));
                                mSpSet.setTextColor(getResources().getColor(R.color.title_text_down));
                            } else {
                                mSpSet.setText(getResources().getString(R.string.close_zx));
                                mSpSet.setTextColor(getResources().getColor(R.color.search_edittext_hint));
                            }

                            //处理长期服务状态的显示
                            if (serviceClass.get(3).getServiceSwitch() == 1) {
                                mCqSet.setText(getResources().getString(R.string.open_zx));
                                mCqSet.setTextColor(getResources().getColor(R.color.title_text_down));
                            } else {
                                mCqSet.setText(getResources().getString(R.string.close_zx));
                                mCqSet.setTextColor(getResources().getColor(R.color.search_edittext_hint));
                            }

                        }
                    }
                });

    }
}
