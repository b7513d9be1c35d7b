package com.smart.jijia.android.LookWorldShortVideo.infostream.common.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Outline;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamConstants;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.TextSize;

import org.json.JSONArray;

import java.io.File;
import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class CommonUtils {
    private static final String TAG = "CommonUtils";

    /**
     * Authority of SmartInfoFileProvider, declared in the manifest as
     * "${applicationId}.smartinfo.fileprovider".
     */
    private static final String FILE_PROVIDER_AUTHORITY_SUFFIX = ".smartinfo.fileprovider";

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int getListSize(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * The element at index, or null when the list is null or too short.
     */
    public static <T> T getListIndex(List<T> list, int index) {
        if (list == null || index < 0 || index >= list.size()) {
            return null;
        }
        return list.get(index);
    }

    /**
     * Adds all of src to dst; a null list on either side adds nothing.
     */
    public static <T> void addAll(List<T> dst, Collection<? extends T> src) {
        if (dst != null && src != null) {
            dst.addAll(src);
        }
    }

    @SafeVarargs
    public static <T> List<T> asListExcludeNull(T... items) {
        List<T> list = new ArrayList<>();
        if (items != null) {
            for (T item : items) {
                if (item != null) {
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Throws a NullPointerException with msg when obj is null.
     */
    public static void checkNull(Object obj, String msg) {
        if (obj == null) {
            throw new NullPointerException(msg);
        }
    }

    public static void close(AutoCloseable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                DebugLogUtil.d(TAG, "close " + e);
            }
        }
    }

    /**
     * URL-decodes s as UTF-8; null stays null, and an undecodable s is returned as it is.
     */
    public static String decodeUrl(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (Exception e) {
            return s;
        }
    }

    /**
     * Parses a JSON array of integers such as "[3,8,15]"; null when s is empty or no such array.
     */
    public static List<Integer> parseJSONArray(String s) {
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(s);
            List<Integer> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.getInt(i));
            }
            return list;
        } catch (Exception e) {
            DebugLogUtil.d(TAG, "parseJSONArray " + s + ": " + e);
            return null;
        }
    }

    public static int parseInt(String s, int defValue) {
        if (s == null) {
            return defValue;
        }
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static boolean isPowerOf2(int n) {
        return n > 0 && (n & (n - 1)) == 0;
    }

    /**
     * The largest value in values, e.g. the last visible position over all spans of a
     * StaggeredGridLayoutManager.
     */
    public static int findMax(int[] values) {
        int max = values[0];
        for (int value : values) {
            if (value > max) {
                max = value;
            }
        }
        return max;
    }

    /**
     * Whether the class is on the class path, i.e. whether an optional SDK is bundled.
     */
    public static boolean findClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static <T> T fromJson(String json, Type type) {
        return SmartInfoStream.GSON.fromJson(json, type);
    }

    public static String getAppIdFromManifest(Context context) {
        return getManifestMetaData(context, InfoStreamConstants.MANIFEST_APP_ID_KEY);
    }

    public static String getChannelFromManifest(Context context) {
        return getManifestMetaData(context, InfoStreamConstants.MANIFEST_CHANNEL_KEY);
    }

    /**
     * The application meta-data value as a string, null when it is not declared.
     */
    private static String getManifestMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData != null ? metaData.get(key) : null;
            return value != null ? String.valueOf(value) : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The query parameter key of the intent's data URI, defValue when absent.
     */
    public static String getQueryParameter(Intent intent, String key, String defValue) {
        Uri uri = intent != null ? intent.getData() : null;
        if (uri == null) {
            return defValue;
        }
        try {
            String value = uri.getQueryParameter(key);
            return value != null ? value : defValue;
        } catch (Exception e) {
            // not a hierarchical URI
            return defValue;
        }
    }

    public static boolean activityIsDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * The activity behind context, unwrapping ContextWrappers; null when there is none.
     */
    public static Activity transformActivityCtx(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }

    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /**
     * Clips the view to a rectangle with rounded corners of radius px.
     */
    public static void setClipViewCornerRadius(View view, final int radius) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        view.setClipToOutline(true);
    }

    /**
     * Cancels Glide loads into the views and frees what they hold.
     */
    public static void clearGlideTarget(Context context, ImageView... imageViews) {
        if (imageViews == null) {
            return;
        }
        Activity activity = transformActivityCtx(context);
        if (activity != null && activity.isDestroyed()) {
            return;
        }
        for (ImageView imageView : imageViews) {
            if (imageView != null) {
                Glide.with(context).clear(imageView);
            }
        }
    }

    /**
     * Sets textSize.size in sp.
     */
    public static void setTextSize(TextView textView, TextSize textSize) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.size);
    }

    /**
     * Opens the deeplink; false when no app handles it.
     */
    public static boolean startApp(Activity activity, String deeplink) {
        if (deeplink == null || deeplink.isEmpty()) {
            return false;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deeplink));
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                return false;
            }
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the apk at apkPath to the system package installer.
     */
    public static void startPackageInstaller(Context context, String apkPath) {
        File file = new File(apkPath);
        Uri uri;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_AUTHORITY_SUFFIX, file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, InfoStreamConstants.APK_MIME_TYPE);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            DebugLogUtil.d(TAG, "startPackageInstaller no installer: " + e);
        }
    }
}
