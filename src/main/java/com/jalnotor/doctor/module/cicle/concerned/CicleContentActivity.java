/*
 * Shows one circle topic, either an original post or a forward of one, passed in as a serialized
 * intent extra, together with a paged list of comments under forward/comment tabs. init reads the
 * topic and the saved token, fills the header through setData, and wires the comment RecyclerView,
 * swipe refresh and tabs. onResume and pull-to-refresh both reset to page 1 and call getData,
 * which hands the page number, tabs, like counter and adapter to the presenter. The presenter
 * answers through the CircleView callbacks, where success decides whether the endless-scroll
 * listener may request more pages. Transmit, comment, collect and like all need a non-empty token
 * and otherwise send the user to login.
 */
package com.jalnotor.doctor.module.cicle.concerned;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.design.widget.Snackbar;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.cicle.CommentAdapter;
import com.jalnotor.doctor.adapter.cicle.ImageAdapter;
import com.jalnotor.doctor.adapter.cicle.ImageViewPageAdapter;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.LoginUtils;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.divide.PriceDividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class CicleContentActivity extends BaseActivity implements CircleView {
    @BindView(R.id.rv_cicle_comment)
    RecyclerView mRecyclerView;
    @BindView(R.id.tab_comment)
    TabLayout mTabLayout;
    @BindView(R.id.sdv_header_img)
    SimpleDraweeView sdvHeaderImg;
    @BindView(R.id.tv_person_name)
    TextView tvPersonName;
    @BindView(R.id.tv_online_time)
    TextView tvOnlineTime;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.rv_cicle_iamge)
    RecyclerView rvCicleIamge;
    @BindView(R.id.tv_forward_content)
    TextView tvForwardContent;
    @BindView(R.id.rv_forward_iamge)
    RecyclerView rvForwardIamge;
    @BindView(R.id.ll_forward)
    LinearLayout llForward;
    @BindView(R.id.tv_zan)
    TextView tvZan;
    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.tv_transmit)
    TextView mTvTransmit;
    @BindView(R.id.tv_comment)
    TextView mTvComment;
    @BindView(R.id.cb_collect)
    CheckBox mCbCollect;
    @BindView(R.id.cb_zan)
    CheckBox mCbZan;

    /**
     * The topic on screen, read from the "list" extra in init and never reassigned; every action
     * and request uses its id and isForward value.
     */
    private AttentionTopicListBean list;
    private CirclePresenter circlePresenter;
    private String flag, token;
    /**
     * The image viewer most recently built by dialogImage; the per-image click listeners dismiss
     * it through this field.
     */
    private Dialog dialog;

    private CommentAdapter mCommentAdapter;
    /**
     * 1-based page of comments to request next. It is reset to 1 on resume and refresh and
     * incremented by the scroll listener.
     */
    private int pageNum = 1;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_cicle_content;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        setActivityTitle("正文");
        circlePresenter = new CirclePresenterImp(this);
        Intent intent = getIntent();
        // setData dereferences list straight away, so the activity needs a non-null "list" extra
        // or it fails during init.
        list = (AttentionTopicListBean) intent.getSerializableExtra("list");
        flag = intent.getStringExtra("flag");
        setData();
        // The token is read only here, with "" as the default; an empty token is treated as a
        // guest in onClick.
        token = (String) SPUtils.get(this, "token", "");
        mCommentAdapter = new CommentAdapter(this);
        mRecyclerView.setAdapter(mCommentAdapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new PriceDividerDecoration(this, 1));
        // Added here and re-added in onResume after a remove, so the listener ends up attached
        // once rather than twice.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.addTab(mTabLayout.newTab().setText("转发"));
        mTabLayout.addTab(mTabLayout.newTab().setText("评论"));
    }

    @Override
    public void onResume() {
        // onResume also runs right after init, so the first page is loaded here. The listener is
        // removed and then added so it comes back after success removed it on the last page,
        // without ever being attached twice.
        pageNum = 1;
        mCommentAdapter.clearList();
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        getData();
        super.onResume();
    }

    private void setData() {
        // One adapter sized by the image count, used by whichever grid the branch below shows.
        ImageAdapter imageAdapter = new ImageAdapter(this, list.getImgList().size());
        tvOnlineTime.setText(list.getCreateDate());
        // Only statuses 1 and 0 change the checkboxes; any other value leaves the state from the
        // layout.
        if (list.getCollectStatus() == 1) {
            mCbCollect.setChecked(true);
        }
        if (list.getCollectStatus() == 0) {
            mCbCollect.setChecked(false);
        }
        if (list.getUpvoteStatus() == 1) {
            mCbZan.setChecked(true);
        }
        if (list.getUpvoteStatus() == 0) {
            mCbZan.setChecked(false);
        }
        // isForward "0" means an original topic shown in the main area; any other value takes the
        // forward branch. getIsForward must not return null here.
        if (list.getIsForward().equals("0")) {
            llForward.setVisibility(View.GONE);
            sdvHeaderImg.setImageURI(list.getAvatarUrl());
            tvPersonName.setText(list.getNickName());
            tvContent.setText(list.getTopicContent());
            if (!list.getImgList().isEmpty()) {
                rvCicleIamge.setVisibility(View.VISIBLE);
                rvCicleIamge.setLayoutManager(new GridLayoutManager(this, 3));
                rvCicleIamge.setAdapter(imageAdapter);
                imageAdapter.clearList();
                imageAdapter.update(list.getImgList());
            }
            sdvHeaderImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CicleContentActivity.this, CiclePersonalActivity.class);
                    intent.putExtra("toUserId", list.getUserId());
                    startActivity(intent);
                }
            });
        } else {
            // Example: nickname "Ann" and content "hi" give "@Ann :hi". Both spans run from 0 to
            // length + 1 = 4, covering "@Ann", so only the name is blue and clickable while " :hi"
            // stays plain.
            SpannableString spannableString = new SpannableString("@" + list.getNickName() + " :" + list.getTopicContent());
            MyClickableSpan clickableSpan = new MyClickableSpan();
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#0C8FFE"));
            spannableString.setSpan(clickableSpan, 0, list.getNickName().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(colorSpan, 0, list.getNickName().length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
            tvForwardContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvForwardContent.setText(spannableString);
            llForward.setVisibility(View.VISIBLE);
            rvCicleIamge.setVisibility(View.GONE);
            sdvHeaderImg.setImageURI(list.getAvatarUrl());
            // In a forward, the header row shows the forwarder's name, comment and avatar (the
            // call at 186 replaces the one at 183). The forwarded original text and its images go
            // into llForward.
            tvPersonName.setText(list.getForwardNickName());
            tvContent.setText(list.getComment());
            sdvHeaderImg.setImageURI(list.getForwardAvatarUrl());
            if (!list.getImgList().isEmpty()) {
                rvForwardIamge.setVisibility(View.VISIBLE);
                rvForwardIamge.setLayoutManager(new GridLayoutManager(this, 3));
                rvForwardIamge.setAdapter(imageAdapter);
                imageAdapter.clearList();
                imageAdapter.update(list.getImgList());
            }
            // The avatar opens the forwarder's page, while the @nickname span opens the original
            // author's page through MyClickableSpan.
            sdvHeaderImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CicleContentActivity.this, CiclePersonalActivity.class);
                    intent.putExtra("toUserId", list.getForwardUserId());
                    startActivity(intent);
                }
            });
        }

        // Set after either branch, so a tap on an image in either grid opens the viewer at the
        // tapped position.
        imageAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onClick(View view, int position, Object item) {
                dialogImage(position, list.getImgList());
            }
        });
    }

    /**
     * Builds a full-screen dialog whose ViewPager holds one SimpleDraweeView per image and opens
     * at index num; tapping any image dismisses it.
     */
    private void dialogImage(int num, final List<AttentionTopicListBean.ImgListBean> urls) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_image, null);
        // Replaces the field, so the dismiss listeners created below act on this new dialog.
        dialog = new Dialog(this, R.style.MyDialogStyleBottom);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        final TextView imgNum = (TextView) v.findViewById(R.id.tv_img_num);
        List<SimpleDraweeView> views = new ArrayList<>();
        for (AttentionTopicListBean.ImgListBean s : urls) {
            SimpleDraweeView sdv = new SimpleDraweeView(this);
            sdv.setImageURI(s.getTopicPic());
            sdv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            views.add(sdv);
        }
        ImageViewPageAdapter viewPageAdapter = new ImageViewPageAdapter(this, views);
        ViewPager mvp = (ViewPager) v.findViewById(R.id.viewpager);
        mvp.setAdapter(viewPageAdapter);
        // false jumps to the page without animation. The counter is then set from the current
        // item: num 2 with 5 images shows "3/5", and onPageSelected keeps it in step while
        // swiping.
        mvp.setCurrentItem(num, false);
        imgNum.setText((mvp.getCurrentItem() + 1) + "/" + urls.size());
        mvp.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                imgNum.setText((position + 1) + "/" + urls.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        dialog.show();
        Window window = dialog.getWindow();
        if (dialog != null && window != null) {
            // Zero decor padding and MATCH_PARENT in both directions let the pager fill the
            // screen, centered.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams attr = window.getAttributes();
            if (attr != null) {
                attr.height = ViewGroup.LayoutParams.MATCH_PARENT;
                attr.width = ViewGroup.LayoutParams.MATCH_PARENT;
                attr.gravity = Gravity.CENTER;
                window.setAttributes(attr);
            }
        }
    }

    /**
     * Requests comments for page pageNum. The presenter is given the tab layout, like text view
     * and adapter directly, and reports completion through success.
     */
    private void getData() {
        circlePresenter.getForwardEvalUpvote(list.getIsForward(), list.getId(), mTabLayout, tvZan, mCommentAdapter, pageNum);
    }

    /**
     * Clears the stored login data through LoginUtils, then opens LoginActivity; each of the four
     * actions falls back to this when the token is empty.
     */
    private void guest() {
        LoginUtils.removeSP(this);
        IntentUtil.gotoActivity(this, LoginActivity.class);
    }

    /**
     * Each action first checks the token read in init. For the two checkboxes, CompoundButton
     * toggles before its click listener runs, so isChecked is already the new state: checked sends
     * collect or upvote, unchecked sends the cancel call.
     */
    @OnClick({R.id.tv_transmit, R.id.tv_comment, R.id.cb_collect, R.id.cb_zan})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_transmit:
                if (TextUtils.isEmpty(token)) {
                    guest();
                } else {
                    Intent intent = new Intent(this, TransmitActivity.class);
                    intent.putExtra("transmit", list);
                    startActivity(intent);
                }
                break;
            case R.id.tv_comment:
                if (TextUtils.isEmpty(token)) {
                    guest();
                } else {
                    Intent intent = new Intent(this, CicleCommentActivity.class);
                    // The id is sent as a string, and isForward is passed on under the key "type".
                    intent.putExtra("topicId", String.valueOf(list.getId()));
                    intent.putExtra("type", list.getIsForward());
                    startActivity(intent);
                }
                break;
            case R.id.cb_collect:
                if (TextUtils.isEmpty(token)) {
                    guest();
                } else {
                    if (mCbCollect.isChecked()) {
                        circlePresenter.collectTopic(token, list.getIsForward(), String.valueOf(list.getId()));
                    } else {
                        circlePresenter.cancelCollect(token, list.getIsForward(), String.valueOf(list.getId()));
                    }
                }
                break;

            case R.id.cb_zan:
                if (TextUtils.isEmpty(token)) {
                    guest();
                } else {
                    if (mCbZan.isChecked()) {
                        circlePresenter.upvoteTopic(token, list.getIsForward(), String.valueOf(list.getId()));
                    } else {
                        circlePresenter.cancelUpvoteTopic(token, list.getIsForward(), String.valueOf(list.getId()));
                    }
                }
                break;
        }
    }

    /**
     * Shown as a Snackbar anchored to the comment list.
     */
    @Override
    public void showWarn(String msg) {
        Snackbar.make(mRecyclerView, msg, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * Stops the refresh spinner, then reads o as the end-of-list flag. o must be a non-null
     * Boolean, because it is cast and then unboxed by the if.
     */
    @Override
    public void success(Object o) {
        mSwipeRefreshLayout.setRefreshing(false);
        Boolean isEnd = (Boolean) o;
        Log.e("end", isEnd + "a");
        if (isEnd) {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
            // Detaching the listener stops further onLoadNextPage calls until onResume or a
            // refresh attaches it again.
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
        } else {
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }
    }

    /**
     * Performs the same reset and reload as onResume.
     */
    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            pageNum = 1;
            mCommentAdapter.clearList();
            mRecyclerView.removeOnScrollListener(mOnScrollListener);
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            getData();
            // Stops the spinner after 10 seconds even if success is never called; the one-second
            // ticks do nothing.
            new CountDownTimer(10000, 1000) {

                @Override
                public void onTick(long millisUntilFinished) {

                }

                @Override
                public void onFinish() {
                    mSwipeRefreshLayout.setRefreshing(false);
                }
            }.start();
        }
    };

    /**
     * When the list is scrolled to its end, this shows the loading footer, advances pageNum (1
     * becomes 2 after the first page) and requests that page.
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            RecyclerViewStateUtils.setFooterViewState(CicleContentActivity.this, mRecyclerView, 10,
                    LoadingFooter.State.Loading, null);
            pageNum++;
            getData();
        }
    };

    /**
     * Draws the span without an underline. Because updateDrawState does not call super, the text
     * color comes only from the ForegroundColorSpan. A tap opens the original author's page.
     */
    class MyClickableSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            Intent intent = new Intent(CicleContentActivity.this, CiclePersonalActivity.class);
            intent.putExtra("toUserId", list.getUserId());
            startActivity(intent);
        }
    }
}
