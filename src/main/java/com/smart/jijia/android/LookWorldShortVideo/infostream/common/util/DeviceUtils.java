package com.smart.jijia.android.LookWorldShortVideo.infostream.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.List;

public class DeviceUtils {

    public static int dp2px(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId != null ? androidId : "";
    }

    /**
     * ODIN-1: the SHA-1 of the Android id, as 40 lower-case hex characters.
     */
    public static String getODIN1(Context context) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            byte[] hash = digest.digest(getAndroidId(context).getBytes(StandardCharsets.ISO_8859_1));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * MAC address of wlan0 as "aa:bb:cc:dd:ee:ff", "" when there is none.
     */
    public static String getMacFromHardware() {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                if (!"wlan0".equalsIgnoreCase(nif.getName())) {
                    continue;
                }
                byte[] mac = nif.getHardwareAddress();
                if (mac == null) {
                    return "";
                }
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) {
                        sb.append(':');
                    }
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    @SuppressWarnings("deprecation")
    public static String getSerialNumber() {
        return Build.SERIAL;
    }

    /**
     * Sent as "m"; the product model, e.g. "MI 6".
     */
    public static String getDeviceName() {
        return Build.MODEL;
    }

    /**
     * Manufacturer, e.g. "Xiaomi".
     */
    public static String getDeviceMaker() {
        return Build.MANUFACTURER;
    }

    /**
     * Model, e.g. "MI 6".
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * Android release, e.g. "9".
     */
    public static String getAndroidOsVersion() {
        return Build.VERSION.RELEASE;
    }
}
