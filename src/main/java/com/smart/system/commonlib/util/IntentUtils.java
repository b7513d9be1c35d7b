/*
 * Forwards deeplink opening to AppUtils, passing the context and the possibly null deeplink
 * through and returning its boolean result unchanged.
 */
package com.smart.system.commonlib.util;

import android.content.Context;
import android.support.annotation.Nullable;

import com.smart.system.commonlib.AppUtils;

public class IntentUtils {

    /**
     * See {@link AppUtils#openDeeplink(Context, String)}.
     */
    public static boolean openDeeplink(Context context, @Nullable String deeplink) {
        return AppUtils.openDeeplink(context, deeplink);
    }
}
