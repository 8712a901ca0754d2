/*
 * Holds the list of followed circle categories, each with an id, a name, a description, an icon
 * and an int newRecomId.
 */
package com.jalnotor.doctor.bean.circle;

import java.util.List;

/**
 * 关注的圈子分类
 */
public class FocusClassBean {
    private List<ClassListBean> classList;

    public List<ClassListBean> getClassList() {
        return classList;
    }

    public static class ClassListBean {
        private int id;
        private String className;
        private String classDesc;
        private String classIcon;
        private int newRecomId;

        public int getId() {
            return id;
        }

        public String getClassName() {
            return className;
        }

        public String getClassDesc() {
            return classDesc;
        }

        public String getClassIcon() {
            return classIcon;
        }

        public int getNewRecomId() {
            return newRecomId;
        }
    }
}
