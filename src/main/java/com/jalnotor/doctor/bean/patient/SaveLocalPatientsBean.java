/*
 * Serializable pair of a patient id and whether that patient's list item is checked, so a
 * selection can be kept and passed on.
 */
package com.jalnotor.doctor.bean.patient;

import java.io.Serializable;

/**
 * 保存选中的数据
 */
public class SaveLocalPatientsBean implements Serializable{

    public String patientId;
    public boolean isItemChecked;

    @Override
    public String toString() {
        return "{" +
                "patientId='" + patientId + '\'' +
                ", isItemChecked=" + isItemChecked +
                '}';
    }
}
