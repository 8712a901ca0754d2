/*
 * Holds a video appointment and carries it between the appointment and cancel screens as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in exactly that order. CREATOR lets Android rebuild the object, or an array of them,
 * from a Parcel. The only declared constructor takes a Parcel, so code outside the class cannot
 * build one directly.
 */
package com.jalnotor.doctor.bean.service;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 视频预约详情，作为 Parcelable "result" 在预约和取消页面间传递
 */
public class ResultBean implements Parcelable {
    /**
     * serviceId and videoAppointId identify the service and its appointment, and are the first two
     * ints written to the parcel.
     */
    private int serviceId;
    private int videoAppointId;
    private String userId;
    private String name;
    private String avatarUrl;
    /**
     * Sex as a boolean. Parcel has no boolean write here, so it travels as a byte.
     */
    private boolean sex;
    private int age;
    private String appointTime;
    private int appointMinute;
    /**
     * The appointment fee as a double, written with writeDouble and read with readDouble.
     */
    private double money;
    private String question;
    /**
     * 1 when the patient cancelled.
     */
    private int appiontStatus;
    /**
     * An int code for why the appointment was cancelled; this class does not interpret it.
     */
    private int cancelReason;

    public int getServiceId() {
        return serviceId;
    }

    public int getVideoAppointId() {
        return videoAppointId;
    }

    public String getUserId() {
        return userId;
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

    public String getAppointTime() {
        return appointTime;
    }

    public int getAppointMinute() {
        return appointMinute;
    }

    public double getMoney() {
        return money;
    }

    public String getQuestion() {
        return question;
    }

    public int getAppiontStatus() {
        return appiontStatus;
    }

    public int getCancelReason() {
        return cancelReason;
    }

    /**
     * Reads the fields in the same order writeToParcel wrote them. Swapping any two reads, e.g.
     * age and appointMinute, would silently put each value into the other field, because the
     * parcel carries no field names.
     */
    protected ResultBean(Parcel in) {
        serviceId = in.readInt();
        videoAppointId = in.readInt();
        userId = in.readString();
        name = in.readString();
        avatarUrl = in.readString();
        // Any nonzero byte means true, so the 1 written for true comes back as true and 0 comes
        // back as false.
        sex = in.readByte() != 0;
        age = in.readInt();
        appointTime = in.readString();
        appointMinute = in.readInt();
        money = in.readDouble();
        question = in.readString();
        appiontStatus = in.readInt();
        cancelReason = in.readInt();
    }

    /**
     * Fixes the wire order the Parcel constructor depends on. A field added here must be read at
     * the same position there.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(serviceId);
        dest.writeInt(videoAppointId);
        dest.writeString(userId);
        dest.writeString(name);
        dest.writeString(avatarUrl);
        // Encodes sex as 1 or 0, the reverse of the readByte() != 0 test in the constructor.
        dest.writeByte((byte) (sex ? 1 : 0));
        dest.writeInt(age);
        dest.writeString(appointTime);
        dest.writeInt(appointMinute);
        dest.writeDouble(money);
        dest.writeString(question);
        dest.writeInt(appiontStatus);
        dest.writeInt(cancelReason);
    }

    /**
     * Returns 0 because the parcel holds only ints, strings, a byte and a double, with no special
     * contents such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static CREATOR field to rebuild instances. createFromParcel
     * delegates to the Parcel constructor, and newArray allocates an array of the requested size.
     */
    public static final Creator<ResultBean> CREATOR = new Creator<ResultBean>() {
        @Override
        public ResultBean createFromParcel(Parcel in) {
            return new ResultBean(in);
        }

        @Override
        public ResultBean[] newArray(int size) {
            return new ResultBean[size];
        }
    };
}
