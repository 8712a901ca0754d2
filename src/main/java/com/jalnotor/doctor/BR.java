/*
 * Fixed integer ids: _all is 0, mine is 1, patient is 2.
 */
package com.jalnotor.doctor;

public class BR {
  public static final int _all = 0;

  public static final int mine = 1;

  public static final int patient = 2;
}
