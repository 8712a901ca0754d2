/*
 * Long-term service price settings: code and msg, then a result with one entry per period, each
 * holding the chosen userPrice, an on/off serviceSwitch and the selectable prices as a single
 * string.
 */
package com.jalnotor.doctor.bean.service.set;

import java.util.List;

/**
 * 长期服务的价格设置（周、月、季、半年、年），自带 code/msg/result
 */
public class LongServicePriceBean {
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
        /**
         * In the order week, month, season, half-year, year.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private int userPrice;
            private boolean serviceSwitch;
            /**
             * Selectable prices, comma-separated.
             */
            private String prcieList;

            public int getUserPrice() {
                return userPrice;
            }

            public boolean isServiceSwitch() {
                return serviceSwitch;
            }

            /**
             * Returns the raw comma-separated text; a caller must split it on commas and parse
             * each part to get numeric prices.
             */
            public String getPrcieList() {
                return prcieList;
            }
        }
    }
}
