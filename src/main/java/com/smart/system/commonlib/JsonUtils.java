/*
 * Converts between JSON text and objects with one Gson built once for the class. The two readers
 * differ only in taking a Class or a reflected Type.
 */
package com.smart.system.commonlib;

import android.support.annotation.Nullable;
import android.util.Log;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * JSON through one shared Gson. Reading never throws: null or malformed JSON gives null.
 */
public class JsonUtils {
    private static final String TAG = "JsonUtils";
    private static final Gson GSON = new Gson();

    @Nullable
    public static <T> T fromJson(@Nullable String json, Class<T> classOfT) {
        // Null input returns null before Gson is touched.
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, classOfT);
        } catch (Exception e) {
            // Any exception from Gson, such as malformed text or a type mismatch, is logged as a
            // warning naming the target type and becomes null, so callers must null-check.
            Log.w(TAG, "fromJson " + classOfT, e);
            return null;
        }
    }

    /**
     * For generic types, e.g. new TypeToken&lt;List&lt;String&gt;&gt;(){}.getType().
     */
    @Nullable
    public static <T> T fromJson(@Nullable String json, Type typeOfT) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, typeOfT);
        } catch (Exception e) {
            Log.w(TAG, "fromJson " + typeOfT, e);
            return null;
        }
    }

    public static String toJson(Object src) {
        return GSON.toJson(src);
    }
}
