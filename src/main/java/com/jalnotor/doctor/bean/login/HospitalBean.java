/*
 * The hospital list of a city, held as nested HospitalBean.HospListBean entries.
 */
package com.jalnotor.doctor.bean.login;

import java.util.List;

/**
 * 城市的医院列表
 */
public class HospitalBean {
    private List<HospListBean> hospList;

    public List<HospListBean> getHospList() {
        return hospList;
    }

    /**
     * One hospital, paired as an int id with its display name.
     */
    public static class HospListBean {
        private int id;
        private String hospName;

        public int getId() {
            return id;
        }

        public String getHospName() {
            return hospName;
        }
    }
}
