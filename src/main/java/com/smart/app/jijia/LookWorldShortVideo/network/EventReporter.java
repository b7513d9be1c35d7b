/*
 * Wraps one shared OkHttp client behind a singleton: doGet and doPost build a request, add
 * optional headers and run it synchronously through execute, which turns every transport or read
 * failure into a NetException with a code. report reuses doGet on a single background thread, so
 * tracking hits run one at a time in submission order and their failures are only logged.
 */
package com.smart.app.jijia.LookWorldShortVideo.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.system.commonlib.OkHttpUtils;

import org.apache.http.NameValuePair;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * HTTP for the app shell's services: blocking GET and POST for the callers' worker threads, and
 * fire-and-forget reports of tracking URLs (exposure and click pixels).
 */
public class EventReporter {
    private static final String TAG = "EventReporter";
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private static final EventReporter sInstance = new EventReporter();

    private final OkHttpClient mClient = OkHttpUtils.build().build();
    /**
     * One thread serves all reports, so a slow tracking URL delays the ones queued behind it.
     */
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    public static EventReporter getInstance() {
        return sInstance;
    }

    private EventReporter() {
    }

    /**
     * Status code and body of one answer; any status is returned, the caller judges it.
     */
    public static class HttpResponse {
        public final int code;
        @Nullable
        public final String body;

        public HttpResponse(int code, @Nullable String body) {
            this.code = code;
            this.body = body;
        }

        /**
         * Only 2xx counts, e.g. 204 is true while 404 or 500 is false; execute returns every
         * status without throwing, so callers must check this.
         */
        public boolean isSuccessful() {
            return code >= 200 && code < 300;
        }

        @Override
        public String toString() {
            return "HttpResponse{code=" + code + ", body=" + body + '}';
        }
    }

    @NonNull
    public HttpResponse doGet(String url, @Nullable List<NameValuePair> headers) throws NetException {
        Request.Builder builder = newBuilder(url).get();
        addHeaders(builder, headers);
        return execute(builder.build());
    }

    /**
     * The body is sent as JSON; a null body sends an empty one.
     */
    @NonNull
    public HttpResponse doPost(String url, @Nullable List<NameValuePair> headers, @Nullable String body) throws NetException {
        Request.Builder builder = newBuilder(url)
                .post(RequestBody.create(JSON, body != null ? body : ""));
        addHeaders(builder, headers);
        return execute(builder.build());
    }

    /**
     * Sends a GET to a tracking URL on a background thread; the answer is only logged.
     */
    public void report(@Nullable final String url, @Nullable final List<NameValuePair> headers) {
        // Null or empty URLs are dropped before queuing, so no task is spent on them.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpResponse response = doGet(url, headers);
                    DebugLogUtil.debug(TAG, "report " + url + " code:" + response.code);
                } catch (NetException e) {
                    // Failures end here: nothing is retried or passed back to a caller.
                    DebugLogUtil.debug(TAG, "report " + url + " " + e);
                }
            }
        });
    }

    /**
     * A URL OkHttp cannot read (no http/https scheme, bad host) fails as CODE_ERROR.
     */
    private static Request.Builder newBuilder(String url) throws NetException {
        try {
            return new Request.Builder().url(url);
        } catch (IllegalArgumentException | NullPointerException e) {
            throw new NetException(NetException.CODE_ERROR, e.toString());
        }
    }

    private static void addHeaders(Request.Builder builder, @Nullable List<NameValuePair> headers) {
        if (headers != null) {
            for (NameValuePair header : headers) {
                builder.addHeader(header.getName(), header.getValue());
            }
        }
    }

    @NonNull
    private HttpResponse execute(Request request) throws NetException {
        DebugLogUtil.debug(TAG, request.method() + " " + request.url());
        Response response;
        try {
            response = mClient.newCall(request).execute();
        } catch (InterruptedIOException e) {
            // InterruptedIOException, which OkHttp's timeouts raise, is a subclass of IOException,
            // so it has to be caught first to be reported as CODE_TIMEOUT and not as CODE_IO_ERR.
            throw new NetException(NetException.CODE_TIMEOUT, e.toString());
        } catch (IOException e) {
            throw new NetException(NetException.CODE_IO_ERR, e.toString());
        }
        try {
            ResponseBody body = response.body();
            // The body is read fully into a string while the response is still open; a null body()
            // gives a null body in the result.
            return new HttpResponse(response.code(), body != null ? body.string() : null);
        } catch (IOException e) {
            throw new NetException(NetException.CODE_IO_ERR, e.toString());
        } finally {
            // Closing in finally releases the connection whether reading the body succeeded or
            // threw.
            response.close();
        }
    }
}
