/*
 * Retry handler for the load-error page: it asks getRelationFromSer again for the same video id,
 * passing false as the second argument.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import android.view.View;

class RetryLoadClickListener implements View.OnClickListener {
    final RelationResultRunnable resultRunnable;

    RetryLoadClickListener(RelationResultRunnable o) {
        this.resultRunnable = o;
    }

    @Override
    public void onClick(View view) {
        this.resultRunnable.request.activity.getRelationFromSer(this.resultRunnable.request.videoId, false);
    }
}
