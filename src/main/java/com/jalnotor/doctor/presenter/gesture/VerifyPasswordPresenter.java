/*
 * Declares the single gesture-password check a view can request.
 */
package com.jalnotor.doctor.presenter.gesture;

public interface VerifyPasswordPresenter {

    void verify(String password);

}
