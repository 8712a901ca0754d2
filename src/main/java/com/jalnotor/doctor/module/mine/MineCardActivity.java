/*
 * Lists the doctor's bank cards. init reads the saved token, creates the presenter and a
 * CardAdapter, attaches the adapter with a vertical LinearLayoutManager, and then requests the
 * card list once. loadData hands the result to the adapter, and showWarn shows any message in a
 * Snackbar anchored on the list.
 */
package com.jalnotor.doctor.module.mine;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.mine.CardAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.CardBean;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.List;

/**
 * 我的银行卡
 */

public class MineCardActivity extends BaseActivity implements MineView{

    @BindView(R.id.rv_card)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_publish)
    TextView mTvPublish;

    private CardAdapter mCardAdapter;


    private MinePresenter mPresenter;
    private String token;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_mine_card;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("我的银行卡");

        token= (String) SPUtils.get(this,"token","");

        mPresenter = new MinePresenterImp(this);
        mCardAdapter = new CardAdapter(this);
        mRecyclerView.setAdapter(mCardAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The list is requested only once, here; nothing on this screen fetches it again.
        getData();
    }

    private void getData() {
        mPresenter.getDocBankCardList(token);
    }

    @Override
    public void loadData(Object data) {
        // This is an unchecked cast, so the data must be a List of CardBean or a
        // ClassCastException is thrown.
        List<CardBean> cards = (List<CardBean>) data;
        mCardAdapter.update(cards);
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }



}
