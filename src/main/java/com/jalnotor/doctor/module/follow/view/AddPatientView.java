/*
 * Callback contract delivering an invite code message together with an untyped tag.
 */
package com.jalnotor.doctor.module.follow.view;

public interface AddPatientView extends BaseView {

    void setInviteCode(String msg, Object tag);
}
