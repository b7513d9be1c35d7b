/*
 * Builds a dialog from a fixed layout with an optional title, message or custom content, and up to
 * two weighted buttons, pinned to the bottom of the screen at full width. Builder setters only
 * record values. create() inflates custom_button_dialog, hides each part whose value is unset,
 * wires button clicks back to the dialog and, when a text size scale is set, rescales the texts to
 * cancel the system font scale. Every create() call makes a new dialog from the builder's current
 * values.
 */
package com.smart.app.jijia.market.video.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.smart.app.jijia.LookWorldShortVideo.utils.DensityUtils;
import com.smart.system.infostream.R;

/**
 * Plain Dialog subclass; all its setup is done by Builder.create().
 */
public class CustomDialog extends Dialog {
    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public CustomDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Helper class for creating a custom dialog
     */
    public static class Builder {
        private Context context;
        private String title;
        /**
         * When non-null it takes priority over customView; a CharSequence, so spanned text with
         * links can be shown.
         */
        @Nullable
        private CharSequence message;
        private String positiveText;
        private DialogInterface.OnClickListener positiveListener;
        private String negativeText;
        private DialogInterface.OnClickListener negativeListener;
        private View customView;
        private DialogInterface.OnKeyListener keyListener;
        /**
         * Defaults to false, so a dialog built without setCancelable cannot be dismissed with back
         * or an outside touch.
         */
        private boolean cancelable;
        /**
         * -1 means no rescaling; any other value is the factor applied after the system font scale
         * is removed in create().
         */
        private float textSizeScale = -1f;
        /**
         * Layout weights for the two buttons, 1.0 each unless set; e.g. 2 and 1 give the positive
         * button two thirds of the bar's free width.
         */
        private float positiveWeight = 1.0f;
        private float negativeWeight = 1.0f;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Set the Dialog message
         */
        public Builder setMessage(@Nullable CharSequence message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         float positiveWeight, DialogInterface.OnClickListener positiveButtonClickListener) {
            this.positiveText = positiveButtonText;
            this.positiveListener = positiveButtonClickListener;
            this.positiveWeight = positiveWeight;
            return this;
        }

        public Builder setPositiveButtonDefault(String positiveButtonText, DialogInterface.OnClickListener positiveButtonClickListener) {
            return setPositiveButton(positiveButtonText, 1.0f, positiveButtonClickListener);
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         float negativeWeight, DialogInterface.OnClickListener negativeButtonClickListener) {
            this.negativeText = negativeButtonText;
            this.negativeListener = negativeButtonClickListener;
            this.negativeWeight = negativeWeight;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public Builder setCustomView(View customView) {
            this.customView = customView;
            return this;
        }

        public Builder setTextSizeScale(float scale) {
            this.textSizeScale = scale;
            return this;
        }

        public Builder setNegativeButtonDefault(String negativeButtonText,
                                       DialogInterface.OnClickListener negativeButtonClickListener) {
            return setNegativeButton(negativeButtonText, 1.0f, negativeButtonClickListener);
        }

        public CustomDialog create() {
            // System font scale, divided out of text sizes below when textSizeScale is set.
            final float scale = context.getResources().getConfiguration().fontScale;
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // instantiate the custom_button_dialog dialog with the custom theme
            final CustomDialog dialog = new CustomDialog(context, R.style.Dialog);
            // Inflated without a parent, then given match-parent width and wrap-content height.
            View layout = inflater.inflate(R.layout.custom_button_dialog, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView titleView = (TextView) layout.findViewById(R.id.title);
            // A null or empty title hides the title view entirely.
            if (TextUtils.isEmpty(title)) {
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setText(title);
            }
            TextView positiveButtonView = ((TextView) layout.findViewById(R.id.positive_button));
            // A null text hides the button; an empty string still shows it.
            if (positiveText != null) {
                positiveButtonView.setText(positiveText);
                // Zero width plus a weight lets the bar share its width between the buttons by
                // their weights.
                positiveButtonView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, positiveWeight));
                if (positiveListener != null) {
                    // Clicks report the dialog and BUTTON_POSITIVE; nothing here dismisses the
                    // dialog, so the listener must do it if needed.
                    positiveButtonView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }
                if (textSizeScale != -1f) {
                    // getTextSize is in pixels with fontScale applied; dividing and multiplying
                    // swaps that for textSizeScale, e.g. 48 px at fontScale 1.2 and scale 1.0
                    // becomes 40 px.
                    float ts = positiveButtonView.getTextSize() / scale * textSizeScale;
                    // Set in pixels so Android does not apply the font scale again.
                    positiveButtonView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  ts);
                }
            } else {
                positiveButtonView.setVisibility(View.GONE);
            }

            // set the negative button
            TextView negativeButtonView = (TextView) layout.findViewById(R.id.negative_button);
            if (negativeText != null) {
                negativeButtonView.setText(negativeText);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, negativeWeight);
                // Only the negative button gets a dp2px(10) right margin, spacing it from its
                // neighbour.
                lp.rightMargin = DensityUtils.dp2px(context, 10);
                negativeButtonView.setLayoutParams(lp);
                if (negativeListener != null) {
                    negativeButtonView.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
                // Same rescale as the positive button.
                if (textSizeScale != -1f) {
                    float ts = negativeButtonView.getTextSize() / scale * textSizeScale;
                    negativeButtonView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  ts);
                }
            } else {
                negativeButtonView.setVisibility(View.GONE);
            }

            LinearLayout ll = layout.findViewById(R.id.button_layout);
            // With neither button, the whole button bar is hidden.
            if (negativeText == null && positiveText == null) {
                ll.setVisibility(View.GONE);
            } else {
                ll.requestLayout();
            }
            // set the content message
            if (message != null) {
                TextView messageView = layout.findViewById(R.id.message);
                messageView.setText(message);
                // Makes link spans in the message clickable; the transparent colour hides the
                // highlight shown while a link is pressed.
                messageView.setMovementMethod(LinkMovementMethod.getInstance());
                messageView.setHighlightColor(Color.TRANSPARENT);
                if (textSizeScale != -1f) {
                    float ts = messageView.getTextSize() / scale * textSizeScale;
                    messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX,  ts);
                }
            } else if (customView != null) {
                ViewGroup contentView = layout.findViewById(R.id.content);
                contentView.removeAllViews();
                contentView.addView(customView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            dialog.setContentView(layout);
            dialog.setCancelable(cancelable);
            dialog.setOnKeyListener(keyListener);


            final Window window = dialog.getWindow();
            // Bottom gravity with full width and wrap-content height makes the dialog a strip
            // along the screen's lower edge.
            window.setGravity(Gravity.BOTTOM);

            final WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            return dialog;
        }
    }


}
