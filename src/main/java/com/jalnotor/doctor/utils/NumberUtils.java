package com.jalnotor.doctor.utils;

/**
 * 数字转换
 */
public class NumberUtils {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     * 0..99 的中文序号：1 为 一，10 为 十，12 为 十二，20 为 二十，35 为 三十五
     */
    public static String numberToChinese(int number) {
        if (number < 10) {
            return DIGITS[number];
        }
        int tens = number / 10;
        int ones = number % 10;
        return (tens == 1 ? "" : DIGITS[tens]) + "十" + (ones == 0 ? "" : DIGITS[ones]);
    }
}
