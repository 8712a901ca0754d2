/*
 * The patients currently in consultation on the service page. It wraps its own code and msg around
 * a result that holds a single list.
 */
package com.jalnotor.doctor.bean.service;

import java.util.List;

/**
 * 服务页正在咨询的患者列表，自带 code/msg/result
 */
public class PatientListBean {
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

    /**
     * Holds only the list of consultations, without a last-page flag.
     */
    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * One ongoing consultation: the patient's details, the time left, the consult and service
         * type codes, whether it has been read, the newest message, the appointment time and the
         * ids.
         */
        public static class ListBean {
            private String realName;
            private String avatarUrl;
            private boolean sex;
            private int age;
            /**
             * Time left in the service, as shown.
             */
            private String serviceTime;
            /**
             * 0 text consult, anything else video consult.
             */
            private int consultType;
            /**
             * 0 free, 1 paid, 2 long-term, 3 family doctor.
             */
            private int serviceType;
            /**
             * Read through isRead(). It defaults to false, so an unset row counts as unread.
             */
            private boolean read;
            /**
             * The newest message text kept for the row preview.
             */
            private String newtestMsg;
            /**
             * The appointment time as text, shown as it arrives.
             */
            private String appointTime;
            private String userId;
            /**
             * Service id of this consultation.
             */
            private int id;
            /**
             * A primitive int, so it defaults to 0 rather than null. This differs from the Integer
             * used in HistoryBean and PatientDetailBean.
             */
            private int videoAppointId;

            public String getRealName() {
                return realName;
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

            public String getServiceTime() {
                return serviceTime;
            }

            public int getConsultType() {
                return consultType;
            }

            public int getServiceType() {
                return serviceType;
            }

            public boolean isRead() {
                return read;
            }

            public String getNewtestMsg() {
                return newtestMsg;
            }

            public String getAppointTime() {
                return appointTime;
            }

            public String getUserId() {
                return userId;
            }

            public int getId() {
                return id;
            }

            public int getVideoAppointId() {
                return videoAppointId;
            }
        }
    }
}
