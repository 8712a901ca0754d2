/*
 * Describes one planned patient call for a day using public fields, plus a checked state and a
 * helper for the patient's initial.
 */
package com.jalnotor.doctor.bean.login;

import com.jalnotor.doctor.widget.selector.TextUtil;

public class OneDayPlan {
    public String id;
    public String patientId;
    public String name;
    public int sex;
    public String planTime;
    public String recentTime;
    public String limitCall;
    public int dangerLevel;
    public boolean achieveFlag,isChecked;

    /**
     * Returns the first character of name, or null when TextUtil.isEmpty reports name as empty.
     */
    public String surname() {
        return TextUtil.isEmpty(name) ? null : name.substring(0, 1);
    }
}
