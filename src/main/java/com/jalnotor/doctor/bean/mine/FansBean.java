/*
 * Wraps the fans list of PersonBean entries; the getter hands back the stored list, which is null
 * until it is set.
 */
package com.jalnotor.doctor.bean.mine;

import com.jalnotor.doctor.bean.circle.PersonBean;

import java.util.List;

public class FansBean {
    private List<PersonBean> fansList;

    public List<PersonBean> getFansList() {
        return fansList;
    }

    public void setFansList(List<PersonBean> fansList) {
        this.fansList = fansList;
    }
}
