/*
 * Implements VideoPlayRepository but declares no members of its own.
 */
package com.jalnotor.doctor.model.academic;

public class VideoPlayRepositoryImp implements VideoPlayRepository {
}
