package com.smart.app.jijia.LookWorldShortVideo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.Function;
import com.smart.system.commonlib.JsonUtils;

import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Null-safe helpers of the app shell: collections, text, handlers, installed apps and the
 * system pages it opens.
 */
public class CommonUtils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(@Nullable Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * Adds all of items to target; a null items adds nothing.
     */
    public static <T> void addAll(Collection<T> target, @Nullable Collection<? extends T> items) {
        if (items != null) {
            target.addAll(items);
        }
    }

    /**
     * The first item for which condition gives true, or null.
     */
    @Nullable
    public static <T> T findFirst(@Nullable List<T> list, Function<T, Boolean> condition) {
        if (list != null) {
            for (T item : list) {
                if (Boolean.TRUE.equals(condition.apply(item))) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * Splits text at each occurrence of separator (taken literally). Null for a null text.
     */
    @Nullable
    public static String[] split(@Nullable String text, String separator) {
        if (text == null) {
            return null;
        }
        return text.split(Pattern.quote(separator), -1);
    }

    public static int parseInt(@Nullable String text, int def) {
        return AppUtils.parseInt(text, def);
    }

    public static void removeCallbacks(@Nullable Handler handler, @Nullable Runnable runnable) {
        AppUtils.removeCallbacks(handler, runnable);
    }

    /**
     * A null runnable posts nothing.
     */
    public static void postDelayed(@Nullable Handler handler, @Nullable Runnable runnable, long delayMillis) {
        if (handler != null && runnable != null) {
            handler.postDelayed(runnable, delayMillis);
        }
    }

    public static void removeFromParent(@Nullable View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    @Nullable
    public static <T> T fromJson(@Nullable String json, Class<T> clazz) {
        return JsonUtils.fromJson(json, clazz);
    }

    @Nullable
    public static <T> T fromJson(@Nullable String json, Type type) {
        return JsonUtils.fromJson(json, type);
    }

    /**
     * @param gravity where the toast shows, or null for the system's place
     */
    public static void showToast(Context context, String text, int duration, @Nullable Integer gravity) {
        Toast toast = Toast.makeText(context, text, duration);
        if (gravity != null) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    /**
     * Whether the app with this package name is installed.
     */
    public static boolean isSupported(Context context, String packageName) {
        return getVersionCode(context, packageName) >= 0;
    }

    /**
     * The installed version code of the package, or -1 when it is not installed.
     */
    public static long getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return info.getLongVersionCode();
            }
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /**
     * Opens the system page of this app's notification settings (the app's details page before O).
     */
    public static void openNotificationSettings(Activity activity) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.getPackageName(), null));
        }
        if (!AppUtils.startIntent(activity, intent)) {
            AppUtils.startAppSettings(activity);
        }
    }

    /**
     * Opens the WeChat customer service chat at url. The WeChat SDK is not in the app: the
     * chat link is handed to the system, which opens it in WeChat or a browser.
     */
    public static boolean openWxCustomerService(Activity activity, String wxAppId, @Nullable String corpId, @Nullable String url) {
        if (!isSupported(activity, WECHAT_PACKAGE)) {
            Toast.makeText(activity, "请先安装微信客户端", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return AppUtils.startIntent(activity, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public static boolean openWxChat(Activity activity, String wxAppId, @Nullable String corpId, @Nullable String url) {
        return openWxCustomerService(activity, wxAppId, corpId, url);
    }
}
