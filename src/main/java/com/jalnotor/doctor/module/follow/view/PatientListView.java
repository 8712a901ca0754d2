/*
 * Callback contract for a patient list that receives a list of patients, whether more remain, and
 * a whole PatientList for the main follow-up case.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.Patient;
import com.jalnotor.doctor.bean.follow.PatientList;

import java.util.List;

public interface PatientListView extends BaseView {

    void setData(List<Patient> list);

    void setHaveMore(boolean isMore);

    void setDataOnlyForMainFollow(PatientList patientList);
}
