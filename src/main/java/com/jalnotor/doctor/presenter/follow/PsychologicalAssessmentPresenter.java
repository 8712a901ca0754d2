/*
 * Contract for loading the psychological test list into its view.
 */
package com.jalnotor.doctor.presenter.follow;

public interface PsychologicalAssessmentPresenter {
    void getList();
}
