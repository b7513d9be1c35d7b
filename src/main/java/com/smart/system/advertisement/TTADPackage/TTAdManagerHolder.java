package com.smart.system.advertisement.TTADPackage;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdNative;

/**
 * Holds the CSJ ad manager that makes the ad-request objects.
 */
public class TTAdManagerHolder {

    private static final TTAdManagerHolder sInstance = new TTAdManagerHolder();

    private TTAdManagerHolder() {
    }

    public static TTAdManagerHolder get() {
        return sInstance;
    }

    /**
     * A new request object for the CSJ SDK (the stand-in in stubs/, which loads no ad).
     */
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative() {
        };
    }
}
