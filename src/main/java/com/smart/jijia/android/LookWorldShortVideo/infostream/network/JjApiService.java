/*
 * Base for requests that carry a shared set of app and device query parameters plus a User-Agent
 * header, all added to BaseService's mHeaders and mUrlParams in the constructor. Because Java runs
 * this constructor before any subclass constructor body, those values are already present when a
 * subclass adds its own. Six of the values are joined with "&" in a fixed order, hashed with MD5
 * and sent in upper case as "s". The timestamp hashed into "s" is the same one sent as "t".
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.network;

import android.content.Context;
import android.os.Build;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.UserAgentCacheUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.MD5Util;

import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public abstract class JjApiService<T> extends BaseService<T> {
    /**
     * These short keys are the literal query names put on the request, so changing a value changes
     * what the server receives.
     */
    static final String APP_ID = "aid";
    static final String CLIENT_VERSION = "v";
    static final String CHANNEL = "ch";
    static final String USER_ID = "u";
    static final String DEVICE = "d";
    static final String MODEL = "m";
    static final String AAR_VERSION = "av";
    static final String REQUEST_FROM = "f";
    static final String SIGN = "s";
    static final String TIMESTAMP = "t";
    static final String NETWORK_TYPE = "n";
    static final String LANGUAGE = "lan";
    static final String MCC = "mcc";

    static final String SIGN_DIVIDER = "&";

    protected Context mContext;

    public JjApiService(Context context) {
        super();
        mContext = context;
        mHeaders.add(new BasicNameValuePair("User-Agent", UserAgentCacheUtil.getUA(SmartInfoStream.getAppCtx())));
        String appId = DataCache.getAppId();
        mUrlParams.add(new BasicNameValuePair(APP_ID, appId));
        String channel = DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair(CHANNEL, channel));
        String userId = DataCache.getEncodedIMEI(context);
        mUrlParams.add(new BasicNameValuePair(USER_ID, userId));
        String version = DataCache.getVersionName(context);
        mUrlParams.add(new BasicNameValuePair(CLIENT_VERSION, version));
        String deviceName = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair(MODEL, deviceName));
        String deviceVersion = String.valueOf(Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair(DEVICE, deviceVersion));
        // The clock is read only once, so "t" and the signed timestamp agree. A second read could
        // differ by a millisecond and make them disagree.
        long timeStamp = System.currentTimeMillis();
        mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(timeStamp)));
        // The argument order is part of the signed string: userId, version, model, SDK level,
        // timestamp, appId. Reordering them produces a different hash.
        String sign = getSign(userId, version, deviceName, deviceVersion, String.valueOf(timeStamp), appId);
        // The signature is upper-cased with the default locale, so the sent value can differ in
        // case from what getSign returns.
        mUrlParams.add(new BasicNameValuePair(SIGN, sign.toUpperCase(Locale.getDefault())));
        mUrlParams.add(new BasicNameValuePair(AAR_VERSION, "1.29.2"));
        // The request source is the MakeUrlHelper.FROM constant, sent as text under "f".
        mUrlParams.add(new BasicNameValuePair(REQUEST_FROM, String.valueOf(MakeUrlHelper.FROM)));
        mUrlParams.add(new BasicNameValuePair(LANGUAGE, Locale.getDefault().getLanguage()));
        String mcc = DataCache.getMcc(mContext);
        mUrlParams.add(new BasicNameValuePair(MCC, mcc));
        int networkType = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE, String.valueOf(networkType)));
    }

    /**
     * Joins the arguments with "&" and returns the MD5 of the result. For example, ("a", "b", "c")
     * hashes "a&b&c", and a single argument is hashed with no divider.
     */
    static String getSign(String... strings) {
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < strings.length; i++) {
            stringBuilder.append(strings[i]);
            // The divider goes only between items, never after the last one.
            if (i < strings.length - 1) {
                stringBuilder.append(SIGN_DIVIDER);
            }
        }
        return MD5Util.getMD5String(stringBuilder.toString());
    }
}
