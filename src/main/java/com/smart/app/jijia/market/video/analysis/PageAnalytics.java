package com.smart.app.jijia.market.video.analysis;

import android.app.Activity;

import com.tendcloud.tenddata.TCAgent;

/**
 * Reports the time a page is shown under a name of the page's choosing (e.g. its ad position),
 * from each resume to the next pause.
 */
public class PageAnalytics {
    private Activity activity;
    private String pageName;

    public void onPageCreate(Activity activity, String pageName) {
        this.activity = activity;
        this.pageName = pageName;
    }

    public void onPageResume() {
        if (activity != null) {
            TCAgent.onPageStart(activity, pageName);
        }
    }

    public void onPagePause() {
        if (activity != null) {
            TCAgent.onPageEnd(activity, pageName);
        }
    }

    public void onPageDestroy() {
        activity = null;
    }
}
