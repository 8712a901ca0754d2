/*
 * Drives the service tab. start shows the refresh state, loads the consulting-patient list through
 * ServiceRepository, and checks whether any service is switched on. The repository answers through
 * onNext, onError and onComplete. These fill the list, count unread rows for the badge and push
 * patient names and avatars into the chat contacts. Incoming chat messages are reported to the
 * server one by one before the list is reloaded. onDestroy clears mView, and each callback that
 * touches the view checks it first, so replies that arrive later are dropped.
 */
package com.jalnotor.doctor.module.service;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.google.common.base.Preconditions;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.domain.EaseUser;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.bean.service.PatientListBean;
import com.jalnotor.doctor.bean.service.SetMessageBean;
import com.jalnotor.doctor.bean.service.set.ServiceSetBean;
import com.jalnotor.doctor.huanxin.DemoHelper;
import com.jalnotor.doctor.huanxin.ui.ChatActivity;
import com.jalnotor.doctor.model.service.ServiceRepository;
import com.jalnotor.doctor.model.service.ServiceRepositoryImp;
import com.jalnotor.doctor.module.mine.OrderMineActivity;
import com.jalnotor.doctor.module.mine.PlantMineActivity;
import com.jalnotor.doctor.module.service.search.SearchActivity;
import com.jalnotor.doctor.module.service.set.ServiceSetActivity;
import com.jalnotor.doctor.utils.Utils;
import com.jalnotor.doctor.widget.LoadingFooter;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 服务页P：正在咨询的患者列表（一次取全）、未读数、头部快捷入口和“未开通服务”提示
 */
public class ServicePresenter implements ServiceContract.Presenter, ServiceRepository.OnFinishedListener {
    /**
     * Advisory 接口的文字消息类型
     */
    private static final int TYPE_TEXT = 1;
    /**
     * Set to null in onDestroy. Asynchronous callbacks test it before use.
     */
    private ServiceContract.View mView;
    private ServiceRepository mServiceRepository;
    /**
     * 首次加载完成后，onResume 才重新加载（从聊天、视频界面返回时刷新）
     */
    private boolean mLoaded;

    /**
     * Both arguments are null-checked through Guava's Preconditions. The view receives this
     * presenter inside the constructor, so it must be ready to accept it during construction.
     */
    public ServicePresenter(@NonNull ServiceContract.View serviceView, @NonNull ServiceRepositoryImp serviceRepository) {
        mView = Preconditions.checkNotNull(serviceView, "serviceView cannot be null!");
        mServiceRepository = Preconditions.checkNotNull(serviceRepository, "serviceRepository cannot be null");
        mView.setPresenter(this);
    }

    @Override
    public void start() {
        // The refresh indicator is started before the two requests. onComplete or onError ends it
        // when the list reply arrives.
        mView.refreshStart();
        loadList();
        getServiceStatus();
    }

    private void loadList() {
        mServiceRepository.getPatientListRequest(mView.getToken(), this);
    }

