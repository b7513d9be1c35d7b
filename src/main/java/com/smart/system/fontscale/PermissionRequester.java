/*
 * A single static call picks either the runtime permission dialog or a settings screen by API
 * level; a null activity does nothing.
 */
package com.smart.system.fontscale;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

/**
 * 申请通知权限：Android 13 起弹系统权限框，更早的系统打开本应用的通知设置页。结果由调用方在 onResume 里查。
 */
public class PermissionRequester {
    private static final String TAG = "PermissionRequester";

    public static void request(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        // From API 33 the runtime permission dialog is shown, and its answer arrives in the
        // activity's onRequestPermissionsResult with the same request code.
        if (Build.VERSION.SDK_INT >= 33) {
            ActivityCompat.requestPermissions(activity, new String[]{"android.permission.POST_NOTIFICATIONS"}, requestCode);
            return;
        }
        Intent intent;
        // API 26 and later open the app's own notification settings, found through the package
        // extra. Older versions open the app details page, addressed by a package: URI.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "request " + requestCode, e);
        }
    }
}
