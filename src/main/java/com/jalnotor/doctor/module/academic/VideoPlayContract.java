/*
 * Declares a view and presenter pair for a paged list of ConsultBean items. The view offers
 * toasts, navigation with or without a request code, loading-footer states, refresh start and end,
 * and operations to clear, append and redraw list data. It also exposes the current footer state.
 * The presenter receives next-page, refresh, network-error, item-click and in-item button events,
 * plus a destroy call.
 */
package com.jalnotor.doctor.module.academic;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.jalnotor.doctor.app.BasePresenter;
import com.jalnotor.doctor.app.BaseView;
import com.jalnotor.doctor.bean.service.ConsultBean;
import com.jalnotor.doctor.widget.LoadingFooter;

import java.util.List;

public class VideoPlayContract {
    public interface View extends BaseView<Presenter> {
        void showToast(@NonNull String msg);

        void gotoActivityForResult(@NonNull Class<?> clazz, @Nullable Bundle bundle, @NonNull int requestCode);

        void gotoTargetActivity(@NonNull Class<?> clazz, @Nullable Bundle bundle);

        void setStateNormal();

        void setStateLoading();

        void setStateNetWorkError();

        void setStateShowTheEnd();

        void refreshStart();

        void refreshComplete();

        void notifyDataSetChanged();

        void clearListDatas();

        void addListDatas(List<ConsultBean> listDatas);

        /**
         * Lets the presenter read the footer's current LoadingFooter.State instead of keeping its
         * own copy.
         */
        LoadingFooter.State getRecycleViewState();
    }

    public interface Presenter extends BasePresenter {
        void onLoadNextPage(int lastData);

        void onRefresh();// 下拉刷新

        void onNetWorkError();

        void onItemClicked(@NonNull int position, Object item);// 查看详情

        void onClickBtn(@NonNull int position);// 点击整条item中的button

        void onDestroy();
    }
}
