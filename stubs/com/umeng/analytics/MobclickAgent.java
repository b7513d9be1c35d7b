/* Stand-in for Umeng analytics (com.umeng.umsdk:common): the served AAR's classes fail the JVM's bytecode
   verifier under Robolectric (no stack map frames), so this stand-in takes the events and sends nothing. */
package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

public class MobclickAgent {

    public static void onEvent(Context context, String eventId) {
    }

    public static void onEvent(Context context, String eventId, String label) {
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
    }
}
