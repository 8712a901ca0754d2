/*
 * One page of the patient schedule under a home-visit plan. It carries its own code and msg, then
 * a result with the page's list and a last-page flag.
 */
package com.jalnotor.doctor.bean.mine;

import java.util.List;

/**
 * 上门医生计划的患者调度表，分页，自带 code/msg/result
 */
public class PlanHomeDocDetailBean {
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
     * The page: the patients in it and whether more pages follow.
     */
    public static class ResultBean {
        private List<ListBean> list;
        /**
         * Read through isLastPage() on ResultBean, so a paging caller can tell whether this page
         * is the final one.
         */
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isLastPage() {
            return isLastPage;
        }

        /**
         * One patient in the plan, identified by userId, with the name, the avatar and the
         * patient's own use counts.
         */
        public static class ListBean {
            private String userId;
            private String name;
            private String avatarUrl;
            /**
             * Only used and remaining counts are kept per patient, with no total. A total would
             * have to come from the sum, e.g. 2 used plus 4 remaining gives 6.
             */
            private int picAndTextUsedTimes;
            private int picAndTextRemainTimes;
            private int videoUsedTimes;
            private int videoRemainTimes;

            public String getUserId() {
                return userId;
            }

            public String getName() {
                return name;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public int getPicAndTextUsedTimes() {
                return picAndTextUsedTimes;
            }

            public int getPicAndTextRemainTimes() {
                return picAndTextRemainTimes;
            }

            public int getVideoUsedTimes() {
                return videoUsedTimes;
            }

            public int getVideoRemainTimes() {
                return videoRemainTimes;
            }
        }
    }
}
