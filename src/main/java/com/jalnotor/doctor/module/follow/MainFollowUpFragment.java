/*
 * Shows the follow-up home data from MainFollowUpFragmentPresenter above a list of chat
 * conversations read from the local chat client. Patient details come from an in-memory cache in
 * MyApplication. Conversations whose patient is not cached are collected and looked up through
 * presenter.getPatients; the reply arrives in setMsgPatient, which caches each patient and adds
 * any rows not yet shown. A message listener, registered in initViewsAndEvents and removed in
 * destroyViewAndThing, moves known senders to the top. Home data reloads on first and every later
 * visibility and on pull-to-refresh.
 */
package com.jalnotor.doctor.module.follow;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageListener;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.follow.MainFollowUpAdapter;
import com.jalnotor.doctor.app.BaseFragment;
import com.jalnotor.doctor.app.MyApplication;
import com.jalnotor.doctor.bean.follow.MainFollowUpBean;
import com.jalnotor.doctor.bean.follow.MsgPatientInfoBean;
import com.jalnotor.doctor.module.follow.view.MainFollowUpFragmentView;
import com.jalnotor.doctor.presenter.follow.MainFollowUpFragmentPresenter;
import com.jalnotor.doctor.presenter.follow.MainFollowUpFragmentPresenterImp;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import butterknife.BindView;

/**
 * 随访首页：本月完成率、今日计划、今日/明日/逾期患者，以及随访患者的咨询消息
 */
public class MainFollowUpFragment extends BaseFragment implements MainFollowUpFragmentView {

    @BindView(R.id.main_follow_up_swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.main_follow_up_rc)
    RecyclerView recyclerView;

    private MainFollowUpAdapter adapter;
    private MainFollowUpFragmentPresenter presenter;

    @Override
    protected int getContentViewLayoutID() {
        return R.layout.frm_main_follow_up;
    }

