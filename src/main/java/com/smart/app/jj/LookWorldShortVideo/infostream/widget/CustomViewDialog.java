/*
 * Wraps a caller-supplied view in a themed dialog. The window is either a fixed pixel size or
 * wraps the content. The nested Builder only stores settings; create applies them to a new dialog
 * in a fixed order, and show creates and displays it in one step.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Size;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.smart.app.jj.LookWorldShortVideo.infostream.R$style;

public class CustomViewDialog extends Dialog {
    public CustomViewDialog(@NonNull Context context) {
        super(context);
    }

    public CustomViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        private Context context;
        /**
         * Defaults to false. Unless setCancelable(true) is called, the back key does not cancel,
         * and outside touches don't either, even with mCanceledOnTouchOutside left true.
         */
        private boolean mCancelable;
        private boolean mCanceledOnTouchOutside = true;
        private DialogInterface.OnKeyListener mOnKeyListener;
        private DialogInterface.OnDismissListener mOnDismissListener;

        private View contentView;

        @Nullable
        private Size mDialogSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener listener) {
            this.mOnDismissListener = listener;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            mCanceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setCancelable(boolean cancelabler) {
            this.mCancelable = cancelabler;
            return this;
        }

        public Builder setDialogSize(Size size) {
            this.mDialogSize = size;
            return this;
        }

        public CustomViewDialog show() {
            CustomViewDialog dialog = create();
            dialog.show();
            return dialog;
        }

        public CustomViewDialog create() {
            final CustomViewDialog dialog = new CustomViewDialog(context, R$style.smart_info_Dialog);
            // The view given to setContentView becomes the whole dialog body; no title or buttons
            // are added.
            dialog.setContentView(contentView);
            // Order matters: setCanceledOnTouchOutside(true) also makes the dialog cancelable, so
            // setCancelable comes after it and has the last word.
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.setCancelable(mCancelable);
            dialog.setOnKeyListener(mOnKeyListener);
            dialog.setOnDismissListener(mOnDismissListener);

            Window window = dialog.getWindow();
            WindowManager.LayoutParams lp = window.getAttributes();
            // A given size is used as-is in pixels, so Size(600, 400) gives a 600 × 400 px window.
            lp.width = mDialogSize != null ? mDialogSize.getWidth() : WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = mDialogSize != null ? mDialogSize.getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            return dialog;
        }
    }
}
