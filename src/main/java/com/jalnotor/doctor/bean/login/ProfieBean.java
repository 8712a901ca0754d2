/*
 * Unlike most beans here, it carries its own code beside the result. The doctor details sit one
 * level down in ResultBean, and the skills sit two levels down in SkillListBean. A caller reads
 * getCode() first and then walks getResult().getSkillList().
 */
package com.jalnotor.doctor.bean.login;

import java.util.List;

/**
 * 医生资料（头像、姓名、简介、擅长），自带 code/result
 */
public class ProfieBean {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * The doctor's avatar, name and introduction, plus the list of diseases the doctor treats.
     */
    public static class ResultBean {
        private String avatarUrl;
        private String doctorName;
        private String intro;
        private List<SkillListBean> skillList;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public String getDoctorName() {
            return doctorName;
        }

        public String getIntro() {
            return intro;
        }

        public List<SkillListBean> getSkillList() {
            return skillList;
        }

        /**
         * One skill, given as an int disease id and its display name.
         */
        public static class SkillListBean {
            private int diseaseId;
            private String diseaseName;

            public int getDiseaseId() {
                return diseaseId;
            }

            public String getDiseaseName() {
                return diseaseName;
            }
        }
    }
}
