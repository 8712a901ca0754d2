/*
 * Weekly schedule of video consults: the result holds a list of entries, and each entry pairs a
 * weekday with a period, both kept as strings exactly as received.
 */
package com.jalnotor.doctor.bean.service;

import java.util.List;

/**
 * 一周的视频咨询日程
 */
public class VideoConsultDateBean {
    /**
     * There is no code or msg here, only the result.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String weekday;
            private String period;

            public String getWeekday() {
                return weekday;
            }

            public String getPeriod() {
                return period;
            }
        }
    }
}
