/*
 * Offers one static check for absent or zero-length text.
 */
package com.jalnotor.doctor.widget.selector;

/**
 * 文本工具
 */
public class TextUtil {

    /**
     * null 或长度为 0 时为空
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }
}
