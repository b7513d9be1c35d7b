package com.smart.system.webview;

import android.content.Context;
import android.util.Log;

/**
 * 网页 SDK 的全局设置：初始化参数和是否允许从本地 SDK 拉广告。
 */
public class AdWebViewSdk {
    private static final String TAG = "AdWebViewSdk";

    private static Context sContext;
    private static WebPlusConfig sConfig;
    private static boolean sCanLoadAdFromSDK = true;

    public static void init(Context context, WebPlusConfig config) {
        Log.d(TAG, "init " + config);
        sContext = context.getApplicationContext();
        sConfig = config;
    }

    /**
     * 是否允许从本地广告 SDK 拉取网页里的广告。
     */
    public static void setCanLoadAdFromSDK(boolean canLoadAdFromSDK) {
        sCanLoadAdFromSDK = canLoadAdFromSDK;
    }

    public static WebPlusConfig getConfig() {
        return sConfig;
    }
}
