/*
 * Small helpers for other apps and download sizes: checks whether a package is installed, starts
 * an app from its launcher intent, and formats byte counts as megabytes.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.Locale;

public class AppOperateUtils {

    public static boolean isAppInstalled(Context context, String packageName) {
        try {
            // Throws NameNotFoundException when the package is not installed, which is turned into
            // false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Starts the launcher activity of the app; false when it has none.
     */
    public static boolean startApp(Context context, String packageName) {
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent == null) {
                return false;
            }
            // NEW_TASK is needed because the context may not be an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * e.g. 5767168 -> "5.50MB".
     */
    public static String convertBytesToMegaBytesStr(long bytes) {
        // Locale.US keeps the dot as the decimal separator on every device.
        return String.format(Locale.US, "%.2fMB", bytes / (1024f * 1024f));
    }
}
