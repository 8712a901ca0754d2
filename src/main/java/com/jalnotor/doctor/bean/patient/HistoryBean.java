/*
 * One past service of a patient: its id, type code, date, amount, whether it has ended, a status
 * code and an optional video appointment id.
 */
package com.jalnotor.doctor.bean.patient;

/**
 * 患者的一条服务记录
 */
public class HistoryBean {
    private int id;
    /**
     * "0" quick, "1" text, "2" video, "3" long-term, "4" family doctor.
     */
    private String serviceType;
    private String createDate;
    /**
     * The amount as text, unlike the double amounts elsewhere, so parse it before any arithmetic.
     */
    private String money;
    /**
     * Read through isIsEnd(); true marks a service that is over.
     */
    private boolean isEnd;
    /**
     * An int status code that this class does not interpret.
     */
    private int status;
    /**
     * null when the service has no video appointment.
     */
    private Integer videoAppointId;

    public int getId() {
        return id;
    }

    public String getServiceType() {
        return serviceType;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getMoney() {
        return money;
    }

    public boolean isIsEnd() {
        return isEnd;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Returns an Integer that may be null. Assigning it straight to an int unboxes it and throws
     * NullPointerException in that case, so test for null first.
     */
    public Integer getVideoAppointId() {
        return videoAppointId;
    }
}
