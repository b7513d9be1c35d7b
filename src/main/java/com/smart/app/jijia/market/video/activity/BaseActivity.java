/*
 * Common base activity that applies the global font scale and reports page visibility. On API 25
 * and up the scale is applied by wrapping the base context; on older versions, getResources writes
 * it in on every call. Each resume and pause is passed to ActivityTracker and to TCAgent under the
 * page name, so start and end events pair up per page.
 */
package com.smart.app.jijia.market.video.activity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.smart.app.jijia.market.video.ActivityTracker;
import com.smart.app.jijia.market.video.FontScaleUtils;
import com.tendcloud.tenddata.TCAgent;

public class BaseActivity extends AppCompatActivity {
    private String pageName;

    @Override
    protected void attachBaseContext(Context base) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) {
            float fontScale = FontScaleUtils.getGlobalFontScale();
            super.attachBaseContext(FontScaleUtils.attachFontScale(this.getClass().getSimpleName() + ".attachBaseContext", base, fontScale));
        } else {
            super.attachBaseContext(base);
        }
    }

    /**
     * The page name is the concrete subclass's simple name, computed once and cached. It is final,
     * so the name TCAgent uses stays the same across resume and pause.
     */
    protected final String getPageName() {
        if (pageName == null) {
            pageName = this.getClass().getSimpleName();
        }
        return pageName;
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Versions up to API 24 never take the context wrapping in attachBaseContext, so the font
        // scale is reapplied here on each call.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N) {
            FontScaleUtils.updateResources(resources, FontScaleUtils.getGlobalFontScale());
        }
        return resources;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityTracker.onPageResume(this);
        // Uses the same page name as onPageEnd in onPause, so the analytics page sessions match.
        TCAgent.onPageStart(this, getPageName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityTracker.onPagePause(this);
        TCAgent.onPageEnd(this, getPageName());
    }
}
