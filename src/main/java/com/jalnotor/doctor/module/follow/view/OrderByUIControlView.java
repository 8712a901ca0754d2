/*
 * Callback contract that fills three separate ordering controls, each from a list of
 * PatientListSpinnerAdapter.Item; the wildcard lets callers pass a list of any Item subclass.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.adapter.follow.PatientListSpinnerAdapter;

import java.util.List;

public interface OrderByUIControlView extends BaseView {

    void setItems1(List<? extends PatientListSpinnerAdapter.Item> items);

    void setItems2(List<? extends PatientListSpinnerAdapter.Item> items);

    void setItems3(List<? extends PatientListSpinnerAdapter.Item> items);
}
