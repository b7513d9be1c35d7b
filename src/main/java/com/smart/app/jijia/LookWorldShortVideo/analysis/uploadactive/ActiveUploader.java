package com.smart.app.jijia.LookWorldShortVideo.analysis.uploadactive;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.smart.app.jijia.LookWorldShortVideo.analysis.UniqueId;

/**
 * Sends the activation and retention events of this install. The uploads block, so they run on a
 * worker thread.
 */
public interface ActiveUploader {

    /**
     * @param newUserVersionCode the version code the user first installed, -1 when unknown
     * @return false for users who came by upgrading from a version without these uploads
     */
    boolean isVersionAllowed(long newUserVersionCode);

    /**
     * The install was activated (first launch after consent).
     */
    @WorkerThread
    @NonNull
    UploadActiveResult uploadSystemActive(@NonNull UniqueId uniqueId);

    /**
     * The user met the custom activation condition (detail pages opened or read long enough).
     */
    @WorkerThread
    @NonNull
    UploadActiveResult uploadCustomActive(@NonNull UniqueId uniqueId);

    /**
     * The user came back diffDay days after the custom activation and met the condition again.
     */
    @WorkerThread
    @NonNull
    UploadActiveResult uploadNextDayActive(@IntRange(from = 1, to = 7) int diffDay, @NonNull UniqueId uniqueId);
}
