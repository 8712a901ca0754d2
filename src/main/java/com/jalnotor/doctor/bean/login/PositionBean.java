/*
 * The list of professional titles, held as nested PositionListBean entries.
 */
package com.jalnotor.doctor.bean.login;

import java.util.List;

/**
 * 职称列表
 */
public class PositionBean {
    private List<PositionListBean> positionList;

    public List<PositionListBean> getPositionList() {
        return positionList;
    }

    /**
     * One title, paired as an int id with its display name.
     */
    public static class PositionListBean {
        private int id;
        private String positionName;

        public int getId() {
            return id;
        }

        public String getPositionName() {
            return positionName;
        }
    }
}
