/*
 * Configures the image-text consultation service: an on/off switch plus a price picked from a grid
 * of preset amounts or typed into an EditText. init reads serviceId and status from the Intent,
 * builds the grid, and fetches the presets and current price with getTwPriceRequest. The grid
 * click handler and the text watcher both write servicePrice and keep the grid selection matching
 * the typed text. save sends servicePrice through setPriceRequest, which closes the screen on
 * success. Toggling the switch enables or disables editing and posts the new state at once through
 * setSwitchRequest.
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
 * 图文咨询设置
 */

public class ImageTextConsultActivity extends BaseActivity {
    private Activity mContext = this;
    @BindView(R.id.iv_tv_status)
    ImageView mSwitch;
    @BindView(R.id.rv_tw_price)
    RecyclerView mTwRecyclerView;
    @BindView(R.id.et_price)
    EditText mEdittext;
    @BindView(R.id.ll_content)
    LinearLayout mContent;
    private PriceCheckAdapter mPriceCheckAdapter;
    /**
     * Price in whole units that save will send; 0 means none chosen, and the text watcher sets it
     * to 0 whenever the box is empty.
     */
    private int servicePrice;

    private String prcieList;
    private String serviceId;
    private boolean isSwitch;
    /**
     * Raw preset amounts from the server's comma-separated list, e.g. "10", "20", "50". It stays
     * null until the price request succeeds, so the click handler and the text watcher both check
     * for null first.
     */
    private String[] priceArr;
    /**
     * List view over priceArr that getSwitch uses to compare the selected preset with the typed
     * text.
     */
    private List<String> priceArrayList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_img_consult;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("图文咨询设置");

        serviceId = getIntent().getStringExtra("serviceId");
        int status=getIntent().getIntExtra("status",-1);
        // Only status 1 opens the switch; otherwise the price box is disabled, so no price can be
        // typed while the service is off.
        if(status==1){
            mSwitch.setImageResource(R.mipmap.btn_open);
            isSwitch=true;
        }else{
            mEdittext.setEnabled(false);
        }

