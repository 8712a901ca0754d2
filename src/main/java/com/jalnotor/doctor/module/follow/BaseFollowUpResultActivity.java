/*
 * Sets up a follow-up result screen with a title, a back button and a 12-column grid whose item
 * widths come from the adapter. It also reads the follow-up, item and patient ids, the start time,
 * the duration and the patient's name, sex and age from the intent into protected fields for
 * subclasses, using the EXTRA_ keys declared here. Nothing here loads data.
 */
package com.jalnotor.doctor.module.follow;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.FollowUpResultAdapter;

public class BaseFollowUpResultActivity extends BackgroundColorActivity {

    /**
     * Intent keys that callers must use when starting this screen or a subclass.
     */
    public static final String EXTRA_FOLLOW_UP_ID = "EXTRA_FOLLOW_UP_ID";
    public static final String EXTRA_ITEM_ID = "EXTRA_ITEM_ID";
    public static final String EXTRA_PATIENT_ID = "EXTRA_PATIENT_ID";


    public static final String EXTRA_START_TIME = "EXTRA_START_TIME";
    public static final String EXTRA_TIME_LENGTH = "EXTRA_TIME_LENGTH";

    public static final String EXTRA_NAME = "EXTRA_NAME";
    public static final String EXTRA_SEX = "EXTRA_SEX";
    public static final String EXTRA_AGE = "EXTRA_AGE";


    @BindView(R.id.activity_header2_title)
    TextView titleTv;
    @BindView(R.id.activity_header2_back)
    View backView;

    @BindView(R.id.follow_up_result_rc)
    RecyclerView recyclerView;

    protected String followUpId;
    protected String itemId;
    protected String patientId;

    protected String startTime;
    /**
     * Filled from the intent; it is 0 when the extra is absent, and so is age.
     */
    protected int timeLength;

    protected String name;
    protected String sex;
    protected int age;


    FollowUpResultAdapter adapter;


    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            // The adapter returns how many of the 12 columns an item covers: 12 fills a whole row
            // and 6 fills half of one.
            int spanSize = adapter.getSpanSize(position);
            return spanSize;
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.activity_header2_back:
                    finish();
                    return;
            }
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.act_follow_up_result;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        titleTv.setText("随访结果记录");
        // The adapter must exist before the layout manager starts calling spanSizeLookup, which
        // reads this field.
        adapter = new FollowUpResultAdapter(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 12);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        backView.setOnClickListener(onClickListener);

        // Read after the views are set up; the adapter is not given these values here.
        followUpId = getIntent().getStringExtra(EXTRA_FOLLOW_UP_ID);
        itemId = getIntent().getStringExtra(EXTRA_ITEM_ID);
        patientId = getIntent().getStringExtra(EXTRA_PATIENT_ID);
        startTime = getIntent().getStringExtra(EXTRA_START_TIME);
        timeLength = getIntent().getIntExtra(EXTRA_TIME_LENGTH, 0);
        name = getIntent().getStringExtra(EXTRA_NAME);
        sex = getIntent().getStringExtra(EXTRA_SEX);
        age = getIntent().getIntExtra(EXTRA_AGE, 0);
    }
}
