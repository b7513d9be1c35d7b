package com.smart.jijia.android.LookWorldShortVideo.infostream.common.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppMarketUtils {

    /**
     * Opens a "market://" link in an app market. False when the link is no market link or no
     * market is installed.
     */
    public static boolean startAppMarket(Activity activity, String marketUrl) {
        if (marketUrl == null) {
            return false;
        }
        try {
            Uri uri = Uri.parse(marketUrl);
            if (!"market".equalsIgnoreCase(uri.getScheme())) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
