/*
 * Retry handler for the load-error page: it asks the same activity to fetch related videos again
 * for the same video id, passing false.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.activity;

import android.view.View;

/**
 * 加载错误时，点击重试
 */
class LoadErrorRetryListener implements View.OnClickListener {
    final RelationResultTask resultTask;

    LoadErrorRetryListener(RelationResultTask resultTask) {
        this.resultTask = resultTask;
    }

    @Override
    public void onClick(View v) {
        resultTask.task.activity.getRelationFromSer(resultTask.task.videoId, false);
    }
}
