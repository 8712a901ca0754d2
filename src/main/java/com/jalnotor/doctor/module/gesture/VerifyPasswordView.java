/*
 * View contract for the password check screen, adding a verifySucceed callback to BaseView's.
 */
package com.jalnotor.doctor.module.gesture;

import com.jalnotor.doctor.module.follow.view.BaseView;

public interface VerifyPasswordView extends BaseView{
    void verifySucceed();
}
