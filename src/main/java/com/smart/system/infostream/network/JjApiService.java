/*
 * Abstract base for requests that need the common signed query parameters. The constructor fills
 * BaseService's mHeaders and mUrlParams once, so a subclass only supplies its own URL and parsing.
 * getSign joins the IMEI, version name, model, SDK level, timestamp and app id with "&" and hashes
 * them with MD5. The result goes in the "s" parameter. Values are captured at construction time,
 * so a reused instance keeps its first timestamp, network type and login state.
 */
package com.smart.system.infostream.network;

import android.content.Context;
import android.os.Build;

import com.smart.system.commonlib.bean.LoginInfoBean;
import com.smart.system.commonlib.data.AccountManager;
import com.smart.system.infostream.SmartInfoStream;
import com.smart.system.infostream.common.data.DataCache;
import com.smart.system.infostream.common.network.utils.NetWorkUtils;
import com.smart.system.infostream.common.network.utils.UserAgentCacheUtil;
import com.smart.system.infostream.common.util.DeviceUtils;
import com.smart.system.infostream.common.util.MD5Util;

import java.util.Locale;

import org.apache.http.message.BasicNameValuePair;

public abstract class JjApiService<T> extends BaseService<T> {
    // url公共参数
    static final String USER_ID = "u";
    /**
     * Query keys sent on every request: u, v, m, d, t and aid are also inputs to the signature;
     * the others are sent unsigned.
     */
    static final String CLIENT_VERSION = "v";
    static final String MODEL = "m";
    static final String DEVICE = "d";
    static final String TIMESTAMP = "t";
    static final String SIGN = "s";
    static final String APP_ID = "aid";
    static final String CHANNEL = "ch";
    static final String AAR_VERSION = "av";
    static final String REQUEST_FROM = "f";
    static final String LANGUAGE = "lan";
    static final String MCC = "mcc";
    static final String NETWORK_TYPE = "n";
    static final String SIGN_DIVIDER = "&";

    /**
     * Kept for subclasses; the constructor itself uses the argument directly.
     */
    protected Context mContext;

    public JjApiService(final Context context) {
        mContext = context;
        // The User-Agent comes from SmartInfoStream's app context, not from the passed context.
        mHeaders.add(new BasicNameValuePair("User-Agent", UserAgentCacheUtil.getUA(SmartInfoStream.getAppCtx())));
        // URL 公参
        String appId = DataCache.getAppId();
        mUrlParams.add(new BasicNameValuePair(APP_ID, appId));
        String mChannel = DataCache.getChannel();
        mUrlParams.add(new BasicNameValuePair(CHANNEL, mChannel));
        String mImei = DataCache.getEncodedIMEI(context);
        mUrlParams.add(new BasicNameValuePair(USER_ID, mImei));
        String mVersionName = DataCache.getVersionName(context);
        mUrlParams.add(new BasicNameValuePair(CLIENT_VERSION, mVersionName));
        String mModel = DeviceUtils.getDeviceName();
        mUrlParams.add(new BasicNameValuePair(MODEL, mModel));
        String mVersionCode = String.valueOf(Build.VERSION.SDK_INT);
        mUrlParams.add(new BasicNameValuePair(DEVICE, mVersionCode));
        long timestamp = System.currentTimeMillis();
        // The same timestamp string is used for the "t" parameter and the signature input, so the
        // server can rebuild the hash from the query alone.
        mUrlParams.add(new BasicNameValuePair(TIMESTAMP, String.valueOf(timestamp)));
        // Argument order must match the server's: IMEI, version name, model, SDK int, timestamp,
        // app id.
        String mSign = getSign(mImei, mVersionName, mModel, mVersionCode, String.valueOf(timestamp), appId);
        // The MD5 hex is uppercased with the device's default locale before sending.
        mUrlParams.add(new BasicNameValuePair(SIGN, mSign.toUpperCase(Locale.getDefault())));
        mUrlParams.add(new BasicNameValuePair(AAR_VERSION, "1.46.12"));
        mUrlParams.add(new BasicNameValuePair(REQUEST_FROM, String.valueOf(8010000)));
        mUrlParams.add(new BasicNameValuePair(LANGUAGE, Locale.getDefault().getLanguage()));
        mUrlParams.add(new BasicNameValuePair(MCC, com.smart.system.commonlib.DeviceUtils.getMcc(context)));
        //--------- 网络类型----
        int type = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK_TYPE, String.valueOf(type)));
        LoginInfoBean loginInfo = AccountManager.getInstance().getLoginInfo();
        // The "uid" parameter is added only when a user is logged in; anonymous requests omit it.
        if (loginInfo != null) {
            mUrlParams.add(new BasicNameValuePair("uid", loginInfo.getUserId()));
        }
        // Ad count and start count are read from AccountManager.getStats() at construction time.
        mUrlParams.add(new BasicNameValuePair("cad", String.valueOf(AccountManager.getStats().getAdCount())));
        mUrlParams.add(new BasicNameValuePair("dstart", String.valueOf(AccountManager.getStats().getStartCount())));

    }


    /**
     * getSign puts the divider only between items, for example getSign("a", "b", "c") hashes
     * "a&b&c", and a single argument is hashed with no divider.
     */
    static String getSign(final String... param) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < param.length; i++) {
            sb.append(param[i]);
            if (i < (param.length - 1)) {
                sb.append(SIGN_DIVIDER);
            }
        }
        return MD5Util.getMD5String(sb.toString());
    }
}
