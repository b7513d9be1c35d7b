/* Stand-in for the CSJ/Pangle ad SDK (not served by any registry): loads no ad and reports that through the load-fail callback. */
package com.bytedance.sdk.openadsdk;

public interface TTAdNative {

    /**
     * Loads nothing: calls listener.onSplashLoadFail at once with a "no ad" error.
     */
    default void loadSplashAd(AdSlot adSlot, CSJSplashAdListener listener, int timeoutMs) {
        if (listener != null) {
            listener.onSplashLoadFail(new CSJAdError(-1, "no ad"));
        }
    }

    interface CSJSplashAdListener {

        void onSplashLoadSuccess(CSJSplashAd ad);

        void onSplashLoadFail(CSJAdError error);

        void onSplashRenderSuccess(CSJSplashAd ad);

        void onSplashRenderFail(CSJSplashAd ad, CSJAdError error);
    }
}
