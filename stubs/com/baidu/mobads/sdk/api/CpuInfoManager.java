/* Stand-in for the Baidu union SDK (not served by any registry): only the status listener of CpuAdView. */
package com.baidu.mobads.sdk.api;

public class CpuInfoManager {

    private CpuInfoManager() {
    }

    public interface CpuAdViewInternalStatusListener {

        void loadDataError(String msg);

        void onAdClick();

        void onAdImpression(String impressionAdNums);

        void onContentClick();

        void onContentImpression(String impressionContentNums);
    }
}
