/*
 * Holds one patient search hit and builds highlighted HTML text for whichever field matched the
 * keyword. getSearchWord tries phone, address, diagnosis, guardian name and guardian phone in turn
 * and returns the first labelled match, while matchName highlights the name on its own. Each match
 * helper wraps every occurrence of the keyword in a font tag through fromHtml, so the result must
 * be rendered as HTML to show the colour instead of the raw tag.
 */
package com.jalnotor.doctor.bean.follow;

import android.text.TextUtils;

public class SearchPatientBean {
    private String patientId;
    private String avatarUrl;
    private String address;
    private String name;
    private String sex;
    private int dangerLevel;
    private int illinessLevel;
    private String age;
    private String phone;
    private String guardianName;
    private String guardianPhone;
    private String doctor_id;
    private String diagnosis;

    public String getPatientId() {
        return patientId;
    }

    /**
     * Returns the first character of name, or null when name is null or empty.
     */
    public String surname() {
        return TextUtils.isEmpty(name) ? null : name.substring(0, 1);
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setDoctor_id(String doctor_id) {
        this.doctor_id = doctor_id;
    }

    public void setDiagnosis(String diagnosis) {
        this.diagnosis = diagnosis;
    }

    public void setIllinessLevel(int illinessLevel) {
        this.illinessLevel = illinessLevel;
    }

    public void setPatientId(String patientId) {
        this.patientId = patientId;
    }

    public void setGuardianName(String guardianName) {
        this.guardianName = guardianName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDangerLevel(int dangerLevel) {
        this.dangerLevel = dangerLevel;
    }

    public void setGuardianPhone(String guardianPhone) {
        this.guardianPhone = guardianPhone;
    }

    public String getSex() {
        return sex;
    }

    public String getAge() {
        return age;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getDangerLevel() {
        return dangerLevel;
    }

    public int getIllinessLevel() {
        return illinessLevel;
    }

    /**
     * Unlike the private helpers, a name without the keyword comes back unchanged instead of null,
     * so the name line has text whenever name is set. match must be non-null and should be
     * non-empty: an empty match makes contains true, and replace then puts the tag before every
     * character and at the end.
     */
    public String matchName(String match) {
        if (null == name) {
            return name;
        }
        if (name.contains(match)) {
            return fromHtml(name, match);
        }
        return name;
    }

    /**
     * Returns null both when phone is null and when it lacks the keyword, so getSearchWord can
     * move on to the next field; a hit is prefixed with its label. The four helpers below follow
     * the same pattern.
     */
    private String matchPhone(String match) {
        if (null == phone) {
            return phone;
        }
        if (phone.contains(match)) {
            return "手机号：" + fromHtml(phone, match);
        }
        return null;
    }

    private String matchAddress(String match) {
        if (null == address) {
            return address;
        }
        if (address.contains(match)) {
            return "现住址：" + fromHtml(address, match);
        }
        return null;
    }

    private String matchDiagnosis(String match) {
        if (null == diagnosis) {
            return diagnosis;
        }
        if (diagnosis.contains(match)) {
            return "诊断结果：" + fromHtml(diagnosis, match);
        }
        return null;
    }

    private String matchGuardianName(String match) {
        if (null == guardianName) {
            return guardianName;
        }
        if (guardianName.contains(match)) {
            return "监护人：" + fromHtml(guardianName, match);
        }
        return null;
    }

    private String matchGuardianPhone(String match) {
        if (null == guardianPhone) {
            return guardianPhone;
        }
        if (guardianPhone.contains(match)) {
            return "监护人手机号：" + fromHtml(guardianPhone, match);
        }
        return null;
    }

    /**
     * String.replace is literal, not a regex, and replaces every occurrence: target "abcab" with
     * keyword "ab" gets the tag twice, once around each "ab".
     */
    private String fromHtml(String target, String keyword) {
        return target.replace(keyword, "<font color=\"#2E97E6\">" + keyword + "</font>");
    }

    /**
     * A null or empty key returns null at once. The call order sets priority: a key found in both
     * phone and address shows only the phone line. When no field matches, the null from the last
     * helper is returned.
     */
    public String getSearchWord(String key) {
        String searchWord = null;
        if (TextUtils.isEmpty(key)) {
            return searchWord;
        }
        searchWord = matchPhone(key);
        if (!TextUtils.isEmpty(searchWord)) {
            return searchWord;
        }
        searchWord = matchAddress(key);
        if (!TextUtils.isEmpty(searchWord)) {
            return searchWord;
        }
        searchWord = matchDiagnosis(key);
        if (!TextUtils.isEmpty(searchWord)) {
            return searchWord;
        }
        searchWord = matchGuardianName(key);
        if (!TextUtils.isEmpty(searchWord)) {
            return searchWord;
        }
        searchWord = matchGuardianPhone(key);
        if (!TextUtils.isEmpty(searchWord)) {
            return searchWord;
        }
        return searchWord;
    }
}
