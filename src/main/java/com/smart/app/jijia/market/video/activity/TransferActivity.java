/*
 * Opens a series of deeplinks from a screen with no UI. startActivity packs them into an Intent
 * extra and launches this activity in a new task from the application context. onCreate then opens
 * each link in order and finishes at once.
 */
package com.smart.app.jijia.market.video.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.system.commonlib.util.IntentUtils;

/**
 * @Description 用于启动第三方界面
 */
public class TransferActivity extends Activity {

    /**
     * 启动第三方应用(界面)的intent
     *
     * @param deeplinks 依次打开的 deeplink
     */
    public static void startActivity(String... deeplinks) {
        Context context = MyApplication.getInstance();
        DebugLogUtil.debug("TransferActivity", "startActivity");
        Intent intent = new Intent();
        intent.setClass(context, TransferActivity.class);
        // Varargs arrive as a String[], which getStringArrayExtra reads back; a call with no
        // arguments stores an empty array, so nothing is opened.
        intent.putExtra("deeplinks", deeplinks);
        // Required because the launch comes from the application context, not from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        DebugLogUtil.debug("TransferActivity", "onCreate intent:" + intent);
        if (intent != null) {
            String[] deeplinks = intent.getStringArrayExtra("deeplinks");
            DebugLogUtil.debug("TransferActivity", "deeplinks:" + deeplinks);
            if (deeplinks != null) {
                // Every deeplink is tried in array order whether or not earlier ones opened; each
                // result is only logged.
                for (int i = 0; i < deeplinks.length; i++) {
                    String deeplink = deeplinks[i];
                    DebugLogUtil.debug("TransferActivity", "ret:" + IntentUtils.openDeeplink(this, deeplink) + ", deeplink:" + deeplink);
                }
            }
        }

        // Runs on every path, including a null Intent or a missing array, so this activity never
        // stays open.
        finish();
    }
}
