/*
 * Shared string keys and two integer limits, kept as compile-time constants so every screen that
 * reads or writes a key uses the same spelling.
 */
package com.jalnotor.doctor.config;

/**
 * 字符串改变量配置类
 */

public class StringConfig {
    /**
     * As static final primitives and string literals, these values are copied into each calling
     * class at compile time, so changing one requires rebuilding its callers.
     */
    public static final int TOTAL_COUNTER = 64;
    public static final int REQUEST_COUNT = 10;
    public static final String SERVICEID = "serviceId";
    public static final String VIDEOID = "videoid";
    /**
     * Every value here is a plain key string; two keys with the same text would collide in
     * whatever map or bundle uses them.
     */
    public static final String STATUS = "status"; // 视频服务的状态键
    public static final String SAVE_LOCAL_OF = "SaveLocalOf"; // 通过标识符选中的数据
    public static final String IS_SHOW_SET = "isShowSet"; // 通过标识符选中的数据是否显示设置按钮
    public static final String SERVICE_FRAGMENT = "serviceFragment"; // 服务fragment
    public static final String FOLLOW_UP_NO_GRESTRUE_FRAGMENT = "followUpNoGrestrueFragment"; // 随访无手势fragment
    public static final String PATIENT_FRAGMENT = "patientFragment"; // 患者fragment
    public static final String ACADEMIC_FRAGMENT = "academicFragment"; //  学术fragment
    public static final String CICLE_FRAGMENT = "cicleFragment"; //  圈子fragment
    public static final String MINE_FRAGMENT = "maineFragment"; //  我的fragment
    public static final String SEARCH_RESULT_FRAGMENT = "searchResultFragment"; //  搜索结果fragment
    public static final String SEARCH_FRAGMENT = "searchFragment"; // 搜索fragment
    public static final String FOLLOW_UP_FRAGMENT = "followUpFragment"; //  随访fragment
    /**
     * Unlike the fragment keys above, these two values use underscores in place of camel case.
     */
    public static final String PAGE_FROM = "page_from";
    public static final String FIRST_OPEN = "first_open";  // 是否首次打开


}
