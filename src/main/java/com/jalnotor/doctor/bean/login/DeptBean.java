/*
 * The department list of a hospital, held as nested DeptListBean entries.
 */
package com.jalnotor.doctor.bean.login;

import java.util.List;

/**
 * 医院的科室列表
 */
public class DeptBean {
    private List<DeptListBean> deptList;

    public List<DeptListBean> getDeptList() {
        return deptList;
    }

    /**
     * One department, paired as an int id with its display name.
     */
    public static class DeptListBean {
        private int id;
        private String deptName;

        public int getId() {
            return id;
        }

        public String getDeptName() {
            return deptName;
        }
    }
}
