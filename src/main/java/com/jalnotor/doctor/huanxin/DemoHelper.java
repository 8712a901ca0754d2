/*
 * Keeps one shared helper that maps chat user names to EaseUser profiles, serves those profiles to
 * EaseUI, forwards new chat messages to one registered listener and turns incoming-call broadcasts
 * into a VideoCallActivity launch. init must run before messages or calls are handled. Screens
 * fill the map through saveContact or updateContactList and read it through getContactList.
 */
package com.jalnotor.doctor.huanxin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMMessageListener;
import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.jalnotor.doctor.huanxin.ui.VideoCallActivity;

import java.util.Hashtable;
import java.util.List;
import java.util.Map;

/**
 * 环信帮助类：保存聊天联系人（用户名 -> 昵称、头像）
 */
public class DemoHelper {
    private static DemoHelper instance;

    /**
     * A Hashtable synchronizes each get and put and throws NullPointerException on a null key or
     * value, so every saved user needs a user name and every lookup a non-null name.
     */
    private Map<String, EaseUser> contactList = new Hashtable<>();

    /** 正在视频通话（VideoCallActivity 打开期间），此时来电不再弹出 */
    public boolean isVideoCalling;

    private onMessageListener messageListener;

    /**
     * 新消息回调（服务首页设置）
     */
    public interface onMessageListener {
        void onMessageReceived(List<EMMessage> messageList);

        void onCmdMessageReceived(List<EMMessage> messageList);

        void onMessageReadAckReceived(List<EMMessage> messageList);

        void onMessageDeliveryAckReceived(List<EMMessage> message);

        void onMessageChanged(EMMessage message, Object change);
    }

    private final EMMessageListener chatListener = new EMMessageListener() {
        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            if (messageListener != null) {
                messageListener.onMessageReceived(messages);
            }
        }
    };

    /**
     * 来电：打开视频通话界面（被叫）
     */
    private final BroadcastReceiver callReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // While a call screen is open, a second incoming call opens no new screen.
            if (isVideoCalling) {
                return;
            }
            String from = intent.getStringExtra("from");
            EaseUser contact = contactList.get(from);
            // The name extra is null for a caller not yet in the map. FLAG_ACTIVITY_NEW_TASK is
            // needed because the receiver's context need not be an Activity.
            context.startActivity(new Intent(context, VideoCallActivity.class)
                    .putExtra("username", from)
                    .putExtra("name", contact == null ? null : contact.getNickname())
                    .putExtra("isComingCall", true)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    };

    /**
     * Synchronized so that two threads calling it for the first time can't build two helpers.
     */
    public static synchronized DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 应用启动时调用：联系人资料提供给 EaseUI，接收新消息和来电
     */
    public void init(Context context) {
        EaseUserUtils.setUserProfileProvider(new EaseUserUtils.EaseUserProfileProvider() {
            @Override
            public EaseUser getUser(String username) {
                return contactList.get(username);
            }
        });
        // Removing before adding keeps a repeated init from registering the same listener twice.
        EMClient.getInstance().chatManager().removeMessageListener(chatListener);
        EMClient.getInstance().chatManager().addMessageListener(chatListener);
        context.registerReceiver(callReceiver,
                new IntentFilter(EMClient.getInstance().callManager().getIncomingCallBroadcastAction()));
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null stops forwarding.
     */
    public void setOnMessageListener(onMessageListener listener) {
        messageListener = listener;
    }

    public Map<String, EaseUser> getContactList() {
        return contactList;
    }

    public void saveContact(EaseUser user) {
        contactList.put(user.getUsername(), user);
    }

    /**
     * 保存一批联系人（患者列表、患者信息页刷新时调用），同一用户以新的为准
     */
    public void updateContactList(List<EaseUser> users) {
        for (EaseUser user : users) {
            saveContact(user);
        }
    }
}
