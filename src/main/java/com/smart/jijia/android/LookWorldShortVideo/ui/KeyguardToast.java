/*
 * One static helper shows the given text as a short toast, whatever kind of Context the caller
 * passes.
 */
package com.smart.jijia.android.LookWorldShortVideo.ui;

import android.content.Context;
import android.widget.Toast;

/**
 * 短提示。用 Application 的 Context 弹出，锁屏界面上也能显示，调用方的 Activity 结束后也不会泄漏。
 */
public class KeyguardToast {

    public static void simpleShow(Context context, String text) {
        Toast.makeText(context.getApplicationContext(), text, Toast.LENGTH_SHORT).show();
    }
}
