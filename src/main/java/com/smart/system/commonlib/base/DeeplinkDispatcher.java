package com.smart.system.commonlib.base;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.smart.system.commonlib.AppUtils;

/**
 * Opens the deeplink that an intent to the home activity carries in its "deeplink" extra, for
 * example from a notification. The extra is removed once dispatched, so a re-created activity
 * does not open it again.
 */
public class DeeplinkDispatcher {
    public static final String EXTRA_DEEPLINK = "deeplink";

    /**
     * Dispatches the intent the activity was started with.
     */
    public void dispatchDefault(Activity activity) {
        dispatchNewIntent(activity, activity.getIntent());
    }

    public void dispatchNewIntent(Activity activity, Intent intent) {
        if (intent == null) {
            return;
        }
        String deeplink = intent.getStringExtra(EXTRA_DEEPLINK);
        if (!TextUtils.isEmpty(deeplink)) {
            intent.removeExtra(EXTRA_DEEPLINK);
            AppUtils.openDeeplink(activity, deeplink);
        }
    }
}
