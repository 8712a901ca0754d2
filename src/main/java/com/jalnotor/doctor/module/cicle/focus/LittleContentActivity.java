/*
 * Shows one small-knowledge topic: on every resume it asks CirclePresenter for the topic detail,
 * and success fills in the reply count, the like count and state, and the collect state, then
 * loads the topic content into the WebView. The like and collect check boxes stay unclickable
 * until that first result arrives, because their handlers read the loaded bean. Tapping the
 * comment count opens the full comment list. Writing, collecting and liking each need a stored
 * token first; without one, guest sends the user to login.
 */
package com.jalnotor.doctor.module.cicle.focus;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.circle.LittleContentBean;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.module.cicle.concerned.CicleCommentActivity;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.LoginUtils;
import com.jalnotor.doctor.utils.SPUtils;

public class LittleContentActivity extends BaseActivity implements CircleView {

    @BindView(R.id.tv_commentNum)
    TextView mTvCommentNum;
    @BindView(R.id.tv_write)
    TextView mTvWrite;

    @BindView(R.id.web_state)
    WebView mWebView;

    @BindView(R.id.tv_publish)
    TextView mTvPublish;

    @BindView(R.id.cb_zan)
    CheckBox mZan;
    @BindView(R.id.cb_collect)
    CheckBox mCbCollect;


    private CirclePresenter circlePresenter;
    private String topicId;
    /**
     * Read once in init from shared preferences; an empty string means no login, which the click
     * handlers check before any write action.
     */
    private String token;

    private String userId;
    /**
     * Null until success runs; the collect handler reads its id, which is why both check boxes
     * start unclickable.
     */
    private LittleContentBean lcb;


    @Override
    protected int getContentViewId() {
        return R.layout.activity_little_content;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("正文");
        circlePresenter = new CirclePresenterImp(this);
        token = (String) SPUtils.get(this, "token", "");
        userId = (String) SPUtils.get(this, "userId", "");
        topicId = getIntent().getStringExtra("topicId");
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {//返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
                view.loadUrl(url);
                return true;
            }
        });
        mTvPublish.setVisibility(View.GONE);

        mCbCollect.setVisibility(View.VISIBLE);

        // Blocked until success has set lcb, so a tap cannot reach lcb.getId() while lcb is still
        // null.
        mCbCollect.setClickable(false);

        mZan.setClickable(false);

    }

    @Override
    public void onResume() {
        // Runs on every resume, not only in init, so coming back from the comment screens reloads
        // the reply count and both states.
        circlePresenter.getSmallKnowledgeDetail(userId, topicId);
        super.onResume();
    }

    @Override
    public void showWarn(String msg) {
        Snackbar.make(mWebView, msg, Snackbar.LENGTH_SHORT)
                .show();
    }

    @Override
    public void success(Object o) {
        lcb = (LittleContentBean) o;
        mTvCommentNum.setText(String.valueOf(lcb.getReplyNum()));

        mZan.setText(String.valueOf(lcb.getUpvoteNum()));
        // Any status other than 0 counts as already liked; the collect status below follows the
        // same rule.
        if (lcb.getUpvoteStatus() == 0) {
            mZan.setChecked(false);
        } else {
            mZan.setChecked(true);
        }
        // The content field is loaded as a URL, not as HTML text.
        mWebView.loadUrl(lcb.getTopicContent());

        if (lcb.getCollectStatus() == 0) {
            mCbCollect.setChecked(false);
        } else {
            mCbCollect.setChecked(true);
        }

        mCbCollect.setClickable(true);
        mZan.setClickable(true);


    }

    @OnClick({R.id.tv_commentNum, R.id.tv_write, R.id.cb_collect,R.id.cb_zan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_commentNum:
                // 全部评论
                Intent intent = new Intent(LittleContentActivity.this, AllCommentActivity.class);
                intent.putExtra("topicId", topicId);
                startActivity(intent);
                break;
            case R.id.tv_write:
                if (TextUtils.isEmpty(token)) {
                    guest();
                    return;
                }
                // 写评论

                Intent intent2 = new Intent(LittleContentActivity.this, CicleCommentActivity.class);
                intent2.putExtra("topicId", topicId);
                intent2.putExtra("type", "2");
                startActivity(intent2);
                break;

            case R.id.cb_collect:
                if (TextUtils.isEmpty(token)) {
                    guest();
                    return;
                }
                // 收藏
                if (mCbCollect.isChecked()) {
                    // Collecting sends the bean's id, while liking below sends the topicId taken
                    // from the intent.
                    circlePresenter.collectTopic(token, "2", String.valueOf(lcb.getId()));
                } else {
                    circlePresenter.cancelCollect(token, "2", String.valueOf(lcb.getId()));
                }
                break;

            case R.id.cb_zan:
                if (TextUtils.isEmpty(token)) {
                    guest();
                    return;
                }
                if (mZan.isChecked()) {
                    circlePresenter.upvoteTopic(token, "2", topicId);
                    // The shown count is changed locally without waiting for the server: if the
                    // label reads 12, checking makes it 13 and unchecking brings it back to 12.
                    // This relies on the label holding only a number, as success sets it.
                    mZan.setText(String.valueOf(Integer.parseInt(mZan.getText().toString())+1));
                } else {
                    circlePresenter.cancelUpvoteTopic(token, "2", topicId);
                    mZan.setText(String.valueOf(Integer.parseInt(mZan.getText().toString())-1));
                }
                break;

        }
    }

    /**
     * Calls LoginUtils.removeSP and then opens LoginActivity; it serves every action that needs a
     * token.
     */
    private void guest() {
        LoginUtils.removeSP(this);
        IntentUtil.gotoActivity(this, LoginActivity.class);
    }

}
