/*
 * Holds the three lists of the patient page: services in progress, family doctor plans and
 * finished services. All three use the same ServiceBean shape, so one row layout can show any of
 * them.
 */
package com.jalnotor.doctor.bean.patient;

import java.util.List;

/**
 * 患者页的三个列表：服务中、家庭医生计划、已完成
 */
public class PatientListBean {
    /**
     * No initializer, so each of the three lists stays null until it is filled. A caller should
     * check before iterating.
     */
    private List<ServiceBean> servingList;
    private List<ServiceBean> homeDocServList;
    private List<ServiceBean> servedList;

    public List<ServiceBean> getServingList() {
        return servingList;
    }

    public List<ServiceBean> getHomeDocServList() {
        return homeDocServList;
    }

    public List<ServiceBean> getServedList() {
        return servedList;
    }

    /**
     * One service row: the ids, the patient's nickname, avatar, sex and age, the service type code
     * and whether it has ended.
     */
    public static class ServiceBean {
        /**
         * Text, because the detail screens read the "id" extra with getStringExtra.
         */
        private String id;
        private String userId;
        private String nickName;
        private String avatarUrl;
        /**
         * Sex as a boolean, so the caller maps it to a label.
         */
        private boolean sex;
        /**
         * Age as an int here, unlike PatientDetailBean, which keeps age as text.
         */
        private int age;
        /**
         * 0 free, 1 text, 2 video, 3 long-term.
         */
        private int serviceType;
        /**
         * Read through isIsEnd(); it defaults to false when never set.
         */
        private boolean isEnd;

        public String getId() {
            return id;
        }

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

        public int getServiceType() {
            return serviceType;
        }

        public boolean isIsEnd() {
            return isEnd;
        }
    }
}
