/*
 * One page of the doctor's orders. It has its own code and msg, then a result holding the page's
 * list and the last-page flag.
 */
package com.jalnotor.doctor.bean.mine;

import java.util.List;

/**
 * 我的订单，分页，自带 code/msg/result
 */
public class MyOrderBean {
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
     * The page itself. list holds the orders and isLastPage marks the final page.
     */
    public static class ResultBean {
        private List<ListBean> list;
        /**
         * Read through isLastPage() on ResultBean, so a paging caller can stop once this is set.
         */
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isLastPage() {
            return isLastPage;
        }

        /**
         * One order: the patient's name, avatar, sex and age, the creation date, the amount, and
         * the type and status codes.
         */
        public static class ListBean {
            private int serviceId;
            private String name;
            private String avatarUrl;
            /**
             * Sex is stored as a boolean, so a caller must map true and false to the two labels
             * itself.
             */
            private boolean sex;
            private int age;
            private String createDate;
            /**
             * The order amount as a double, shown as it arrives.
             */
            private double money;
            /**
             * 1 text, 2 video, 3 and 6 long-term, 4 top-up, 5 balance payment.
             */
            private int orderType;
            /**
             * "00" cancelled, "10" awaiting payment, "20" paid.
             */
            private String orderStatus;

            public int getServiceId() {
                return serviceId;
            }

            public String getName() {
                return name;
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

            public String getCreateDate() {
                return createDate;
            }

            public double getMoney() {
                return money;
            }

            public int getOrderType() {
                return orderType;
            }

            /**
             * Returns text, so compare it with equals, e.g. "20".equals(getOrderStatus()). The
             * operator == would compare references, not contents.
             */
            public String getOrderStatus() {
                return orderStatus;
            }
        }
    }
}
