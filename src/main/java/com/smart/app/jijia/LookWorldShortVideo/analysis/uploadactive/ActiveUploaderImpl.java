/*
 * Each of the three upload methods calls upload with its own type string; diffDay is only passed
 * for "nextday". upload builds the body, posts it through EventReporter and turns the answer into
 * an UploadActiveResult. A network failure gives the code "net_" plus the error code. An
 * unreadable body, or a body with success true on a non-successful HTTP status, gives "http_" plus
 * the status code together with the raw body.
 */
package com.smart.app.jijia.LookWorldShortVideo.analysis.uploadactive;

import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.LookWorldShortVideo.analysis.UniqueId;
import com.smart.app.jijia.LookWorldShortVideo.json.GsonHolder;
import com.smart.app.jijia.LookWorldShortVideo.network.EventReporter;
import com.smart.app.jijia.LookWorldShortVideo.network.NetException;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.market.video.R;
import com.smart.system.commonlib.AppInfoUtils;

/**
 * Uploads to the activation service of the replacement server (app_active_upload_url): a POST of
 * one JSON object {"type":"system"|"custom"|"nextday", "day" (nextday only, 1..7), "imei", "oaid",
 * "channel", "pkg", "version", "brand", "model"}, answered as UploadActiveResult, also when the
 * server refuses it (HTTP 400).
 */
public class ActiveUploaderImpl implements ActiveUploader {
    private static final String TAG = "ActiveUploaderImpl";

    /**
     * The first version code with these uploads. Users recorded as new users of an older version
     * came by upgrading.
     */
    private static final long FIRST_VERSION_CODE = 10607009L;

    @Override
    public boolean isVersionAllowed(long newUserVersionCode) {
        // Negative means the first version is unknown, and that counts as allowed. For example,
        // 10607008 gives false and 10607009 gives true.
        return newUserVersionCode < 0 || newUserVersionCode >= FIRST_VERSION_CODE;
    }

    @NonNull
    @Override
    public UploadActiveResult uploadSystemActive(@NonNull UniqueId uniqueId) {
        return upload("system", null, uniqueId);
    }

    @NonNull
    @Override
    public UploadActiveResult uploadCustomActive(@NonNull UniqueId uniqueId) {
        return upload("custom", null, uniqueId);
    }

    @NonNull
    @Override
    public UploadActiveResult uploadNextDayActive(int diffDay, @NonNull UniqueId uniqueId) {
        return upload("nextday", diffDay, uniqueId);
    }

    @NonNull
    private UploadActiveResult upload(String type, @Nullable Integer diffDay, UniqueId uniqueId) {
        MyApplication app = MyApplication.getInstance();
        JsonObject body = new JsonObject();
        body.addProperty("type", type);
        // diffDay is null for "system" and "custom", so only nextday bodies have a "day" key.
        if (diffDay != null) {
            body.addProperty("day", diffDay);
        }
        body.addProperty("imei", uniqueId.getImei());
        body.addProperty("oaid", uniqueId.getOaid());
        body.addProperty("channel", MyApplication.getChannel());
        body.addProperty("pkg", app.getPackageName());
        body.addProperty("version", AppInfoUtils.getAppVersion(app));
        body.addProperty("brand", Build.BRAND);
        body.addProperty("model", Build.MODEL);

        String url = app.getString(R.string.app_active_upload_url);
        try {
            EventReporter.HttpResponse response = EventReporter.getInstance().doPost(url, null, body.toString());
            AppLogger.info(TAG, "upload " + type + " " + response);
            UploadActiveResult result = null;
            try {
                // A body that is not valid JSON is only logged and leaves result null. Gson also
                // returns null for an empty body.
                result = GsonHolder.GSON.fromJson(response.body, UploadActiveResult.class);
            } catch (JsonParseException e) {
                AppLogger.info(TAG, "upload " + type + " " + e);
            }
            // For example, status 400 with {"success":false} returns the parsed result, so the
            // server's refusal reaches the caller. Status 500 with {"success":true} becomes
            // "http_500". Status 200 with an unreadable body becomes "http_200".
            if (result == null || (!response.isSuccessful() && result.success)) {
                return UploadActiveResult.failure("http_" + response.code, response.body);
            }
            return result;
        } catch (NetException e) {
            // A NetException is turned into a failure result instead of being thrown, so the
            // method always returns a result.
            return UploadActiveResult.failure("net_" + e.getErrorCode(), e.toString());
        }
    }
}
