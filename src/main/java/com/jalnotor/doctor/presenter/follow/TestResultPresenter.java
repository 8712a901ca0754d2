/*
 * Contract for submitting one test's answers and score and getting back its result.
 */
package com.jalnotor.doctor.presenter.follow;

public interface TestResultPresenter {
    void getData(String token, String testId, String score, String answer, String testName, String testMobile);
}
