/* Stand-in for the Baidu union SDK (not served by any registry): the aggregation-item type; no item is ever produced. */
package com.baidu.mobads.sdk.api;

import android.view.View;

import java.util.List;

public interface IBasicCPUAggregation {

    String getContentId();

    String getTitle();

    String getLongTitle();

    String getShortTitle();

    List<String> getImagesList();

    void registerViewForInteraction(View container, List<View> clickViews, ICpuHotNativeStatus status);

    interface ICpuHotNativeStatus {

        void onNotifyPerformance(String performance);
    }
}
