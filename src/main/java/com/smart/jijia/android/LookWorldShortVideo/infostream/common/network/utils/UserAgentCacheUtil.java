package com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils;

import android.content.Context;

import com.smart.system.commonlib.util.UserAgentUtils;

/**
 * The system web view's User-Agent, looked up once per process (by the common library).
 */
public class UserAgentCacheUtil {

    public static String getUA(Context context) {
        return UserAgentUtils.getUserAgent(context);
    }
}
