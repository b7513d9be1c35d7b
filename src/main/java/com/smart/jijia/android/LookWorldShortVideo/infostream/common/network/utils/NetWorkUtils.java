/*
 * Reads the active connection from ConnectivityManager and turns it into yes/no checks and a
 * numeric type from 0 to 5. A null context, a missing service, no active network or a network that
 * is not yet connected all count as no network. The operator name comes from TelephonyManager.
 * needInterruptDownloadOrNot applies the availability check to the app context so that downloads
 * can stop.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;

public class NetWorkUtils {

    /**
     * Values of getNetworkType, sent as the "n" and "net" request parameters.
     */
    private static final int NETWORK_TYPE_NONE = 0;
    private static final int NETWORK_TYPE_WIFI = 1;
    private static final int NETWORK_TYPE_2G = 2;
    private static final int NETWORK_TYPE_3G = 3;
    private static final int NETWORK_TYPE_4G = 4;
    private static final int NETWORK_TYPE_5G = 5;

    /**
     * Null when the context is null, the service is missing, or there is no active network.
     */
    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static boolean isMobileDataNetwork(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
    }

    /**
     * 0 no network, 1 wifi, 2/3/4/5 mobile 2G/3G/4G/5G; any other connection counts as 0.
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that exists but is still connecting is reported as 0, the same as no network.
        if (info == null || !info.isConnected()) {
            return NETWORK_TYPE_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_TYPE_WIFI;
        }
        // A connected network that is neither WiFi nor mobile, such as Ethernet, also gives 0.
        if (info.getType() != ConnectivityManager.TYPE_MOBILE) {
            return NETWORK_TYPE_NONE;
        }
        // The mobile subtype is grouped by generation, e.g. HSPAP gives 3 and LTE gives 4.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            // IWLAN is counted in the same group as LTE.
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NETWORK_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_TYPE_5G;
            // Subtypes not listed, including unknown ones, give 0, so a connected mobile network
            // can report the same type as no network.
            default:
                return NETWORK_TYPE_NONE;
        }
    }

    /**
     * Name of the operator of the mobile network the device is registered on, "" when unknown.
     */
    public static String getProvidersName(Context context) {
        // Any exception while reading, such as a missing permission, gives "" instead of failing.
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String name = tm != null ? tm.getNetworkOperatorName() : null;
            return name != null ? name : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * A running download stops early once the network is gone.
     */
    public static boolean needInterruptDownloadOrNot() {
        // True when there is no connected network; callers use it to stop a running download.
        return !isNetworkAvailable(SmartInfoStream.getAppCtx());
    }
}
