/*
 * Runs the settings screen for long-term consultation pricing, with five billing periods (week,
 * month, quarter, half year, year) under one master switch. Each period has its own switch, a
 * four-column grid of preset prices and an editable price field. init reads serviceId and the
 * master status from the launching intent, wires the five rows, then loads each period's preset
 * list, current price and switch state from the server. Grid clicks write into the price field,
 * and the field's text watcher keeps the grid selection and the per-period mSelectPrice value in
 * step. Each switch tap is sent to the server at once and undone on a network error, while the
 * confirm button validates and posts the week and month prices, closing the screen on success.
 */
package com.jalnotor.doctor.module.service.set;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.jalnotor.doctor.bean.service.set.LongServicePriceBean;
import com.jalnotor.doctor.bean.service.set.ResultBean;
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
 * des：长期咨询设置
 */
public class LongConsultActivity extends BaseActivity {

    /**
     * Kept as a field so that the Rx Subscriber callbacks can pass the activity to ToastUtil and
     * Utils, where a bare `this` would be the Subscriber.
     */
    private Activity mContext = this;
    @BindView(R.id.ll_content)
    LinearLayout mContent;
    @BindView(R.id.rv_set_long)
    RecyclerView mRecyclerViewWeek;
    @BindView(R.id.rv_set_month)
    RecyclerView mRecyclerViewMonth;
    @BindView(R.id.rv_set_season)
    RecyclerView mRecyclerViewSeason;
    @BindView(R.id.rv_set_banyear)
    RecyclerView mRecyclerViewBanYear;
    @BindView(R.id.rv_set_year)
    RecyclerView mRecyclerViewYear;
    @BindView(R.id.et_week_price)
    EditText mEditTextWeek;
    @BindView(R.id.et_month_price)
    EditText mEditTextMonth;
    @BindView(R.id.et_season_price)
    EditText mEditTextSeason;
    @BindView(R.id.et_banyear_price)
    EditText mEditTextBanyear;
    @BindView(R.id.et_year_price)
    EditText mEditTextYear;
    @BindView(R.id.iv_swith_all)
    ImageView mSwitchAll;
    @BindView(R.id.iv_swith_week)
    ImageView mSwitchWeek;//周
    @BindView(R.id.iv_swith_month)
    ImageView mSwitchMonth;//月
    @BindView(R.id.iv_swith_season)
    ImageView mSwitchSeason;//季
    @BindView(R.id.iv_swith_banyear)
    ImageView mSwitchBanyear;//半年
    @BindView(R.id.iv_swith_year)
    ImageView mSwitchYear;//年
    /**
     * Adapters for the five price grids, in the order week, month, quarter, half year, year,
     * matching the switch and field groups above and the server list indexes 0 to 4.
     */
    private PriceCheckAdapter mPriceCheckAdapter;//周
    private PriceCheckAdapter mPriceCheckMonthAdapter;//月
    private PriceCheckAdapter mPriceCheckSeasonAdapter;//季度
    private PriceCheckAdapter mPriceCheckBanYearAdapter;//半年
    private PriceCheckAdapter mPriceCheckYearAdapter;//年
    /**
     * Master and per-period switch states. A period's flags survive when the master is turned off,
     * so turning it back on can restore each row from them.
     */
    private boolean isSwitchAll;
    private boolean isSwitchWeek;
    private boolean isSwitchMonth;
    private boolean isSwitchSeason;
    private boolean isSwitchBanyear;
    private boolean isSwitchYear;
    /**
     * Sent with every switch request and supplied by the launching intent. It is read once in
     * init.
     */
    private String serviceId;
    /**
     * Current price per period, in whole units. 0 means no price is set, and save relies on that
     * for its week and month checks. The text watchers, the grid clicks and the server load all
     * write these fields.
     */
    private int mSelectPriceWeek;
    private int mSelectPriceMonth;
    private int mSelectPriceSeason;
    private int mSelectPriceBanyear;
    private int mSelectPriceYear;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_set_long_consult;
    }

    /**
     * Runs the setup order the rest of the screen depends on: the master state from the intent,
     * then the grids and watchers, and only then the server load that fills them.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("长期咨询设置");
        // A null extra leaves serviceId null, and it is passed as is to setServiceSwitch.
        serviceId = getIntent().getStringExtra("serviceId");
        // A missing status extra reads as -1 and takes the else branch, so only an explicit 1
        // starts with the master switch on. The five period flags stay false until
        // getLongServicePrice answers.
        if (getIntent().getIntExtra("status", -1) == 1) {
            mSwitchAll.setImageResource(R.mipmap.btn_open);
            isSwitchAll = true;
        } else {
            // With the master off, all five price fields are disabled up front so nothing can be
            // typed before the server state arrives.
            mEditTextWeek.setEnabled(false);
            mEditTextMonth.setEnabled(false);
            mEditTextSeason.setEnabled(false);
            mEditTextBanyear.setEnabled(false);
            mEditTextYear.setEnabled(false);
        }
        // A touch on the content area hides the soft keyboard. mEditTextYear is just the view
        // passed to Utils.hideSoftKeyboard, and the other fields share the window.
        mContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Utils.hideSoftKeyboard(mEditTextYear, LongConsultActivity.this);
                // Returning false leaves the touch unconsumed, so child views still get it.
                return false;
            }
        });
        // Must come before getLongServicePrice, because its onNext calls update on these adapters
        // and its setText calls fire the watchers, which reach into the adapters.
        initRecycleView();
        getLongServicePrice();
    }

    /**
     * Raw preset prices per period as plain number strings, split from the server's comma list.
     * The grid shows a suffixed copy, and these arrays stay unsuffixed so they can be compared
     * with field text and parsed.
     */
    private String[] mWeekPriceArr;
    private String[] mMonthPriceArr;
    private String[] mSeasonPriceArr;
    private String[] mBanyearPriceArr;
    private String[] mYearPriceArr;
    /**
     * List views over the raw arrays above (Arrays.asList is backed by the array). The switch
     * handlers use them to check whether the adapter's selected slot still matches the typed
     * price.
     */
    private List<String> priceWeekList;
    private List<String> priceMonthList;
    private List<String> priceSeasonList;
    private List<String> priceBanyearList;
    private List<String> priceYearList;

    /**
     * Builds the five rows identically: adapter, 4-column grid, vertical and horizontal dividers,
     * click listener and text watcher. A change to one row's setup normally has to be repeated in
     * the other four.
     */
    private void initRecycleView() {
        mPriceCheckAdapter = new PriceCheckAdapter(this);
        mRecyclerViewWeek.setAdapter(mPriceCheckAdapter);
        // Four columns per row; a list of six presets, for example, fills one full row and half of
        // a second.
        mRecyclerViewWeek.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerViewWeek.addItemDecoration(new PriceDividerDecoration(this, GridLayoutManager.VERTICAL));
        mRecyclerViewWeek.addItemDecoration(new PriceDividerDecoration(this, GridLayoutManager.HORIZONTAL));
        mPriceCheckAdapter.setOnItemClickListener(mOnItemClickListener);
        // The watcher is attached before any text is set, so the server load's setText on this
        // field already runs through it.
        mEditTextWeek.addTextChangedListener(mWeekTextChangeListener);

        mPriceCheckMonthAdapter = new PriceCheckAdapter(this);
        mRecyclerViewMonth.setAdapter(mPriceCheckMonthAdapter);
        mRecyclerViewMonth.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerViewMonth.addItemDecoration(new PriceDividerDecoration(this, GridLayoutManager.VERTICAL));
        mRecyclerViewMonth.addItemDecoration(new PriceDividerDecoration(this, GridLayoutManager.HORIZONTAL));
        mPriceCheckMonthAdapter.setOnItemClickListener(mOnMonthItemClickListener);
        mEditTextMonth.addTextChangedListener(mMonthTextChangeListener);

        mPriceCheckSeasonAdapter = new PriceCheckAdapter(this);
        mRecyclerViewSeason.setAdapter(mPriceCheckSeasonAdapter);
        mRecyclerViewSeason.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerViewSeason.addItemDecoration(new PriceDividerDecoration(this, GridLayoutManager.VERTICAL));
        mRecyclerViewSeason.addItemDecoration(new PriceDividerDecoration(this, GridLayoutManager.HORIZONTAL));
        mPriceCheckSeasonAdapter.setOnItemClickListener(mOnSeasonItemClickListener);
        mEditTextSeason.addTextChangedListener(mSeasonTextChangeListener);

        mPriceCheckBanYearAdapter = new PriceCheckAdapter(this);
        mRecyclerViewBanYear.setAdapter(mPriceCheckBanYearAdapter);
        mRecyclerViewBanYear.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerViewBanYear.addItemDecoration(new PriceDividerDecoration(this, GridLayoutManager.VERTICAL));
        mRecyclerViewBanYear.addItemDecoration(new PriceDividerDecoration(this, GridLayoutManager.HORIZONTAL));
        mPriceCheckBanYearAdapter.setOnItemClickListener(mOnBanYearItemClickListener);
        mEditTextBanyear.addTextChangedListener(mBanyearTextChangeListener);

        mPriceCheckYearAdapter = new PriceCheckAdapter(this);
        mRecyclerViewYear.setAdapter(mPriceCheckYearAdapter);
        mRecyclerViewYear.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerViewYear.addItemDecoration(new PriceDividerDecoration(this, GridLayoutManager.VERTICAL));
        mRecyclerViewYear.addItemDecoration(new PriceDividerDecoration(this, GridLayoutManager.HORIZONTAL));
        mPriceCheckYearAdapter.setOnItemClickListener(mOnYearItemClickListener);
        mEditTextYear.addTextChangedListener(mYearTextChangeListener);
    }

    /**
     * Handles a tap on a week preset. It puts the number into the week field, marks the cell and
     * records the price, but only while both the master and week switches are on.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            /**
             * 只有主开关和该行开关都开 该行才显示选中状态
             */
            if (!isSwitchAll || !isSwitchWeek) {
                return;
            }
            // Grid items carry a unit suffix, for example "200元/周" or "200元/周c". Cutting at the
            // first 元 leaves "200" for the field.
            String str = (String) item;
            str = str.substring(0, str.indexOf("元"));
            // setText fires mWeekTextChangeListener, which clears the grid selection, reselects
            // the matching index and parses mSelectPriceWeek before the next line runs.
            mEditTextWeek.setText(str);
            // Selects the tapped cell again after the watcher's clear-and-rescan, so the tapped
            // position ends up selected.
            mPriceCheckAdapter.selector(position);

            // mWeekPriceArr is null until the first server load. In that case mSelectPriceWeek
            // keeps the value the watcher parsed from the field.
            if (mWeekPriceArr != null) {
                mSelectPriceWeek = Integer.parseInt(mWeekPriceArr[position]);
            }
        }
    };

    /**
     * Same flow as the week listener for the month grid, gated on the master and month switches.
     */
    private OnItemClickListener mOnMonthItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            /**
             * 只有主开关和该行开关都开 该行才显示选中状态
             */
            if (!isSwitchAll || !isSwitchMonth) {
                return;
            }
            String str = (String) item;
            str = str.substring(0, str.indexOf("元"));
            mEditTextMonth.setText(str);
            mPriceCheckMonthAdapter.selector(position);

            if (mMonthPriceArr != null) {
                mSelectPriceMonth = Integer.parseInt(mMonthPriceArr[position]);
            }
        }
    };

    /**
     * Same flow as the week listener for the quarter grid, gated on the master and quarter
     * switches.
     */
    private OnItemClickListener mOnSeasonItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            /**
             * 只有主开关和该行开关都开 该行才显示选中状态
             */
            if (!isSwitchAll || !isSwitchSeason) {
                return;
            }
            String str = (String) item;
            str = str.substring(0, str.indexOf("元"));
            mEditTextSeason.setText(str);
            mPriceCheckSeasonAdapter.selector(position);

            if (mSeasonPriceArr != null) {
                mSelectPriceSeason = Integer.parseInt(mSeasonPriceArr[position]);
            }
        }
    };

    /**
     * Same flow as the week listener for the half-year grid, gated on the master and half-year
     * switches.
     */
    private OnItemClickListener mOnBanYearItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            /**
             * 只有主开关和该行开关都开 该行才显示选中状态
             */
            if (!isSwitchAll || !isSwitchBanyear) {
                return;
            }
            String str = (String) item;
            str = str.substring(0, str.indexOf("元"));
            mEditTextBanyear.setText(str);
            mPriceCheckBanYearAdapter.selector(position);

            if (mBanyearPriceArr != null) {
                mSelectPriceBanyear = Integer.parseInt(mBanyearPriceArr[position]);
            }
        }
    };

    /**
     * Same flow as the week listener for the year grid, gated on the master and year switches.
     */
    private OnItemClickListener mOnYearItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            /**
             * 只有主开关和该行开关都开 该行才显示选中状态
             */
            if (!isSwitchAll || !isSwitchYear) {
                return;
            }
            String str = (String) item;
            str = str.substring(0, str.indexOf("元"));
            mEditTextYear.setText(str);
            mPriceCheckYearAdapter.selector(position);

            if (mYearPriceArr != null) {
                mSelectPriceYear = Integer.parseInt(mYearPriceArr[position]);
            }
        }
    };

    /**
     * Opens ImgTextIntroduceActivity with page_from set to "long" so the target screen can tell
     * which caller opened it.
     */
    @OnClick(R.id.tv_introduce)
    void introduce() {
        Bundle bundle = new Bundle();
        bundle.putString("page_from", "long");
        IntentUtil.gotoActivity(LongConsultActivity.this, ImgTextIntroduceActivity.class, bundle);
    }

    /**
     * Toggles the master switch. The new value (1 for on, 0 for off) goes to setAllSwitchRequest,
     * which also sends the period states when turning off and repaints the rows once the server
     * accepts.
     */
    @OnClick(R.id.rl_switch_all)
    void getSwitchAll() {
        // isSwitchAll and the icon flip before the server answers. setAllSwitchRequest reverts
        // them on a network error.
        if (!isSwitchAll) {
            mSwitchAll.setImageResource(R.mipmap.btn_open);
            setAllSwitchRequest(1);
            // Assigning after starting the request is harmless: results are delivered on the main
            // thread, so no callback can run before this method returns and the flag is set.
            isSwitchAll = true;
        } else {
            mSwitchAll.setImageResource(R.mipmap.btn_close);
            setAllSwitchRequest(0);
            isSwitchAll = false;
        }
    }

    /**
     * Toggles the week switch (server type 2). The tap is ignored while the master switch is off,
     * so period switches only change while it is on.
     */
    @OnClick(R.id.rl_switch_week)
    void getSwitchWeek() {
        //主开关需要开启
        if (!isSwitchAll) {
            return;
        }
        // The flag, the icon and the field state change before the server replies. On a network
        // error setSwitchRequest shows a toast and reverts the flag, the icon and the field.
        if (!isSwitchWeek) {
            mSwitchWeek.setImageResource(R.mipmap.btn_open);
            setSwitchRequest(2, 1);
            isSwitchWeek = true;
            mEditTextWeek.setEnabled(true);
            // Recolours the grid only when a cell is selected (position is not -1) and the
            // selected preset equals the field text. A custom typed price leaves the grid colours
            // untouched. For example, with the list "100,200" and position 1, the field must read
            // "200".
            if (priceWeekList != null
                    && mPriceCheckAdapter.position != -1
                    && priceWeekList.get(mPriceCheckAdapter.position)
                    .equals(mEditTextWeek.getText().toString())) {
                mPriceCheckAdapter.setBlueColor();
            }
        } else {
            mSwitchWeek.setImageResource(R.mipmap.btn_close);
            setSwitchRequest(2, 0);
            isSwitchWeek = false;
            mEditTextWeek.setEnabled(false);
            if (priceWeekList != null
                    && mPriceCheckAdapter.position != -1
                    && priceWeekList.get(mPriceCheckAdapter.position)
                    .equals(mEditTextWeek.getText().toString())) {
                mPriceCheckAdapter.setGrayColor();
            }
        }
    }

    /**
     * Month version of getSwitchWeek, sending server type 3. It reads the same way and is ignored
     * while the master switch is off.
     */
    @OnClick(R.id.rl_switch_month)
    void getSwitchMonth() {
        //主开关需要开启
        if (!isSwitchAll) {
            return;
        }
        if (!isSwitchMonth) {
            mSwitchMonth.setImageResource(R.mipmap.btn_open);
            setSwitchRequest(3, 1);
            isSwitchMonth = true;
            mEditTextMonth.setEnabled(true);
            if (priceMonthList != null
                    && mPriceCheckMonthAdapter.position != -1
                    && priceMonthList.get(mPriceCheckMonthAdapter.position)
                    .equals(mEditTextMonth.getText().toString())) {
                mPriceCheckMonthAdapter.setBlueColor();
            }
        } else {
            mSwitchMonth.setImageResource(R.mipmap.btn_close);
            setSwitchRequest(3, 0);
            isSwitchMonth = false;
            mEditTextMonth.setEnabled(false);
            if (priceMonthList != null
                    && mPriceCheckMonthAdapter.position != -1
                    && priceMonthList.get(mPriceCheckMonthAdapter.position)
                    .equals(mEditTextMonth.getText().toString())) {
                mPriceCheckMonthAdapter.setGrayColor();
            }
        }
    }

    /**
     * Quarter version of getSwitchWeek, sending server type 4 with the same master check and grid
     * recolouring.
     */
    @OnClick(R.id.rl_switch_season)
    void getSwitchSeason() {
        //主开关需要开启
        if (!isSwitchAll) {
            return;
        }
        if (!isSwitchSeason) {
            mSwitchSeason.setImageResource(R.mipmap.btn_open);
            setSwitchRequest(4, 1);
            isSwitchSeason = true;
            mEditTextSeason.setEnabled(true);
            if (priceSeasonList != null
                    && mPriceCheckSeasonAdapter.position != -1
                    && priceSeasonList.get(mPriceCheckSeasonAdapter.position)
                    .equals(mEditTextSeason.getText().toString())) {
                mPriceCheckSeasonAdapter.setBlueColor();
            }
        } else {
            mSwitchSeason.setImageResource(R.mipmap.btn_close);
            setSwitchRequest(4, 0);
            isSwitchSeason = false;
            mEditTextSeason.setEnabled(false);
            if (priceSeasonList != null
                    && mPriceCheckSeasonAdapter.position != -1
                    && priceSeasonList.get(mPriceCheckSeasonAdapter.position)
                    .equals(mEditTextSeason.getText().toString())) {
                mPriceCheckSeasonAdapter.setGrayColor();
            }
        }
    }

    /**
     * Half-year version of getSwitchWeek, sending server type 5 with the same master check and
     * grid recolouring.
     */
    @OnClick(R.id.rl_switch_banyear)
    void getSwitchBanyear() {
        //主开关需要开启
        if (!isSwitchAll) {
            return;
        }
        if (!isSwitchBanyear) {
            mSwitchBanyear.setImageResource(R.mipmap.btn_open);
            setSwitchRequest(5, 1);
            isSwitchBanyear = true;
            mEditTextBanyear.setEnabled(true);
            if (priceBanyearList != null
                    && mPriceCheckBanYearAdapter.position != -1
                    && priceBanyearList.get(mPriceCheckBanYearAdapter.position)
                    .equals(mEditTextBanyear.getText().toString())) {
                mPriceCheckBanYearAdapter.setBlueColor();
            }
        } else {
            mSwitchBanyear.setImageResource(R.mipmap.btn_close);
            setSwitchRequest(5, 0);
            isSwitchBanyear = false;
            mEditTextBanyear.setEnabled(false);
            if (priceBanyearList != null
                    && mPriceCheckBanYearAdapter.position != -1
                    && priceBanyearList.get(mPriceCheckBanYearAdapter.position)
                    .equals(mEditTextBanyear.getText().toString())) {
                mPriceCheckBanYearAdapter.setGrayColor();
            }
        }
    }

    /**
     * Year version of getSwitchWeek, sending server type 6 with the same master check and grid
     * recolouring.
     */
    @OnClick(R.id.rl_switch_year)
    void getSwitchYear() {
        //主开关需要开启
        if (!isSwitchAll) {
            return;
        }
        if (!isSwitchYear) {
            mSwitchYear.setImageResource(R.mipmap.btn_open);
            setSwitchRequest(6, 1);
            isSwitchYear = true;
            mEditTextYear.setEnabled(true);
            if (priceYearList != null
                    && mPriceCheckYearAdapter.position != -1
                    && priceYearList.get(mPriceCheckYearAdapter.position)
                    .equals(mEditTextYear.getText().toString())) {
                mPriceCheckYearAdapter.setBlueColor();
            }
        } else {
            mSwitchYear.setImageResource(R.mipmap.btn_close);
            setSwitchRequest(6, 0);
            isSwitchYear = false;
            mEditTextYear.setEnabled(false);
            if (priceYearList != null
                    && mPriceCheckYearAdapter.position != -1
                    && priceYearList.get(mPriceCheckYearAdapter.position)
                    .equals(mEditTextYear.getText().toString())) {
                mPriceCheckYearAdapter.setGrayColor();
            }
        }
    }

    /**
     * Confirm button. It checks only the week and month rows, and only when their switches are on,
     * because setLongServicePrice sends just those two prices. The master flag is not consulted.
     */
    @OnClick(R.id.btn_confirm)
    void save() {
        /**
         * 周和月开关开启的前提下 金额为0 作出提示
         */
        if (isSwitchWeek && mSelectPriceWeek == 0) {
            // A switched-on week row with price 0, meaning an empty field or no server price,
            // blocks saving until the user picks or types one.
            ToastUtil.showToast(mContext, "请设置按周收费的价格");
            return;
        }
        if (isSwitchMonth && mSelectPriceMonth == 0) {
            ToastUtil.showToast(mContext, "请设置按月收费的价格");
            return;
        }
        // The request runs in the background. The logs below print the values read at the time of
        // the call, not the server's answer.
        setLongServicePrice();
        Log.e("kdlkdl", "周=" + mSelectPriceWeek);
        Log.e("kdlkdl", "月=" + mSelectPriceMonth);
        Log.e("kdlkdl", "季度=" + mSelectPriceSeason);
        Log.e("kdlkdl", "半年=" + mSelectPriceBanyear);
        Log.e("kdlkdl", "年=" + mSelectPriceYear);
    }

    /**
     * Keeps the week grid and mSelectPriceWeek in step with the field after every edit, including
     * programmatic setText from grid clicks and from the server load.
     */
    private TextWatcher mWeekTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Clears the selection first so that a typed price matching no preset leaves no cell
            // selected.
            mPriceCheckAdapter.clearSelector();
            // Exact string comparison against the raw presets: "200" matches "200", but "0200" or
            // "200 " selects nothing.
            if (mWeekPriceArr != null) {
                for (int i = 0; i < mWeekPriceArr.length; i++) {
                    if (mWeekPriceArr[i].equals(mEditTextWeek.getText().toString())) {
                        mPriceCheckAdapter.selector(i);
                    }
                }
            }
            // An empty field maps to 0, which save treats as "no week price set".
            if (!TextUtils.isEmpty(mEditTextWeek.getText().toString())) {
                mSelectPriceWeek = Integer.parseInt(mEditTextWeek.getText().toString());
            } else {
                mSelectPriceWeek = 0;
            }
        }
    };

    /**
     * Month version of the week watcher, keeping the month grid selection and mSelectPriceMonth in
     * step with the month field.
     */
    private TextWatcher mMonthTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mPriceCheckMonthAdapter.clearSelector();
            if (mMonthPriceArr != null) {
                for (int i = 0; i < mMonthPriceArr.length; i++) {
                    if (mMonthPriceArr[i].equals(mEditTextMonth.getText().toString())) {
                        mPriceCheckMonthAdapter.selector(i);
                    }
                }
            }
            if (!TextUtils.isEmpty(mEditTextMonth.getText().toString())) {
                mSelectPriceMonth = Integer.parseInt(mEditTextMonth.getText().toString());
            } else {
                mSelectPriceMonth = 0;
            }
        }
    };

    /**
     * Quarter version of the week watcher, keeping the quarter grid selection and
     * mSelectPriceSeason in step with the quarter field.
     */
    private TextWatcher mSeasonTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mPriceCheckSeasonAdapter.clearSelector();
            if (mSeasonPriceArr != null) {
                for (int i = 0; i < mSeasonPriceArr.length; i++) {
                    if (mSeasonPriceArr[i].equals(mEditTextSeason.getText().toString())) {
                        mPriceCheckSeasonAdapter.selector(i);
                    }
                }
            }
            if (!TextUtils.isEmpty(mEditTextSeason.getText().toString())) {
                mSelectPriceSeason = Integer.parseInt(mEditTextSeason.getText().toString());
            } else {
                mSelectPriceSeason = 0;
            }
        }
    };

    /**
     * Half-year version of the week watcher, keeping the half-year grid selection and
     * mSelectPriceBanyear in step with the half-year field.
     */
    private TextWatcher mBanyearTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mPriceCheckBanYearAdapter.clearSelector();
            if (mBanyearPriceArr != null) {
                for (int i = 0; i < mBanyearPriceArr.length; i++) {
                    if (mBanyearPriceArr[i].equals(mEditTextBanyear.getText().toString())) {
                        mPriceCheckBanYearAdapter.selector(i);
                    }
                }
            }
            if (!TextUtils.isEmpty(mEditTextBanyear.getText().toString())) {
                mSelectPriceBanyear = Integer.parseInt(mEditTextBanyear.getText().toString());
            } else {
                mSelectPriceBanyear = 0;
            }
        }
    };

    /**
     * Year version of the week watcher, keeping the year grid selection and mSelectPriceYear in
     * step with the year field.
     */
    private TextWatcher mYearTextChangeListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            mPriceCheckYearAdapter.clearSelector();
            if (mYearPriceArr != null) {
                for (int i = 0; i < mYearPriceArr.length; i++) {
                    if (mYearPriceArr[i].equals(mEditTextYear.getText().toString())) {
                        mPriceCheckYearAdapter.selector(i);
                    }
                }
            }
            if (!TextUtils.isEmpty(mEditTextYear.getText().toString())) {
                mSelectPriceYear = Integer.parseInt(mEditTextYear.getText().toString());
            } else {
                mSelectPriceYear = 0;
            }
        }
    };

    /**
     * 获取长期咨询价格
     */
    public void getLongServicePrice() {
        // Loads all five periods in one request and fills each row from a fixed list index: 0
        // week, 1 month, 2 quarter, 3 half year, 4 year. The request runs on a new thread and
        // results arrive on the main thread, where the views are touched. init calls it once,
        // after the grids exist.
        APIManager.serviceSetAPI.getLongServicePrice(getToken())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<LongServicePriceBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A network failure only shows a toast. Flags, fields and grids keep their
                        // defaults, so every period switch stays off.
                        ToastUtil.showNetworkError(mContext);
                    }

                    @Override
                    public void onNext(LongServicePriceBean longServicePriceBean) {
                        // Utils.checkCode receives every response's code and message. The rows are
                        // filled only when the code is 1.
                        Utils.checkCode(longServicePriceBean.getCode(), mContext, longServicePriceBean.getMsg());
                        if (longServicePriceBean.getCode() == 1) {
                            List<LongServicePriceBean.ResultBean.ListBean> list = longServicePriceBean.getResult().getList();

                            //一周数据
                            LongServicePriceBean.ResultBean.ListBean weekPriceBean = list.get(0);
                            // A price of 0 leaves the field empty. Otherwise setText fires the
                            // week watcher. On a first load mWeekPriceArr is still null there, so
                            // the watcher only parses the price and selects no cell.
                            if (weekPriceBean.getUserPrice() != 0) {
                                mEditTextWeek.setText(weekPriceBean.getUserPrice() + "");
                            }
                            // Only the disabled case touches the field's enabled state. An open
                            // row keeps whatever init set, which is disabled when the master was
                            // off at launch.
                            if (weekPriceBean.isServiceSwitch()) {
                                mSwitchWeek.setImageResource(R.mipmap.btn_open);
                                isSwitchWeek = true;
                            } else {
                                mSwitchWeek.setImageResource(R.mipmap.btn_close);
                                isSwitchWeek = false;
                                mEditTextWeek.setEnabled(false);
                            }
                            // The preset list arrives as one comma-separated string, for example
                            // "100,200,300".
                            String weekPrcieList = weekPriceBean.getPrcieList();
                            // Set directly from the server value, overwriting what the watcher
                            // parsed, so 0 is kept when no price exists.
                            mSelectPriceWeek = weekPriceBean.getUserPrice();
                            // Split twice on purpose. weekSplit is rewritten in place with display
                            // suffixes below, while mWeekPriceArr must keep the bare numbers for
                            // matching and parsing.
                            String[] weekSplit = weekPrcieList.split(",");
                            mWeekPriceArr = weekPrcieList.split(",");
                            priceWeekList = Arrays.asList(mWeekPriceArr);
                            // Builds the grid labels. With presets "100,200,300", a saved price
                            // 200 and the switch on, the grid gets "100元/周", "200元/周c", "300元/周".
                            // A saved price of 0 marks no cell unless "0" is itself a preset.
                            for (int i = 0; i < weekSplit.length; i++) {
                                if (weekSplit[i].equals(weekPriceBean.getUserPrice() + "")) {
                                    if (isSwitchWeek) {
                                        // The saved price's cell gets a trailing "c" when the row
                                        // is on and "cs" when it is off. The adapter receives
                                        // these suffixes inside the label string.
                                        weekSplit[i] = weekSplit[i] + "元/周c";
                                    } else {
                                        weekSplit[i] = weekSplit[i] + "元/周cs";
                                    }
                                } else {
                                    weekSplit[i] = weekSplit[i] + "元/周";
                                }
                            }
                            // Arrays.asList wraps the suffixed array directly, so the adapter gets
                            // the labels without a copy.
                            mPriceCheckAdapter.update(Arrays.asList(weekSplit));

                            //月数据
                            LongServicePriceBean.ResultBean.ListBean monthPriceBean = list.get(1);
                            // Month row, list index 1, filled exactly like the week row with the
                            // "元/月" suffix and month fields.
                            if (monthPriceBean.getUserPrice() != 0) {
                                mEditTextMonth.setText(monthPriceBean.getUserPrice() + "");
                            }
                            if (monthPriceBean.isServiceSwitch()) {
                                mSwitchMonth.setImageResource(R.mipmap.btn_open);
                                isSwitchMonth = true;
                            } else {
                                mSwitchMonth.setImageResource(R.mipmap.btn_close);
                                isSwitchMonth = false;
                                mEditTextMonth.setEnabled(false);
                            }
                            String monthPrcieList = monthPriceBean.getPrcieList();
                            mSelectPriceMonth = monthPriceBean.getUserPrice();
                            String[] monthSplit = monthPrcieList.split(",");
                            mMonthPriceArr = monthPrcieList.split(",");
                            priceMonthList = Arrays.asList(mMonthPriceArr);
                            for (int i = 0; i < monthSplit.length; i++) {
                                if (monthSplit[i].equals(monthPriceBean.getUserPrice() + "")) {
                                    if (isSwitchMonth) {
                                        monthSplit[i] = monthSplit[i] + "元/月c";
                                    } else {
                                        monthSplit[i] = monthSplit[i] + "元/月cs";
                                    }
                                } else {
                                    monthSplit[i] = monthSplit[i] + "元/月";
                                }
                            }
                            mPriceCheckMonthAdapter.update(Arrays.asList(monthSplit));

                            //季度
                            LongServicePriceBean.ResultBean.ListBean seasonPriceBean = list.get(2);
                            // Quarter row, list index 2, filled like the week row with the "元/季"
                            // suffix.
                            if (seasonPriceBean.getUserPrice() != 0) {
                                mEditTextSeason.setText(seasonPriceBean.getUserPrice() + "");
                            }
                            if (seasonPriceBean.isServiceSwitch()) {
                                mSwitchSeason.setImageResource(R.mipmap.btn_open);
                                isSwitchSeason = true;
                            } else {
                                mSwitchSeason.setImageResource(R.mipmap.btn_close);
                                isSwitchSeason = false;
                                mEditTextSeason.setEnabled(false);
                            }
                            String seasonPrcieList = seasonPriceBean.getPrcieList();
                            mSelectPriceSeason = seasonPriceBean.getUserPrice();
                            String[] seasonSplit = seasonPrcieList.split(",");
                            mSeasonPriceArr = seasonPrcieList.split(",");
                            priceSeasonList = Arrays.asList(mSeasonPriceArr);
                            for (int i = 0; i < seasonSplit.length; i++) {
                                if (seasonSplit[i].equals(seasonPriceBean.getUserPrice() + "")) {
                                    if (isSwitchSeason) {
                                        seasonSplit[i] = seasonSplit[i] + "元/季c";
                                    } else {
                                        seasonSplit[i] = seasonSplit[i] + "元/季cs";
                                    }
                                } else {
                                    seasonSplit[i] = seasonSplit[i] + "元/季";
                                }
                            }
                            mPriceCheckSeasonAdapter.update(Arrays.asList(seasonSplit));

                            //半年
                            LongServicePriceBean.ResultBean.ListBean banYearPriceBean = list.get(3);
                            // Half-year row, list index 3, filled like the week row with the
                            // "元/半年" suffix.
                            if (banYearPriceBean.getUserPrice() != 0) {
                                mEditTextBanyear.setText(banYearPriceBean.getUserPrice() + "");
                            }
                            if (banYearPriceBean.isServiceSwitch()) {
                                mSwitchBanyear.setImageResource(R.mipmap.btn_open);
                                isSwitchBanyear = true;
                            } else {
                                mSwitchBanyear.setImageResource(R.mipmap.btn_close);
                                isSwitchBanyear = false;
                                mEditTextBanyear.setEnabled(false);
                            }
                            String banYearPrcieList = banYearPriceBean.getPrcieList();
                            mSelectPriceBanyear = banYearPriceBean.getUserPrice();
                            String[] banYearSplit = banYearPrcieList.split(",");
                            mBanyearPriceArr = banYearPrcieList.split(",");
                            priceBanyearList = Arrays.asList(mBanyearPriceArr);
                            for (int i = 0; i < banYearSplit.length; i++) {
                                if (banYearSplit[i].equals(banYearPriceBean.getUserPrice() + "")) {
                                    if (isSwitchBanyear) {
                                        banYearSplit[i] = banYearSplit[i] + "元/半年c";
                                    } else {
                                        banYearSplit[i] = banYearSplit[i] + "元/半年cs";
                                    }
                                } else {
                                    banYearSplit[i] = banYearSplit[i] + "元/半年";
                                }
                            }
                            mPriceCheckBanYearAdapter.update(Arrays.asList(banYearSplit));

                            //一年
                            LongServicePriceBean.ResultBean.ListBean yearPriceBean = list.get(4);
                            // Year row, list index 4, filled like the week row with the "元/年"
                            // suffix.
                            if (yearPriceBean.getUserPrice() != 0) {
                                mEditTextYear.setText(yearPriceBean.getUserPrice() + "");
                            }
                            if (yearPriceBean.isServiceSwitch()) {
                                mSwitchYear.setImageResource(R.mipmap.btn_open);
                                isSwitchYear = true;
                            } else {
                                mSwitchYear.setImageResource(R.mipmap.btn_close);
                                isSwitchYear = false;
                                mEditTextYear.setEnabled(false);
                            }
                            String yearPrcieList = yearPriceBean.getPrcieList();
                            mSelectPriceYear = yearPriceBean.getUserPrice();
                            String[] yearSplit = yearPrcieList.split(",");
                            mYearPriceArr = yearPrcieList.split(",");
                            priceYearList = Arrays.asList(mYearPriceArr);
                            for (int i = 0; i < yearSplit.length; i++) {
                                if (yearSplit[i].equals(yearPriceBean.getUserPrice() + "")) {
                                    if (isSwitchYear) {
                                        yearSplit[i] = yearSplit[i] + "元/年c";
                                    } else {
                                        yearSplit[i] = yearSplit[i] + "元/年cs";
                                    }
                                } else {
                                    yearSplit[i] = yearSplit[i] + "元/年";
                                }
                            }
                            mPriceCheckYearAdapter.update(Arrays.asList(yearSplit));
                        }
                    }
                });
    }

    /**
     * 设置 - 长期各个状态开关
     *
     * @param type          2-按周，3-按月，4-按季度，5-按半年，6-按年
     * @param serviceSwitch 1-开 0-关
     */
    public void setSwitchRequest(int type, int serviceSwitch) {
        // Sends one period switch change. The period switch handlers call it after updating their
        // flag, icon and field. type and serviceSwitch are captured by the callbacks for the
        // revert below.
        APIManager.serviceSetAPI.setServiceSwitch(getToken(), serviceId, type, serviceSwitch)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext, "设置失败，请检查网络");
                        // The previous state is the opposite of the requested one: a failed
                        // request to open (1) reverts to closed, and a failed close (0) reopens.
                        // Grid colours are left as the handler set them.
                        revertSwitch(type, serviceSwitch != 1);
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        // A non-1 code only shows a toast and keeps the local change, unlike a
                        // network error, which reverts it.
                        if (resultBean.getCode() != 1) {
                            ToastUtil.showToast(mContext, "设置失败");
                        }
                    }
                });
    }

    /**
     * Puts one period's icon, field and flag back to the given state after a failed switch
     * request.
     */
    private void revertSwitch(int type, boolean open) {
        ImageView[] switches = {mSwitchWeek, mSwitchMonth, mSwitchSeason, mSwitchBanyear, mSwitchYear};
        EditText[] fields = {mEditTextWeek, mEditTextMonth, mEditTextSeason, mEditTextBanyear, mEditTextYear};
        // type - 2 maps server types 2 to 6 onto indexes 0 to 4 of the arrays above. For example,
        // type 4 (quarter) gives index 2.
        switches[type - 2].setImageResource(open ? R.mipmap.btn_open : R.mipmap.btn_close);
        fields[type - 2].setEnabled(open);
        // Any type other than 2 to 5 falls through to the year flag. The array indexing above only
        // accepts types 2 to 6.
        if (type == 2) isSwitchWeek = open;
        else if (type == 3) isSwitchMonth = open;
        else if (type == 4) isSwitchSeason = open;
        else if (type == 5) isSwitchBanyear = open;
        else isSwitchYear = open;
    }

    /**
     * 长期咨询 - 主开关设置
     *
     * @param serviceSwitch 0-关 1-开
     *                      ps:当主开关是开的情况，子开关变化需要调用单独的接口
     */
    public void setAllSwitchRequest(int serviceSwitch) {
        // Sends the master switch change. When turning off (0), it also sends every period's
        // current state as "type-state" pairs so the server keeps them. When turning on (1), it
        // sends an empty string.
        String switchJson = "";
        // Reads the period flags, which are never cleared by turning the master off. With only
        // week and year on, this yields "2-1,3-0,4-0,5-0,6-1".
        if (serviceSwitch == 0) {
            //一周
            int weekstatu = isSwitchWeek ? 1 : 0;
            switchJson = 2 + "-" + weekstatu + ",";
            //一月
            int monthstatu = isSwitchMonth ? 1 : 0;
            switchJson += 3 + "-" + monthstatu + ",";
            //一季度
            int seasonstatu = isSwitchSeason ? 1 : 0;
            switchJson += 4 + "-" + seasonstatu + ",";
            //半年
            int banyearstatu = isSwitchBanyear ? 1 : 0;
            switchJson += 5 + "-" + banyearstatu + ",";
            //一年
            int yearstatu = isSwitchYear ? 1 : 0;
            switchJson += 6 + "-" + yearstatu;
        }
        // The request is started by getSwitchAll, and results are handled on the main thread after
        // getSwitchAll has already flipped isSwitchAll.
        APIManager.serviceSetAPI.setLongMasterSwitch(getToken(), serviceSwitch, switchJson)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ResultBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.showToast(mContext, "设置失败，请检查网络");
                        // A network error restores the state before the tap: a failed open leaves
                        // the master off, and a failed close leaves it on, together with the
                        // matching icon.
                        isSwitchAll = serviceSwitch != 1;
                        mSwitchAll.setImageResource(isSwitchAll ? R.mipmap.btn_open : R.mipmap.btn_close);
                    }

                    @Override
                    public void onNext(ResultBean resultBean) {
                        if (resultBean.getCode() != 1) {
                            ToastUtil.showToast(mContext, "设置失败");
                        } else {
                            // Only a server success repaints the rows. Opening restores each row
                            // from its saved flag, and closing greys all rows while leaving the
                            // flags untouched.
                            if (serviceSwitch == 1)
                                setServiceStatusOpen();
                            else
                                closeChildSwitchStatus();
                        }
                    }
                });
    }

    /**
     * 恢复服务某些子服务状态
     */
    public void setServiceStatusOpen() {
        // Repaints each of the five rows from its flag: an open row gets the open icon,
        // setBlueColor and an enabled field, and a closed row gets the opposite. Called after the
        // server accepts turning the master on.
        if (isSwitchWeek) {
            mSwitchWeek.setImageResource(R.mipmap.btn_open);
            mPriceCheckAdapter.setBlueColor();
            mEditTextWeek.setEnabled(true);
        } else {
            mSwitchWeek.setImageResource(R.mipmap.btn_close);
            mPriceCheckAdapter.setGrayColor();
            mEditTextWeek.setEnabled(false);
        }
        if (isSwitchMonth) {
            mSwitchMonth.setImageResource(R.mipmap.btn_open);
            mPriceCheckMonthAdapter.setBlueColor();
            mEditTextMonth.setEnabled(true);
        } else {
            mSwitchMonth.setImageResource(R.mipmap.btn_close);
            mPriceCheckMonthAdapter.setGrayColor();
            mEditTextMonth.setEnabled(false);
        }
        if (isSwitchSeason) {
            mSwitchSeason.setImageResource(R.mipmap.btn_open);
            mPriceCheckSeasonAdapter.setBlueColor();
            mEditTextSeason.setEnabled(true);
        } else {
            mSwitchSeason.setImageResource(R.mipmap.btn_close);
            mPriceCheckSeasonAdapter.setGrayColor();
            mEditTextSeason.setEnabled(false);
        }
        if (isSwitchBanyear) {
            mSwitchBanyear.setImageResource(R.mipmap.btn_open);
            mPriceCheckBanYearAdapter.setBlueColor();
            mEditTextBanyear.setEnabled(true);
        } else {
            mSwitchBanyear.setImageResource(R.mipmap.btn_close);
            mPriceCheckBanYearAdapter.setGrayColor();
            mEditTextBanyear.setEnabled(false);
        }
        if (isSwitchYear) {
            mSwitchYear.setImageResource(R.mipmap.btn_open);
            mPriceCheckYearAdapter.setBlueColor();
            mEditTextYear.setEnabled(true);
        } else {
            mSwitchYear.setImageResource(R.mipmap.btn_close);
            mPriceCheckYearAdapter.setGrayColor();
            mEditTextYear.setEnabled(false);
        }
    }

    /**
     * 主开关为0 所以关闭子开关
     */
    private void closeChildSwitchStatus() {
        // Greys out and disables every row without changing the period flags, so a later master-on
        // can restore the previous per-row choices through setServiceStatusOpen.
        mSwitchWeek.setImageResource(R.mipmap.btn_close);
        mPriceCheckAdapter.setGrayColor();
        mEditTextWeek.setEnabled(false);

        mSwitchMonth.setImageResource(R.mipmap.btn_close);
        mPriceCheckMonthAdapter.setGrayColor();
        mEditTextMonth.setEnabled(false);

        mSwitchSeason.setImageResource(R.mipmap.btn_close);
        mPriceCheckSeasonAdapter.setGrayColor();
        mEditTextSeason.setEnabled(false);

        mSwitchBanyear.setImageResource(R.mipmap.btn_close);
        mPriceCheckBanYearAdapter.setGrayColor();
        mEditTextBanyear.setEnabled(false);

        mSwitchYear.setImageResource(R.mipmap.btn_close);
        mPriceCheckYearAdapter.setGrayColor();
        mEditTextYear.setEnabled(false);
    }

    /**
     * 长期咨询 - 按周、按月价格设置
     */
    public void setLongServicePrice() {
        // Builds the price payload from switched-on rows only, as "type-price" pairs: 2 for week,
        // 3 for month. Quarter, half-year and year prices are not included.
        String switchJson = "";
        if (isSwitchWeek) {
            //2表示是周，isSwitchWeek == true 代表开其他是关
            switchJson = 2 + "-" + mSelectPriceWeek + ",";
        }
        if (isSwitchMonth) {
            switchJson += 3 + "-" + mSelectPriceMonth + ",";
        }
        // Drops the trailing comma. For example, "2-200,3-500," becomes "2-200,3-500", and a
        // week-only "2-200," becomes "2-200". The length check keeps an empty string (both rows
        // off) from reaching substring with -1, so "" is sent as is.
        if (switchJson.length() > 0 && ",".equals(switchJson.substring(switchJson.length() - 1, switchJson.length()))) {
            switchJson = switchJson.substring(0, switchJson.length() - 1);
        }
        Log.e("kdlkdl", " switchjson=" + switchJson);
        // Posts the prices in the background, with results on the main thread. A network error
        // only toasts and keeps the screen open for another try.
        APIManager.serviceSetAPI.setLongMasterPrice(getToken(), switchJson)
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
                        // Every server answer shows its own message, whether or not the code means
                        // success.
                        ToastUtil.showToast(mContext, resultBean.getMsg());
                        if (resultBean.getCode() == 1) {
                            // The screen closes only on code 1, so a rejected save leaves the
                            // user's entries in place.
                            finish();
                        }
                    }
                });
    }

}
