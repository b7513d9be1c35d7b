/* Stand-in for the Baidu union SDK (not served by any registry): the novel SDK is never initialised. */
package com.baidu.mobads.sdk.api;

import android.app.Application;

public final class NovelSDKConfig {

    private NovelSDKConfig() {
    }

    /** Does nothing: there is no novel SDK to attach. */
    public static void attachBaseContext(Application application, String appSid, String appName) {
    }

    /** Always false. */
    public static boolean isInitNovelSDK() {
        return false;
    }
}
