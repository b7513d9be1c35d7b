package com.smart.app.jijia.market.video.utils;

import android.content.Context;

import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.system.commonlib.ResultCallback;
import com.smart.system.commonlib.util.oaid.OAIdUtils;

/**
 * Set-up of the device-id (OAID) SDK for the ad and analytics SDKs.
 */
public class SdkHelper {
    private static final String TAG = "SdkHelper";

    /**
     * Runs in Application.onCreate of every process, before the user's consent. The OAID is read
     * through commonlib's OAIdUtils, which needs nothing loaded ahead.
     */
    public static void preInit() {
        DebugLogUtil.debug(TAG, "preInit");
    }

    /**
     * Hands the OAID, or null when the device gives none, to callback on the main thread.
     */
    public static void fetchOaid(Context context, final FnRunnable<String> callback) {
        OAIdUtils.requestOaid(context, new ResultCallback<String>() {
            @Override
            public void call(String oaid) {
                DebugLogUtil.debug(TAG, "fetchOaid oaid:" + oaid);
                callback.setArg(oaid).run();
            }
        });
    }
}
