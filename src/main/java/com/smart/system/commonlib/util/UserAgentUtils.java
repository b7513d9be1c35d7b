package com.smart.system.commonlib.util;

import android.content.Context;
import android.webkit.WebSettings;

/**
 * The system web view's User-Agent, looked up once per process.
 */
public class UserAgentUtils {

    private static String sUserAgent;

    public static synchronized String getUserAgent(Context context) {
        if (sUserAgent == null) {
            String ua = null;
            try {
                ua = WebSettings.getDefaultUserAgent(context);
            } catch (Exception e) {
                // no web view on this device: fall back to the VM's agent
            }
            if (ua == null) {
                ua = System.getProperty("http.agent", "");
            }
            sUserAgent = ua;
        }
        return sUserAgent;
    }
}
