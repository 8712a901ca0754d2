/*
 * Subclasses FileProvider without changes, so it behaves exactly as its parent.
 */
package com.jalnotor.doctor.utils;

import android.support.v4.content.FileProvider;

public class MyProvider extends FileProvider {
}
