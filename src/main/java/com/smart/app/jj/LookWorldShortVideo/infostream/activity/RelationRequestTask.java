/*
 * Fetches related videos for one video id through the activity's reqVideoRelation, on whichever
 * thread runs it. It then posts the list to the UI thread as a RelationResultTask.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.activity;

import java.util.List;

/**
 * 加载相关视频
 */
class RelationRequestTask implements Runnable {
    final CustomDetailActivity activity;

    final String videoId;

    RelationRequestTask(CustomDetailActivity activity, String videoId) {
        this.activity = activity;
        this.videoId = videoId;
    }

    @Override
    public void run() {
        final List result = activity.reqVideoRelation(videoId);
        activity.runOnUiThread(new RelationResultTask(this, result));
    }
}
