/*
 * Declares paging through a filtered patient list: refresh starts at the first page and loadMore
 * fetches the next one.
 */
package com.jalnotor.doctor.presenter.follow;

public interface PatientListFragmentPresenter {
    void refresh(String province, String city, String area, int illnessLevel, int dangerLevel, int orderByType);

    void loadMore(String province, String city, String area, int illnessLevel, int dangerLevel, int orderByType);
}
