/*
 * Keeps the WebPlusConfig passed to init in a static field, which AdWebView reads during its own
 * init. getConfig returns null until init runs, and a later init replaces the stored config.
 */
package com.smart.system.webview;

import android.content.Context;
import android.util.Log;

/**
 * 网页 SDK 的全局设置：初始化参数。
 */
public class AdWebViewSdk {
    private static final String TAG = "AdWebViewSdk";

    private static WebPlusConfig sConfig;

    public static void init(Context context, WebPlusConfig config) {
        Log.d(TAG, "init " + config);
        sConfig = config;
    }

    /**
     * 是否允许从本地广告 SDK 拉取网页里的广告。网页里没有本地 SDK 的广告，所以不保存。
     */
    public static void setCanLoadAdFromSDK(boolean canLoadAdFromSDK) {
    }

    public static WebPlusConfig getConfig() {
        return sConfig;
    }
}
