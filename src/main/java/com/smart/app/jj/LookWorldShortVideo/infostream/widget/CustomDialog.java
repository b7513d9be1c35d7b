/*
 * Builds a dialog from one inflated layout with an optional title, a message or custom content
 * view, and up to two weighted text buttons. The dialog is anchored to the bottom and spans the
 * full width. Setters on the nested Builder only store values, in any order. Nothing is applied
 * until create runs, which hides the title, each button and the button row when left unset and
 * wires clicks to the stored listeners. An optional font scale resizes button and message text
 * relative to the system font scale.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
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

import com.smart.app.jj.LookWorldShortVideo.infostream.R$id;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$layout;
import com.smart.app.jj.LookWorldShortVideo.infostream.R$style;
import com.smart.system.commonlib.ViewUtils;

public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme) {
        super(context, theme);
    }

    public CustomDialog(Context context) {
        super(context);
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
        /**
         * Both button weights share the button row; with both at 1, each button takes half its
         * width.
         */
        private float positiveButtonWeight = 1;
        private String negativeButtonText;
        private float negativeButtonWeight = 1;
        private OnClickListener positiveButtonClickListener;
        private OnClickListener negativeButtonClickListener;

        /**
         * Defaults to false, so a dialog built without setCancelable cannot be cancelled by the
         * back key or an outside touch.
         */
        private boolean mCancelabler;

        private DialogInterface.OnKeyListener mOnKeyListener;

        private View contentView;

        /**
         * -1 means no override, and create then leaves text sizes as the layout defines them.
         */
        private float fontScale=-1;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitle(int title) {
            // Resolves the resource text through the stored context when this is called, not when
            // the dialog is created.
            this.title = (String) context.getText(title);
            return this;
        }

        public Builder setMessage(CharSequence message) {

            this.message = message;
            return this;
        }

        public Builder setContentView(View v) {
            this.contentView = v;
            return this;
        }

        public Builder setMessage(int message) {
            this.message = context.getText(message);
            return this;
        }

        /**
         * The resource text is resolved now and then handled like the String overload, with weight
         * 1.
         */
        public Builder setPositiveButton(int positiveButtonText, OnClickListener listener) {
            return setPositiveButton((String) context.getText(positiveButtonText), listener);
        }

        public Builder setPositiveButton(String positiveButtonText, OnClickListener listener) {
            return setPositiveButton(positiveButtonText, 1, listener);
        }

        public Builder setPositiveButton(String positiveButtonText, float weight, OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            this.positiveButtonWeight = weight;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText, OnClickListener listener) {
            return setNegativeButton((String) context.getText(negativeButtonText), listener);
        }

        public Builder setNegativeButton(String negativeButtonText, OnClickListener listener) {
            return setNegativeButton(negativeButtonText, 1, listener);
        }

        public Builder setNegativeButton(String negativeButtonText, float weight, OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            this.negativeButtonWeight = weight;
            return this;
        }

        public Builder setCancelable(boolean cancelabler) {
            this.mCancelabler = cancelabler;
            return this;
        }

        public Builder setOnKeyListener(DialogInterface.OnKeyListener onKeyListener) {
            this.mOnKeyListener = onKeyListener;
            return this;
        }

        public Builder setFontScale(float scale){
            this.fontScale=scale;
            return  this;
        }

        /**
         * Creates and displays in one step; the returned dialog is already showing.
         */
        public CustomDialog show() {
            CustomDialog dialog = create();
            dialog.show();
            return dialog;
        }

        @SuppressWarnings("deprecation")
        public CustomDialog create() {
            // Current system font scale, used below to strip that scale back out of pixel text
            // sizes.
            float defFontScale = context.getResources().getConfiguration().fontScale;

            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final CustomDialog dialog = new CustomDialog(context, R$style.smart_info_Dialog);
            // Inflated without a parent, so the LayoutParams given next decide its size.
            View layout = inflater.inflate(R$layout.smart_info_dialog_normal_layout, null);
            dialog.addContentView(layout, new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

            // title
            TextView titleTv = (TextView) layout.findViewById(R$id.title);
            // A null or empty title hides the title view instead of showing blank space.
            if (TextUtils.isEmpty(title)) {
                titleTv.setVisibility(View.GONE);
            } else {
                titleTv.setText(title);
            }

            // positiveButtonText
            TextView positiveTv = (TextView) layout.findViewById(R$id.positiveTextView);
            if (positiveButtonText != null) {
                positiveTv.setText(positiveButtonText);
                // Zero width plus a weight lets the LinearLayout split the row by weight. Weights
                // 2 and 1 give the positive button two thirds.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT,positiveButtonWeight);
                positiveTv.setLayoutParams(params);

                // The click passes the dialog and BUTTON_POSITIVE but does not dismiss it; the
                // listener must do that if wanted.
                if (positiveButtonClickListener != null) {
                    positiveTv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    });
                }

                if(fontScale!=-1){
                    // getTextSize is in pixels and already includes the system scale, so dividing
                    // removes it and multiplying applies fontScale. Example: 39 px at system scale
                    // 1.3 gives 30 px, and fontScale 1.15 then gives 34.5 px.
                    float size = positiveTv.getTextSize() / defFontScale;
                    positiveTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * fontScale);
                }
            } else {
                positiveTv.setVisibility(View.GONE);
            }

            // negativeButtonText
            TextView negativeTv = (TextView) layout.findViewById(R$id.negativeTextView);
            if (negativeButtonText != null) {
                negativeTv.setText(negativeButtonText);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, negativeButtonWeight);
                // A 10 dp right margin on the negative button leaves a gap to whatever sits to its
                // right in the row.
                params.rightMargin = ViewUtils.dp2px(context, 10);
                negativeTv.setLayoutParams(params);

                // As with the positive button, the click is forwarded with BUTTON_NEGATIVE and the
                // dialog stays open unless the listener closes it.
                if (negativeButtonClickListener != null) {
                    negativeTv.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }

                if(fontScale!=-1){
                    float size = negativeTv.getTextSize() / defFontScale;
                    negativeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * fontScale);
                }

            } else {
                negativeTv.setVisibility(View.GONE);
            }

            LinearLayout ll = (LinearLayout) layout.findViewById(R$id.button_layout);
            // With no button text set, the whole button row is hidden, so no empty strip remains.
            if (negativeButtonText == null && positiveButtonText == null) {
                ll.setVisibility(View.GONE);
            }else{
                ll.requestLayout();
            }
            
            // A message takes precedence over contentView; the custom view is placed only when
            // message is null.
            if(message != null) {
                TextView message = (TextView) layout.findViewById(R$id.message);
                message.setText(this.message);
                // Makes link spans in a Spanned message clickable; plain text is not affected.
                message.setMovementMethod(LinkMovementMethod.getInstance());
                message.setHighlightColor(0x00000000);

                if(fontScale!=-1){
                    float size=message.getTextSize()/defFontScale;
                    message.setTextSize(TypedValue.COMPLEX_UNIT_PX,size*fontScale);
                }

            } else {
                if (contentView != null) {

                    ViewGroup container = (ViewGroup) layout.findViewById(R$id.content);
                    // Clears whatever the layout put in the content container, so only contentView
                    // remains.
                    container.removeAllViews();
                    // A view can have only one parent and addView throws if contentView is still
                    // attached elsewhere, so it is detached first.
                    if (contentView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) contentView.getParent()).removeView(contentView);
                    }
                    container.addView(contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
                }
            }


            dialog.setContentView(layout);

            // Applies the stored flag, false unless setCancelable(true) was called.
            dialog.setCancelable(mCancelabler);

            // A null listener leaves key events to the dialog's default handling.
            dialog.setOnKeyListener(mOnKeyListener);

            Window window = dialog.getWindow();
            // Anchors the window to the bottom edge and stretches it to full width, with height
            // following the content.
            window.setGravity(Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
            return dialog;
        }
    }
}
