package com.smart.system.commonlib.util.oaid;

import android.support.annotation.Nullable;

/**
 * The result of one OAID request.
 */
public class OaidBean {
    @Nullable
    private final String mOaidFromMSA;

    public OaidBean(@Nullable String oaidFromMSA) {
        mOaidFromMSA = oaidFromMSA;
    }

    /**
     * The OAID as the MSA service gave it; null when none was given.
     */
    @Nullable
    public String getOaidFromMSA() {
        return mOaidFromMSA;
    }
}
