package com.smart.system.commonlib.util.oaid;

import android.content.Context;
import android.support.annotation.Nullable;

import com.smart.system.commonlib.ResultCallback;
import com.smart.system.commonlib.ThreadUtils;

/**
 * The OAID (the Chinese OEMs' advertising id) is read through the MSA service SDK. That SDK is not
 * part of this build, so no device supports it here: every request ends with no id.
 */
public class OAIdUtils {
    @Nullable
    private static volatile OaidBean sOaidBean;

    public static boolean isDeviceSupported() {
        return false;
    }

    /**
     * The result of the last finished request, or null before any request has finished.
     */
    @Nullable
    public static OaidBean getOaidBean() {
        return sOaidBean;
    }

    /**
     * Calls back on the main thread with the OAID, or null when there is none.
     */
    public static void requestOaid(Context context, final ResultCallback<String> callback) {
        sOaidBean = new OaidBean(null);
        ThreadUtils.getMainHandler().post(callback.setArg(null));
    }
}
