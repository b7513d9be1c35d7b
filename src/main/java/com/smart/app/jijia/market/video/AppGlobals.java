package com.smart.app.jijia.market.video;

import android.content.Context;

/**
 * App-wide values for classes that have no context of their own.
 */
public class AppGlobals {
    /**
     * The Application; set by MyApplication when it attaches, before any other code runs.
     */
    public static Context appContext;
}
