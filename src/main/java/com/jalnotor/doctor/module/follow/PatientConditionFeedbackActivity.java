/*
 * Shows one patient's condition feedback in a three-column grid. init reads an optional name for
 * the title and the patient id from the Intent extras, sets up the grid and asks the presenter for
 * data. The result comes back through setResult, which hands it to the adapter and redraws. The
 * header's back button closes the screen.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.PatientConditionFeedbackAdapter;
import com.jalnotor.doctor.bean.follow.ConditionFeedbackDetails;
import com.jalnotor.doctor.module.follow.view.PatientConditionFeedbackView;
import com.jalnotor.doctor.presenter.follow.PatientConditionFeedbackPresenter;
import com.jalnotor.doctor.presenter.follow.PatientConditionFeedbackPresenterImp;

public class PatientConditionFeedbackActivity extends BackgroundColorActivity implements PatientConditionFeedbackView {

    /**
     * Intent keys: EXTRA_ID is passed unchanged to the presenter, and EXTRA_NAME, when present, is
     * put in front of the title.
     */
    public static final String EXTRA_ID = "EXTRA_ID";
    public static final String EXTRA_NAME = "EXTRA_NAME";

    @BindView(R.id.patient_condition_feedback_rc)
    RecyclerView recyclerView;

    @BindView(R.id.activity_header2_back)
    View backView;

    @BindView(R.id.activity_header2_title)
    TextView titleTv;

    private PatientConditionFeedbackAdapter adapter;

    private PatientConditionFeedbackPresenter presenter;

    private String patientId;

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.activity_header2_back:
                    PatientConditionFeedbackActivity.this.finish();
                    break;
            }
        }
    };

    /**
     * The adapter decides each position's width in spans out of the grid's 3. For example, a span
     * of 3 fills the row and a span of 1 takes a third.
     */
    private GridLayoutManager.SpanSizeLookup spanSizeLookup = new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
            int spanSize = adapter.getSpanSize(position);
            return spanSize;
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.act_patient_condition_feedback;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        // Without a name extra the title is only the fixed label; with one, the name goes in front
        // of it.
        String name = getIntent().getStringExtra(EXTRA_NAME);
        if(name == null){
            titleTv.setText("病情反馈");
        }else{
            titleTv.setText(name + "病情反馈");
        }
        presenter = new PatientConditionFeedbackPresenterImp(this);
        adapter = new PatientConditionFeedbackAdapter();

        // The span lookup reads the adapter field, so the adapter is created before the layout
        // manager is attached.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(spanSizeLookup);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);

        backView.setOnClickListener(onClickListener);

        // A missing id extra gives null, which is passed to the presenter as is.
        patientId = getIntent().getStringExtra(EXTRA_ID);
        presenter.getData(patientId);
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Redraws the list whenever the presenter reports a finished request.
     */
    @Override
    public void networkComplete(Object tag) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setResult(ConditionFeedbackDetails result) {
        adapter.setGroup(result);
        adapter.notifyDataSetChanged();
    }
}
