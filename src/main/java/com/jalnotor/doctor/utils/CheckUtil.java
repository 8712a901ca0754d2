/*
 * Tells whether a string holds any non-whitespace text; null counts as empty.
 */
package com.jalnotor.doctor.utils;

/**
 * 输入检查
 */
public class CheckUtil {

    /**
     * 非 null 且去掉首尾空白后不为空
     */
    public static boolean isNotNull2(String s) {
        return s != null && s.trim().length() > 0;
    }
}
