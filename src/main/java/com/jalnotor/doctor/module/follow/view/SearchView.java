/*
 * Callback contract for patient search results, delivered as a list plus a flag saying whether
 * more exist.
 */
package com.jalnotor.doctor.module.follow.view;

import com.jalnotor.doctor.bean.follow.SearchPatientBean;

import java.util.List;

public interface SearchView extends BaseView {

    void setData(List<SearchPatientBean> list);

    void setHaveMore(boolean isMore);
}
