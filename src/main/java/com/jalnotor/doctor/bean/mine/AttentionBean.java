/*
 * Wraps the attention list of PersonBean entries; the getter returns the stored list itself, which
 * stays null until it is set.
 */
package com.jalnotor.doctor.bean.mine;

import com.jalnotor.doctor.bean.circle.PersonBean;

import java.util.List;

public class AttentionBean {
    private List<PersonBean> attentionList;

    public List<PersonBean> getAttentionList() {
        return attentionList;
    }

    public void setAttentionList(List<PersonBean> attentionList) {
        this.attentionList = attentionList;
    }
}
