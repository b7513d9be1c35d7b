package com.smart.app.jijia.LookWorldShortVideo.analysis;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.market.video.FontScaleUtils;
import com.smart.app.jijia.market.video.R;
import com.smart.app.jijia.market.video.analysis.PageAnalytics;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.DetailActivityIntentParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.SimpleShapeDrawable;

/**
 * What a detail page does besides its content: the page's analytics under its name and the
 * one-time font size tip at its bottom. (The page is counted toward the custom activation by
 * LifecycleTracker, like every page opened after the main screen.)
 */
public class DetailActivityHelper {
    private final String tag;
    private final PageAnalytics analytics = new PageAnalytics();
    private RelativeLayout container;

    public DetailActivityHelper(String tag) {
        this.tag = tag;
    }

    /**
     * @param container the page's layout the font size tip is added to
     * @param pageName  the page's name in analytics, e.g. "imgtxt_detail"
     */
    public void onCreate(Activity activity, RelativeLayout container, String pageName, DetailActivityIntentParams params) {
        DebugLogUtil.debug(tag, "onCreate pageName:" + pageName + ", params:" + params);
        this.container = container;
        analytics.onPageCreate(activity, pageName);
    }

    /**
     * Shown once in the app's life, on whichever detail page comes first: a button that opens the
     * font size dialog, and a close button.
     */
    public <T extends Activity & FontScaleUtils.FontScaleListener> void showFontScaleTip(final T activity) {
        boolean tipShown = PrefsUtil.getBoolean("font_scale_setting_shown_in_web_view", false);
        DebugLogUtil.debug(tag, "showFontScaleTip shown:" + tipShown);
        if (tipShown) {
            return;
        }
        final ViewGroup tipView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.activity_browser_toast_view, null, false);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                DeviceUtils.dp2px(activity, 72));
        lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        container.addView(tipView, lp);

        View setButton = tipView.findViewById(R.id.btn);
        setButton.setBackground(new SimpleShapeDrawable(0xFFEF3737, DeviceUtils.dp2px(activity, 6)));
        setButton.setOnClickListener(v -> {
            FontScaleUtils.showFontScaleDialog(activity, "browser_suspended", activity);
            dismissFontScaleTip(tipView);
        });
        tipView.findViewById(R.id.close).setOnClickListener(v -> dismissFontScaleTip(tipView));
    }

    private void dismissFontScaleTip(final ViewGroup tipView) {
        tipView.animate().alpha(0.0f).setDuration(200).withEndAction(() -> container.removeView(tipView)).start();
        PrefsUtil.putBoolean("font_scale_setting_shown_in_web_view", true);
    }

    public void onResume() {
        analytics.onPageResume();
    }

    public void onPause() {
        analytics.onPagePause();
    }

    public void onDestroy() {
        analytics.onPageDestroy();
    }
}