    /**
     * 一项服务都没有开通时显示提示，去设置或关闭
     */
    private void getServiceStatus() {
        APIManager.serviceSetAPI.getServiceStatus(mView.getToken())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ServiceSetBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(ServiceSetBean bean) {
                        // With no view, or a code other than 1, the hint is left as it was.
                        if (mView == null || bean.getCode() != 1) {
                            return;
                        }
                        // open becomes true if any service class has switch 1. Example: switches
                        // 0, 1, 0 give true and hide the hint. All zeros, or an empty list, show
                        // it.
                        boolean open = false;
                        for (ServiceSetBean.ResultBean.ServiceClassBean serviceClass : bean.getResult().getServiceClass()) {
                            open |= serviceClass.getServiceSwitch() == 1;
                        }
                        mView.hintIsVisible(!open);
                    }
                });
    }

    @Override
    public void onRefresh() {
        loadList();
    }

    @Override
    public void onNetWorkError() {
        // The footer goes back to loading before the retry, and the whole list is fetched again.
        mView.setStateLoading();
        loadList();
    }

    /**
     * 列表一次返回全部患者，滑到底部时只显示到底或网络异常
     */
    @Override
    public void onLoadNextPage(int currentPage) {
        // While the footer already shows loading, another scroll to the bottom does nothing.
        // Otherwise nothing is requested, since the list came whole, and only the footer changes,
        // following getNetState.
        if (mView.getRecycleViewState() == LoadingFooter.State.Loading) {
            return;
        }
        if (mView.getNetState()) {
            mView.setStateShowTheEnd();
        } else {
            mView.setStateNetWorkError();
        }
    }

    /**
     * 图文咨询进入聊天，视频咨询进入预约详情
     */
    @Override
    public void onItemClicked(@NonNull int position, Object host) {
        // host is the clicked row, cast to the list item type.
        PatientListBean.ResultBean.ListBean item = (PatientListBean.ResultBean.ListBean) host;
        Bundle bundle = new Bundle();
        bundle.putString("userId", item.getUserId());
        bundle.putInt("id", item.getId());
        // consultType 0 opens the chat titled like "name(男 35岁)", built from realName, sex and
        // age. Any other value opens VideoConsultActivity with the appointment id.
        if (item.getConsultType() == 0) {
            String sex = item.isSex() ? "男" : "女";
            bundle.putString("name", item.getRealName() + "(" + sex + " " + item.getAge() + "岁)");
            mView.gotoTargetActivity(ChatActivity.class, bundle);
        } else {
            bundle.putInt("videoAppointId", item.getVideoAppointId());
            // 长期服务和家庭医生不显示价格
            bundle.putBoolean("isChangqi", item.getServiceType() == 2 || item.getServiceType() == 3);
            mView.gotoTargetActivity(VideoConsultActivity.class, bundle);
        }
    }

    @Override
    public void onClickBtn(int viewId) {
        switch (viewId) {
            case R.id.tv_service_set:
                mView.gotoTargetActivity(ServiceSetActivity.class, null);
                break;
            case R.id.tv_service_consult_data:
                mView.gotoTargetActivity(OrderMineActivity.class, null);
                break;
            case R.id.ll_home_plan:
                mView.gotoTargetActivity(PlantMineActivity.class, null);
                break;
            case R.id.rl_service_search:
                mView.gotoTargetActivity(SearchActivity.class, null);
                break;
            case R.id.btn_commit:
                // Both hint buttons hide the hint first. Commit then opens the service settings.
                mView.hintIsVisible(false);
                mView.gotoTargetActivity(ServiceSetActivity.class, null);
                break;
            case R.id.btn_cancle:
                mView.hintIsVisible(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        mView = null;
    }

    @Override
    public void onResume() {
        // mLoaded turns true only after a successful list reply. A resume before the first load
        // returns therefore fetches nothing extra.
        if (mLoaded) {
            loadList();
        }
    }

    /**
     * 收到患者消息：逐条告知服务器（更新咨询的最新消息和未读），再重新拉取列表
     */
    @Override
    public void onMessageReceived(List<EMMessage> list) {
        if (mView == null) {
            return;
        }
        RequestApi.ConsultAPI consultAPI = APIManager.sRetrofit.create(RequestApi.ConsultAPI.class);
        List<Observable<SetMessageBean>> requests = new ArrayList<>();
        // One request is built for each message, with the text type, the sender id, the body text
        // and the message id. The empty strings and 0 are passed as they stand.
        for (EMMessage message : list) {
            requests.add(consultAPI.getMessage(mView.getToken(), message.getFrom(), TYPE_TEXT,
                    message.getBody().getMessage(), "", "", "", 0, message.getMsgId()));
        }
        // concatDelayError sends the requests one after another and keeps going past a failure,
        // reporting the error at the end. Either way the list is reloaded once, from onCompleted
        // or onError. An empty message list completes at once and also reloads.
        Observable.concatDelayError(requests)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SetMessageBean>() {
                    @Override
                    public void onCompleted() {
                        if (mView != null) {
                            loadList();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (mView != null) {
                            loadList();
                        }
                    }

                    @Override
                    public void onNext(SetMessageBean bean) {
                    }
                });
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onNext(@NonNull PatientListBean listBean) {
        if (mView == null) {
            return;
        }
        // Every code other than 1 shows the server's message and leaves the list as it was. Code
        // 422 also calls dismissToken.
        if (listBean.getCode() != 1) {
            if (listBean.getCode() == 422) {
                mView.dismissToken();
            }
            mView.showToast(listBean.getMsg());
            return;
        }
        // Marks the first successful load, which lets onResume reload from now on.
        mLoaded = true;
        List<PatientListBean.ResultBean.ListBean> list = listBean.getResult().getList();
        int unread = 0;
        List<EaseUser> users = new ArrayList<>();
        // Counts the rows whose isRead is false. Example: three rows with one read send 2 to
        // setMsgNum with the tag "msg".
        for (PatientListBean.ResultBean.ListBean item : list) {
            if (!item.isRead()) {
                unread++;
            }
            // 聊天和视频界面用昵称和头像显示患者
            EaseUser user = new EaseUser(item.getUserId());
            user.setNick(item.getRealName());
            user.setAvatar(Utils.getMinImgString(item.getAvatarUrl()));
            users.add(user);
        }
        // The contact list is updated before the list view, so the chat and video screens can find
        // each patient's nick and avatar by user id.
        DemoHelper.getInstance().updateContactList(users);
        mView.updateListDatas(list);
        mView.notifyDataSetChanged();
        // An empty result shows the no-data hint. The list itself is still replaced with the empty
        // one.
        mView.NoDatahintIsVisible(list.isEmpty());
        mView.setStateNormal();
        mView.setMsgNum(unread, "msg");
    }

    @Override
    public void onError(Throwable e) {
        // Ends the pull-to-refresh and shows the network-error footer, which leads to
        // onNetWorkError on retry.
        if (mView != null) {
            mView.refreshComplete();
            mView.setStateNetWorkError();
        }
    }

    @Override
    public void onComplete() {
        if (mView != null) {
            mView.refreshComplete();
        }
    }
}
