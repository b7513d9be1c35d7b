/*
 * Keeps the app's settings in one SharedPreferences file that is opened on first use and then
 * reused. Typed getters and setters read and write it directly, and objects are turned into JSON
 * text and back through JsonUtils. The first call needs MyApplication.getInstance() to return the
 * running application.
 */
package com.smart.app.jijia.LookWorldShortVideo;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import com.smart.app.jijia.market.video.MyApplication;
import com.smart.system.commonlib.JsonUtils;

import java.lang.reflect.Type;

/**
 * The app's own settings, kept in one SharedPreferences file. Objects are stored as their JSON.
 */
public class PrefsUtil {
    private static final String PREFS_NAME = "look_world_short_video";

    private static SharedPreferences sPrefs;

    /**
     * Synchronized so that the null check and the assignment of sPrefs happen as one step when
     * several threads call it at the same time.
     */
    private static synchronized SharedPreferences prefs() {
        if (sPrefs == null) {
            sPrefs = MyApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        }
        return sPrefs;
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        // Every setter uses apply, so it returns at once and the disk write happens later, while
        // reads in this process already see the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static String getString(String key, @Nullable String defValue) {
        return prefs().getString(key, defValue);
    }

    /**
     * SharedPreferences treats a null value as removing the key, so a later getString gives
     * defValue.
     */
    public static void putString(String key, @Nullable String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Null when nothing is stored under key or the stored JSON does not fit clazz.
     */
    @Nullable
    public static <T> T get(String key, Class<T> clazz) {
        return JsonUtils.fromJson(getString(key, null), clazz);
    }

    /**
     * Same as putObject: value is stored as JSON text under key.
     */
    public static void put(String key, Object value) {
        putObject(key, value);
    }

    /**
     * For generic types, e.g. new TypeToken&lt;List&lt;Long&gt;&gt;(){}.getType().
     */
    @Nullable
    public static <T> T getObject(String key, Type type) {
        return JsonUtils.fromJson(getString(key, null), type);
    }

    /**
     * The JSON is stored as a plain string, so getString on the same key returns the raw JSON, and
     * get or getObject can read it back.
     */
    public static void putObject(String key, Object value) {
        putString(key, JsonUtils.toJson(value));
    }
}
