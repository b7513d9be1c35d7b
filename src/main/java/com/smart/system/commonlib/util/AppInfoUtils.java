package com.smart.system.commonlib.util;

import android.content.Context;

public class AppInfoUtils {

    /**
     * The app's label as the launcher shows it.
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
