/* Stand-in for the Baidu union SDK (not served by any registry): loads no novel content; getNovelView() returns null and the listener is never called. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

public class CPUNovelAd {

    public CPUNovelAd(Context context, String appSid, CPUWebAdRequestParam param, CpuNovelListener listener) {
    }

    /** Always null: there is no novel view. */
    public View getNovelView() {
        return null;
    }

    public interface CpuNovelListener {

        void onAdClick();

        void onAdImpression();

        void onReadTime(long readTime);
    }
}
