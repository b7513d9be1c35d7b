/*
 * Initializes TTAdSdk at most once per process. init is synchronized on the class, and once the
 * sInit flag is set, later calls only log and return, whatever appId they pass.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.tt;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;

/**
 * 穿山甲广告SDK的初始化，DP内容SDK和小说SDK都要先初始化它；整个进程只初始化一次
 */
public class TTAdManagerHolder {
    private static final String TAG = "TTAdManagerHolder";

    /**
     * Set only after TTAdSdk.init returns, so a throwing init leaves it false and the next call
     * tries again.
     */
    private static boolean sInit;

    public static synchronized void init(Context context, String appId) {
        DebugLogUtil.d(TAG, "init appId:" + appId + ", sInit:" + sInit);
        if (sInit) {
            return;
        }
        TTAdSdk.init(context, new TTAdConfig.Builder()
                .appId(appId)
                .build());
        sInit = true;
    }
}
