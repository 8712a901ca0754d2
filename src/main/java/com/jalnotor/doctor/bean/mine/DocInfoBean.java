/*
 * Pairs a doctor profile with a SkillsBean skill list; both are plain references that stay null
 * until their setters are called.
 */
package com.jalnotor.doctor.bean.mine;

public class DocInfoBean {

    private DocProfileBean docProfile;
    private SkillsBean skills;

    public DocProfileBean getDocProfile() {
        return docProfile;
    }

    public void setDocProfile(DocProfileBean docProfile) {
        this.docProfile = docProfile;
    }

    public SkillsBean getSkills() {
        return skills;
    }

    public void setSkills(SkillsBean skills) {
        this.skills = skills;
    }
}
