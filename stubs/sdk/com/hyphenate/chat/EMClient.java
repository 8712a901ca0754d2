// Stand-in for the Hyphenate SDK's EMClient: a plain sign-in/chat/call stand-in so the app's code runs.
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

import java.util.Arrays;

/**
 * One client per process. It holds the signed-in user and the chat, group and call managers.
 * There is no server: login succeeds at once, except for the user ids listed (comma-separated)
 * in the system property "stub.hx.unregistered", which fail with code 204 (user not found).
 */
public class EMClient {
    /** Error code login reports for a user the server does not know. */
    private static final int USER_NOT_FOUND = 204;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMCallManager callManager = new EMCallManager();
    private volatile String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Signs the user in and calls back on the calling thread before returning.
     */
    public void login(String username, String password, EMCallBack callback) {
        String unregistered = System.getProperty("stub.hx.unregistered");
        if (unregistered != null && Arrays.asList(unregistered.split(",")).contains(username)) {
            callback.onError(USER_NOT_FOUND, "user not found");
            return;
        }
        currentUser = username;
        callback.onSuccess();
    }

    /** Ends the call and drops the conversations, which the stand-in keeps only while signed in. */
    public void logout(boolean unbindToken) {
        currentUser = null;
        callManager.reset();
        chatManager.reset();
    }

    /** The signed-in user id, or null. */
    public String getCurrentUser() {
        return currentUser;
    }

    public void logout(boolean unbindToken, EMCallBack callback) {
        logout(unbindToken);
        callback.onSuccess();
    }

    /** True while a user is signed in. */
    public boolean isConnected() {
        return currentUser != null;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMCallManager callManager() {
        return callManager;
    }
}
