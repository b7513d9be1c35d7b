package com.smart.app.jijia.market.video.utils;

import android.text.TextUtils;

import com.smart.app.jijia.market.video.DebugLogUtil;

import java.net.URLDecoder;

public class IntentUtils {

    /**
     * Whether a class of this name can be loaded, e.g. to tell whether an SDK is in the app.
     */
    public static boolean hasClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * URL-decodes a URL passed in a query parameter; on a malformed value it is returned as given.
     */
    public static String decodeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        try {
            return URLDecoder.decode(url, "utf-8");
        } catch (Exception e) {
            DebugLogUtil.error("IntentUtils", "decodeUrl " + url + " " + e);
            return url;
        }
    }
}
