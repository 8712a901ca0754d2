/*
 * Extends PatientDataView with callbacks for IM group membership, video state and a successful
 * phone call.
 */
package com.jalnotor.doctor.module.follow.info.view;

public interface PatientInfoView extends PatientDataView {

    void setImCheckBox(String groupName, boolean isJoin);

    void addPhoneCallSuccess();

    void setVideoCheckBox(boolean isVideo);
}
