/*
 * Forwards both calls unchanged to JsonUtils, so reading keeps its null-on-failure result and
 * writing uses the same Gson.
 */
package com.smart.system.commonlib;

import android.support.annotation.Nullable;

/**
 * The short name of {@link JsonUtils}.
 */
public class JsonUtil {

    @Nullable
    public static <T> T fromJson(@Nullable String json, Class<T> classOfT) {
        return JsonUtils.fromJson(json, classOfT);
    }

    public static String toJson(Object src) {
        return JsonUtils.toJson(src);
    }
}
