/*
 * Tells whether the device maker reports itself as Xiaomi, in any letter case.
 */
package com.smart.system.commonlib;

import android.os.Build;

public class DeviceChecks {

    public static boolean isXiaomiDevice() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
