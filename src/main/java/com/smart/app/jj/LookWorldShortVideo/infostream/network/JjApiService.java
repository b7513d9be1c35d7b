/*
 * Base for API services whose constructor fills the inherited header and URL parameter lists, so
 * every subclass request carries a User-Agent plus the same app, device, locale and network
 * fields. Among them is a signature: user id, version name, model, SDK level, timestamp and app
 * id, joined by getSign and upper-cased. The timestamp is read once per construction, so an
 * instance signs for the moment it was built, and the parameter order set here is the order they
 * are added to mUrlParams.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.network;

import android.content.Context;
import android.os.Build;

import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.utils.UserAgentCacheUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.MD5Util;

import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public abstract class JjApiService<T> extends BaseService<T> {

    /**
     * Short query keys; each value added in the constructor is sent under one of these.
     */
    static final String USER_ID = "u";
    static final String CHANNEL = "ch";
    static final String APP_ID = "aid";
    static final String CLIENT_VERSION = "v";
    static final String DEVICE = "d";
    static final String MODEL = "m";
    static final String TIMESTAMP = "t";
    static final String SIGN = "s";
    static final String AAR_VERSION = "av";
    static final String REQUEST_FROM = "f";
    static final String LANGUAGE = "lan";
    static final String MCC = "mcc";
    static final String NETWORK_TYPE = "n";

    /**
     * 控件层通用的Context
     */
    protected Context mContext;

    /**
     * Placed between signature parts by getSign, never before the first or after the last.
     */
    static final String SIGN_DIVIDER = "&";

    public JjApiService(Context context) {
        super();
        mContext = context;

        mHeaders.add(new BasicNameValuePair("User-Agent", UserAgentCacheUtil.getUA(SmartInfoStream.getAppCtx())));

        String appId = DataCache.getAppId();
        mUrlParams.add(new BasicNameValuePair(APP_ID, appId));
        String channel = DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair(CHANNEL, channel));
        String uid = DataCache.getEncodedIMEI(context);
        mUrlParams.add(new BasicNameValuePair(USER_ID, uid));
        String versionName = DataCache.getVersionName(context);
        mUrlParams.add(new BasicNameValuePair(CLIENT_VERSION, versionName));
        String deviceName = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair(MODEL, deviceName));
        String androidVersion = String.valueOf(Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair(DEVICE, androidVersion));
        // The same now value goes into the t parameter and into the signature; reading the clock
        // twice could make the two disagree.
        long now = System.currentTimeMillis();
        mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(now)));
        // Argument order is part of the signature: uid, versionName, deviceName, androidVersion,
        // now, appId. With values a, b, c, d, e, f the hashed text is "a&b&c&d&e&f", so reordering
        // or adding a field changes every signature.
        String sign = getSign(uid, versionName,
                deviceName, androidVersion, String.valueOf(now), appId);
        mUrlParams.add(new BasicNameValuePair(SIGN, sign.toUpperCase(Locale.getDefault())));
        mUrlParams.add(new BasicNameValuePair(AAR_VERSION, "1.29.2"));
        // Sends the fixed source code from MakeUrlHelper under the f key.
        mUrlParams.add(new BasicNameValuePair(REQUEST_FROM, String.valueOf(MakeUrlHelper.FROM)));
        mUrlParams.add(new BasicNameValuePair(LANGUAGE, Locale.getDefault().getLanguage()));
        mUrlParams.add(new BasicNameValuePair(MCC, DataCache.getMcc(context)));
        // The network type is sampled once here, so an instance keeps the value from when it was
        // created.
        int netType = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE, String.valueOf(netType)));
    }

    /**
     * Concatenates all arguments in the order given and hashes the result with MD5Util; a null
     * element is appended as the text "null".
     */
    static String getSign(String... args) {
        StringBuilder ss = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            ss.append(args[i]);
            // Skipping the divider after the last element gives "x&y&z" for x, y, z rather than
            // "x&y&z&".
            if (i < args.length - 1) {
                ss.append(SIGN_DIVIDER);
            }
        }
        return MD5Util.getMD5String(ss.toString());
    }

}
