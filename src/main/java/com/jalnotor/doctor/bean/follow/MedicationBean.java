/*
 * Serializable record of one medicine: its name, time and dosage as text.
 */
package com.jalnotor.doctor.bean.follow;

import java.io.Serializable;

public class MedicationBean implements Serializable {
    public String medicineName;//药品名字
    public String medicineTime;//药品时间
    public String medicineDosage;//药品剂量
}
