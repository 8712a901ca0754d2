/*
 * Contract for loading the questions of one test by its id.
 */
package com.jalnotor.doctor.presenter.follow;

public interface QuestionPresenter {
    void getData(String testId);
}
