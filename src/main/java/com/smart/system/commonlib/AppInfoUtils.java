package com.smart.system.commonlib;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.Nullable;

public class AppInfoUtils {

    /**
     * The app's versionName, e.g. "1.6.7"; null if the package cannot be read.
     */
    @Nullable
    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
