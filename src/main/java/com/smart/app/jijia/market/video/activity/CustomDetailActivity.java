/*
 * Adds page analytics to the base detail activity by forwarding creation, pause, resume and
 * destroy to a PageAnalytics instance under the page name custom_detail. Each analytics call runs
 * after the matching super call, so the base screen is fully set up before its creation is
 * recorded.
 */
package com.smart.app.jijia.market.video.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.smart.app.jijia.market.video.analysis.PageAnalytics;

public class CustomDetailActivity extends com.smart.jijia.android.LookWorldShortVideo.infostream.activity.CustomDetailActivity {
    private PageAnalytics analytics = new PageAnalytics();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        analytics.onPageCreate(this, "custom_detail");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        analytics.onPageDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        analytics.onPagePause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        analytics.onPageResume();
    }
}
