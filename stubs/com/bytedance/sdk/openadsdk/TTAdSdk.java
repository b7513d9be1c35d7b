/* Stand-in for the CSJ/Pangle ad SDK (not served by any registry): starts nothing, so no ad is ever loaded. */
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public final class TTAdSdk {

    private TTAdSdk() {
    }

    /**
     * Starts nothing: the SDK is absent.
     */
    public static void init(Context context, TTAdConfig config) {
    }
}
