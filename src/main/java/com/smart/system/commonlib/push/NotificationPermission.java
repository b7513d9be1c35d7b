package com.smart.system.commonlib.push;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the system lets the app post notifications.
 */
public class NotificationPermission {

    public static boolean isGranted(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
