/*
 * Marker interface with no methods that gives repository types a common supertype.
 */
package com.jalnotor.doctor.app;

public interface BaseRepository {

}
