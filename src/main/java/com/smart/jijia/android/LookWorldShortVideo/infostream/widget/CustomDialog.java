/*
 * Builds and shows a bottom-anchored dialog from a fixed layout. The Builder only stores settings.
 * create inflates the layout into a themed CustomDialog, fills or hides the title, each button and
 * the button bar by what was set, and puts either the message or the custom content view in the
 * content area. It then sizes the window to full width and wrapped height at the bottom of the
 * screen. Each create makes a new dialog, and show is create followed by show.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.system.commonlib.ViewUtils;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        super(context);
    }

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static class Builder {
        private Context context;
        private String title;
        private CharSequence message;
        private String positiveButtonText;
        private String negativeButtonText;
        /**
         * -1 leaves the inflated text sizes alone; any other value rescales the button and message
         * text relative to the system font scale in create.
         */
        private float fontScale = -1;
        private View contentView;
        private DialogInterface.OnClickListener positiveButtonClickListener;
        private DialogInterface.OnClickListener negativeButtonClickListener;
        /**
         * Defaults to false, so the built dialog is not cancelable unless setCancelable(true) is
         * called.
         */
        private boolean mCancelabler;// 是否能够手动取消dialog
        private DialogInterface.OnKeyListener mOnKeyListener;
        /**
         * Both weights start at 1, so two buttons split the row evenly unless a weighted setter
         * changes them.
         */
        private float positiveButtonWeight = 1;
        private float negativeButtonWeight = 1;

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Target scale for button and message text; create shows how it combines with the system
         * scale.
         */
        public Builder setFontScale(float fontScale) {
            this.fontScale = fontScale;
            return this;
        }

        public Builder setCancelable(boolean cancelabler) {
            this.mCancelabler = cancelabler;
            return this;
        }

        public Builder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setMessage(int message) {
            // getText keeps any styling from the resource, and the message view displays it as
            // given.
            this.message = (CharSequence) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText, DialogInterface.OnClickListener listener) {
            // Resolves the resource text, then goes through the String overload, which applies the
            // default weight of 1.
            return setPositiveButton((String) context.getText(positiveButtonText), listener);
        }

        public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
            return setPositiveButton(positiveButtonText, 1.0F, listener);
        }

        public Builder setPositiveButton(String positiveButtonText, float positiveButtonWeight,
                                          DialogInterface.OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            this.positiveButtonWeight = positiveButtonWeight;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
            return setNegativeButton((String) context.getText(negativeButtonText), listener);
        }

        public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
            return setNegativeButton(negativeButtonText, 1.0F, listener);
        }

        public Builder setNegativeButton(String negativeButtonText, float negativeButtonWeight,
                                          DialogInterface.OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            this.negativeButtonWeight = negativeButtonWeight;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener listener) {
            this.mOnKeyListener = listener;
            return this;
        }

        public CustomDialog create() {
            // Despite its name, this holds the system font scale, not a size. Text sizes below are
            // divided by it and multiplied by fontScale: a 48 px button text under a system scale
            // of 1.2 with fontScale 1.0 becomes 40 px.
            float textSize = context.getResources().getConfiguration().fontScale;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the dialog with the custom Theme
            final CustomDialog dialog = new CustomDialog(context, R.style.smart_info_Dialog);
            View layout = inflater.inflate(R.layout.smart_info_dialog_normal_layout, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            TextView titleView = (TextView) layout.findViewById(R.id.title);
            // A null or empty title hides the title view entirely.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }

            // set the confirm button
            TextView positiveTextView = ((TextView) layout.findViewById(R.id.positiveTextView));
            if (positiveButtonText != null) {
                positiveTextView.setText(positiveButtonText);
                // Width 0 with a weight lets the buttons share space by weight; for example,
                // weights 2 and 1 give this button two thirds of the space the two share.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, positiveButtonWeight);
                positiveTextView.setLayoutParams(params);
                // The click only calls the listener; nothing here dismisses the dialog, so the
                // listener must do that itself.
                if (positiveButtonClickListener != null) {
                    positiveTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                if (fontScale != -1) {
                    // Turns the current px size back into an unscaled size and applies fontScale;
                    // a fontScale equal to the system scale leaves the size unchanged.
                    positiveTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, positiveTextView.getTextSize() / textSize * fontScale);
                }
            } else {
                // if no confirm button just set the visibility to GONE
                positiveTextView.setVisibility(View.GONE);
            }

            // set the cancel button
            TextView negativeTextView = ((TextView) layout.findViewById(R.id.negativeTextView));
            // Same rules as the positive button, plus a right margin.
            if (negativeButtonText != null) {
                negativeTextView.setText(negativeButtonText);
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, negativeButtonWeight);
                // The 10 dp right margin on the negative button keeps space between it and the
                // view to its right.
                params1.rightMargin = ViewUtils.dp2px(context, 10);
                negativeTextView.setLayoutParams(params1);

                if (negativeButtonClickListener != null) {
                    negativeTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
                if (fontScale != -1) {
                    negativeTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, negativeTextView.getTextSize() / textSize * fontScale);
                }
            } else {
                // if no cancel button just set the visibility to GONE
                negativeTextView.setVisibility(View.GONE);
            }
            //如果没有按钮则隐藏按钮布局
            LinearLayout button_layout = (LinearLayout) layout.findViewById(R.id.button_layout);

            // The bar hides only when both labels are null; an empty string still counts as a
            // button.
            if (negativeButtonText == null &&
                    positiveButtonText == null){
                button_layout.setVisibility(View.GONE);
            }else {
                button_layout.requestLayout();
            }
            // set the content message
            if (message != null) {
                // The message takes priority: when it is set, contentView is never added, even if
                // one was given.
                TextView messageUiView = (TextView) layout.findViewById(R.id.message);
                messageUiView.setText(message);
                // Makes link spans in the message respond to taps.
                messageUiView.setMovementMethod(LinkMovementMethod.getInstance());
                messageUiView.setHighlightColor(Color.TRANSPARENT);//设置文本被点击后不高亮显示
                if (fontScale != -1) {
                    messageUiView.setTextSize(TypedValue.COMPLEX_UNIT_PX, messageUiView.getTextSize() / textSize * fontScale);
                }
            } else if (contentView != null) {
                // if no message set add the contentView to the dialog
                ((ViewGroup) layout.findViewById(R.id.content)).removeAllViews();
                ((ViewGroup) layout.findViewById(R.id.content))
                        .addView(contentView, new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                LinearLayout.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            dialog.setCancelable(mCancelabler);
            // The default null key listener leaves key events to the dialog's normal handling.
            dialog.setOnKeyListener(mOnKeyListener);

            final Window window = dialog.getWindow();
            // Anchors the window at the bottom edge; MATCH_PARENT width and WRAP_CONTENT height
            // then make it a full-width sheet as tall as its content.
            window.setGravity(Gravity.BOTTOM);

            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;

            window.setAttributes(params);
            return dialog;
        }

        /**
         * Each call builds a fresh dialog, so calling show twice puts up two dialogs.
         */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }
}
