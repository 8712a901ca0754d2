/*
 * Wraps a list of SkillListBean entries, each an int id with a disease name string; the accessors
 * are plain, and the list stays null until it is set.
 */
package com.jalnotor.doctor.bean.mine;

import java.util.List;

public class SkillsBean {
    private List<SkillListBean> skillList;

    public List<SkillListBean> getSkillList() {
        return skillList;
    }

    public void setSkillList(List<SkillListBean> skillList) {
        this.skillList = skillList;
    }

    /**
     * This is a non-static inner class, so each entry holds a reference to an enclosing SkillsBean
     * and can be created directly only through one, as skills.new SkillListBean().
     */
    public class SkillListBean {

        private int id;
        private String diseaseName;

        public String getDiseaseName() {
            return diseaseName;
        }

        public void setDiseaseName(String diseaseName) {
            this.diseaseName = diseaseName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }
    }
}
