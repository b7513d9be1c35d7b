/*
 * Retry handler for the network-error page; like the load-error retry, it calls getRelationFromSer
 * again for the original video id with false.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import android.view.View;

class RetryNetClickListener implements View.OnClickListener {
    final RelationResultRunnable resultRunnable;

    RetryNetClickListener(RelationResultRunnable o) {
        resultRunnable = o;
    }

    @Override
    public void onClick(View v) {
        resultRunnable.request.activity.getRelationFromSer(resultRunnable.request.videoId, false);
    }
}
