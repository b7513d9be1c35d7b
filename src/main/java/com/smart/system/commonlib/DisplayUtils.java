/*
 * Passes dp conversion straight to ViewUtils.dp2px and adds no logic of its own.
 */
package com.smart.system.commonlib;

import android.content.Context;

public class DisplayUtils {

    public static int dp2px(Context context, float dp) {
        return ViewUtils.dp2px(context, dp);
    }
}
