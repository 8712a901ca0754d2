/*
 * Lists the doctor's bank cards and returns the tapped card to the screen that opened this one.
 * init reads the stored token and sets up the adapter, then asks the presenter for the card list.
 * loadData casts the result to a list of CardBean, fills the adapter and attaches the tap handler.
 * The tap handler puts the card in the result and finishes. Presenter messages are shown through
 * showWarn.
 */
package com.jalnotor.doctor.module.mine.accout;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.mine.SelectCardAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.CardBean;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.List;

/**
 * 类描述：选择银行卡界面
 */
public class SelectCardActivity extends BaseActivity implements MineView
{
    @BindView(R.id.rv_select)
    RecyclerView mRecyclerView;

    private SelectCardAdapter mAdapter;
    private String token;
    private MinePresenter mPresenter;

    @Override
    protected int getContentViewId()
    {
        return R.layout.activity_select_card;
    }

    @Override
    protected void init(Bundle savedInstanceState)
    {
        setActivityTitle("选择银行卡");
        // Falls back to an empty string when no token is stored, and that value is still sent to
        // the presenter.
        token = (String) SPUtils.get(this, "token", "");
        mPresenter = new MinePresenterImp(this);
        mAdapter = new SelectCardAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Runs only after the adapter is attached, so loadData always has a live adapter to
        // update.
        getData();
    }

    private void getData()
    {
        //获取银行卡信息
        mPresenter.getDocBankCardList(token);
    }

    @Override
    public void loadData(Object o)
    {
        // Unchecked cast: the presenter must hand this view a List of CardBean, or this line
        // throws ClassCastException.
        List<CardBean> cb = (List<CardBean>) o;
        mAdapter.update(cb);
        // A fresh listener is set on every load, replacing the one set by the previous load.
        mAdapter.setOnItemClickListener(new OnItemClickListener()
        {
            @Override
            public void onClick(View view, int position, Object item)
            {
                CardBean bean = (CardBean) item;
                // The intent is only passed to setResult and no activity is started, so the caller
                // reads the card from its "card" extra.
                Intent intent = new Intent(SelectCardActivity.this, OutCardActivity.class);
                intent.putExtra("card", bean);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void showWarn(String msg)
    {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }
}
