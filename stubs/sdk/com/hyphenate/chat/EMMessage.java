// Stand-in for the Hyphenate SDK's EMMessage: a text chat message of the chat stand-in.
package com.hyphenate.chat;

import java.util.UUID;

public class EMMessage {

    public enum Type {
        TXT
    }

    public enum Direct {
        SEND,
        RECEIVE
    }

    private final Direct direct;
    private String msgId = UUID.randomUUID().toString();
    private String from;
    private String to;
    private final long msgTime = System.currentTimeMillis();
    private EMTextMessageBody body;

    private EMMessage(Direct direct) {
        this.direct = direct;
    }

    /** A message from the signed-in user to the given one. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage(Direct.SEND);
        message.from = EMClient.getInstance().getCurrentUser();
        message.to = username;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** A message to the signed-in user. */
    public static EMMessage createReceiveMessage(Type type) {
        EMMessage message = new EMMessage(Direct.RECEIVE);
        message.to = EMClient.getInstance().getCurrentUser();
        return message;
    }

    public void addBody(EMTextMessageBody body) {
        this.body = body;
    }

    public EMTextMessageBody getBody() {
        return body;
    }

    public Direct direct() {
        return direct;
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    /** Milliseconds since the epoch, when the message was made. */
    public long getMsgTime() {
        return msgTime;
    }
}
