/*
 * Colors keyword matches in a text by scanning with indexOf and attaching a foreground color span
 * to each match.
 */
package com.jalnotor.doctor.utils;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

/**
 * 关键字高亮
 */
public class KeywordUtil {

    /**
     * text 中每处 keyword 都用 color 着色
     */
    public static SpannableString matcherSearchTitle(int color, String text, String keyword) {
        SpannableString s = new SpannableString(text);
        int start = text.indexOf(keyword);
        // An empty keyword ends the loop at once, since indexOf of an empty string would keep
        // matching at the same spot.
        while (start >= 0 && keyword.length() > 0) {
            s.setSpan(new ForegroundColorSpan(color), start, start + keyword.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The search resumes after the last match, so matches never overlap: "aaa" with "aa"
            // gets one span.
            start = text.indexOf(keyword, start + keyword.length());
        }
        return s;
    }
}
