/*
 * Holds one patient service in full, shared by the detail screens and by data binding. It combines
 * the patient's identity, follow state, service type and status, the dates, the diagnosis, the
 * per-kind use counts, and the service ids for picture-and-text and video. Many counts and ids are
 * kept as text, so they can be shown directly but must be parsed before any calculation.
 */
package com.jalnotor.doctor.bean.patient;

/**
 * 患者服务详情，各详情页和数据绑定共用
 */
public class PatientDetailBean {
    /**
     * The service record id as text.
     */
    private String id;
    private String userId;
    private String name;
    private String nickName;
    private String avatarUrl;
    /**
     * true for male.
     */
    private boolean sex;
    /**
     * Age as text, whereas both PatientListBean classes hold it as an int.
     */
    private String age;
    /**
     * "0" when the doctor does not follow the patient.
     */
    private String attentionStatus;
    /**
     * serviceType and status are int codes here, while HistoryBean holds its service type as text.
     */
    private int serviceType;
    private int status;
    private String date;
    /**
     * The duration as display text; nothing here turns it into a number.
     */
    private String duration;
    private String diagnosisResult;
    private String startDay;
    private String endDay;
    /**
     * All six counts are strings. For arithmetic, Integer.parseInt turns "3" into 3, but it throws
     * NumberFormatException on null, empty or non-numeric text.
     */
    private String picAndTextTimes;
    private String picAndTextUsedTimes;
    private String picAndTextRemainTimes;
    private String videoTimes;
    private String videoUsedTimes;
    private String videoRemainTimes;
    /**
     * The ids of the picture-and-text and video services, as text, for follow-up calls that act on
     * either part.
     */
    private String picTxtServId;
    private String videoServId;
    /**
     * null when no video appointment is pending.
     */
    private Integer videoAppointId;
    /**
     * Booleans for whether an appointment exists and whether each service part has ended. They
     * default to false.
     */
    private boolean appointed;
    private boolean picTextEnd;
    private boolean videoEnd;

    public String getId() {
        return id;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public String getNickName() {
        return nickName;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    /**
     * Named getSex rather than isSex. Data binding expressions can still refer to it as sex, and
     * true stands for male.
     */
    public boolean getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getAttentionStatus() {
        return attentionStatus;
    }

    public int getServiceType() {
        return serviceType;
    }

    public int getStatus() {
        return status;
    }

    public String getDate() {
        return date;
    }

    public String getDuration() {
        return duration;
    }

    public String getDiagnosisResult() {
        return diagnosisResult;
    }

    public String getStartDay() {
        return startDay;
    }

    public String getEndDay() {
        return endDay;
    }

    public String getPicAndTextTimes() {
        return picAndTextTimes;
    }

    public String getPicAndTextUsedTimes() {
        return picAndTextUsedTimes;
    }

    public String getPicAndTextRemainTimes() {
        return picAndTextRemainTimes;
    }

    public String getVideoTimes() {
        return videoTimes;
    }

    public String getVideoUsedTimes() {
        return videoUsedTimes;
    }

    public String getVideoRemainTimes() {
        return videoRemainTimes;
    }

    public String getPicTxtServId() {
        return picTxtServId;
    }

    public String getVideoServId() {
        return videoServId;
    }

    /**
     * May return null. Unboxing it into an int then throws NullPointerException, so test it first.
     */
    public Integer getVideoAppointId() {
        return videoAppointId;
    }

    public boolean isAppointed() {
        return appointed;
    }

    public boolean isPicTextEnd() {
        return picTextEnd;
    }

    public boolean isVideoEnd() {
        return videoEnd;
    }
}
