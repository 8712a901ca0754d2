/*
 * Declares the pair of interfaces for the search page. The view supplies the token, fills or
 * clears the history and hot-tag lists, shows toasts and gives access to the host SearchActivity.
 * The presenter reacts to history-item clicks, hot-tag clicks and button clicks, and releases its
 * resources in onDestroy.
 */
package com.jalnotor.doctor.module.service.search;

import android.support.annotation.NonNull;

import com.jalnotor.doctor.app.BasePresenter;
import com.jalnotor.doctor.app.BaseView;
import com.jalnotor.doctor.bean.service.search.SearchPageDataBean;

import java.util.List;

/**
 * 搜索约定接口
 */
public class SearchContract {
    /**
     * Both interfaces are package-private, so only classes in this package can implement them.
     */
    interface View extends BaseView<Presenter> {

        void notifyDataSetChanged();

        String getToken();

        void addListDatas(List<SearchPageDataBean.ResultBean.SearchInfoBean.HisListBean> historyList);

        void clearListDatas();

        void addHotTagsDatas(List<SearchPageDataBean.ResultBean.SearchInfoBean.HotListBean> hotTags);

        void showToast(@NonNull String message);

        com.jalnotor.doctor.module.service.search.SearchActivity getSearchActivity();

    }

    interface Presenter extends BasePresenter {

        void onHistoryItemClicked(@NonNull int position, Object data);

        void onClickHotTag(@NonNull int position, Object data);

        void onClickBtn(@NonNull int position);
        void onDestroy();
    }
}
