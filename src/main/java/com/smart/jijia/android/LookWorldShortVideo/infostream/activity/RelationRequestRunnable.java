/*
 * Background task that fetches related videos for one video id through the activity's
 * reqVideoRelation. It posts the returned list back to the UI thread wrapped in a
 * RelationResultRunnable.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import java.util.List;

class RelationRequestRunnable implements Runnable {
    final CustomDetailActivity activity;
    final String videoId;

    RelationRequestRunnable(CustomDetailActivity activity, String videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    @Override
    public void run() {
        List reqList = activity.reqVideoRelation(videoId);
        activity.runOnUiThread(new RelationResultRunnable(this, reqList));
    }
}
