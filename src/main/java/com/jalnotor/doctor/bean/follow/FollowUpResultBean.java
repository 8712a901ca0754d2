package com.jalnotor.doctor.bean.follow;

import java.io.Serializable;
import java.util.List;

/**
 * 类描述:随访结果
 */

public class FollowUpResultBean {

    /**
     * <p>
     * 药品详情
     */
    public static class Medicine implements Serializable {
        /**
         * Medicine and Detail are static and Serializable, although FollowUpResultBean itself does
         * not implement Serializable.
         */
        public String id;
        public String dosage;
        public String resultId;
        public String time;
        public boolean delFlag;
        public String name;
    }

    /**
     * One shape shared by the hospital-stay, transfer-out and transfer-back events below. For
     * transfers, itemId and name describe the receiving hospital.
     */
    public static class Detail implements Serializable {
        public String id;
        public boolean delFlag;
        public String createDate;
        /**
         * 转院事件 转入的医院ID
         */
        public String itemId;
        /**
         * 转院事件 转入的医院名称
         */
        public String name;
    }

    /**
     * danger, hospitalFlag, lock and the score fields are ints that read 0 when not set, which
     * cannot be told apart from a sent 0.
     */
    public String id;
    public String createDate;
    /**
     * 是否有不良事件和并发症
     */
    public int danger;
    public String patientId;//患者ID
    public String doctorId;//医生ID
    public String followupId;//随访ID
    public String symptom;//症状--------------------------
    public String memo;
    /**
     * 隐藏参数
     */
    public boolean delFlag;
    /**
     * 取决于延迟天数的判断，隐藏域
     */
    public int lock;
    public String transferHosId;
    public String transferReason;
    public String hospitalId;
    /**
     * 住院事件
     */
    public Detail hospitalDetail;
    /**
     * 是否转院
     */
    public int hospitalFlag;
    /**
     * 转他院事件
     */
    public Detail transferDetail;
    public String revoveryHosId;
    /**
     * 转回本院事件
     */
    public Detail revoveryDetail;


    //*****************************************************************************************
    /**
     * 综合
     */
    public int illiness;//病情
    public int effect;//效果--病情变化
    public int product;//(含：住院)费用-------
    public int timeliness;//及时性
    /**
     * 循环
     */
    public int ecg;//心电图
    /**
     * 心理
     */
    public int selfControl;//自我控制
    /**
     * 消化
     */
    public int transfer;//改变
    public int cbc;//血常规检查
    public int liverFunction;//肝功能
    /**
     * 尿
     */
    public int medicineTake;//服药

    /**
     * 其他
     */
    public int diet;//l饮食
    public int housework;//做家务
    public int personal;//个人卫生
    public int sleep;//睡眠
    public int social;//社交
    public int learning;//学习
    public int behavior;//移动
    public int revovery;//康复

    /**
     * 安全性
     */
    public int adr;//药物不良反应
    public int treatment;//住院次数或住院日期
    public int management;//转归
    public int compliance;//是否按要求就诊
    /**
     * 患者依从性
     */
    public int check;//检查
    public String measure;//应对措施或第一件措施
    public String other;//其他
    public int way;
    /**
     * Null until set. It is not initialised to an empty list.
     */
    public List<Medicine> drugDetail;
}
