/*
 * Serializable data for the follow-up home page: today's and this month's counters, plus overdue,
 * today and tomorrow patient lists of Plan.
 */
package com.jalnotor.doctor.bean.follow;

import java.io.Serializable;
import java.util.List;

/**
 * 随访首页bean
 */

public class MainFollowUpBean implements Serializable {
    public int todayPlan;
    public int todayFact;
    public int thisMonthDNS;
    public int thisMonthEnd;
    public List<Plan> overTimePatients;
    public List<Plan> todayPatients;
    public List<Plan> tomorrowPatients;

    public static class Plan {
        public int id;
        public int sex;
        public int age;
        public int dangerLevel;
        public int illinessLevel;
        public String name;
        public String patientId;

        public String getSex() {
            // Any value other than 1, including an unset 0, is shown as "女".
            return sex == 1 ? "男" : "女";
        }
    }
}
