/*
 * Another name for ViewUtils.dp2px, which does the dp to pixel conversion.
 */
package com.smart.system.commonlib;

import android.content.Context;

public class DimensionUtils {

    public static int dp2px(Context context, float dp) {
        return ViewUtils.dp2px(context, dp);
    }
}
