/*
 * Defines the contract between the service screen's view and its presenter. The View side,
 * implemented by MainServiceFragment, exposes footer states, refresh, list data, navigation, hints
 * and badge counts. The Presenter side receives the screen's lifecycle and input events.
 */
package com.jalnotor.doctor.module.service;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.hyphenate.chat.EMMessage;
import com.jalnotor.doctor.app.BasePresenter;
import com.jalnotor.doctor.app.BaseView;
import com.jalnotor.doctor.bean.service.PatientListBean;
import com.jalnotor.doctor.widget.LoadingFooter;

import java.util.List;

public class ServiceContract {

    /**
     * Extends BaseView with the presenter type, so implementations receive their presenter through
     * setPresenter.
     */
    interface View extends BaseView<Presenter> {

        void setStateLoading();

        void setStateNormal();

        void setStateShowTheEnd();

        void setStateNetWorkError();

        LoadingFooter.State getRecycleViewState();

        void refreshStart();

        void refreshComplete();

        void notifyDataSetChanged();

        void showToast(@NonNull String msg);

        void updateListDatas(List<PatientListBean.ResultBean.ListBean> datas);

        void clearListDatas();

        void gotoTargetActivity(@NonNull Class<?> targetClass, @Nullable Bundle data);

        void gotoActivityForResult(@NonNull Class<?> targetClass, @Nullable Bundle data, @NonNull int code);

        void setItems(List<String> list);

        String getToken();

        void dismissToken();

        void hintIsVisible(boolean isVisible);

        void NoDatahintIsVisible(boolean isVisible);

        void hintOrVisibleSystemMsg(boolean isVisible);

        /**
         * messageType selects which badge changes; the fragment handles systemMsg and msg.
         */
        void setMsgNum(int unread, String messageType);

    }

    interface Presenter extends BasePresenter {
        void onRefresh();

        void onNetWorkError();

        /**
         * Receives the fragment's page counter when the list scrolls to its end.
         */
        void onLoadNextPage(int currentPage);

        void onItemClicked(@NonNull int position, Object host);

        /**
         * Receives the resource id of the clicked view.
         */
        void onClickBtn(int viewId);

        void onDestroy();

        void onResume();

        /**
         * Gets the message lists that the fragment's chat listener receives.
         */
        void onMessageReceived(List<EMMessage> list);
    }
}
