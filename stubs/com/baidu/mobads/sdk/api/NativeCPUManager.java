/* Stand-in for the Baidu union SDK (not served by any registry): the native content (CPU) pages; it loads nothing and answers every request with its "no content" error. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

public class NativeCPUManager {

    private final CPUAdListener mListener;

    public NativeCPUManager(Context context, String appSid, CPUAdListener listener) {
        mListener = listener;
    }

    public void setRequestParameter(CPUAdRequest request) {
    }

    /** Loads nothing: the listener gets onAdError at once. */
    public void loadAd(int pageIndex, int channelId, boolean isShowAd) {
        mListener.onAdError("no content: Baidu union SDK stand-in", -1);
    }

    public interface CPUAdListener {

        void onAdLoaded(List<IBasicCPUData> list);

        void onAdError(String msg, int errorCode);
    }
}
