package com.smart.app.jijia.LookWorldShortVideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.network.resp.CfgGetResponse;
import com.smart.system.commonlib.JsonUtils;
import com.smart.system.commonlib.OkHttpUtils;
import com.smart.system.commonlib.ThreadUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The app config from the server (R.string.app_config_url): bottom tabs and their crystal balls,
 * floating balls, search box, minors mode, notification and activation settings. The last answer
 * is kept in prefs, so a start without network still has it. Until any answer is known the
 * config is a built-in empty one (isDefault), whose fields have their defaults.
 * Callbacks come on the main thread.
 */
public class ConfigRepository {
    private static final String TAG = "ConfigRepository";
    private static final String CACHE_KEY = "app_config_response";

    /**
     * The server could not be reached, answered with an HTTP error, or sent no readable config.
     */
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_HTTP = 2;
    public static final int ERROR_PARSE = 3;

    private static final ConfigRepository sInstance = new ConfigRepository();

    /**
     * Told once per request. A failed request still gives onConfigResult with the kept config
     * and the error code; only with no config kept at all does it give onConfigFailed.
     */
    public static abstract class ConfigHolder {
        public abstract void onConfigResult(CfgGetResponse response, int errorCode);

        public void onConfigFailed() {
        }
    }

    /**
     * Told each time a new config arrives from the server.
     */
    public interface ConfigListener {
        void onChanged(CfgGetResponse config);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<ConfigHolder> pendingHolders = new ArrayList<>();
    private final List<ConfigListener> listeners = new ArrayList<>();

    private CfgGetResponse response;
    private boolean loadedFromServer;
    private boolean requesting;

    public static ConfigRepository getInstance() {
        return sInstance;
    }

    /**
     * The current config: the server's answer, else the one kept from an earlier run, else the
     * built-in default. Never null.
     */
    @NonNull
    public synchronized CfgGetResponse getResponse() {
        if (response == null) {
            response = JsonUtils.fromJson(PrefsUtil.getString(CACHE_KEY, null), CfgGetResponse.class);
            if (response == null) {
                response = new CfgGetResponse();
                response.isDefault = true;
            }
        }
        return response;
    }

    @NonNull
    public static CfgGetResponse.Cfg getAppCfg() {
        return getInstance().getResponse().getCfg();
    }

    @NonNull
    public CfgGetResponse.Cfg getCfg2() {
        return getResponse().getCfg();
    }

    public String getWxCorpId() {
        return getCfg2().getWxCorpId();
    }

    public String getWxCustomerServiceUrl() {
        return getCfg2().getWxCustomerServiceUrl();
    }

    /**
     * Whether the app runs in app-market audit mode ("amam"); defaultMode when the config does not
     * say.
     */
    public static boolean isAuditMode(boolean defaultMode) {
        return getAppCfg().isAppMarketAuditMode(defaultMode);
    }

    /**
     * Gives holder the config. With useCache and an answer of the server already in this process,
     * that answer is given at once; otherwise the server is asked (one request at a time: holders
     * that come while it runs wait for the same answer).
     */
    public void requestConfig(Context context, boolean useCache, @Nullable ConfigHolder holder) {
        final Context appContext = context.getApplicationContext();
        synchronized (this) {
            if (useCache && loadedFromServer) {
                final CfgGetResponse current = response;
                if (holder != null) {
                    mainHandler.post(() -> holder.onConfigResult(current, 0));
                }
                return;
            }
            if (holder != null) {
                pendingHolders.add(holder);
            }
            if (requesting) {
                return;
            }
            requesting = true;
        }
        final String url = appContext.getString(R.string.app_config_url);
        ThreadUtils.getHandler().post(() -> load(url));
    }

    /**
     * Asks the server again, e.g. when the main screen starts; listeners hear of the new config.
     */
    public void refreshConfig(Context context, String scene) {
        AppLogger.info(TAG, "refreshConfig scene:" + scene);
        requestConfig(context, false, null);
    }

    /**
     * @param notifyNow also tell listener the current config right away
     */
    public void addListener(boolean notifyNow, ConfigListener listener) {
        synchronized (this) {
            if (!listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
        if (notifyNow) {
            listener.onChanged(getResponse());
        }
    }

    public synchronized void removeListener(ConfigListener listener) {
        listeners.remove(listener);
    }

    /**
     * Runs on the worker thread.
     */
    private void load(String url) {
        int errorCode = 0;
        String json = null;
        CfgGetResponse result = null;
        try {
            OkHttpClient client = OkHttpUtils.build().build();
            try (Response httpResponse = client.newCall(new Request.Builder().url(url).get().build()).execute()) {
                ResponseBody body = httpResponse.body();
                if (!httpResponse.isSuccessful() || body == null) {
                    errorCode = ERROR_HTTP;
                } else {
                    json = body.string();
                    result = JsonUtils.fromJson(json, CfgGetResponse.class);
                    if (result == null) {
                        errorCode = ERROR_PARSE;
                    }
                }
            }
        } catch (IOException e) {
            AppLogger.error(TAG, "load " + url + " " + e);
            errorCode = ERROR_NETWORK;
        }
        AppLogger.info(TAG, "load " + url + " errorCode:" + errorCode + ", response:" + result);
        if (result != null) {
            PrefsUtil.putString(CACHE_KEY, json);
        }
        final CfgGetResponse loaded = result;
        final int code = errorCode;
        mainHandler.post(() -> onLoaded(loaded, code));
    }

    private void onLoaded(@Nullable CfgGetResponse loaded, int errorCode) {
        List<ConfigHolder> holders;
        List<ConfigListener> changedListeners = null;
        CfgGetResponse current;
        boolean failed;
        synchronized (this) {
            requesting = false;
            if (loaded != null) {
                response = loaded;
                loadedFromServer = true;
                changedListeners = new ArrayList<>(listeners);
            }
            current = getResponse();
            failed = loaded == null && current.isDefault();
            holders = new ArrayList<>(pendingHolders);
            pendingHolders.clear();
        }
        for (ConfigHolder holder : holders) {
            if (failed) {
                holder.onConfigFailed();
            } else {
                holder.onConfigResult(current, errorCode);
            }
        }
        if (changedListeners != null) {
            for (ConfigListener listener : changedListeners) {
                listener.onChanged(current);
            }
        }
    }
}
