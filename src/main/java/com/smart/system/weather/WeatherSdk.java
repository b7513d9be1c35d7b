/*
 * Fetches the current weather as JSON over HTTP, parses it into a WeatherBean, and also opens the
 * weather screen. getCurrentWeather reads the URL from resources on the calling thread. It runs
 * the GET and the Gson parse on one shared worker thread, then posts the outcome to the main
 * looper. The callback therefore runs on the main thread, and any exception from the request or
 * the parse becomes a null result.
 */
package com.smart.system.weather;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.gson.Gson;
import com.smart.app.jijia.LookWorldShortVideo.R;
import com.smart.system.commonlib.AppContext;
import com.smart.system.commonlib.ResultCallback;
import com.smart.system.weather.bean.WeatherBean;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * 天气：从天气服务 (地址在字符串资源 smart_weather_url) 取实况天气，在工作线程请求，回到主线程回调。
 */
public class WeatherSdk {
    private static final String TAG = "WeatherSdk";

    /**
     * A single thread, so requests run one at a time in submission order.
     */
    private static final Executor sExecutor = Executors.newSingleThreadExecutor();
    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    /**
     * 取当前天气。失败时回调 null。
     */
    public static void getCurrentWeather(final ResultCallback<WeatherBean> callback) {
        final Context context = AppContext.getInstance().getApplication();
        final String url = context.getString(R.string.smart_weather_url);
        sExecutor.execute(new Runnable() {
            @Override
            public void run() {
                WeatherBean bean = null;
                try {
                    // httpGet throws on a non-200 status or an I/O failure. The catch turns that,
                    // or a parse error, into a null bean.
                    bean = new Gson().fromJson(httpGet(url), WeatherBean.class);
                } catch (Exception e) {
                    Log.w(TAG, "getCurrentWeather failed: " + url, e);
                }
                // Copied into a final local because the anonymous Runnable can only capture
                // effectively final variables.
                final WeatherBean result = bean;
                sMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A null callback is allowed; the request still runs and its result is
                        // dropped.
                        if (callback != null) {
                            callback.call(result);
                        }
                    }
                });
            }
        });
    }

    /**
     * 打开天气页。from 记下从哪里打开。
     */
    public static void startActivity(Activity activity, String from) {
        Intent intent = new Intent(activity, WeatherActivity.class);
        intent.putExtra(WeatherActivity.EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    private static String httpGet(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // 10 s for connecting and 10 s for each read wait, so a stalled server ends in an
        // exception instead of a blocked worker.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IllegalStateException("http " + code);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            // Copies the body in 4 KB chunks until read returns -1 at end of stream. The body is
            // then decoded as UTF-8 whatever charset the response declares.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            // Runs on success and on failure, including the non-200 throw, so the connection is
            // always released.
            connection.disconnect();
        }
    }
}
