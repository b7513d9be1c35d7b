/*
 * Opens a detail page in an AdWebView whose position id, URL, channel and access value come from
 * Intent extras, with the data URI's query parameters filling in a missing position id or URL.
 * Text zoom follows FontScaleUtils' stored scale and changes through onFontScaleChanged when the
 * user picks a new size in the dialog. On the first visit a bottom tip offers font settings;
 * either of its buttons fades it out and stores a flag so it is not shown again. Lifecycle steps
 * go to PageAnalytics and ActivityTracker and are passed on to the WebView.
 */
package com.smart.app.jijia.market.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

import com.smart.app.jijia.market.video.ActivityTracker;
import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.market.video.FontScaleUtils;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.market.video.analysis.PageAnalytics;
import com.smart.app.jijia.market.video.utils.IntentUtils;
import com.smart.app.jijia.LookWorldShortVideo.utils.DensityUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.SimpleShapeDrawable;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.SwipeBackLayout;
import com.smart.system.webview.R;
import com.smart.system.webview.view.AdWebView;

public class SmartInfoDetailActivity extends BaseActivity implements FontScaleUtils.FontScaleListener {
    private RelativeLayout container;
    private AdWebView webView;
    private IntentParams intentParams;
    private PageAnalytics analytics = new PageAnalytics();

    @Override
    public void onFontScaleChanged(float fontScale) {
        // Turns the scale into a percent: 1.15 gives 115, and the cast truncates, so 1.156 also
        // gives 115.
        webView.setTextZoom((int) (100 * fontScale));
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Closes at once, unlike the back key, which walks WebView history first.
     */
    public void onClickBack(View view) {
        finish();
    }

    public void onClickFontScale(View view) {
        FontScaleUtils.showFontScaleDialog(this, "browser", this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DensityUtils.applyWindowFlags(this, Color.WHITE, Color.WHITE, true);
        setContentView(R.layout.activity_smart_info_detail);

        SwipeBackLayout swipeBackLayout = (SwipeBackLayout) findViewById(R.id.swipe_back_layout);
        container = (RelativeLayout) swipeBackLayout.findViewById(com.bun.miitmdid.R.id.content);
        // Swipe-back is turned off only on API 26 exactly; every other version keeps it enabled.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            swipeBackLayout.setSwipeEnable(false);
        }

        intentParams = parseIntentParams(getIntent());

        webView = (AdWebView) findViewById(R.id.ad_web_view);
        // Extends the position id with a fixed suffix, e.g. posId p1 gives p1/8010000/1. A null
        // posId becomes the text null/8010000/1 through string concatenation.
        String webViewPosId = intentParams.posId + "/8010000/1";
        DebugLogUtil.debug("SmartInfoDetailActivity", "webViewPosId:" + webViewPosId + " channelId:" + intentParams.channelId + ", url:" + intentParams.url);
        // accessCp is passed as text, so the default -1 becomes "-1".
        webView.init(this, webViewPosId, String.valueOf(intentParams.accessCp), 15);
        // Same percent conversion as onFontScaleChanged, applied before the first load.
        webView.setTextZoom((int) (FontScaleUtils.getFontScale() * 100));
        webView.setStatisticsArgs(webViewPosId, intentParams.channelId);
        webView.loadUrl(intentParams.url);

        showFontScaleTip();

        ActivityTracker.onActivityCreate(getApplicationContext(), this);

        analytics.onPageCreate(this, webViewPosId);
    }

    @Override
    public void onDestroy() {
        // Analytics is ended first. The WebView is then detached from its parent before it is
        // cleared and destroyed, and all of this runs before super.onDestroy.
        analytics.onPageDestroy();

        if (null != webView) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.clearHistory();
            webView.removeAllViews();
            webView.destroy();
        }
        super.onDestroy();
    }

    private void showFontScaleTip() {
        // The flag is read only here. Both tip buttons set it, so once the tip is dismissed either
        // way it is not shown again.
        boolean tipShown = PrefsUtil.getBoolean("font_scale_setting_shown_in_web_view", false);
        DebugLogUtil.debug("SmartInfoDetailActivity", "showFontScaleSettingSuspended shown:" + tipShown);
        if (!tipShown) {
            ViewGroup fontSettingGroup = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.activity_browser_toast_view, null, false);
            // The tip spans the full width, is 72dp tall and is pinned to the bottom of container,
            // above the page.
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DeviceUtils.dp2px(this, 72));
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            container.addView(fontSettingGroup, lp);

