/*
 * Shows a splash ad in a FrameLayout built in code and lets SplashAdHelper drive the ad, using the
 * scene from the launching Intent. The ad manager is told of pause, resume and destroy for the
 * single position id in adIds. When the helper reports completion through onSplashFinished, the
 * activity returns the scene as a result with AbsSplashAdActivity.resultCodeSplash and finishes. A
 * caller that started it for a result gets the scene back.
 */
package com.smart.app.jijia.market.video.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.market.video.splash.SplashAdHelper;
import com.smart.system.advertisement.JJAdManager;

import java.util.Arrays;
import java.util.List;

/**
 * 开屏广告页面
 */
public class SplashAdActivity extends BaseActivity implements SplashAdHelper.SplashAdCallback {
    private static String adPosId = "A455";
    /**
     * The same position id that onCreate passes to the helper; the lifecycle calls to the ad
     * manager use this list.
     */
    private List<String> adIds = Arrays.asList(adPosId);
    private SplashAdHelper splashHelper;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FrameLayout container = new FrameLayout(this);
        setContentView(container);

        // Null when the extra is absent; it is passed to the helper as is and comes back in
        // onSplashFinished.
        String scene = getIntent().getStringExtra("scene");

        splashHelper = new SplashAdHelper();
        splashHelper.showSplashAd(this, container, scene, "A455", this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JJAdManager.getInstance().onPause(adIds);
    }

    @Override
    protected void onResume() {
        super.onResume();
        JJAdManager.getInstance().onResume(adIds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        JJAdManager.getInstance().onDestroy(adIds);

        // The helper is released after the ad manager has been told of the destroy.
        splashHelper.destroy();
    }

    @Override
    public void onSplashFinished(String scene) {
        DebugLogUtil.debug("SplashAdActivity", "onSplashAdDismiss scene:" + scene);

        Intent data = new Intent();
        data.putExtra("scene", scene);
        setResult(AbsSplashAdActivity.resultCodeSplash, data);
        finish();
    }
}
