/*
 * Nested holder for the video detail response, reached as getResult().getVideoInfo(). It carries
 * the playback URL, name, cover image, uploader avatar, watch count, doctor, hospital and
 * description. The fields have getters and no setters, and an absent watchedNum reads as 0, the
 * int default.
 */
package com.jalnotor.doctor.bean.academic;

/**
 * 视频详情
 */
public class VideoDetailBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private VideoInfoBean videoInfo;

        public VideoInfoBean getVideoInfo() {
            return videoInfo;
        }

        public static class VideoInfoBean {
            private String videoUrl;
            private String videoName;
            private String videoImg;
            private String avatarUrl;
            private int watchedNum;
            private String doctorName;
            private String hospName;
            private String briefIntro;

            public String getVideoUrl() {
                return videoUrl;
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

            public int getWatchedNum() {
                return watchedNum;
            }

            public String getDoctorName() {
                return doctorName;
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
