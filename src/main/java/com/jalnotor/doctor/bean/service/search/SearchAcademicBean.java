/*
 * One page of academic video search hits: code and msg, then a result with the hits and an
 * isLastPage flag that tells the caller whether to ask for another page. Each hit gives the video
 * id, name, cover image, avatar, hospital, a short intro and a duration kept as text.
 */
package com.jalnotor.doctor.bean.service.search;

import java.util.List;

/**
 * 搜索学术视频的结果，分页，自带 code/msg/result
 */
public class SearchAcademicBean {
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
        /**
         * The getter for this field is isLastPage(), so paging stops once it returns true.
         */
        private boolean isLastPage;

        public List<ListBean> getList() {
            return list;
        }

        public boolean isLastPage() {
            return isLastPage;
        }

        public static class ListBean {
            private int id;
            private String videoName;
            private String videoImg;
            private String avatarUrl;
            /**
             * Duration is a String rather than a number, so it is shown as received, with no
             * formatting.
             */
            private String duration;
            private String hospName;
            private String briefIntro;

            public int getId() {
                return id;
            }

            public String getVideoName() {
                return videoName;
            }

            public String getVideoImg() {
                return videoImg;
            }

            public String getAvatarUrl() {
                return avatarUrl;
            }

            public String getDuration() {
                return duration;
            }

            public String getHospName() {
                return hospName;
            }

            public String getBriefIntro() {
                return briefIntro;
            }
        }
    }
}
