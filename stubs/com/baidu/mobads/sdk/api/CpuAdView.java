/* Stand-in for the Baidu union SDK (not served by any registry): the content (H5) view of a CPU channel; it shows no content and reports every request through the listener's loadDataError. */
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

public class CpuAdView extends RelativeLayout {

    private final CpuInfoManager.CpuAdViewInternalStatusListener mListener;

    public CpuAdView(Context context, String appSid, int channelId, CPUWebAdRequestParam param,
                     CpuInfoManager.CpuAdViewInternalStatusListener listener) {
        super(context);
        mListener = listener;
    }

    /** Loads nothing: the listener gets loadDataError on the main thread. */
    public void requestData() {
        if (mListener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mListener.loadDataError("no content: Baidu union SDK stand-in");
            }
        });
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
