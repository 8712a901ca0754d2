/*
 * Serializable patient profile whose coded int fields start at -1 for unset. FollowUpUtils-backed
 * methods turn those codes into labels. Address parts are kept as separate name and id fields for
 * each level. Guardians are nested entries, each with its own relation label.
 */
package com.jalnotor.doctor.bean.follow;

import com.jalnotor.doctor.utils.FollowUpUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 患者基本信息
 */

public class PatientBaseInfoBean implements Serializable {
    public int sex = -1;//1.男，2.女
    public int status = -1;//患者状态
    public String name;//姓名
    public String phone;//电话
    public int diagnosis = -1;//诊断
    public int illinessLevel = -1;//患者病情
    public String patientId;//患者ID
    public String birthday;//出生日期
    public int dangerLevel = -1;//危险度分层
    /**
     * addressId, areaQuId, areaJieId and areaSheId hold ids alongside the area names qu, jie and
     * she.
     */
    public String addressId;
    public String jie;
    public String qu;
    public String areaJieId;
    public String areaQuId;
    public String areaSheId;
    public String she;
    public String shi;
    public String address;
    public String koseki;
    public int culture = -1;//（患者）文化程度
    /**
     * Defaults to 0, outside the listed range of 1 to 3, when the value is never set.
     */
    public int useFlag;//使用标志(1,"正常对外使用"),(2,"变更"),(3, "停用");
    public String memo;//描述
    public List<Guardian> guardian;

    public String getSexName() {
        return FollowUpUtils.toSex(sex);
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    /**
     * 患者状态
     */
    public String getStatusName() {
        return FollowUpUtils.toOnTube(status);
    }

    public String getDiagnosisName() {
        return FollowUpUtils.toDiagnosis(diagnosis);
    }

    public String getIllinessLevelName() {
        return FollowUpUtils.toIllinessLevel(illinessLevel);
    }

    public void setIllinessLevel(int illinessLevel) {
        this.illinessLevel = illinessLevel;
    }

    /**
     * Unlike the other label methods in this class, this one has no get prefix.
     */
    public String useFlagName() {
        return FollowUpUtils.toUseFlag(useFlag);
    }

    public String getCultureName() {
        return FollowUpUtils.toCulture(culture);
    }

    /**
     * 监护人
     */
    public static class Guardian {
        public String id;
        /**
         * -1 marks an unset relation before it reaches FollowUpUtils.toRelation.
         */
        public int relation = -1;//监护人关系
        public String guardianName;//监护人姓名
        public String phone;//监护人电话

        public String getRelationName() {
            return FollowUpUtils.toRelation(relation);
        }
    }
}
