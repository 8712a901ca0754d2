/*
 * Tests whether a whole string is 11 digits: a 1, then a digit from 3 to 9, then nine more.
 */
package com.jalnotor.doctor.module.follow.info;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneUtils {

    public static boolean isPhoneNum(String phone) {
        Pattern phoneParrern = Pattern.compile("1[3-9][0-9]{9}");
        Matcher phoneMatcher = phoneParrern.matcher(phone);

        // matches() needs the entire string to fit, so a leading 12 or any extra character fails.
        return phoneMatcher.matches();
    }
}
