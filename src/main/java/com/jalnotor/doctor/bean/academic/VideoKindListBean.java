/*
 * Nested holder for the academic video response. The result holds one entry per category, each
 * with a class name and its list of videos. VideoListBean implements Parcelable so that a
 * category's videos can be placed in a Bundle. Its constructor reads the fields back in the same
 * order that writeToParcel writes them.
 */
package com.jalnotor.doctor.bean.academic;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 学术视频分类及各分类下的视频
 */
public class VideoKindListBean {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {
        private List<AcademiaInfoBean> academiaInfo;

        public List<AcademiaInfoBean> getAcademiaInfo() {
            return academiaInfo;
        }

        public static class AcademiaInfoBean {
            private String className;
            private List<VideoListBean> videoList;

            public String getClassName() {
                return className;
            }

            public List<VideoListBean> getVideoList() {
                return videoList;
            }

            /**
             * Parcelable: the list goes to each tab fragment through putParcelableArrayList.
             */
            public static class VideoListBean implements Parcelable {
                private int id;
                private String videoName;
                private String videoImg;
                private String avatarUrl;
                private String duration;
                private String hospName;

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

                /**
                 * The read order must match writeToParcel exactly (id, name, image, avatar,
                 * duration, hospital), because a Parcel stores values by position and not by name.
                 */
                protected VideoListBean(Parcel in) {
                    id = in.readInt();
                    videoName = in.readString();
                    videoImg = in.readString();
                    avatarUrl = in.readString();
                    duration = in.readString();
                    hospName = in.readString();
                }

                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    // Adding or reordering a field here requires the same change in the Parcel
                    // constructor above.
                    dest.writeInt(id);
                    dest.writeString(videoName);
                    dest.writeString(videoImg);
                    dest.writeString(avatarUrl);
                    dest.writeString(duration);
                    dest.writeString(hospName);
                }

                @Override
                public int describeContents() {
                    // Returns 0 because no file descriptors are written.
                    return 0;
                }

                /**
                 * Parcelable requires this public static CREATOR field to rebuild instances and
                 * arrays when the Bundle is unpacked.
                 */
                public static final Creator<VideoListBean> CREATOR = new Creator<VideoListBean>() {
                    @Override
                    public VideoListBean createFromParcel(Parcel in) {
                        return new VideoListBean(in);
                    }

                    @Override
                    public VideoListBean[] newArray(int size) {
                        return new VideoListBean[size];
                    }
                };
            }
        }
    }
}
