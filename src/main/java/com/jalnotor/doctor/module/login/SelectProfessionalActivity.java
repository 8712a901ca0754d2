/*
 * Professional-title picker: it asks the presenter once, in init, for the position list. success
 * turns the PositionBean into "doc"/"id" maps and gives them to the adapter. A tap writes the
 * chosen title and id into the intent that started this screen, returns it as RESULT_OK and
 * finishes.
 */
package com.jalnotor.doctor.module.login;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.login.HospitalAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.login.PositionBean;
import com.jalnotor.doctor.presenter.login.LoginPresenter;
import com.jalnotor.doctor.presenter.login.LoginPresenterImp;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectProfessionalActivity extends BaseActivity implements LoginView {
    @BindView(R.id.rv_select_professional)
    RecyclerView mRecyclerView;
    private Intent intent;
    private HospitalAdapter mHospitalAdapter;
    private LoginPresenter loginPresenter;
    private ArrayList<Map<String, String>> dataList = new ArrayList<>();

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_professional;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("选择职称");
        intent = getIntent();

        mHospitalAdapter = new HospitalAdapter(this,"doc");
        mRecyclerView.setAdapter(mHospitalAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        loginPresenter = new LoginPresenterImp(this);
        // Fetched only here, so the list is not reloaded when the screen resumes.
        loginPresenter.getPotisionList();

        mHospitalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, Object item) {
                Map<String, String> m = new HashMap<String, String>();
                m = (Map<String, String>) item;
                // The launching intent is reused as the result, so the caller also gets back any
                // extras it sent in.
                intent.putExtra("doc", m.get("doc"));
                intent.putExtra("id", m.get("id"));
                setResult(RESULT_OK,intent);
                finish();
            }
        });
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void success(Object o) {
        PositionBean p = (PositionBean) o;
        dataList.clear();
        for (PositionBean.PositionListBean s : p.getPositionList()) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("doc", s.getPositionName());
            m.put("id", String.valueOf(s.getId()));
            dataList.add(m);
        }
        // An empty reply leaves the adapter's current rows unchanged, empty on first load.
        if (dataList.size() != 0) {
            mHospitalAdapter.clearList();
            mHospitalAdapter.update(dataList);
        }
    }

    @Override
    public void showWarn(String msg) {

    }
}
