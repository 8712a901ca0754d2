/*
 * Reply read when a video consult ends: code and msg, plus a result that joins the patient's
 * profile (name, avatar, sex flag, age), the call's length and fee, the doctor's advice on time,
 * hospital and description, the numeric goHospital, severity and risk fields, and the rating with
 * its text. Every field is exposed only through a getter, and nothing in the class sets them.
 */
package com.jalnotor.doctor.bean.service;

/**
 * 视频咨询结束后的信息和评估，自带 code/msg/result
 */
public class VideoConsultCompleteBean {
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
        private int serviceId;
        private int userId;
        private int serviceType;
        private String name;
        private String avatarUrl;
        private boolean sex;
        private int age;
        /**
         * Minutes.
         */
        private int duration;
        private int callingFee;
        private String adviceTime;
        private String adviceHospital;
        private String description;
        /**
         * goHospital, severity and risk are plain ints; this class defines no meaning for their
         * values.
         */
        private int goHospital;
        private int severity;
        private int risk;
        private int serviceStar;
        private String content;

        public int getServiceId() {
            return serviceId;
        }

        public int getUserId() {
            return userId;
        }

        public int getServiceType() {
            return serviceType;
        }

        public String getName() {
            return name;
        }

        public String getAvatarUrl() {
            return avatarUrl;
        }

        /**
         * Returns the raw flag; which value stands for which sex is not defined here.
         */
        public boolean isSex() {
            return sex;
        }

        public int getAge() {
            return age;
        }

        public int getDuration() {
            return duration;
        }

        public int getCallingFee() {
            return callingFee;
        }

        public String getAdviceTime() {
            return adviceTime;
        }

        public String getAdviceHospital() {
            return adviceHospital;
        }

        public String getDescription() {
            return description;
        }

        public int getGoHospital() {
            return goHospital;
        }

        public int getSeverity() {
            return severity;
        }

        public int getRisk() {
            return risk;
        }

        public int getServiceStar() {
            return serviceStar;
        }

        public String getContent() {
            return content;
        }
    }
}
