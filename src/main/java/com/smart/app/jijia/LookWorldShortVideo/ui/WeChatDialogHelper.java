/*
 * Shows a cancelable confirm dialog. Its positive button dismisses it and then calls onResult with
 * a null result. The negative button and any other cancel only dismiss, so onResult is not called
 * then.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui;

import android.app.Activity;

import com.smart.app.jijia.market.video.ui.CustomDialog;

import com.smart.system.commonlib.ResultCallback;

public class WeChatDialogHelper {

    public static void showWeChatDialog(Activity activity, ResultCallback<Void> onResult) {
        CustomDialog.Builder builder = new CustomDialog.Builder(activity);
        builder.setMessage("\u60a8\u6709\u4ec0\u4e48\u5efa\u8bae\u6765\u5fae\u4fe1\u548c\u6211\u4eec\u8bf4\u8bf4\u5427\uff5e");
        builder.setPositiveButtonDefault("\u542f\u52a8\u5fae\u4fe1", (dialog, which) -> {
            dialog.dismiss();
            ResultCallback.call(onResult, null);
        });
        builder.setNegativeButtonDefault("\u53d6\u6d88", (dialog, which) -> {
            dialog.dismiss();
        });
        builder.setCancelable(true);
        builder.create().show();
    }
}
