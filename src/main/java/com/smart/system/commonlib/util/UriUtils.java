package com.smart.system.commonlib.util;

import android.net.Uri;
import android.support.annotation.Nullable;

public class UriUtils {

    /**
     * The query parameter, or def when it is missing or the URI cannot carry a query.
     */
    @Nullable
    public static String getQueryParameter(Uri uri, String key, @Nullable String def) {
        if (uri.isOpaque()) {
            return def;
        }
        String value = uri.getQueryParameter(key);
        return value != null ? value : def;
    }
}
