package com.smart.system.commonlib;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Small null-safe helpers for lists, intents and activities.
 */
public class AppUtils {
    private static final String TAG = "AppUtils";

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(@Nullable Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * The item at index, or null when the list is null or the index is out of range.
     */
    @Nullable
    public static <T> T get(@Nullable List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * Adds the item unless the list already holds it, so a listener is registered only once.
     */
    public static <T> void addIfAbsent(List<T> list, T item) {
        if (!list.contains(item)) {
            list.add(item);
        }
    }

    /**
     * A new list of function's results, in order. With skipNull, null results are left out.
     */
    @Nullable
    public static <F, T> List<T> map(@Nullable List<F> list, boolean skipNull, Function<F, T> function) {
        if (list == null) {
            return null;
        }
        List<T> result = new ArrayList<>(list.size());
        for (F item : list) {
            T value = function.apply(item);
            if (value != null || !skipNull) {
                result.add(value);
            }
        }
        return result;
    }

    @SafeVarargs
    public static <T> ArrayList<T> asArrayList(T... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    public static boolean isEqual(@Nullable Object a, @Nullable Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /**
     * The number, or def when the text is empty or not a number.
     */
    public static int parseInt(@Nullable String text, int def) {
        if (TextUtils.isEmpty(text)) {
            return def;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static int getTabSize(@Nullable List<?> tabs) {
        return size(tabs);
    }

    /**
     * With no tabs there is nothing to show.
     */
    public static boolean isTabListInvalid(@Nullable List<?> tabs) {
        return isEmpty(tabs);
    }

    public static void removeCallbacks(@Nullable Handler handler, @Nullable Runnable runnable) {
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
        }
    }

    public static void removeFromParent(@Nullable View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static boolean isActivityRunning(@Nullable Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * Drops the saved fragment state, so the activity builds its fragments anew instead of
     * restoring them.
     */
    public static void sanitizeBundle(@Nullable Bundle bundle) {
        if (bundle != null) {
            bundle.remove("android:support:fragments");
            bundle.remove("android:fragments");
        }
    }

    /**
     * The extra, or def when it is missing or the intent's extras cannot be read.
     */
    public static String getStringExtra(@Nullable Intent intent, String key, String def) {
        if (intent == null) {
            return def;
        }
        try {
            String value = intent.getStringExtra(key);
            return value != null ? value : def;
        } catch (RuntimeException e) {
            Log.w(TAG, "getStringExtra " + key, e);
            return def;
        }
    }

    /**
     * Reads "intent:" URIs as well as plain ones such as "smartapp://...", which become a VIEW
     * intent. Null when the text is empty or malformed.
     */
    @Nullable
    public static Intent parseIntent(@Nullable String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }
        try {
            return Intent.parseUri(uri, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException e) {
            Log.w(TAG, "parseIntent " + uri, e);
            return null;
        }
    }

    @Nullable
    public static Intent createIntent(@Nullable String uri) {
        return parseIntent(uri);
    }

    public static boolean canResolveIntent(Context context, @Nullable Intent intent) {
        return intent != null && !context.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }

    public static boolean hasActivity(Context context, @Nullable Intent intent) {
        return canResolveIntent(context, intent);
    }

    /**
     * Returns false when nothing handles the intent. Outside an activity the intent gets a new
     * task.
     */
    public static boolean startIntent(Context context, @Nullable Intent intent) {
        if (intent == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Log.w(TAG, "startIntent " + intent, e);
            return false;
        }
    }

    public static boolean openDeeplink(Context context, @Nullable String deeplink) {
        return startIntent(context, parseIntent(deeplink));
    }

    /**
     * Opens this app's page in the system settings, where the user can grant a permission the
     * system no longer asks for.
     */
    public static boolean startAppSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        return startIntent(context, intent);
    }
}
