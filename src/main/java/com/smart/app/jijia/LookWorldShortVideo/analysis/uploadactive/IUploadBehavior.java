/*
 * Declares how an AnalysisEvent becomes an UploadRequest, either directly or with an event type
 * from 1 to 7, and whether a given burryId should be uploaded.
 */
package com.smart.app.jijia.LookWorldShortVideo.analysis.uploadactive;

import android.support.annotation.IntRange;

import com.smart.app.jijia.LookWorldShortVideo.analysis.AnalysisEvent;

public interface IUploadBehavior {
	UploadRequest createUploadRequest(AnalysisEvent event);

	UploadRequest createUploadRequestByType(@IntRange(from = 1, to = 7) int eventType, AnalysisEvent event);

	UploadRequest createUploadRequestForEvent(AnalysisEvent event);

	boolean shouldUpload(long burryId);
}
