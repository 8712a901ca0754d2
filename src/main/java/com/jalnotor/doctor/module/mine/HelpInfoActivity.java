/*
 * Shows the help list in a divided vertical list. It asks the presenter once, with the argument
 * "1", and replaces the adapter contents when the HelpBean arrives; failures are ignored.
 */
package com.jalnotor.doctor.module.mine;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.mine.HelpAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.HelpBean;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

public class HelpInfoActivity extends BaseActivity  implements MineView{
    @BindView(R.id.rv_info_help)
    RecyclerView mRecyclerView;
    private HelpAdapter helpAdapter;
    private MinePresenter minePresenter;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_help_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("帮助");
        minePresenter = new MinePresenterImp(this);
        helpAdapter = new HelpAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(this, LinearLayout.VERTICAL));
        mRecyclerView.setAdapter(helpAdapter);
        minePresenter.help("1");
    }


    @Override
    public void loadData(Object t) {
        HelpBean h= (HelpBean) t;
        // Clearing before update makes a second delivery replace the list instead of appending to
        // it.
        helpAdapter.clearList();
        helpAdapter.update(h.getHelpList());
    }

    /**
     * Empty, so a failed help request leaves the list blank with no message.
     */
    @Override
    public void showWarn(String msg) {

    }
}
