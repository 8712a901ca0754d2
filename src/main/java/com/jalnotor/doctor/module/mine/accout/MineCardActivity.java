/*
 * Lists the user's bank cards and reloads the list after a card is added or unbound. init wires
 * the presenter with this activity as its MineView, and getData asks it for the card list using
 * the saved token. The presenter answers through loadData with the list, or through showWarn with
 * a message. Both the add button and a tapped card open another screen with request code 1, and
 * any RESULT_OK return clears the adapter and fetches again.
 */
package com.jalnotor.doctor.module.mine.accout;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.mine.CardAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.CardBean;
import com.jalnotor.doctor.module.mine.MineView;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.SPUtils;

import java.util.List;

public class MineCardActivity extends BaseActivity implements MineView {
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
        token = (String) SPUtils.get(MineCardActivity.this, "token", "");
        mPresenter = new MinePresenterImp(this);
        mCardAdapter = new CardAdapter(this);
        mRecyclerView.setAdapter(mCardAdapter);
        mCardAdapter.setOnItemClickListener(mOnItemClickListener);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }


    /**
     * A tapped card is passed to UnbindCardActivity as the serializable "card" extra.
     */
    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {
            CardBean cardBean = (CardBean) item;
            Bundle bundle = new Bundle();
            bundle.putSerializable("card", cardBean);
            IntentUtil.gotoActivityForResult(MineCardActivity.this, UnbindCardActivity.class, bundle, 1);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK from either the add screen or the unbind
        // screen triggers a reload; the adapter is emptied before the fresh list is requested.
        if (resultCode == RESULT_OK) {
            mCardAdapter.clear();
            getData();
        }
    }

    @OnClick(R.id.tv_publish)
    void addCard() {
        IntentUtil.gotoActivityForResult(this, AddCardActivity.class, 1);
    }

    private void getData() {
        mPresenter.getDocBankCardList(token);
    }

    @Override
    public void loadData(Object o) {
        // The presenter is expected to pass a List<CardBean> here; an object that is not a List
        // fails this cast at runtime.
        List<CardBean> cardList = (List<CardBean>) o;
        mCardAdapter.update(cardList);
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }
}
