/*
 * Chat screen with one patient: it shows the whole local conversation with userId, redraws it
 * whenever any message arrives and sends text replies. In a follow-up chat a reply goes straight
 * out. Otherwise it is first reported to the server with the consult id and the video appointment
 * id, and it is sent over chat only once the server answers with code 1. The message listener is
 * added in init and removed in onDestroy.
 */
package com.jalnotor.doctor.huanxin.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageListener;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.jalnotor.doctor.R;
import com.jalnotor.doctor.adapter.base.BaseRecyclerViewAdapter;
import com.jalnotor.doctor.api.APIManager;
import com.jalnotor.doctor.api.RequestApi;
import com.jalnotor.doctor.app.BaseActivity;
import com.jalnotor.doctor.app.MyApplication;
import com.jalnotor.doctor.bean.follow.MsgPatientInfoBean;
import com.jalnotor.doctor.bean.service.SetMessageBean;
import com.jalnotor.doctor.utils.ToastUtil;
import com.jalnotor.doctor.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 与患者聊天：图文咨询（name、userId、id[、videoAppointId]，每条回复先报给服务器）
 * 或随访（EXTRA_IS_FOLLOW_UP、userId，直接发送）
 */
public class ChatActivity extends BaseActivity {
    /** Advisory/doctorSendMsg 的文字消息类型 */
    private static final int TYPE_TEXT = 1;

    @BindView(R.id.rv_chat)
    RecyclerView mRecyclerView;
    @BindView(R.id.et_chat_input)
    EditText mInput;

    private String userId;
    private boolean isFollowUp;
    private MessageAdapter mAdapter;

    private EMMessageListener messageListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Every arriving message redraws this chat, even one from another user.
                    refresh();
                }
            });
        }
    };

    @Override
    protected int getContentViewId() {
        return R.layout.activity_chat;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        userId = getIntent().getStringExtra("userId");
        isFollowUp = getIntent().getBooleanExtra("EXTRA_IS_FOLLOW_UP", false);
        String name = getIntent().getStringExtra("name");
        // The title comes from the intent's name, else the cached patient's name, else the
        // nickname EaseUserUtils returns for userId.
        MsgPatientInfoBean patient = MyApplication.getInstance().getMsgPatientInfo(userId);
        if (TextUtils.isEmpty(name) && patient != null) {
            name = patient.name;
        }
        setActivityTitle(TextUtils.isEmpty(name) ? EaseUserUtils.getUserInfo(userId).getNickname() : name);
        mAdapter = new MessageAdapter(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
        // refresh also marks the conversation read, so opening the screen clears its unread
        // messages.
        refresh();
        EMClient.getInstance().chatManager().addMessageListener(messageListener);
    }

    @Override
    protected void onDestroy() {
        // Without this removal the client would keep calling refresh on a destroyed screen.
        EMClient.getInstance().chatManager().removeMessageListener(messageListener);
        super.onDestroy();
    }

    @OnClick(R.id.btn_chat_send)
    public void onSend() {
        // The text is trimmed, so a reply of only spaces counts as empty and is refused.
        final String text = mInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showToast(this, getString(R.string.chat_input_empty));
            return;
        }
        if (isFollowUp) {
            send(text);
            return;
        }
        // Both ids default to 0 when the intent lacks them, and the consult id is sent as a
        // string, so a missing id becomes "0".
        APIManager.sRetrofit.create(RequestApi.ConsultAPI.class)
                .setMessage(getToken(), userId, TYPE_TEXT, text, getIntent().getIntExtra("id", 0) + "",
                        getIntent().getIntExtra("videoAppointId", 0))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<SetMessageBean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On a network failure the text stays in the input, since only send clears
                        // it.
                        ToastUtil.showNetworkError(ChatActivity.this);
                    }

                    @Override
                    public void onNext(SetMessageBean bean) {
                        if (bean.getCode() == 1) {
                            send(text);
                        } else {
                            // Any code other than 1 is passed to Utils.checkCode with the server's
                            // msg, and nothing is sent.
                            Utils.checkCode(bean.getCode(), ChatActivity.this, bean.getMsg());
                        }
                    }
                });
    }

    private void send(String text) {
        // The input is cleared and the list redrawn right after the message is handed to the
        // client, so the new message shows from the local conversation.
        EMClient.getInstance().chatManager().sendMessage(EMMessage.createTxtSendMessage(text, userId));
        mInput.setText("");
        refresh();
    }

    private void refresh() {
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(userId);
        // With no conversation yet the list is emptied; otherwise every message is marked read and
        // the list is replaced.
        if (conversation == null) {
            mAdapter.clearList();
        } else {
            conversation.markAllMessagesAsRead();
            mAdapter.updateData(conversation.getAllMessages());
        }
        // Scrolls to the newest message at the end; this is skipped on an empty list, where
        // position -1 would be invalid.
        if (mAdapter.getItemCount() > 0) {
            mRecyclerView.scrollToPosition(mAdapter.getItemCount() - 1);
        }
    }

    /** 一行一条消息：自己发的靠右，对方的靠左 */
    static class MessageAdapter extends BaseRecyclerViewAdapter<EMMessage, BaseRecyclerViewAdapter.SparseArrayViewHolder> {
        /**
         * Times show month-day hour:minute with no year, and each adapter keeps one formatter for
         * all its bind calls.
         */
        private final SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");

        MessageAdapter(Context context) {
            super(context);
        }

        @Override
        public SparseArrayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new SparseArrayViewHolder(inflateItemView(parent, R.layout.item_chat_message));
        }

        @Override
        protected void bindDataToItemView(SparseArrayViewHolder holder, int position, EMMessage item) {
            // SEND direction marks the doctor's own message, which is aligned right with the mine
            // background; others go left with the other background.
            boolean mine = item.direct() == EMMessage.Direct.SEND;
            ((LinearLayout) holder.itemView).setGravity(mine ? Gravity.RIGHT : Gravity.LEFT);
            holder.setBackgroundResource(R.id.tv_chat_content, mine ? R.drawable.shape_chat_mine : R.drawable.shape_chat_other);
            holder.setText(R.id.tv_chat_time, format.format(new Date(item.getMsgTime())));
            holder.setText(R.id.tv_chat_content, item.getBody().getMessage());
        }
    }
}
