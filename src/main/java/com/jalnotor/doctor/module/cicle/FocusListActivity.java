/*
 * Lets the user pick one focus entry from a list and returns it to the screen that opened this
 * one. The presenter is given a HospitalAdapter created in "focus" mode, which fills the list. A
 * tap returns RESULT_OK with the entry's "focus" and "id" values and then closes this screen.
 * Presenter warnings appear as a Snackbar. The success callback does nothing here.
 */
package com.jalnotor.doctor.module.cicle;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.login.HospitalAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.module.login.BaseInfoActivity;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;

import java.util.Map;

public class FocusListActivity extends BaseActivity implements CircleView{

    @BindView(R.id.rv_focus)
    RecyclerView mRecyclerView;
    private HospitalAdapter mHospitalAdapter;
    private CirclePresenter circlePresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_focus_list;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("选择聚焦");
        circlePresenter = new CirclePresenterImp(this);
        // The "focus" argument chooses this adapter's focus mode, so the same adapter class can
        // serve this list.
        mHospitalAdapter = new HospitalAdapter(this,"focus");
        mRecyclerView.setAdapter(mHospitalAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mHospitalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, Object object) {
                // The target class plays no part in navigation here. Only this intent's extras
                // reach the caller through setResult.
                Intent intent = new Intent(FocusListActivity.this, BaseInfoActivity.class);
                // Adapter items are expected to be string maps. Any other type throws
                // ClassCastException at this cast.
                Map<String,String> mFocusMap = (Map<String, String>) object;
                intent.putExtra("focus",mFocusMap.get("focus") );
                intent.putExtra("id", mFocusMap.get("id"));
                // The result is set before finish(), so the caller receives it in
                // onActivityResult.
                setResult(RESULT_OK,intent);
                finish();
            }
        });
        // Loading starts last, after the adapter and click listener are in place. The presenter
        // receives the adapter itself.
        circlePresenter.getFocusClass(mHospitalAdapter);
    }

    @Override
    public void showWarn(String msg) {
        // The Snackbar is anchored to the list view and shows the presenter's message briefly.
        Snackbar.make(mRecyclerView,msg,Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void success(Object bean) {

    }
}
