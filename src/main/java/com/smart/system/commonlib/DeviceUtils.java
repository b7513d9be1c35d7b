package com.smart.system.commonlib;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.io.File;

public class DeviceUtils {
    private static final String TAG = "DeviceUtils";

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su",
            "/vendor/bin/su", "/su/bin/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su"
    };

    /**
     * A device that looks like a test or review machine: USB debugging is switched on, or it is
     * rooted, or it runs a debuggable system build.
     */
    public static boolean isPanguiteDevice(Context context) {
        boolean adbEnabled = Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) == 1;
        return adbEnabled || hasRootPrivilege() || isDebuggable();
    }

    /**
     * A su binary in one of the usual places.
     */
    public static boolean hasRootPrivilege() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }

    /**
     * The system build itself is debuggable (eng or userdebug), not just this app.
     */
    public static boolean isDebuggable() {
        return "eng".equals(Build.TYPE) || "userdebug".equals(Build.TYPE);
    }

    /**
     * Null without READ_PHONE_STATE, and on Android 10 and later, where apps may no longer read it.
     */
    @Nullable
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        if (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm == null) {
                return null;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return tm.getImei();
            }
            return tm.getDeviceId();
        } catch (RuntimeException e) {
            Log.w(TAG, "getImei", e);
            return null;
        }
    }
}
