package com.smart.app.jijia.market.video;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The channel the app is published on, as the maker's libraries know it.
 */
public class ChannelHelper {
    /**
     * The application meta-data the maker's libraries read their channel from.
     */
    private static final String META_DATA_CHANNEL = "CHANNEL_FOR_SMART_LIBS";

    /**
     * The channel declared in the application's meta-data, or defaultChannel when none is declared.
     */
    public static String getChannel(String defaultChannel) {
        Context context = AppGlobals.appContext;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData != null ? metaData.get(META_DATA_CHANNEL) : null;
            if (value != null) {
                return String.valueOf(value);
            }
        } catch (Exception e) {
            DebugLogUtil.error("ChannelHelper", "getChannel " + e);
        }
        return defaultChannel;
    }
}
