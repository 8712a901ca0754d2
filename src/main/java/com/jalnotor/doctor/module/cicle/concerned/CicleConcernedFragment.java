/*
 * Shows a paged list of circle topics whose source is chosen by the "type" argument, and passes
 * like, collect, comment and share taps from the list to a presenter or to other screens. getData
 * asks CirclePresenter for page pageNum. The presenter answers through success, which replaces the
 * list on page 1 and appends to it otherwise, or through showWarn when a request fails. Scrolling
 * to the bottom raises pageNum and calls getData; removing the scroll listener and checking the
 * footer state keep further load-more triggers from firing while a page loads. A search keyword
 * arrives through handler, and setTips chooses between an empty-list message and a login prompt
 * from the token and the item count.
 */
package com.jalnotor.doctor.module.cicle.concerned;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.OnItemClickListener;
import com.jalnotor.doctor.adapter.cicle.ConcernedAdapter;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.bean.PageBean;
import com.jalnotor.doctor.bean.circle.AttentionTopicListBean;
import com.jalnotor.doctor.module.cicle.CicleContract;
import com.jalnotor.doctor.module.cicle.CircleView;
import com.jalnotor.doctor.module.login.LoginActivity;
import com.jalnotor.doctor.module.login.RegisterActivity;
import com.jalnotor.doctor.module.service.search.SearchActivity;
import com.jalnotor.doctor.presenter.circle.CirclePresenter;
import com.jalnotor.doctor.presenter.circle.CirclePresenterImp;
import com.jalnotor.doctor.utils.IntentUtil;
import com.jalnotor.doctor.utils.LoginUtils;
import com.jalnotor.doctor.utils.NetworkUtils;
import com.jalnotor.doctor.utils.RecyclerViewStateUtils;
import com.jalnotor.doctor.utils.SPUtils;
import com.jalnotor.doctor.widget.LoadingFooter;
import com.jalnotor.doctor.widget.recycleview.EndlessRecyclerOnScrollListener;
import com.jalnotor.doctor.widget.recycleview.HeaderAndFooterRecyclerViewAdapter;

public class CicleConcernedFragment extends BaseFragment implements CircleView, CicleContract.CircleFooter {
    private static final String TAG = "CicleConcernedFragment";
    /**
     * Static, so every instance of this fragment shares one value. initViewsAndEvents sets it from
     * the arguments, changePerson overwrites it, and the personal query reads it.
     */
    public static String toUserId;

    private ConcernedAdapter mConcernedAdapter;
    private AttentionTopicListBean list;
    private CirclePresenter circlePresenter;

    /**
     * Page being requested, starting at 1. It goes up on each load-more, back to 1 on refresh,
     * resume or changePerson, and down by one when a later page fails.
     */
    private int pageNum = 1;
    /**
     * Set from the last successful page; while it is true, showWarn does not put the load-more
     * listener back.
     */
    private boolean isEnd;
    private String token, userId;

    /**
     * Search text received through handler. It stays null until a message arrives, and while it is
     * non-empty, resume and pull-to-refresh do not fetch.
     */
    private String keyword;
    /**
     * Becomes true once the views are bound, so handler fetches only when the list exists.
     */
    private boolean isInstance;

