package com.smart.jijia.android.LookWorldShortVideo.infostream.common.data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.MD5Util;

/**
 * Values the requests send with every call. appId and channel are set by SmartInfoStream.init;
 * the device values are read on first use and kept for the process.
 */
public class DataCache {

    private static String sAppId;
    private static String sChannel;
    private static String sEncodedIMEI;
    private static String sVersionName;

    public static String getAppId() {
        return sAppId;
    }

    public static void setAppId(String appId) {
        sAppId = appId;
    }

    public static String getChannel() {
        return sChannel;
    }

    public static void setChannel(String channel) {
        sChannel = channel;
    }

    /**
     * MD5 of the IMEI, or of the Android id where the IMEI cannot be read.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static synchronized String getEncodedIMEI(Context context) {
        if (sEncodedIMEI == null) {
            String imei = null;
            try {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                imei = tm != null ? tm.getDeviceId() : null;
            } catch (Exception e) {
                // no READ_PHONE_STATE permission
            }
            if (imei == null || imei.isEmpty()) {
                imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            sEncodedIMEI = imei != null ? MD5Util.getMD5String(imei) : "";
        }
        return sEncodedIMEI;
    }

    /**
     * versionName of the host app.
     */
    public static synchronized String getVersionName(Context context) {
        if (sVersionName == null) {
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                sVersionName = info.versionName != null ? info.versionName : "";
            } catch (Exception e) {
                return "";
            }
        }
        return sVersionName;
    }

    /**
     * Mobile country code of the registered network (the first three digits of the operator),
     * "" when unknown.
     */
    public static String getMcc(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = tm != null ? tm.getNetworkOperator() : null;
            if (operator != null && operator.length() >= 3) {
                return operator.substring(0, 3);
            }
        } catch (Exception e) {
        }
        return "";
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getIMSI(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String imsi = tm != null ? tm.getSubscriberId() : null;
            return imsi != null ? imsi : "";
        } catch (Exception e) {
            // no READ_PHONE_STATE permission
            return "";
        }
    }

    /**
     * Screen density in dots per inch, e.g. "480".
     */
    public static String getDensityDpiSize(Context context) {
        return String.valueOf(context.getResources().getDisplayMetrics().densityDpi);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Full height of the display, including the navigation bar.
     */
    public static int getScreenHeightContainsVirtualKeyHeight(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getRealMetrics(dm);
        return dm.heightPixels;
    }

    /**
     * The app's cache folder, e.g. "/data/data/pkg/cache".
     */
    public static String getCachePath() {
        return SmartInfoStream.getAppCtx().getCacheDir().getAbsolutePath();
    }

    /**
     * The app's files folder, e.g. "/data/data/pkg/files".
     */
    public static String getFilesPath() {
        return SmartInfoStream.getAppCtx().getFilesDir().getAbsolutePath();
    }
}
