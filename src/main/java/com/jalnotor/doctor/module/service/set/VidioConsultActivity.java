/*
 * Lets the user switch the video consultation service on or off and pick a per-minute price,
 * either from a grid of preset prices or by typing it. init reads serviceId and the start status
 * from the Intent, sets up the grid and the text watcher, and then loads the preset list and the
 * user's current price. The grid and the text field keep each other in step: a click fills the
 * text, and each text change reselects the matching preset and recomputes servicePrice. Each
 * switch toggle is sent at once and rolled back locally if it fails. save sends servicePrice only
 * while the switch is on and the price is nonzero.
 */
package com.jalnotor.doctor.module.service.set;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.service.PriceCheckAdapter;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.service.set.ResultBean;
import com.jalnotor.doctor.bean.service.set.ServicePriceBean;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.utils.Utils;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

import java.util.Arrays;
import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 视频服务页面
 */

public class VidioConsultActivity extends BaseActivity {
    @BindView(R.id.ll_content)
    LinearLayout mContent;
    @BindView(R.id.rv_video_price)
    RecyclerView mTwRecyclerView;
    @BindView(R.id.et_video_price)
    EditText mEdittext;
    @BindView(R.id.iv_video_status)
    ImageView mSwitch;

    private Activity mContext = this;
    private String serviceId;
    /**
     * Local switch state; it gates item clicks and save, and revertSwitch can change it when a
     * request fails.
     */
    private boolean isSwitch;
    private PriceCheckAdapter mPriceCheckAdapter;
    //记录原价格的集合
    private String priceArr[];
    /**
     * A list view over priceArr, used to compare the selected preset with the typed text.
     */
    private List<String> priceArrayList;
    /**
     * 0 means no price is set; save refuses to send it.
     */
    private int servicePrice;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_vidio_consult;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("视频咨询设置");
        serviceId = getIntent().getStringExtra("serviceId");
        // Only status 1 starts the switch on; any other value, including the default -1 when the
        // extra is missing, leaves it off with the price field disabled.
        if (getIntent().getIntExtra("status", -1) == 1) {
            mSwitch.setImageResource(R.mipmap.btn_open);
            isSwitch = true;
        } else {
            mEdittext.setEnabled(false);
        }

        mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideSoftKeyboard(mEdittext, VidioConsultActivity.this);
                // Returning false lets the touch go on to the views below after the keyboard is
                // hidden.
                return false;
            }
        });

        initRecycleView();

        // Must follow initRecycleView, because the response calls the adapter and its setText
        // fires the text watcher, which uses the adapter.
        getVideoPriceRequest(serviceId);
    }

    @OnClick(R.id.iv_video_status)
    void getSwitch() {
        // The switch changes locally right away. setSwitchRequest reverts it if the server call
        // fails or is rejected.
        if (!isSwitch) {
            mSwitch.setImageResource(R.mipmap.btn_open);
            // The request runs asynchronously, so isSwitch is set below before any failure
            // callback can roll it back.
            setSwitchRequest(1);
            isSwitch = true;
            mEdittext.setEnabled(true);
            if (priceArrayList != null) {
                // position -1 means no preset is selected.
                if (mPriceCheckAdapter.position != -1) {
                    // The colour only changes when the text still equals the selected preset; a
                    // typed custom price leaves the grid as it is.
                    if (priceArrayList.get(mPriceCheckAdapter.position).equals(mEdittext.getText().toString())) {
                        mPriceCheckAdapter.setBlueColor();
                    }
                }
            }
        } else {
            mSwitch.setImageResource(R.mipmap.btn_close);
            setSwitchRequest(0);
            isSwitch = false;
            mEdittext.setEnabled(false);
            if (priceArrayList != null) {
                if (mPriceCheckAdapter.position != -1) {
                    if (priceArrayList.get(mPriceCheckAdapter.position).equals(mEdittext.getText().toString())) {
                        mPriceCheckAdapter.setGrayColor();
                    }
                }
            }
        }
    }

    @OnClick(R.id.rl_video_zx_introduce)
    void introduce() {
        Bundle bundle = new Bundle();
        bundle.putString("page_from", "video");
        IntentUtil.gotoActivity(this, ImgTextIntroduceActivity.class, bundle);
    }

    @OnClick(R.id.btn_video_save)
    void save() {
        if (isSwitch) {
            // Covers an empty field, a typed 0 and a page whose price was never loaded.
            if (servicePrice == 0) {
                ToastUtil.showToast(mContext, "请设置价格");
            } else {
                setPriceRequest(servicePrice);
            }
        } else {
            ToastUtil.showToast(this, "请开通服务并设置价格");
        }
    }

    /**
     * 初始化recycleview
     */
    private void initRecycleView() {
        mPriceCheckAdapter = new PriceCheckAdapter(this);
        mTwRecyclerView.setAdapter(mPriceCheckAdapter);
        // Presets are laid out four per row.
        mTwRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        mTwRecyclerView.addItemDecoration(new PriceDividerDecoration(this, 1));
        mTwRecyclerView.addItemDecoration(new PriceDividerDecoration(this, 0));

        mPriceCheckAdapter.setOnItemClickListener(mOnItemClickListener);
        // From here on, any setText on the field, including the one in getVideoPriceRequest, runs
        // afterTextChanged.
        mEdittext.addTextChangedListener(mTextChangeListener);
    }

    /**
     * recycleview条目点击事件
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            // Clicks are ignored while the service is off.
            if (isSwitch) {
                String title = (String) item;
                // The label keeps only the text before 元; for example "20元/分钟c" becomes "20".
                title = title.substring(0, title.indexOf("元"));
                // setText fires afterTextChanged, which already clears and reselects and sets
                // servicePrice; the two lines below repeat that directly for this position.
                mEdittext.setText(title);
                mPriceCheckAdapter.selector(position);

                if (priceArr != null) {
                    // The raw value at the same index is used, so the label suffix plays no part
                    // in the price.
                    servicePrice = Integer.parseInt(priceArr[position]);
                }
            }
        }
    };

    /**
     * 自定义文本监听
     */
    private TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears first so that a price matching no preset leaves nothing selected.
            mPriceCheckAdapter.clearSelector();

            //根据当前输入判断选择条目
            if (priceArr != null) {
                for (int i = 0; i < priceArr.length; i++) {
                    if (priceArr[i].equals(mEdittext.getText().toString())) {
                        // selector is called for each index whose raw value equals the text, so
                        // duplicate presets all trigger it.
                        mPriceCheckAdapter.selector(i);
                    }
                }
            }

            if (!TextUtils.isEmpty(mEdittext.getText().toString())) {
                // Example: the text "30" sets servicePrice to 30.
                servicePrice = Integer.parseInt(mEdittext.getText().toString());
            } else {
                // An empty field resets the price to 0, which save rejects.
                servicePrice = 0;
            }
        }
    };

    /**
     * 获取视频服务价格
     *
     * @param serviceId
     */
    public void getVideoPriceRequest(String serviceId) {
        /*设置参数*/
        APIManager.serviceSetAPI
                .getServicePrice(getToken(), 1, serviceId)
                .subscribeOn(Schedulers.newThread())//io操作在新线程
                .observeOn(AndroidSchedulers.mainThread())//结果和处理process
                .subscribe(new Subscriber<ServicePriceBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showNetworkError(mContext);
                    }

                    @Override
                    public void onNext(ServicePriceBean servicePriceBean) {
                        // checkCode handles the code and message; only code 1 updates the page.
                        Utils.checkCode(servicePriceBean.getCode(), mContext, servicePriceBean.getMsg());
                        if (servicePriceBean.getCode() == 1) {
                            ServicePriceBean.ResultBean result = servicePriceBean.getResult();
                            String prcieList = result.getPrcieList();

                            // A user price of 0 leaves the field empty.
                            if (result.getUserPrice() != 0) {
                                mEdittext.setText(result.getUserPrice() + "");
                            }
                            // Splitting twice gives two independent arrays: split is rewritten
                            // into labels below, while priceArr keeps the raw values.
                            String[] split = prcieList.split(",");
                            priceArr = prcieList.split(",");
                            priceArrayList = Arrays.asList(priceArr);
                            for (int i = 0; i < split.length; i++) {
                                // The preset equal to the user's price gets an extra "c", or "cs"
                                // when the service is off. Example: "10,20,30" with user price 20
                                // and the switch on gives "10元/分钟", "20元/分钟c", "30元/分钟".
                                if (split[i].equals(result.getUserPrice() + "")) {
                                    if (result.isServiceSwitch()) {
                                        split[i] = split[i] + "元/分钟c";
                                    } else {
                                        split[i] = split[i] + "元/分钟cs";
                                    }
                                } else {
                                    split[i] = split[i] + "元/分钟";
                                }
                            }
                            mPriceCheckAdapter.update(Arrays.asList(split));
                        }
                    }
                });
    }

    /**
     * 设置服务开关状态
     *
     * @param serviceSwitch 0为关，1为开
     */
    public void setSwitchRequest(final int serviceSwitch) {
        // serviceSwitch is final so the callbacks can pass the requested state to revertSwitch.
        APIManager.serviceSetAPI
                .setServiceSwitch(getToken(), serviceId, 1, serviceSwitch)
                .subscribeOn(Schedulers.newThread())//io操作在新线程
                .observeOn(AndroidSchedulers.mainThread())//结果和处理process
                .subscribe(new Subscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext, "设置失败，请检查网络");
                        revertSwitch(serviceSwitch);
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        Utils.checkCode(resultBean.getCode(), mContext, resultBean.getMsg());
                        // Any code other than 1 counts as a failure and rolls the switch back,
                        // just like a network error.
                        if (resultBean.getCode() != 1) {
                            revertSwitch(serviceSwitch);
                        }
                    }
                });
    }

    private void revertSwitch(int serviceSwitch) {
        // The state is set to the opposite of the one requested; for example, a failed request for
        // 1 leaves the switch off and the field disabled.
        isSwitch = serviceSwitch != 1;
        mSwitch.setImageResource(isSwitch ? R.mipmap.btn_open : R.mipmap.btn_close);
        mEdittext.setEnabled(isSwitch);
    }

    /**
     * 设置服务价格
     *
     * @param servicePrice
     */
    public void setPriceRequest(int servicePrice) {
        /*设置参数*/
        APIManager.serviceSetAPI
                .setServicePrice(getToken(), serviceId, "1", servicePrice)
                .subscribeOn(Schedulers.newThread())//io操作在新线程
                .observeOn(AndroidSchedulers.mainThread())//结果和处理process
                .subscribe(new Subscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext, "设置失败，请检查网络");
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        // The server message is shown for every code, but the page only closes on
                        // code 1.
                        ToastUtil.showToast(mContext, resultBean.getMsg());
                        if (resultBean.getCode() == 1) {
                            finish();
                        }
                    }
                });
    }
}
