/*
 * Runs on the UI thread with the result of a related-video request. It clears the activity's
 * in-flight flag and stops if the activity is destroyed. Otherwise it shows the network-error or
 * load-error page for an empty result, or hides the loading page, then appends the result to the
 * adapter.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;

import java.util.List;

class RelationResultRunnable implements Runnable {
    final RelationRequestRunnable request;
    final List result;

    RelationResultRunnable(RelationRequestRunnable o, List list) {
        request = o;
        result = list;
    }

    @Override
    public void run() {
        // Cleared before the destroyed check, so the flag is reset even when the result is thrown
        // away.
        request.activity.mIsRequestingRelation = false;
        if (CommonUtils.activityIsDestroyed(request.activity)) {
            return;
        }
        if (CommonUtils.isEmpty(result)) {
            // With no usable network the network-error page is chosen; a connected device with an
            // empty result gets the load-error page instead.
            if (!NetWorkUtils.isNetworkAvailable(request.activity.getApplicationContext())) {
                request.activity.mErrorPageView.showNetErrorPage(new RetryNetClickListener(this));
            } else {
                request.activity.mErrorPageView.showLoadErrorPage(new RetryLoadClickListener(this));
            }
        } else {
            request.activity.mErrorPageView.hideLoadingPage();
        }
        // Reached for empty and non-empty results alike.
        request.activity.mMultiItemAdapter.addData(result);
    }
}
