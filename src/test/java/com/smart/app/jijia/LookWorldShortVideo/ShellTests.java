package com.smart.app.jijia.LookWorldShortVideo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.app.jijia.LookWorldShortVideo.activity.MainActivity;
import com.smart.app.jijia.LookWorldShortVideo.analysis.DetailPageActiveHelper;
import com.smart.app.jijia.LookWorldShortVideo.analysis.UploadActiveUtils;
import com.smart.app.jijia.LookWorldShortVideo.minors.MinorsModeManager;
import com.smart.app.jijia.LookWorldShortVideo.network.resp.CfgGetResponse;
import com.smart.app.jijia.LookWorldShortVideo.search.SearchRepository;
import com.smart.app.jijia.LookWorldShortVideo.ui.NotificationSettingsHelper;
import com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget.FloatBallsUiHelper;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.system.commonlib.AppContext;
import com.smart.system.commonlib.push.PushManager;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Shared set-up of the app shell's tests. Robolectric gives each test a new Application but keeps
 * the classes, so the shell's process singletons are put back to what a new process starts with.
 */
public final class ShellTests {
    private ShellTests() {
    }

    /** The state a new process of the app starts with (prefs, config, repositories, helpers, SDKs not set up). */
    public static void freshProcess() throws Exception {
        setStatic(PrefsUtil.class, "sPrefs", null);
        setStatic(NotificationSettingsHelper.class, "dialogTimesCache", null);
        setStatic(ActivityBootstrap.class, "bootstrapped", false);
        setStatic(DetailPageActiveHelper.class, "reported", false);
        setStatic(InfoStreamPreferences.class, "sInfoPreferences", null);
        setStatic(PushManager.class, "sInstance", null);
        setStatic(SmartInfoStream.class, "sInstance", null);
        setStatic(DataCache.class, "sEncodedIMEI", null);
        if (RuntimeEnvironment.getApplication() instanceof MyApplication) {
            setField(MyApplication.class, RuntimeEnvironment.getApplication(), "sdkInitialized", false);
        }
        renew(AppContext.getInstance());
        renew(ConfigRepository.getInstance());
        renew(SearchRepository.getInstance());
        renew(MinorsModeManager.getInstance());
        renew(UploadActiveUtils.getInstance());
        renew(FloatBallsUiHelper.getInstance());
    }

    /** The user agreed to the privacy policy on an earlier launch. */
    public static void authorize() {
        PrivacyPolicyHelper.setUserAuthorized();
    }

    /** The app was first launched days - 1 calendar days ago (AppUsage's record). */
    public static void setAliveDays(int days) {
        RuntimeEnvironment.getApplication().getSharedPreferences("app_usage", Context.MODE_PRIVATE).edit()
                .putLong("first_launch_time", System.currentTimeMillis() - (days - 1) * 86400000L).commit();
    }

    /** The intent of the launcher, or of a link to this deeplink. */
    public static Intent mainIntent(String deeplink) {
        Intent intent = deeplink == null ? new Intent(Intent.ACTION_MAIN) : new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
        return intent.setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
    }

    /** Starts the launcher activity with this intent, as the system would, on a device with storage. */
    public static ActivityController<MainActivity> launchMain(Intent intent) {
        ShadowEnvironment.addExternalDir("sdcard");
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    /** Installs another app (a store, WeChat...) of this version. */
    public static void installApp(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** Runs the main looper while workers talk to the server, until the condition holds (20 s at most). */
    public static void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    /** The app's config has come from the server. */
    public static void loadConfig() throws InterruptedException {
        final boolean[] done = {false};
        ConfigRepository.getInstance().requestConfig(RuntimeEnvironment.getApplication(), true,
                new ConfigRepository.ConfigHolder() {
                    @Override
                    public void onConfigResult(CfgGetResponse r, int code) {
                        done[0] = true;
                    }
                });
        waitUntil("the app config", () -> done[0] && !ConfigRepository.getInstance().getResponse().isDefault());
    }

    /** The shown view under root whose text is text, or null. */
    public static View findText(View root, String text) {
        if (root == null || root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = findText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View findText(Activity activity, String text) {
        return findText(activity.getWindow().getDecorView(), text);
    }

    /** Taps the view with this text, or its nearest parent that takes clicks. */
    public static void tap(View root, String text) {
        View v = findText(root, text);
        if (v == null) {
            throw new AssertionError("no shown view with text " + text);
        }
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** The dialog shown last, if it is still showing. */
    public static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** Lays the view tree out on a phone-sized screen, so lists bind their rows. */
    public static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
    }

    private static void setStatic(Class<?> c, String name, Object value) throws Exception {
        setField(c, null, name, value);
    }

    private static void setField(Class<?> c, Object target, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(target, value);
    }

    /** Gives the singleton the fields of a new instance. */
    private static void renew(Object singleton) throws Exception {
        Constructor<?> constructor = singleton.getClass().getDeclaredConstructor();
        constructor.setAccessible(true);
        Object fresh = constructor.newInstance();
        for (Class<?> c = singleton.getClass(); c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(singleton, f.get(fresh));
                }
            }
        }
    }
}
