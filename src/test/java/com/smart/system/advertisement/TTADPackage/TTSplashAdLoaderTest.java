package com.smart.system.advertisement.TTADPackage;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.FrameLayout;

import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** S2: the splash position asks the ad SDK; with no ad the listener hears the SDK's error once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TTSplashAdLoaderTest {

    @Test
    public void splashWithNoAdReportsTheErrorToTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> errors = new ArrayList<>();
        JJAdManager.getInstance().loadSplashAd(activity, "A455", new FrameLayout(activity), new JJAdManager.LoadSplashListener() {
            @Override public void onError(String code, String msg) { errors.add(code + ":" + msg); }
            @Override public void onAdLoaded() { errors.add("loaded"); }
            @Override public void onADExposure() { errors.add("exposure"); }
            @Override public void onAdSkip() { errors.add("skip"); }
            @Override public void onTTAdClick() { errors.add("click"); }
            @Override public Intent getSplashCloseIntent() { return null; }
        }, false, new AdPosition.Builder().build());

        org.robolectric.shadows.ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(1, errors.size());
        assertEquals("-1:no ad", errors.get(0));
    }
}
