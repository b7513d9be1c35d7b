package com.smart.app.jijia.market.video.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.smart.system.infostream.R;

/**
 * Dialog that shows one caller-supplied view, sized to that view. Unlike CustomDialog, it has no
 * title, buttons or bottom docking of its own.
 */
public class CustomViewDialog extends Dialog {

    public CustomViewDialog(@NonNull Context context) {
        super(context);
    }

    public CustomViewDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private View contentView;
        private boolean cancelable;
        private DialogInterface.OnKeyListener keyListener;
        // null: left as the theme has it
        private Boolean canceledOnTouchOutside;
        // 0: wrap the content
        private int width;
        // 0: position from the theme
        private int gravity;
        // 0: left as the theme has it
        private int navigationBarColor;

        public Builder(Context context) {
            this.context = context;
        }


        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setContentView(View contentView) {
            this.contentView = contentView;
            return this;
        }

        /**
         * Dialog.setCanceledOnTouchOutside(true) also makes the dialog cancelable.
         */
        public Builder setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            return this;
        }

        /**
         * Window width in pixels, or MATCH_PARENT (-1).
         */
        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setGravity(int gravity) {
            this.gravity = gravity;
            return this;
        }

        public Builder setNavigationBarColor(int color) {
            this.navigationBarColor = color;
            return this;
        }

        /**
         * setContentView must be called before create, since the view is attached here. cancelable
         * defaults to false.
         */
        public CustomViewDialog create() {
            final CustomViewDialog dialog = new CustomViewDialog(context, R.style.Dialog);
            dialog.setContentView(contentView);
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(keyListener);
            if (canceledOnTouchOutside != null) {
                dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
            }

            final Window window = dialog.getWindow();
            final WindowManager.LayoutParams params = window.getAttributes();
            // Both dimensions wrap unless a width was set, so the window takes the size of the
            // supplied view. Its position comes from R.style.Dialog unless a gravity was set.
            params.width = width != 0 ? width : WindowManager.LayoutParams.WRAP_CONTENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            if (gravity != 0) {
                params.gravity = gravity;
            }
            window.setAttributes(params);
            if (navigationBarColor != 0) {
                window.setNavigationBarColor(navigationBarColor);
            }
            return dialog;
        }

    }
}
