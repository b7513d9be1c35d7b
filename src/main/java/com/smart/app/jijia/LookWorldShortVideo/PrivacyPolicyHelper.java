package com.smart.app.jijia.LookWorldShortVideo;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.app.jijia.LookWorldShortVideo.ui.dialog.AuthDialogs;
import com.smart.app.jijia.market.video.activity.BrowserActivity;
import com.smart.system.commonlib.browser.BrowserActivityParams;

/**
 * The privacy gate. Until the user has agreed (pref "user_auth", which the application reads to
 * start its SDKs) each start shows the privacy dialog; the answer goes to the caller's
 * AuthCallback.
 */
public class PrivacyPolicyHelper {
    private static final String KEY_USER_AUTH = "user_auth";

    public interface AuthCallback {
        /**
         * The user has agreed; first is true when that happened just now in the dialog.
         */
        void onAuthResult(boolean first);

        /**
         * The user did not agree.
         */
        void onAuthError(String msg);

        /**
         * The user chose the simple experience mode (browsing without agreeing); support tells
         * whether that mode can be entered.
         */
        void onPureModeResult(boolean support);
    }

    public static boolean isUserAuthorized() {
        return PrefsUtil.getBoolean(KEY_USER_AUTH, false);
    }

    /**
     * Records the user's agreement.
     */
    public static void setUserAuthorized() {
        PrefsUtil.putBoolean(KEY_USER_AUTH, true);
    }

    /**
     * Calls back at once when the user has agreed before, else asks with the privacy dialog.
     */
    public static void checkUserAuth(final Activity activity, final AuthCallback callback) {
        if (isUserAuthorized()) {
            callback.onAuthResult(false);
            return;
        }
        AuthDialogs.showAuthDialog(activity, "不同意", "同意", AuthDialogs.buildPrivacyText(activity), true,
                new AuthDialogs.AuthDialogCallback() {
                    @Override
                    public void onAccept() {
                        setUserAuthorized();
                        callback.onAuthResult(true);
                    }

                    @Override
                    public void onReject() {
                        callback.onAuthError("user rejected the privacy policy");
                    }

                    @Override
                    public void onOptional() {
                        callback.onPureModeResult(true);
                    }
                });
    }

    /**
     * A link that opens the privacy policy (R.string.privacy_policy_url) in the in-app browser.
     */
    public static ClickableSpan createPrivacySpan(Activity activity) {
        return new LinkSpan(activity, activity.getString(R.string.privacy_policy_url), "隐私政策");
    }

    /**
     * A link that opens the user agreement (R.string.user_agreement_url) in the in-app browser.
     */
    public static ClickableSpan createAgreementSpan(Activity activity) {
        return new LinkSpan(activity, activity.getString(R.string.user_agreement_url), "用户协议");
    }

    private static class LinkSpan extends ClickableSpan {
        private final Activity activity;
        private final String url;
        private final String title;

        LinkSpan(Activity activity, String url, String title) {
            this.activity = activity;
            this.url = url;
            this.title = title;
        }

        @Override
        public void onClick(@NonNull View widget) {
            BrowserActivityParams params = BrowserActivityParams.create();
            params.setUrl(url);
            params.setTitle(title);
            BrowserActivity.start(activity, params);
        }
    }
}
