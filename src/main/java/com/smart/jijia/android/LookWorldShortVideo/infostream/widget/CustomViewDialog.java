/*
 * Wraps a caller-supplied view in a themed dialog. The Builder stores the view, the touch-outside
 * and cancel flags, a dismiss listener and an optional size. create builds a new CustomViewDialog
 * from these each time. It applies the flags in an order that lets setCancelable decide last, then
 * sets the window size to the given pixels or to wrap content. show is create followed by show.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Size;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;

public class CustomViewDialog extends Dialog {
    public CustomViewDialog(@NonNull Context context) {
        super(context);
    }

    public CustomViewDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {
        private Context context;
        private View contentView;

        /**
         * Outside taps default to on and cancelable to off; because setCancelable runs last in
         * create, the dialog ends up not cancelable unless setCancelable(true) is called.
         */
        private boolean mCanceledOnTouchOutside = true;
        private DialogInterface.OnKeyListener mOnKeyListener;
        private DialogInterface.OnDismissListener mOnDismissListener;
        private boolean mCancelable;// 是否能够手动取消dialog
        @Nullable
        private Size mDialogSize;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCancelable(boolean cancelabler) {
            this.mCancelable = cancelabler;
            return this;
        }

        public Builder setCanceledOnTouchOutside(boolean cancel) {
            this.mCanceledOnTouchOutside = cancel;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        /**
         * Width and height in pixels for the window; null keeps both at WRAP_CONTENT.
         */
        public Builder setDialogSize(Size size) {
            this.mDialogSize = size;
            return this;
        }

        public Builder setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
            this.mOnDismissListener = onDismissListener;
            return this;
        }

        public CustomViewDialog create() {
            // instantiate the dialog with the custom Theme
            final CustomViewDialog dialog = new CustomViewDialog(context, R.style.smart_info_Dialog);
            // The view is set without its own size, so the window layout params below decide how
            // large the dialog is.
            dialog.setContentView(contentView);
            // Must come before setCancelable: Dialog.setCanceledOnTouchOutside(true) also makes the
            // dialog cancelable, which would undo a false set here.
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.setCancelable(mCancelable);
            dialog.setOnKeyListener(mOnKeyListener);
            dialog.setOnDismissListener(mOnDismissListener);

            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = mDialogSize != null ? mDialogSize.getWidth() : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = mDialogSize != null ? mDialogSize.getHeight() : WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);

            return dialog;
        }

        /**
         * Each call creates and shows a new dialog.
         */
        public CustomViewDialog show() {
            CustomViewDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
