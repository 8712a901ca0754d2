/*
 * Repository contract for video playback that adds nothing beyond BaseRepository.
 */
package com.jalnotor.doctor.model.academic;

import com.jalnotor.doctor.app.BaseRepository;

public interface VideoPlayRepository extends BaseRepository {
}