        // Touching the content area hides the keyboard. Returning false leaves the touch
        // unconsumed, so the layout's normal touch handling still runs.
        mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideSoftKeyboard(mEdittext, ImageTextConsultActivity.this);
                return false;
            }
        });

        // The adapter and the text watcher must exist before the price reply arrives, because its
        // setText call fires the watcher and its update call fills the adapter.
        initRecycleView();
        getTwPriceRequest(serviceId);

    }

    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            // Grid taps are ignored while the service is off.
            if (isSwitch) {
                String prices = (String) item;
                // Grid labels are the raw amount plus the suffix added in getTwPriceRequest, so
                // the text before "元" is the number: "20元/次c" gives "20". Setting it fires the
                // text watcher, which reselects the matching preset and sets servicePrice. The
                // lines below then select position again and take servicePrice from priceArr.
                String priceNum = prices.substring(0, prices.indexOf("元"));
                mEdittext.setText(priceNum);
                mPriceCheckAdapter.selector(position);
                if (priceArr != null) {
                    servicePrice = Integer.parseInt(priceArr[position]);
                }

            }
        }
    };

    private TextWatcher mTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including setText calls from code. It clears the grid highlight,
            // then reselects any preset whose raw amount equals the text exactly, so "20"
            // highlights the 20 preset and "020" highlights nothing.
            mPriceCheckAdapter.clearSelector();
            if (priceArr != null) {
                for (int i = 0; i < priceArr.length; i++) {
                    if (priceArr[i].equals(mEdittext.getText().toString())) {
                        mPriceCheckAdapter.selector(i);
                    }
                }
            }
            // Non-empty text is parsed as an int; an empty box resets servicePrice to 0, which
            // save treats as no price.
            if (!TextUtils.isEmpty(mEdittext.getText().toString())) {
                servicePrice = Integer.parseInt(mEdittext.getText().toString());
            } else {
                servicePrice = 0;
            }
        }
    };

    @OnClick(R.id.iv_tv_status)
    void getSwitch() {
        if (!isSwitch) {
            mSwitch.setImageResource(R.mipmap.btn_open);
            setSwitchRequest(1);
            isSwitch = true;
            mEdittext.setEnabled(true);
            // When turning on, a selected preset that still equals the typed text is recolored
            // with setBlueColor. A position of -1 means nothing is selected and skips the check.
            if(priceArrayList!=null && mPriceCheckAdapter.position!=-1 && priceArrayList.get(mPriceCheckAdapter.position).equals(mEdittext.getText().toString())){
                mPriceCheckAdapter.setBlueColor();
            }
        } else {
            mSwitch.setImageResource(R.mipmap.btn_close);
            setSwitchRequest(0);
            isSwitch = false;
            mEdittext.setEnabled(false);
            // Turning off uses the same match test but recolors with setGrayColor, after editing
            // has been disabled.
            if(priceArrayList!=null && mPriceCheckAdapter.position!=-1 && priceArrayList.get(mPriceCheckAdapter.position).equals(mEdittext.getText().toString())){
                mPriceCheckAdapter.setGrayColor();
            }
        }
    }


    @OnClick(R.id.rl_img_zx_introduce)
    void introduce(){
        Bundle bundle = new Bundle();
        bundle.putString("page_from","img");
        IntentUtil.gotoActivity(this,ImgTextIntroduceActivity.class,bundle);
    }

    @OnClick(R.id.btn_tuwen_save)
    void save() {
        // Save needs the switch on and a nonzero price; servicePrice 0 covers both an empty box
        // and a typed 0.
        if (isSwitch) {
            if (servicePrice == 0) {
                ToastUtil.showToast(mContext, "请设置价格");
            } else {
                setPriceRequest(servicePrice);
            }
        } else {
            ToastUtil.showToast(this, "请开通服务并设置价格");
        }
    }

    private void initRecycleView() {
        mPriceCheckAdapter = new PriceCheckAdapter(this);
        mTwRecyclerView.setAdapter(mPriceCheckAdapter);
        // Four presets per row; the two PriceDividerDecoration instances differ only in their
        // second argument.
        mTwRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mTwRecyclerView.addItemDecoration(new PriceDividerDecoration(this, 1));
        mTwRecyclerView.addItemDecoration(new PriceDividerDecoration(this, 0));
        mPriceCheckAdapter.setOnItemClickListener(mOnItemClickListener);
        mEdittext.addTextChangedListener(mTextChangeListener);
    }


    public void getTwPriceRequest(String serviceId) {
        // Fetches the presets and stored price for serviceId using the token. The reply fills the
        // grid and, if the stored price is nonzero, the text box.
        APIManager.serviceSetAPI
                .getServicePrice(getToken(), 0, serviceId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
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
                        // Every reply's code and message go to Utils.checkCode before the code-1
                        // test below.
                        Utils.checkCode(servicePriceBean.getCode(),mContext,servicePriceBean.getMsg());
                        if (servicePriceBean.getCode() == 1) {
                            ServicePriceBean.ResultBean result = servicePriceBean.getResult();
                            prcieList = result.getPrcieList();
                            // A stored price of 0 leaves the box empty, so servicePrice stays 0.
                            // This setText runs before priceArr is assigned, so on the first load
                            // the watcher finds priceArr null and only sets servicePrice.
                            if (result.getUserPrice() != 0) {
                                mEdittext.setText("" + result.getUserPrice());
                            }
                            // split becomes the display labels while priceArr keeps the raw
                            // numbers. The two split calls create separate arrays, so appending
                            // suffixes to split leaves priceArr unchanged.
                            String[] split = prcieList.split(",");
                            priceArr = prcieList.split(",");
                            priceArrayList = Arrays.asList(priceArr);
                            // Example: list "10,20,50", stored price 20 and the switch on give
                            // "10元/次", "20元/次c", "50元/次". With the switch off, the middle label
                            // ends in "cs" instead. A stored price that matches no preset adds
                            // only the plain suffix everywhere.
                            for (int i = 0; i < split.length; i++) {
                                if (split[i].equals("" + result.getUserPrice())) {
                                    if(result.isServiceSwitch()){
                                        split[i] = split[i] + "元/次c";
                                    }else{
                                        split[i] = split[i] + "元/次cs";
                                    }

                                } else {
                                    split[i] = split[i] + "元/次";
                                }
                            }
                            mPriceCheckAdapter.update(Arrays.asList(split));
                        }



                    }
                });
    }


    public void setSwitchRequest(final int serviceSwitch) {
        APIManager.serviceSetAPI
                .setServiceSwitch(getToken(),serviceId,0,serviceSwitch)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The failed request asked for serviceSwitch, so the state before the tap
                        // is its opposite. The switch image, the flag and the box's enabled state
                        // are all reset to that state.
                        boolean open = serviceSwitch != 1;
                        mSwitch.setImageResource(open ? R.mipmap.btn_open : R.mipmap.btn_close);
                        isSwitch = open;
                        mEdittext.setEnabled(open);
                        ToastUtil.showToast(mContext, "设置失败，请检查网络");
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                    }
                });
    }

    public void setPriceRequest(int servicePrice) {
        // Sends the chosen price for serviceId. Any reply's message is shown whatever its code,
        // but only code 1 closes the screen.
        APIManager.serviceSetAPI
                .setServicePrice(getToken(),serviceId,"0",servicePrice)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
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
                        ToastUtil.showToast(mContext,resultBean.getMsg());
                        if(resultBean.getCode()==1){
                            ImageTextConsultActivity.this.finish();
                        }
                    }
                });
    }
}
