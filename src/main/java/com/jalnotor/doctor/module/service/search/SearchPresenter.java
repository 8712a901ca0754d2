/*
 * Connects the search landing view to its repository and to the three result fragments that
 * SearchActivity hosts. The constructor registers this presenter with the view, and start() asks
 * the repository for the page data using the view's token. The repository reports back through the
 * OnFinishedListener callbacks, and only onNext acts on them. Clicking a hot keyword or a history
 * entry puts that keyword in the activity's search bar and sends it to the patient, circle and
 * academic fragments through their handlers.
 */
package com.jalnotor.doctor.module.service.search;

import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.bean.service.search.SearchPageDataBean;
import com.jalnotor.doctor.model.service.SearchRepository;
import com.jalnotor.doctor.model.service.SearchRepositoryImp;

/**
 * 类描述：搜索界面P
 */
public class SearchPresenter implements SearchContract.Presenter, SearchRepository.OnFinishedListener {
    private SearchContract.View mView;
    private SearchRepository mSearchRepository;

    /**
     * Both arguments are checked for null before setPresenter is called, so the view only ever
     * receives a fully built presenter.
     */
    public SearchPresenter(@NonNull SearchContract.View serviceView, @NonNull SearchRepositoryImp searchResitory) {
        mView = Preconditions.checkNotNull(serviceView, "serviceView cannot be null!");
        mSearchRepository = Preconditions.checkNotNull(searchResitory, "serviceResitory cannot be null");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The presenter itself is the callback, so the result arrives in onNext below.
        mSearchRepository.getSearchDataRequest(mView.getToken(), this);
    }


    @Override
    public void onClickBtn(int resId) {
        switch (resId) {
            // 点击清空按钮
            case R.id.tv_clear_search:
                // 清空所有数据
                mView.clearListDatas();
                // 通知数据更新
                mView.notifyDataSetChanged();
                break;
        }
    }

    /**
     * 每个热门关键字的点击事件
     */
    @Override
    public void onClickHotTag(@NonNull int position, Object item) {
        // item must be a HotListBean, as supplied by the keyword adapter; any other type throws
        // ClassCastException.
        SearchPageDataBean.ResultBean.SearchInfoBean.HotListBean item1 = (SearchPageDataBean.ResultBean.SearchInfoBean.HotListBean) item;
        mView.getSearchActivity().setHotTag(item1.getKeyword());
        // 点击搜索栏要跳返回一个对应的关键词执行搜索
        Message msg = Message.obtain();
        msg.what = 1;
        // One Bundle is shared by all three messages. Each fragment's handler reads the keyword
        // under msg and checks what: 1 for patients, 2 for circles, 3 for academic.
        Bundle data = new Bundle();
        data.putString("msg", item1.getKeyword());
        msg.setData(data);
        // 给病患的fragment发送信息
        mView.getSearchActivity().searchPatientFragment.handler.sendMessage(msg);
        // 给圈子的fragment发信息
        Message msg1 = Message.obtain();
        msg1.what = 2;
        msg1.setData(data);
        mView.getSearchActivity().concernedFragment.handler.sendMessage(msg1);
        // 给学术Fragment发信息
        Message msg2 = Message.obtain();
        msg2.what = 3;
        msg2.setData(data);
        mView.getSearchActivity().searchAcademicFragment.handler.sendMessage(msg2);
    }

    /**
     * 每个历史记录的点击事件
     */
    @Override
    public void onHistoryItemClicked(@NonNull int position, Object item) {
        // Sends the keyword to all three fragments the same way as onClickHotTag, but the item
        // comes from the history adapter and must be a HisListBean.
        SearchPageDataBean.ResultBean.SearchInfoBean.HisListBean item1 = (SearchPageDataBean.ResultBean.SearchInfoBean.HisListBean) item;
        mView.getSearchActivity().setHotTag(item1.getKeyword());
        // 点击搜索栏要跳返回一个对应的关键词执行搜索
        Message msg = Message.obtain();
        msg.what = 1;
        Bundle data = new Bundle();
        data.putString("msg", item1.getKeyword());
        msg.setData(data);
        // 给病患的fragment发送信息
        mView.getSearchActivity().searchPatientFragment.handler.sendMessage(msg);
        // 给圈子的fragment发信息
        Message msg1 = Message.obtain();
        msg1.what = 2;
        msg1.setData(data);
        mView.getSearchActivity().concernedFragment.handler.sendMessage(msg1);
        // 给学术Fragment发信息
        Message msg2 = Message.obtain();
        msg2.what = 3;
        msg2.setData(data);
        mView.getSearchActivity().searchAcademicFragment.handler.sendMessage(msg2);
    }

    @Override
    public void onDestroy() {
        // After this, onNext ignores replies, so a request that finishes after the view is
        // destroyed changes nothing.
        mView = null;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onNext(@NonNull SearchPageDataBean beans) {
        // Needs both an attached view and code 1; any other code is dropped without a message.
        if (mView != null && beans.getCode() == 1) {
            SearchPageDataBean.ResultBean.SearchInfoBean result = beans.getResult().getSearchInfo();
            // 添加热门关键词数据
            mView.addHotTagsDatas(result.getHotList());
            mView.addListDatas(result.getHisList());
        }
    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
