/*
 * The doctor's home-visit plan. It carries its own code and msg, so the caller checks getCode()
 * before reading the plan in getResult().
 */
package com.jalnotor.doctor.bean.mine;

/**
 * 我的上门医生计划，自带 code/msg/result
 */
public class MyHomeDocPlanBean {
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
     * One plan period: its batch number, start and end days, patient count, and the use counts for
     * each service kind.
     */
    public static class ResultBean {
        private int batchNo;
        /**
         * null when there is no current plan.
         */
        private String startDay;
        private String endDay;
        /**
         * The number of patients in this plan, as a plain int.
         */
        private int patientNum;
        /**
         * Picture-and-text and video each have a total, a used and a remaining count. Nothing here
         * checks that used plus remaining equals the total; for example, 10 total, 3 used and 7
         * remaining are simply taken as given.
         */
        private int picAndTextTimes;
        private int picAndTextUsedTimes;
        private int picAndTextRemainTimes;
        private int videoTimes;
        private int videoUsedTimes;
        private int videoRemainTimes;

        public int getBatchNo() {
            return batchNo;
        }

        /**
         * Can return null, so test it before formatting a date range or comparing it.
         */
        public String getStartDay() {
            return startDay;
        }

        public String getEndDay() {
            return endDay;
        }

        public int getPatientNum() {
            return patientNum;
        }

        public int getPicAndTextTimes() {
            return picAndTextTimes;
        }

        public int getPicAndTextUsedTimes() {
            return picAndTextUsedTimes;
        }

        public int getPicAndTextRemainTimes() {
            return picAndTextRemainTimes;
        }

        public int getVideoTimes() {
            return videoTimes;
        }

        public int getVideoUsedTimes() {
            return videoUsedTimes;
        }

        public int getVideoRemainTimes() {
            return videoRemainTimes;
        }
    }
}
