/*
 * Empty class with no fields or methods.
 */
package com.jalnotor.doctor.bean.follow;

public class DefBean {
}
