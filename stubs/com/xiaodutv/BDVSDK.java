/* Stand-in for the Baidu short-video SDK com.xiaodutv (not served by any registry): never initialised. */
package com.xiaodutv;

public final class BDVSDK {

    private BDVSDK() {
    }

    /** Always false. */
    public static boolean isSDKInited() {
        return false;
    }
}
