package com.smart.system.infostream.network;

import android.content.Context;
import android.os.Build;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.MD5Util;
import com.smart.jijia.android.LookWorldShortVideo.infostream.network.MakeUrlHelper;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Query parameters of the Retrofit Service requests.
 */
public final class Constants {

    /**
     * The common query every request carries, the same fields and signature as JjApiService:
     * s is the upper-case MD5 of "u&v&m&d&t&aid". Built anew on each call, so t is the call time.
     */
    public static Map<String, String> getBaseQuery() {
        Context context = SmartInfoStream.getAppCtx();
        Map<String, String> query = new LinkedHashMap<>();
        String appId = DataCache.getAppId();
        put(query, "aid", appId);
        put(query, "ch", DataCache.getChannel());
        String userId = DataCache.getEncodedIMEI(context);
        put(query, "u", userId);
        String version = DataCache.getVersionName(context);
        put(query, "v", version);
        String deviceName = DeviceUtils.getDeviceName();
        put(query, "m", deviceName);
        String deviceVersion = String.valueOf(Build.VERSION.SDK_INT);
        put(query, "d", deviceVersion);
        String timeStamp = String.valueOf(System.currentTimeMillis());
        put(query, "t", timeStamp);
        // Signed as sent: a missing value goes out empty, so it is signed empty too.
        String sign = MD5Util.getMD5String(query.get("u") + "&" + query.get("v") + "&" + query.get("m") + "&" + query.get("d")
                + "&" + query.get("t") + "&" + query.get("aid"));
        put(query, "s", sign.toUpperCase(Locale.getDefault()));
        put(query, "av", "1.29.2");
        put(query, "f", String.valueOf(MakeUrlHelper.FROM));
        put(query, "lan", Locale.getDefault().getLanguage());
        put(query, "mcc", DataCache.getMcc(context));
        put(query, "n", String.valueOf(NetWorkUtils.getNetworkType(context)));
        return query;
    }

    /**
     * Retrofit rejects a null value in a query map; a missing value goes out empty, as
     * URLEncodedUtils sends it for the JjApiService requests.
     */
    private static void put(Map<String, String> query, String key, String value) {
        query.put(key, value != null ? value : "");
    }
}
