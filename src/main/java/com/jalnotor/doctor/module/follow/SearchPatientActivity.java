/*
 * Searches patients by the text typed in the search box and lists the matches with paging. A
 * search starts from the search button, the Enter key or a pull to refresh. Each of these runs
 * refresh, which needs non-empty input; it remembers the input in searchStr, empties the adapter
 * and asks the presenter for the first page. Load-more asks the presenter for the next page of the
 * same searchStr. The presenter answers through setData, which appends rows; setHaveMore, which
 * turns load-more on or off; and networkComplete, which stops both indicators.
 */
package com.jalnotor.doctor.module.follow;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import butterknife.BindView;

import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.SearchAdapter;
import com.jalnotor.doctor.bean.follow.SearchPatientBean;
import com.jalnotor.doctor.module.follow.view.SearchView;
import com.jalnotor.doctor.presenter.follow.SearchPatientPresenter;
import com.jalnotor.doctor.presenter.follow.SearchPatientPresenterImp;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.widget.recycleview.RecyclerViewDividerVertical;
import com.jalnotor.doctor.widget.refresh.RefreshRecyclerView;

import java.util.List;

public class SearchPatientActivity extends BackgroundColorActivity implements SearchView {

    @BindView(R.id.follow_up_search_back)
    View backView;
    @BindView(R.id.follow_up_search_right_btn)
    View searchBtn;
    @BindView(R.id.follow_up_search_rc)
    RefreshRecyclerView recyclerView;
    @BindView(R.id.follow_up_search_edit)
    EditText editText;

    @BindView(R.id.follow_up_search_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    private SearchPatientPresenter presenter;
    private SearchAdapter searchAdapter;

    @Override
    protected int getContentViewId() {
        return R.layout.act_follow_up_search;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        backView.setOnClickListener(onClickListener);
        searchBtn.setOnClickListener(onClickListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDividerVertical divider = new RecyclerViewDividerVertical(this, R.drawable.s_follow_up_left_10);
        divider.setEndSkip(1);
        recyclerView.addItemDecoration(divider);
        searchAdapter = new SearchAdapter();
        recyclerView.setAdapter(searchAdapter);

        presenter = new SearchPatientPresenterImp(this);

        // Load-more reuses the last submitted searchStr, not the current text in the box, so
        // unsubmitted edits do not mix pages from two searches.
        recyclerView.setOnLoadMoreListener(new RefreshRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMoreListener() {
                presenter.loadMore(searchStr);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
    }

    /**
     * Set only by a non-empty search, so it stays null until the first one.
     */
    private String searchStr;

    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.follow_up_search_back:
                    SearchPatientActivity.this.finish();
                    break;
                case R.id.follow_up_search_right_btn:

                    onClickSearch();

                    break;


            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean keyHandle;
        // Enter triggers a search on any action other than key-up and consumes the event. Key-up,
        // and every other key, goes to the default handling.
        if(event.getKeyCode()==KeyEvent.KEYCODE_ENTER && event.getAction()!=event.ACTION_UP){
            onClickSearch();
            keyHandle=true;
        }else{
            keyHandle=super.dispatchKeyEvent(event);
        }

        return keyHandle;
    }

    private void onClickSearch(){
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard from the focused view's window before searching.
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }
        refresh();
    }

    private void refresh() {
        String input = editText.getText().toString();
        // Empty input shows a toast and stops the refresh spinner, which a pull may already have
        // started. searchStr and the list stay as they were.
        if (TextUtils.isEmpty(input)) {
            ToastUtil.showToast(this, "请输入搜素内容");
            swipeRefreshLayout.setRefreshing(false);
        } else {
            searchStr = input;
            // The list is emptied and the match string set before the request, so only rows from
            // setData are shown for this search.
            searchAdapter.clear();
            searchAdapter.setMatchString(searchStr);
            searchAdapter.notifyDataSetChanged();
            presenter.refresh(searchStr);
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setData(List<SearchPatientBean> list) {
        // Appends, so the first page follows the clear in refresh and later pages add to it.
        searchAdapter.addItems(list);
    }

    @Override
    public void setHaveMore(boolean haveMore) {
        searchAdapter.setLoadMoreEnable(haveMore);
    }

    @Override
    public void networkComplete(Object tag) {
        // Called when a request finishes, and ends both the pull-to-refresh and the load-more
        // indicators.
        swipeRefreshLayout.setRefreshing(false);
        searchAdapter.stopLoadMoreAndNotifyData();

    }
}
