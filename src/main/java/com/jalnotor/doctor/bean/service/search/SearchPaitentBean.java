/*
 * One page of patient search hits: code, msg and a result holding the hits and an isLastPage flag
 * for paging. Each hit carries the patient's user id, nick name, avatar, a sex flag and age.
 */
package com.jalnotor.doctor.bean.service.search;

import java.util.List;

/**
 * 搜索患者的结果，分页，自带 code/msg/result
 */
public class SearchPaitentBean {
    private int code;
    private String msg;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isLastPage() {
            return isLastPage;
        }

        public static class ListBean {
            /**
             * userId is a String here, while VideoConsultCompleteBean keeps it as an int, so
             * matching the two needs a conversion.
             */
            private String userId;
            private String nickName;
            private String avatarUrl;
            private boolean sex;
            private int age;

            public String getUserId() {
                return userId;
            }

            public String getNickName() {
                return nickName;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public boolean isSex() {
                return sex;
            }

            public int getAge() {
                return age;
            }
        }
    }
}
