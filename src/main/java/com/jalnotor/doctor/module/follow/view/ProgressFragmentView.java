/*
 * Callback contract for a progress list: the screen receives data with pull and size values, and
 * in turn reports its current tag on request.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.ProgressBean;

import java.util.List;

public interface ProgressFragmentView extends BaseView {

    void setData(List<ProgressBean> list, boolean isPull, int size);
    int getCurrentTag();

}
