/*
 * Setters only store values; alert builds a fresh CustomDialog from them on each call, so a change
 * made after alert shows only on the next one. A static field holds the dialog on screen: alert
 * closes it first, the static dismiss closes and clears it, and each dialog's dismiss listener
 * clears it only while it still points to that dialog. A button tap closes the dialog, then runs
 * its Runnable if there is one.
 */
package com.smart.jijia.android.LookWorldShortVideo.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.CustomDialog;

/**
 * 下载应用前的确认对话框：标题是要下载的文件名，内容是提示语和保存目录，
 * 点按钮先关闭对话框再执行对应的 Runnable。同一时刻只显示一个，{@link #dismiss()} 关闭它。
 */
public class DownloadDialog {
    private static CustomDialog sShowingDialog;

    private final boolean mCancelable;
    private String mFileName;
    private String mFileDir;
    private String mMessage;
    private String mPositiveText;
    private Runnable mPositiveRunnable;
    private String mNegativeText;
    private Runnable mNegativeRunnable;

    /**
     * @param activity   对话框所在的 Activity（显示时以 {@link #alert(Activity)} 传入的为准）
     * @param cancelable 是否可以用返回键取消
     */
    public DownloadDialog(Activity activity, boolean cancelable) {
        mCancelable = cancelable;
    }

    public DownloadDialog setFileName(String fileName) {
        mFileName = fileName;
        return this;
    }

    public DownloadDialog setFileDir(String fileDir) {
        mFileDir = fileDir;
        return this;
    }

    public DownloadDialog setMessage(String message) {
        mMessage = message;
        return this;
    }

    public DownloadDialog setPositiveButton(String text, Runnable runnable) {
        mPositiveText = text;
        mPositiveRunnable = runnable;
        return this;
    }

    public DownloadDialog setNegativeButton(String text, Runnable runnable) {
        mNegativeText = text;
        mNegativeRunnable = runnable;
        return this;
    }

    /**
     * 在 activity 上显示；activity 已结束时不显示。之前显示着的下载对话框先关闭。
     */
    public void alert(Activity activity) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Closing first keeps a single download dialog on screen.
        dismiss();

        StringBuilder message = new StringBuilder();
        if (!TextUtils.isEmpty(mMessage)) {
            message.append(mMessage);
        }
        // E.g. message "A" and dir "D" give "A", a line break, then "保存到：D"; with no message only
        // the dir line remains.
        if (!TextUtils.isEmpty(mFileDir)) {
            if (message.length() > 0) {
                message.append('\n');
            }
            message.append("保存到：").append(mFileDir);
        }

        CustomDialog.Builder builder = new CustomDialog.Builder(activity)
                .setTitle(mFileName)
                .setCancelable(mCancelable);
        // When both parts are empty, no message is set and the dialog has only a title and
        // buttons.
        if (message.length() > 0) {
            builder.setMessage(message);
        }
        // Null text means no such button; text with a null Runnable gives a button that only
        // closes.
        if (mPositiveText != null) {
            builder.setPositiveButton(mPositiveText, new ButtonClickListener(mPositiveRunnable));
        }
        if (mNegativeText != null) {
            builder.setNegativeButton(mNegativeText, new ButtonClickListener(mNegativeRunnable));
        }
        final CustomDialog dialog = builder.create();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                // The identity check stops a late dismiss of an older dialog from clearing the
                // field that now holds a newer one.
                if (sShowingDialog == dialog) {
                    sShowingDialog = null;
                }
            }
        });
        sShowingDialog = dialog;
        dialog.show();
    }

    /**
     * 关闭正在显示的下载对话框（没有时什么也不做）
     */
    public static void dismiss() {
        CustomDialog dialog = sShowingDialog;
        // Cleared before dismissing, so this dialog's own listener finds a different value and
        // leaves the field alone.
        sShowingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private static class ButtonClickListener implements DialogInterface.OnClickListener {
        private final Runnable mRunnable;

        ButtonClickListener(Runnable runnable) {
            mRunnable = runnable;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Closed before the Runnable runs, so the action starts with this dialog already going
            // away.
            dialog.dismiss();
            if (mRunnable != null) {
                mRunnable.run();
            }
        }
    }
}
