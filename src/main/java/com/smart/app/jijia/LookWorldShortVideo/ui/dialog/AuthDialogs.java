/*
 * Builds the consent text with highlighted policy links and shows it in a bottom-anchored consent
 * dialog. A caller first builds one of the two spannable texts. It then passes that text to
 * showAuthDialog with the button labels and an AuthDialogCallback. Each button click dismisses the
 * dialog and then reports the choice through that callback.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import com.smart.app.jijia.LookWorldShortVideo.PrivacyPolicyHelper;
import com.smart.app.jijia.market.video.databinding.DialogAuth2Binding;
import com.smart.app.jijia.market.video.ui.CustomViewDialog;

public class AuthDialogs {
    /**
     * Spans are placed by character offset: 5 to 11 covers the six characters 《隐私政策》, brackets
     * included, and 12 to 18 covers 《用户协议》. Any change to the wording must move these offsets.
     */
    public static SpannableStringBuilder buildPrivacyText(Activity activity) {
        SpannableStringBuilder authText = new SpannableStringBuilder("建议您同意《隐私政策》和《用户协议》使用我们为您提供的完整产品功能和服务，您也可以试用简单体验模式。");
        // Each link gets two spans over the same range: the helper's span and a blue foreground
        // colour.
        authText.setSpan(PrivacyPolicyHelper.createPrivacySpan(activity), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        authText.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 5, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        authText.setSpan(PrivacyPolicyHelper.createAgreementSpan(activity), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        authText.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 12, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return authText;
    }

    /**
     * Same pattern as above, with offsets 39 to 45 and 46 to 52 landing on the two bracketed
     * titles after 阅读 and 与.
     */
    public static SpannableStringBuilder buildCloseSimpleModeText(Activity activity) {
        SpannableStringBuilder authText = new SpannableStringBuilder("关闭简单体验模式，体验我们为您提供的完整产品功能和服务，要关闭吗？关闭前请阅读《隐私政策》与《用户协议》，同意后可立即体验完整功能");
        authText.setSpan(PrivacyPolicyHelper.createPrivacySpan(activity), 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        authText.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 39, 45, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        authText.setSpan(PrivacyPolicyHelper.createAgreementSpan(activity), 46, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        authText.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 46, 52, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return authText;
    }

    public static void showAuthDialog(final Activity activity, String rejectText, String acceptText, CharSequence authText,
                                      boolean hasOptional,
                                      final AuthDialogCallback callback) {
        final DialogAuth2Binding authBinding = DialogAuth2Binding.inflate(activity.getLayoutInflater());
        authBinding.acceptButton.setText(acceptText);
        authBinding.rejectButton.setText(rejectText);
        authBinding.contentText.setText(authText);
        // Clickable spans inside a TextView react to taps only when a LinkMovementMethod is set.
        authBinding.contentText.setMovementMethod(LinkMovementMethod.getInstance());

        CustomViewDialog.Builder customDialogBuilder = new CustomViewDialog.Builder(activity);
        customDialogBuilder.setContentView(authBinding.getRoot());
        // Back press and outside touches are both disabled, so the dialog closes only through its
        // buttons.
        customDialogBuilder.setCancelable(false);
        customDialogBuilder.setCanceledOnTouchOutside(false);
        customDialogBuilder.setWidth(-1);
        customDialogBuilder.setGravity(Gravity.BOTTOM);//对齐方式
        final CustomViewDialog dialog = customDialogBuilder.create();

        authBinding.rejectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closed.
                dialog.dismiss();
                callback.onReject();
            }
        });
        authBinding.acceptButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                callback.onAccept();
            }
        });
        // When hasOptional is false, the optional button keeps its layout visibility and gets no
        // listener, so onOptional is never called.
        if (hasOptional) {
            authBinding.optionalButton.setVisibility(View.VISIBLE);
            authBinding.optionalButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onOptional();
                }
            });
        }
        dialog.show();
    }

    /**
     * Adds a third choice to ActionCallback. onOptional does nothing unless overridden.
     */
    public static class AuthDialogCallback extends ActionCallback {
        public void onOptional() {
        }
    }
}