    @Override
    protected void initViewsAndEvents(View view) {
        adapter = new MainFollowUpAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        presenter = new MainFollowUpFragmentPresenterImp(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.getData();
            }
        });
        // The listener posts its work to the UI thread, because it touches the adapter.
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onFirstUserVisible() {
        presenter.getData();
        // The message list is built only on first visibility. Later changes come only through the
        // message listener and setMsgPatient.
        loadMsgs();
    }

    @Override
    protected void onUserVisible() {
        presenter.getData();
    }

    @Override
    protected void destroyViewAndThing() {
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
    }

    /**
     * 按最后一条消息时间由新到旧列出会话；资料未缓存的患者一次向服务器查询
     */
    private void loadMsgs() {
        // The map's entries are copied into a list so they can be sorted. Conversations without a
        // last message are dropped so the comparator never dereferences null.
        List<Map.Entry<String, EMConversation>> conversations =
                new ArrayList<>(EMClient.getInstance().chatManager().getAllConversations().entrySet());
        Iterator<Map.Entry<String, EMConversation>> it = conversations.iterator();
        while (it.hasNext()) {
            if (it.next().getValue().getLastMessage() == null) {
                it.remove();
            }
        }
        Collections.sort(conversations, new Comparator<Map.Entry<String, EMConversation>>() {
            @Override
            public int compare(Map.Entry<String, EMConversation> lhs, Map.Entry<String, EMConversation> rhs) {
                // Comparing rhs before lhs sorts by descending time, e.g. a conversation at 200
                // comes before one at 100.
                return Long.compare(rhs.getValue().getLastMessage().getMsgTime(), lhs.getValue().getLastMessage().getMsgTime());
            }
        });
        adapter.clearMsgs();
        // Cached patients get rows now, while unknown IDs are fetched in one request and shown
        // later by setMsgPatient.
        List<String> unknownIds = new ArrayList<>();
        for (Map.Entry<String, EMConversation> entry : conversations) {
            MsgPatientInfoBean info = MyApplication.getInstance().getMsgPatientInfo(entry.getKey());
            if (info == null) {
                unknownIds.add(entry.getKey());
            } else {
                adapter.addMsg(toMsg(info, entry.getValue()));
            }
        }
        adapter.notifyDataSetChanged();
        if (!unknownIds.isEmpty()) {
            presenter.getPatients(unknownIds);
        }
    }

    private MainFollowUpAdapter.Msg toMsg(MsgPatientInfoBean info, EMConversation conversation) {
        MainFollowUpAdapter.Msg msg = new MainFollowUpAdapter.Msg();
        msg.patientId = info.userId;
        msg.name = info.name;
        msg.icon = info.avatarUrl;
        msg.sex = info.sex;
        msg.age = info.getAge();
        EMMessage last = conversation.getLastMessage();
        msg.msg = last.getBody().getMessage();
        msg.time = last.getMsgTime();
        // The unread count is read from the conversation here. The message listener then
        // increments it locally.
        msg.unreadMsgCount = conversation.getUnreadMsgCount();
        return msg;
    }

    /**
     * 新消息：已在列表中的患者移到最前，新的患者查询资料后加入
     */
    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    List<String> unknownIds = new ArrayList<>();
                    for (EMMessage message : messages) {
                        // Rows are found by sender ID, which matches the conversation key used in
                        // loadMsgs.
                        MainFollowUpAdapter.Msg msg = adapter.getMsg(message.getFrom());
                        if (msg != null) {
                            msg.msg = message.getBody().getMessage();
                            msg.time = message.getMsgTime();
                            // Each incoming message adds one unread, so a batch of three from one
                            // sender adds three.
                            msg.unreadMsgCount++;
                            adapter.moveMsgToTop(msg);
                        } else {
                            addPatientMsg(message.getFrom(), unknownIds);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (!unknownIds.isEmpty()) {
                        presenter.getPatients(unknownIds);
                    }
                }
            });
        }
    };

    /**
     * Adds a row at once if the patient is cached and has a local conversation. Otherwise the ID
     * is queued once, so several messages from one new sender in a batch cause a single lookup.
     */
    private void addPatientMsg(String patientId, List<String> unknownIds) {
        MsgPatientInfoBean info = MyApplication.getInstance().getMsgPatientInfo(patientId);
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(patientId);
        if (info != null && conversation != null) {
            adapter.addMsgToTop(toMsg(info, conversation));
        } else if (!unknownIds.contains(patientId)) {
            unknownIds.add(patientId);
        }
    }

    /**
     * 服务器只返回随访患者的资料，其他会话不列出。新加入的行按时间先旧后新放到最前
     */
    @Override
    public void setMsgPatient(List<MsgPatientInfoBean> data) {
        // A null reply leaves the list as it is.
        if (data == null) {
            return;
        }
        List<MainFollowUpAdapter.Msg> msgs = new ArrayList<>();
        for (MsgPatientInfoBean info : data) {
            MyApplication.getInstance().addMsgPatient(info);
            EMConversation conversation = EMClient.getInstance().chatManager().getConversation(info.userId);
            // Every returned patient is cached. A row is added only if the patient is not already
            // listed and has a local conversation.
            if (adapter.getMsg(info.userId) == null && conversation != null) {
                msgs.add(toMsg(info, conversation));
            }
        }
        // Sorting oldest first and then adding each to the top puts the newest first, e.g. times
        // 100, 300, 200 are added as 100, 200, 300, leaving 300, 200, 100.
        Collections.sort(msgs, new Comparator<MainFollowUpAdapter.Msg>() {
            @Override
            public int compare(MainFollowUpAdapter.Msg lhs, MainFollowUpAdapter.Msg rhs) {
                return Long.compare(lhs.time, rhs.time);
            }
        });
        for (MainFollowUpAdapter.Msg msg : msgs) {
            adapter.addMsgToTop(msg);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setDate(MainFollowUpBean bean) {
        // A null bean keeps the current home data.
        if (bean != null) {
            adapter.setData(bean);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void networkComplete(Object tag) {
        swipeRefreshLayout.setRefreshing(false);
    }
}
