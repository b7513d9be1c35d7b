/* Stand-in for Umeng's common SDK utilities (com.umeng.umsdk:common), whose served classes fail the JVM's
   bytecode verifier under Robolectric: tells whether this is the app's main process. */
package com.umeng.commonsdk.utils;

import android.app.Application;
import android.content.Context;

public class UMUtils {

    public static boolean isMainProgress(Context context) {
        return context.getPackageName().equals(Application.getProcessName());
    }
}
