// Stand-in for the Hyphenate SDK's EMChatManager: keeps the signed-in user's conversations in memory.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A sent message is kept in its conversation; nobody answers it. {@link #receiveMessage(String, String)}
 * has a user send the signed-in one a text, which the listeners get on the calling thread.
 */
public class EMChatManager {
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();

    EMChatManager() {
    }

    /** The conversations live in memory only, so there is nothing to load. */
    public void loadAllConversations() {
    }

    void reset() {
        conversations.clear();
    }

    /** The conversation with the user, or null if there has been none. */
    public synchronized EMConversation getConversation(String username) {
        return conversations.get(username);
    }

    /** All conversations by the other user's name, in the order they began. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    public void sendMessage(EMMessage message) {
        saveMessage(message);
    }

    /** Adds the message to the conversation with its other side. */
    public synchronized void saveMessage(EMMessage message) {
        String other = message.direct() == EMMessage.Direct.SEND ? message.getTo() : message.getFrom();
        EMConversation conversation = conversations.get(other);
        if (conversation == null) {
            conversation = new EMConversation();
            conversations.put(other, conversation);
        }
        conversation.add(message);
    }

    public void addMessageListener(EMMessageListener listener) {
        listeners.add(listener);
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** The user sends the signed-in one a text message. */
    public EMMessage receiveMessage(String from, String text) {
        EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
        message.setFrom(from);
        message.addBody(new EMTextMessageBody(text));
        saveMessage(message);
        for (EMMessageListener listener : listeners) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
        return message;
    }
}