    @BindView(R.id.sfl_circle)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_cicle_concerned)
    RecyclerView mRecyclerView;

    @BindView(R.id.cl_tishi)
    ConstraintLayout mClTishi;
    @BindView(R.id.tv_tishi)
    TextView mTvTishi;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.btn_rg)
    Button mBtnCancle;
    @BindView(R.id.btn_lg)
    Button mBtnCommit;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_cicle_concerned;
    }

    @Override
    protected void initViewsAndEvents(View rootView) {
        ButterKnife.bind(this, rootView);

        circlePresenter = new CirclePresenterImp(this);
        mConcernedAdapter = new ConcernedAdapter(getActivity(), this);

        // Both values fall back to the empty string, which setTips reads as logged out.
        token = (String) SPUtils.get(getActivity(), "token", "");
        userId = (String) SPUtils.get(getContext(), "userId", "");
        toUserId = getArguments().getString("toUserId");

        HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(mConcernedAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);

        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mSwipeRefreshLayout.setColorSchemeResources(R.color.status_bar_bg, R.color.orange, R.color.green);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        // The pull-to-refresh listener is attached only while no keyword has been received, so a
        // fragment rebuilt after a search gets none.
        if (keyword == null) {
            mSwipeRefreshLayout.setOnRefreshListener(mOnRefreshListener);
        }
        mConcernedAdapter.setOnItemClickListener(mOnItemClickListener);

        //销毁重建的执行
        if (!TextUtils.isEmpty(keyword)) {
            getData();
        }
        isInstance = true;

        mBtnCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // btn_rg opens registration and btn_lg opens login; only the logged-out branch of
                // setTips makes them visible.
                IntentUtil.gotoActivity(getContext(), RegisterActivity.class);
            }
        });
        mBtnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtil.gotoActivity(getContext(), LoginActivity.class);
            }
        });
    }

    @Override
    protected void destroyViewAndThing() {

    }

    @Override
    public void onResume() {
        token = (String) SPUtils.get(getActivity(), "token", "");
        // Without a keyword the list is fetched again on every resume. A search list is refreshed
        // only by the handler. The fetch starts again from page 1.
        if (TextUtils.isEmpty(keyword)) {
            pageNum = 1;
            getData();
        }
        super.onResume();
    }

    @Override
    protected void onFirstUserVisible() {

    }

    @Override
    protected void onUserVisible() {

        super.onUserVisible();
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {

            pageNum = 1;
            // With a keyword, the refresh only stops the spinner and fetches nothing, though
            // pageNum is still reset to 1.
            if (!TextUtils.isEmpty(keyword)) {

                mSwipeRefreshLayout.setRefreshing(false);
            } else {

                getData();
                // Stops the spinner after 10 seconds in case neither success nor showWarn stops it
                // first. onTick is empty, so the 1-second interval has no effect.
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
        }
    };

    /**
     * 获取数据
     */
    public void getData() {

        Bundle arguments = getArguments();
        String type = arguments.getString("type");
        String focusId = arguments.getString("focusId");
        String hotTopic = arguments.getString("hotTopic");
        // Removes every scroll listener so no further load-more fires while this request runs.
        // success or showWarn adds mOnScrollListener back unless the last page was reached.
        mRecyclerView.clearOnScrollListeners();
        Log.e(TAG, "getData: " + type);
        // type must be present in the arguments, because a switch on a null String throws
        // NullPointerException; a value matching no case fetches nothing.
        switch (type) {

            case "concerned":
                circlePresenter.getAttentionTopicList(token, pageNum, mConcernedAdapter);
                break;
            case "mine":
                // mine passes the current user as both viewer and author, while personal passes
                // toUserId as the author.
                circlePresenter.getForumTopicList(userId, userId, pageNum, mConcernedAdapter);
                break;
            case "new":
                // new and hot use the same focus query and differ only in the string flag passed.
                circlePresenter.getTopicListByFocus(userId, focusId, "0", pageNum, mConcernedAdapter);
                break;
            case "hot":
                circlePresenter.getTopicListByFocus(userId, focusId, "1", pageNum, mConcernedAdapter);
                break;
            case "personal":
                circlePresenter.getForumTopicList(userId, toUserId, pageNum, mConcernedAdapter);
                break;
            case "topic":
                circlePresenter.getTopicListByKeyword(userId, hotTopic, pageNum, mConcernedAdapter);
                break;
            case "search":
                circlePresenter.getTopicListByKeyword(userId, keyword, pageNum, mConcernedAdapter);
            default:
                break;
        }
    }

    /**
     * 切换目的用户时
     *
     * @param tu 用户id
     */
    public void changePerson(String tu) {

        // Starts again from page 1, so the new user's results replace the existing list.
        pageNum = 1;
        toUserId = tu;
        // Goes straight to the presenter, so the type argument is not consulted and the scroll
        // listeners are left as they are.
        circlePresenter.getForumTopicList(userId, tu, pageNum, mConcernedAdapter);
    }

    @Override
    public void showWarn(String msg) {
        setTips();
        mSwipeRefreshLayout.setRefreshing(false);
        LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
        // A failed load-more rolls pageNum back so the next scroll asks for the same page again.
        // For example, a failure on page 3 leaves pageNum at 2, and the next load-more raises it
        // to 3 once more. Page 1 is never decremented.
        if ((state == LoadingFooter.State.Loading || state == LoadingFooter.State.NetWorkError) && pageNum > 1) {
            pageNum--;
        }
        // Removing before adding keeps mOnScrollListener from being registered twice. It stays off
        // once the last page has been reached.
        mRecyclerView.removeOnScrollListener(mOnScrollListener);
        if (!isEnd) {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
        }
        RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        // A message containing 失效 clears the stored login and opens the login screen.
        if (msg.contains("失效")) {

            LoginUtils.removeSP(getActivity());
            IntentUtil.gotoActivity(getActivity(), LoginActivity.class);
        }
    }

    @Override
    public void success(Object o) {
        PageBean<AttentionTopicListBean> data = (PageBean<AttentionTopicListBean>) o;
        // Page 1 replaces the list, so a refresh or a changed user keeps no old items; later pages
        // are appended.
        if (pageNum == 1) {
            mConcernedAdapter.clearList();
            mConcernedAdapter.update(data.getList());
        } else {
            mConcernedAdapter.update(data.getList());
        }

        if (mSwipeRefreshLayout.isRefreshing()) {
            mSwipeRefreshLayout.setRefreshing(false);
        }
        isEnd = data.isLastPage();
        // On the last page, all scroll listeners are cleared and the footer shows the end state.
        // Otherwise the listener that getData removed is added back.
        if (isEnd) {
            mRecyclerView.clearOnScrollListeners();
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.TheEnd);
        } else {
            mRecyclerView.addOnScrollListener(mOnScrollListener);
            RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
        }

        // Runs after the adapter is updated, because setTips decides from the new item count.
        setTips();
    }


    private OnItemClickListener mOnItemClickListener = new OnItemClickListener() {
        @Override
        public void onClick(View view, int position, Object item) {

            // The tapped item is kept in list and sent to CicleContentActivity, with the hosting
            // activity's toString as the flag extra.
            list = (AttentionTopicListBean) item;
            Intent intent = new Intent(getActivity(), CicleContentActivity.class);
            intent.putExtra("list", list);
            intent.putExtra("flag", getActivity().toString());
            startActivity(intent);

        }


    };

    /**
     * 监听滚动加载
     */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            // A footer that is already loading means a page request is running, so a second scroll
            // to the bottom is ignored.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // pageNum goes up before the network check, so after a network error, the footer tap
            // handled by mFooterClick requests this same page.
            pageNum++;
            boolean output = NetworkUtils.isNetAvailable(getActivity());
            if (output) {

                getData();
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.Loading, null);
            } else {
                // Without a network, the listener is removed and the footer shows an error state
                // whose tap retries through mFooterClick.
                mRecyclerView.removeOnScrollListener(mOnScrollListener);
                RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, 10, LoadingFooter.State.NetWorkError, mFooterClick);
            }
        }
    };
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Retries with the current pageNum, which onLoadNextPage has already advanced to the
            // page that could not load.
            getData();
        }
    };

    /**
     * Used when an action needs a login: clears the stored login values and opens the login
     * screen.
     */
    private void guest() {
        LoginUtils.removeSP(getActivity());
        IntentUtil.gotoActivity(getActivity(), LoginActivity.class);
    }

    @Override
    public void transmitClick(Object item) {
        // token is read again in onResume, so a login completed on another screen takes effect
        // once this fragment resumes.
        if (TextUtils.isEmpty(token)) {
            guest();
        } else {
            AttentionTopicListBean at = (AttentionTopicListBean) item;
            Intent intent = new Intent(getActivity(), TransmitActivity.class);
            intent.putExtra("transmit", at);
            startActivity(intent);
        }
    }

    @Override
    public void commentClick(String tId, String type) {
        if (TextUtils.isEmpty(token)) {
            guest();
        } else {
            Intent intent = new Intent(getActivity(), CicleCommentActivity.class);
            intent.putExtra("topicId", tId);
            intent.putExtra("type", type);
            startActivity(intent);
        }
    }

    @Override
    public void zanClick(boolean isChecked, String type, String id) {
        if (TextUtils.isEmpty(token)) {
            guest();
        } else if (isChecked) {
            circlePresenter.upvoteTopic(token, type, id);
        } else {
            circlePresenter.cancelUpvoteTopic(token, type, id);
        }
    }

    @Override
    public void collectClick(boolean isChecked, String type, String id) {
        if (TextUtils.isEmpty(token)) {

            guest();
        } else if (isChecked) {
            circlePresenter.collectTopic(token, type, id);
        } else {

            circlePresenter.cancelCollect(token, type, id);
        }
    }

    @Override
    public void touxiangClick() {

    }

    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only what 2 is handled; its bundle carries the search text under the msg key.
            switch (msg.what) {
                case 2:
                    Bundle data = msg.getData();
                    keyword = data.getString("msg");
                    // Before the views are bound, the keyword is only stored, and
                    // initViewsAndEvents fetches it once it finds a non-empty keyword.
                    if (isInstance) {

                        getData();
                    }
            }
        }
    };

    @OnClick({R.id.cl_tishi, R.id.rg_tishi})
    void click(View v) {

        // Only a SearchActivity host reacts to taps on the tips area; in any other host the tap
        // does nothing.
        if (getActivity() instanceof SearchActivity) {
            ((SearchActivity) getActivity()).hide(mRecyclerView);
        }
    }

    private void setTips() {

        // Token length picks the branch: above 2 counts as logged in and below 2 as logged out. An
        // empty token with no items shows the login prompt, while a token of exactly 2 characters
        // matches no branch and leaves the tips unchanged.
        if (token.length() > 2 && mConcernedAdapter.getItemCount() == 0) {
            mClTishi.setVisibility(View.VISIBLE);
            mBtnCancle.setVisibility(View.GONE);
            mBtnCommit.setVisibility(View.GONE);
            mTvTishi.setText("您暂时还没有已关注的圈子");
            if (getActivity() != null) {
                // In a search screen, detected from the activity's toString, the empty text says
                // no circle matched the search instead of saying no circle is followed.
                if (getActivity().toString().contains("Search")) {

                    mTvTishi.setText("没有您搜索的圈子");
                }
            }
        }

        if (token.length() > 2 && mConcernedAdapter.getItemCount() != 0) {
            mClTishi.setVisibility(View.GONE);
            mBtnCancle.setVisibility(View.GONE);
            mBtnCommit.setVisibility(View.GONE);
        }

        // Only the logged-out prompt shows the register and login buttons; a logged-out list that
        // has items changes nothing here.
        if (token.length() < 2 && mConcernedAdapter.getItemCount() == 0) {
            mTvTishi.setText("您还没有登录");
            mClTishi.setVisibility(View.VISIBLE);
            mBtnCancle.setVisibility(View.VISIBLE);
            mBtnCommit.setVisibility(View.VISIBLE);

        }
    }
}
