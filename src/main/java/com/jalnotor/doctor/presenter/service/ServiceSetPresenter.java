/*
 * Declares a single request for service settings status, keyed by a token.
 */
package com.jalnotor.doctor.presenter.service;

public interface ServiceSetPresenter {

    void getServiceSettingStatus(String token);
}
