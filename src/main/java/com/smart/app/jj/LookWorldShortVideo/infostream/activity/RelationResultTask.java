/*
 * Applies a related-video result on the UI thread. It hides the loading page when the list has
 * items; otherwise it shows a network-error or load-error page with a retry listener. It then
 * passes the list to the activity's adapter.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.activity;

import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;

import java.util.List;

/**
 * 加载相关视频结果
 */
class RelationResultTask implements Runnable {
    final RelationRequestTask task;

    final List result;

    RelationResultTask(RelationRequestTask task, List result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        // The flag is cleared before the destroyed check, so it is reset even when the activity is
        // gone.
        task.activity.mIsRequestingRelation = false;
        if (CommonUtils.activityIsDestroyed(task.activity)) {
            return;
        }
        if (!CommonUtils.isEmpty(result)) {
            task.activity.mErrorPageView.hideLoadingPage();
        } else {
            if (!NetWorkUtils.isNetworkAvailable(task.activity.getApplicationContext())) {
                task.activity.mErrorPageView.showNetErrorPage(new NetErrorRetryListener(this));
            } else {
                task.activity.mErrorPageView.showLoadErrorPage(new LoadErrorRetryListener(this));
            }
        }
        // This also runs for empty results, after the error page is shown.
        task.activity.mMultiItemAdapter.addData(result);
    }
}
