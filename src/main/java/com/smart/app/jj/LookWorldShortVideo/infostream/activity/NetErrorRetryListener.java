/*
 * Retry handler for the network-error page; it repeats the related-video request for the same
 * video id exactly as the load-error retry does.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.activity;

import android.view.View;

/**
 * 网络错误时，点击重试
 */
class NetErrorRetryListener implements View.OnClickListener {
    final RelationResultTask resultTask;

    NetErrorRetryListener(RelationResultTask resultTask) {
        this.resultTask = resultTask;
    }

    @Override
    public void onClick(View v) {
        resultTask.task.activity.getRelationFromSer(resultTask.task.videoId, false);
    }
}