            View setButton = fontSettingGroup.findViewById(R.id.btn);
            setButton.setBackground(new SimpleShapeDrawable(0xFFEF3737, DeviceUtils.dp2px(this, 6)));
            setButton.setOnClickListener(v -> hideSuspendedFontSetting(fontSettingGroup, v));

            View closeButton = fontSettingGroup.findViewById(com.smart.system.infostream.R.id.close);
            closeButton.setOnClickListener(v -> dismissFontScaleTip(fontSettingGroup, v));
        }
    }

    private void removeSuspendedGroup(ViewGroup fontSettingGroup) {
        container.removeView(fontSettingGroup);
    }

    /**
     * Opens the font dialog and fades the tip out over 200 ms, removing it from container when the
     * fade ends. The flag is stored immediately, not after the fade.
     */
    private void hideSuspendedFontSetting(ViewGroup fontSettingGroup, View v) {
        FontScaleUtils.showFontScaleDialog(this, "browser_suspended", this);
        fontSettingGroup.animate().alpha(0.0f).setDuration(200).withEndAction(() -> removeSuspendedGroup(fontSettingGroup)).start();
        PrefsUtil.putBoolean("font_scale_setting_shown_in_web_view", true);
    }

    private void removeSettingGroup(ViewGroup fontSettingGroup) {
        container.removeView(fontSettingGroup);
    }

    /**
     * Same fade and removal as the set button, but without opening the dialog.
     */
    private void dismissFontScaleTip(ViewGroup fontSettingGroup, View v) {
        fontSettingGroup.animate().alpha(0.0f).setDuration(200).withEndAction(() -> removeSettingGroup(fontSettingGroup)).start();
        PrefsUtil.putBoolean("font_scale_setting_shown_in_web_view", true);
    }

    @Override
    public void onPause() {
        super.onPause();
        analytics.onPagePause();
        ActivityTracker.onActivityPause(this);
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();

        analytics.onPageResume();
        ActivityTracker.onActivityResume(this);
        webView.onResume();
    }

    /**
     * Extras come first; the data URI is read only for a posId or url that is still empty after
     * the extras. channelId and accessCp come only from extras. A null Intent leaves every field
     * at its default: null strings and accessCp -1. For example, a data URI with pos_id=p1 and an
     * encoded url, and no extras, gives posId p1 and the decoded url.
     */
    private IntentParams parseIntentParams(@Nullable Intent intent) {
        IntentParams returnValue = new IntentParams();
        if (intent != null) {
            returnValue.posId = intent.getStringExtra("intent_pos_id");
            returnValue.url = intent.getStringExtra("intent_adwebview_url");
            returnValue.channelId = intent.getStringExtra("intent_channel_id");
            returnValue.accessCp = intent.getIntExtra("intent_access_cp", -1);
            // 从Intent中的URL中获取相应的参数值
            Uri data = intent.getData();
            if (data != null) {
                if (TextUtils.isEmpty(returnValue.posId)) {
                    returnValue.posId = data.getQueryParameter("pos_id");
                }
                if (TextUtils.isEmpty(returnValue.url)) {
                    String jumpUrl = data.getQueryParameter("url");
                    if (!TextUtils.isEmpty(jumpUrl)) {
                        returnValue.url = IntentUtils.decodeUrl(jumpUrl);
                    }
                }
            }
        }

        return returnValue;
    }

    /**
     * Targets the class through the application context and puts no accessCp extra, so
     * parseIntentParams yields -1 for it.
     */
    public static final Intent createIntent(String adPosId, String adWebViewUrl, String channelId) {
        Intent intent = new Intent();
        final Context context = MyApplication.getInstance();
        intent.setClass(context, SmartInfoDetailActivity.class);
        intent.putExtra("intent_pos_id", adPosId);
        intent.putExtra("intent_adwebview_url", adWebViewUrl);
        intent.putExtra("intent_channel_id", channelId);

        return intent;
    }

    /**
     * Values gathered by parseIntentParams; -1 marks an accessCp that was not supplied.
     */
    private static class IntentParams {
        String posId;
        String url;
        String channelId;
        int accessCp = -1;
    }
}
