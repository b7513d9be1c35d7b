/*
 * Holder for two optional device identifiers, an IMEI and an OAID, exposed as public fields with
 * getters.
 */
package com.smart.app.jijia.LookWorldShortVideo.analysis;

import android.text.TextUtils;

import androidx.annotation.Nullable;

public class UniqueId {
    @Nullable
    public  String imei;
    @Nullable
    public String oaid;

    @Nullable
    public String getImei() {
        return imei;
    }

    @Nullable
    public String getOaid() {
        return oaid;
    }

    /**
     * Empty only when both are null or empty strings; one present identifier is enough.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(imei) && TextUtils.isEmpty(oaid);
    }

    @Override
    public String toString() {
        return "UniqueId{" +
                "imei='" + imei + '\'' +
                ", oaid='" + oaid + '\'' +
                '}';
    }
}
