/*
 * Shows the disclaimer page. init asks MinePresenterImp for the statement with the argument "1",
 * and the presenter answers through the MineView methods. loadData receives a StatementBean and
 * opens its URL in the WebView. showWarn shows the server's or the network message as a short
 * Snackbar.
 */
package com.jalnotor.doctor.module.mine;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.webkit.WebView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.mine.StatementBean;
import com.jalnotor.doctor.presenter.mine.MinePresenter;
import com.jalnotor.doctor.presenter.mine.MinePresenterImp;

import butterknife.BindView;

/**
 * 免责声明：加载服务器给出的声明页面
 */
public class StatementActivity extends BaseActivity implements MineView {

    @BindView(R.id.wv_statement)
    WebView mWebView;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_statement;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("免责声明");
        MinePresenter minePresenter = new MinePresenterImp(this);
        minePresenter.getWebSiteStatement("1");
    }

    @Override
    public void loadData(Object t) {
        // The cast relies on getWebSiteStatement passing the statement result to loadData.
        StatementBean bean = (StatementBean) t;
        mWebView.loadUrl(bean.getStateUrl());
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mWebView, msg, Snackbar.LENGTH_SHORT).show();
    }
}
