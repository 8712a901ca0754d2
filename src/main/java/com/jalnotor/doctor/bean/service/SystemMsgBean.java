/*
 * Only the nested ListBean carries data: one system message with a title, content, a creation date
 * kept as a string and a numeric msgType. The outer class has no fields of its own.
 */
package com.jalnotor.doctor.bean.service;

/**
 * 系统消息
 */
public class SystemMsgBean {

    public static class ListBean {
        private String title;
        private String content;
        private String createDate;
        private int msgType;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public int getMsgType() {
            return msgType;
        }
    }
}
