/*
 * Process-wide singleton over the file named by PREFERENCE_NAME, opened with MODE_MULTI_PROCESS,
 * that reads and writes the one string stored under KEY_ENCODED_IMEI.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.preference;

import android.content.Context;

public class SmartCommonPreferences extends BasePreferences{
    public static final String PREFERENCE_NAME = "Smart_System_Common_Prefs";
    public static final String KEY_ENCODED_IMEI = "encoded_imei";

    private static volatile SmartCommonPreferences sPreferences;

    protected SmartCommonPreferences(Context context) {
        super(context, PREFERENCE_NAME, Context.MODE_MULTI_PROCESS);
    }

    /**
     * Double-checked locking on the volatile field creates a single instance. The Context from the
     * first call is kept, and later arguments are ignored.
     */
    public static SmartCommonPreferences getInstance(Context context) {
        if(sPreferences == null) {
            synchronized (SmartCommonPreferences.class) {
                if (sPreferences == null) {
                    sPreferences = new SmartCommonPreferences(context);
                }
            }
        }
        return sPreferences;
    }

    /**
     * Returns the empty string when nothing has been stored.
     */
    public String getEncodedIMEI() {
        return getStringPreferences(KEY_ENCODED_IMEI, "");
    }

    public void setEncodedIMEI(String encodedIMEI) {
        setStringPreferences(KEY_ENCODED_IMEI,encodedIMEI);
    }

}
