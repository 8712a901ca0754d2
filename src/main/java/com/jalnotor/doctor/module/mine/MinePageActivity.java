/*
 * Shows the stored user's doctor page, with a header, data-bound fields, a list of evaluations and
 * a follow toggle. On creation it reads the stored user id and token, wires the presenter and the
 * list, and asks the presenter for the doctor detail. The presenter answers through loadData or
 * showWarn.
 */
package com.jalnotor.doctor.module.mine;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.mine.EvalAdapter;
import com.jalnotor.doctor.bean.mine.MinePageBean;
import com.jalnotor.doctor.databinding.ActivityMinePageBinding;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

/**
 * 个人中心界面
 */

public class MinePageActivity extends AppCompatActivity implements MineView{


    private ActivityMinePageBinding mBinding;
    private EvalAdapter mAdapter;
    private MinePresenter mPresenter;

    private String userId;
    private String token;
    @BindView(R.id.sdv_header)
    SimpleDraweeView mSdvHeader;
    @BindView(R.id.rv_mine)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_main_title)
    TextView mTvMainTitle;
    @BindView(R.id.tv_concerned)
    CheckBox mTvConcerned;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Data binding sets the content view first so that ButterKnife can then find the bound
        // views in that same layout; the other order would leave the fields unbound.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_mine_page);
        ButterKnife.bind(this);
        userId = (String) SPUtils.get(this, "userId", "");
        token = (String) SPUtils.get(this, "token", "");
        mPresenter = new MinePresenterImp(this);
        mAdapter = new EvalAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(this, LinearLayoutManager.VERTICAL));
        getData();
    }

    private void getData() {
        // Uses the stored user id for both arguments of getCommonDocDetail; the result arrives in
        // loadData.
        mPresenter.getCommonDocDetail(userId, userId);
    }

    @Override
    public void showWarn(String msg) {
        // Warnings are shown as a short Snackbar anchored to the evaluation list.
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }

    @Override
    public void loadData(Object symtomBean) {
        // The result is bound to the layout through setMine, while the avatar and the evaluation
        // list are set by hand on the Fresco view and the adapter.
        MinePageBean data = (MinePageBean) symtomBean;
        Log.e("data", data.getDoctorName());
        mBinding.setMine(data);
        mSdvHeader.setImageURI(data.getAvatarUrl());
        mAdapter.update(data.getEvalList());

    }

    @OnClick({R.id.btn_all, R.id.iv_search_back, R.id.tv_concerned})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_back:
                finish();
                break;
            case R.id.btn_all:
                // Opens the full evaluation list with no extras.
                startActivity(new Intent(this, EvalActivity.class));
                break;
            case R.id.tv_concerned:
                // The CheckBox has already toggled by the time the click listener runs, so
                // isChecked is the new state: checked calls saveAttention and unchecked calls
                // cancelAttention, both with the stored token and user id.
                if(mTvConcerned.isChecked()){
                    mPresenter.saveAttention(token,userId);
                    // The label changes at once, without waiting for the presenter's reply.
                    mTvConcerned.setText("已关注");
                }else{
                    mPresenter.cancelAttention(token,userId);
                    mTvConcerned.setText("关注");
                }
                break;
        }
    }
}
