/*
 * Shows the About screen: the version name read from the package manager, and one line of two
 * bracketed titles. Each title carries a clickable span from PrivacyPolicyHelper and a blue colour
 * span.
 */
package com.smart.app.jijia.LookWorldShortVideo.activity;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.PrivacyPolicyHelper;
import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.activity.BaseActivity;

/**
 * "About": the app's name and version, and links to the privacy policy and the user agreement.
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        setTitle("关于我们");

        TextView versionView = findViewById(R.id.about_version);
        versionView.setText("版本 " + getVersionName());

        // The offsets below depend on this exact text. "《隐私政策》" takes chars 0 to 5 (end 6), a
        // space sits at 6, and "《用户协议》" takes 7 to 12 (end 13). Editing the text means changing
        // the offsets too.
        SpannableStringBuilder links = new SpannableStringBuilder("《隐私政策》 《用户协议》");
        links.setSpan(PrivacyPolicyHelper.createPrivacySpan(this), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        links.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        links.setSpan(PrivacyPolicyHelper.createAgreementSpan(this), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        links.setSpan(new ForegroundColorSpan(Color.parseColor("#2a92cc")), 7, 13, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView linksView = findViewById(R.id.about_links);
        linksView.setText(links);
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpan.onClick, so
        // the links would not open.
        linksView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private String getVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The package looks itself up, but if the lookup fails the screen shows "版本 " with
            // nothing after it.
            return "";
        }
    }
}
