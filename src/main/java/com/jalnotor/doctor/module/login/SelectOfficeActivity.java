/*
 * Department picker for a hospital whose id arrives in the "hospId" extra. Each onResume asks the
 * presenter for the departments with the stored token. success turns the DeptBean into
 * "office"/"id" maps and always adds an "other" row last. Tapping a real row hands its name and id
 * back to the caller as RESULT_OK and finishes. Tapping the last row opens ModifySkillActivity
 * without finishing, so the list is fetched again on return.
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
import com.jalnotor.doctor.bean.login.DeptBean;
import com.jalnotor.doctor.presenter.login.LoginPresenter;
import com.jalnotor.doctor.presenter.login.LoginPresenterImp;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class SelectOfficeActivity extends BaseActivity implements LoginView {
    private static final String TAG = "SelectOfficeActivity";
    @BindView(R.id.rv_select_office)
    RecyclerView mRecyclerView;
    private Intent intent;
    private HospitalAdapter mHospitalAdapter;
    private LoginPresenter loginPresenter;
    /**
     * Rows shown by the adapter; the last row is always the "other" entry added in success.
     */
    private ArrayList<Map<String, String>> dataList = new ArrayList<>();
    private String hospId;
    private String token;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_select_office;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("选择科室");
        intent = getIntent();
        hospId = intent.getStringExtra("hospId");
        // Token from SPUtils, empty if none is saved; it is sent with every department request.
        token = (String) SPUtils.get(this, "token","");

        mHospitalAdapter = new HospitalAdapter(this, "office");
        mRecyclerView.setAdapter(mHospitalAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        loginPresenter = new LoginPresenterImp(this);

        mHospitalAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, Object item) {
                // Position decides the action: with three departments the list holds four rows,
                // rows 0–2 return a result and row 3 opens the add screen.
                if (position != dataList.size() - 1) {
                    //返回
                    Intent intent = new Intent(SelectOfficeActivity.this, BaseInfoActivity.class);
                    Map<String, String> m = new HashMap<String, String>();
                    m = (Map<String, String>) item;
                    intent.putExtra("office", m.get("office"));
                    intent.putExtra("id", m.get("id"));
                    // Only the extras matter to the caller that receives this result.
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    //跳转添加其它科室界面
                    Intent intent = new Intent(SelectOfficeActivity.this, ModifySkillActivity.class);
                    intent.putExtra("type", "添加其它科室");
                    // Passes the hospital id on, so the add screen knows which hospital the new
                    // department belongs to.
                    intent.putExtra("id", hospId);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every resume, including the return from the add screen, so the list is rebuilt
        // each time.
        loginPresenter.getDeptList(token, hospId);
        super.onResume();
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void success(Object o) {
        DeptBean deptBean = (DeptBean) o;
        // Cleared before rebuilding so repeated onResume calls do not duplicate rows.
        dataList.clear();
        for (DeptBean.DeptListBean s : deptBean
                .getDeptList()) {
            Map<String, String> m = new HashMap<String, String>();
            m.put("office", s.getDeptName());
            m.put("id", String.valueOf(s.getId()));
            dataList.add(m);
        }
        //添加其它
        Map<String, String> d = new HashMap<String, String>();
        d.put("office", "其它（没有我所在的科室，点击添加）");
        // Id "0" marks this row; any click handling relies on its last position rather than on
        // this id.
        d.put("id", "0");
        dataList.add(d);
        // The adapter's contents are replaced rather than added to.
        mHospitalAdapter.clearList();
        mHospitalAdapter.update(dataList);
    }

    @Override
    public void showWarn(String msg) {

    }
}
