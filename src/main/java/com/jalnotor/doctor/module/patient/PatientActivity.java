/*
 * Screen titled 患者 whose back view closes it.
 */
package com.jalnotor.doctor.module.patient;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;

public class PatientActivity extends BaseActivity {

    @BindView(R.id.iv_search_back)
    View backView;
    @BindView(R.id.tv_main_title)
    TextView titleTv;

    @Override
    protected int getContentViewId() {
        return R.layout.act_patient;
    }

    /**
     * Both backView and titleTv are dereferenced here, so they must be bound before init is
     * called.
     */
    @Override
    protected void init(Bundle savedInstanceState) {
        backView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv.setText("患者");
    }

}
