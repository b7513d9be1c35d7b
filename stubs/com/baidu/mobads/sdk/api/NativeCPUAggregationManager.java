/* Stand-in for the Baidu union SDK (not served by any registry): the hot-topic aggregations; it has none and answers every request with its "no content" error. */
package com.baidu.mobads.sdk.api;

import android.content.Context;

import java.util.List;

public class NativeCPUAggregationManager {

    private final CPUAggregationListener mListener;

    public NativeCPUAggregationManager(Context context, String appSid, CPUAggregationListener listener) {
        mListener = listener;
    }

    /** Loads nothing: the listener gets onAggregationError at once. */
    public void loadHotAggregation() {
        mListener.onAggregationError("no content: Baidu union SDK stand-in", -1);
    }

    public interface CPUAggregationListener {

        void onAggregationLoaded(List<IBasicCPUAggregation> list);

        void onAggregationError(String msg, int errorCode);
    }
}
