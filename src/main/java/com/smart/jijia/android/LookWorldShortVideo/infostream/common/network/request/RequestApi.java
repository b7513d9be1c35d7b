/*
 * Wraps a single OkHttpClient with 30-second connect, read and write timeouts behind a lazily
 * built singleton, and runs blocking GET, JSON POST and file POST calls plus an asynchronous GET.
 * The blocking text calls read the whole body as UTF-8 into a RequestResult and close the response
 * themselves. requestGetInputStream and requestResponseForDownload instead hand an open stream or
 * response to the caller, who must close it. Blocking failures surface as NetException with type 1
 * and the HTTP status, or 0 when no response arrived.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.UserAgentCacheUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.apache.http.NameValuePair;

public class RequestApi {

    private static final String TAG = "RequestApi";

    /**
     * Milliseconds; the client applies it separately to connecting, to each read and to each
     * write, not to the whole call, so a slow but steady download does not time out.
     */
    private static final int TIMEOUT = 30000;

    private OkHttpClient mHttpClient;

    private Context mContext;

    /**
     * volatile so the double-checked lock in getInstance never publishes a partly constructed
     * instance to another thread.
     */
    private static volatile RequestApi sInstance;

    private RequestApi(Context context) {
        // Holding the application Context keeps the singleton from pinning whichever Activity
        // first called getInstance.
        mContext = context.getApplicationContext();
        initOkHttpClient();
    }

    public static RequestApi getInstance(Context context) {
        if (sInstance == null) {
            synchronized (RequestApi.class) {
                if (sInstance == null) {
                    sInstance = new RequestApi(context);
                }
            }
        }
        return sInstance;
    }

    private void initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(TIMEOUT, TimeUnit.MILLISECONDS);

        mHttpClient = builder.build();
    }

    private Request.Builder setupGetRequestBuild(String url, boolean acceptEncode) {
        Request.Builder mBuilder = new Request.Builder();
        mBuilder.url(url);
        mBuilder.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
        DebugLogUtil.d(TAG, "User-Agent:" + UserAgentCacheUtil.getUA(mContext));
        // Setting Accept-Encoding by hand turns off OkHttp's transparent gzip handling, so with
        // acceptEncode true the body arrives still compressed; requestGetInputStream passes false.
        if (acceptEncode) {
            mBuilder.header("Accept-Encoding", "gzip,deflate");
        }
        return mBuilder;
    }

    /**
     * Only labels the request as gzip; no compression happens here, so the body attached later
     * must already be compressed.
     */
    private Request.Builder setupPostRequestBuild(String url, boolean isgzip) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        if (isgzip) {
            builder.header("Content-Encoding", "gzip");
        }
        return builder;
    }

    private Request.Builder setupRequestBuild(String url) {
        Request.Builder builder = new Request.Builder();
        builder.url(url);
        builder.header("User-Agent", UserAgentCacheUtil.getUA(mContext));
        return builder;
    }

    /**
     * Headers are appended with addHeader, so repeated names are all sent; no User-Agent is added
     * unless the list has one.
     */
    public RequestResult requestGet(String url, @Nullable List<NameValuePair> headers) throws NetException {
        Response response = null;
        RequestResult result = new RequestResult();
        try {
            DebugLogUtil.d(TAG, "url->" + url);
            Request.Builder builder = new Request.Builder().url(url);

            if (headers != null) {
                for (NameValuePair header : headers) {
                    builder.addHeader(header.getName(), header.getValue());
                    DebugLogUtil.d(TAG, "header->" + header.getName() + ":" + header.getValue());
                }
            }

            response = mHttpClient.newCall(builder.build()).execute();

            if (!response.isSuccessful()) {
                result.responseCode = response.code();
                DebugLogUtil.d(TAG, "response->url:" + url + ", code:" + result.responseCode);
                // Thrown inside the try on purpose: the catch below rewraps it and keeps its
                // status code. Example: a 404 reaches the caller as NetException type 1 with
                // status 404, and a timeout arrives with status 0.
                throw new NetException(1, response.message(), response.code());
            }

            result.success = true;
            result.responseCode = response.code();
            // The whole body is buffered in memory and decoded as UTF-8, whatever charset the
            // server declares.
            result.resultJsonString = new String(response.body().bytes(), StandardCharsets.UTF_8);
            DebugLogUtil.d(TAG, "response->code:" + result.responseCode + ", " + result.resultJsonString);
        } catch (Exception e) {
            int status = 0;
            if (e instanceof NetException) {
                status = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, status, e);
        } finally {
            // Runs on success and failure alike, so the connection is released before returning or
            // throwing.
            CommonUtils.close(response);
        }

        return result;
    }

    public void requestGetAsync(String url, ReqCallback callback) {
        DebugLogUtil.d(TAG, "requestGetAsync url->" + url);
        Request.Builder builder = new Request.Builder().url(url);

        // OkHttp calls these methods on its own background thread, so callback.onResult must hand
        // off to the main thread before touching views.
        mHttpClient.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(@NonNull Call call, @NonNull IOException e) {
                // A transport failure reports success false and responseCode 0.
                RequestResult result = new RequestResult();
                DebugLogUtil.d(TAG, "requestGetAsync onFailure-> e:" + e);
                if (null != callback) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onResponse(@NonNull Call call, @NonNull Response response) {

                RequestResult result = new RequestResult();
                result.responseCode = response.code();
                try {
                    // A non-2xx reply leaves success false but keeps the code; a 2xx reply with no
                    // body stays success true with a null string.
                    if (response.isSuccessful()) {
                        result.success = true;
                        ResponseBody body = response.body();
                        if (body != null) {
                            result.resultJsonString = new String(body.bytes(), StandardCharsets.UTF_8);
                        }
                        DebugLogUtil.d(TAG, "requestGetAsync onResponse-> code:" + result.responseCode + ", " + result.resultJsonString);
                    }
                } catch (Exception e) {
                    // responseCode is kept from above, so a failed body read looks like a
                    // non-success with a 2xx code.
                    result.success = false;
                } finally {
                    CommonUtils.close(response);
                }

                // Invoked after the response is closed, so the callback gets only the copied
                // fields.
                if (null != callback) {
                    callback.onResult(result);
                }
            }
        });
    }

    /**
     * Returns the live body stream of an open response; the caller owns it and must close it,
     * which also releases the connection. Each read on it is bounded by the 30-second read
     * timeout.
     */
    public InputStream requestGetInputStream(String url) throws NetException {
        InputStream is = null;
        DebugLogUtil.d(TAG, "requestGetInputStream -> url = " + url);
        try {
            Request request = setupGetRequestBuild(url, false).build();

            Response response = mHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                DebugLogUtil.d(TAG, "requestGetInputStream -> response = " + response.code());
                // Closed here because on this path no stream is handed out that the caller could
                // close.
                CommonUtils.close(response);
                throw new NetException(1, response.message(), response.code());
            }
            DebugLogUtil.d(TAG, "requestGetInputStream successful.");
            is = response.body().byteStream();
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, "" + e);
            int status = 0;
            if (e instanceof NetException) {
                status = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, status, e);
        }
        return is;
    }

    public RequestResult requestPost(String url, List<NameValuePair> headers, String data)
            throws NetException {
        Response response = null;
        RequestResult result = new RequestResult();
        try {
            // RequestBody.create encodes data with the charset named in the media type, here
            // UTF-8.
            Request.Builder builder = new Request.Builder().url(url).
                    post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                            data));

            DebugLogUtil.d(TAG, "url->" + url);

            if (headers != null) {
                for (NameValuePair header : headers) {
                    builder.addHeader(header.getName(), header.getValue());
                    DebugLogUtil.d(TAG, "header->" + header.getName() + ":" + header.getValue());
                }
            }

            response = mHttpClient.newCall(builder.build()).execute();
            if (!response.isSuccessful()) {
                result.responseCode = response.code();
                DebugLogUtil.d(TAG, "response->url:" + url + ", code:" + result.responseCode);
                throw new NetException(1, response.message(), response.code());
            }
            String resultData = new String(response.body().bytes(), StandardCharsets.UTF_8);
            result.success = true;
            result.responseCode = response.code();
            result.resultJsonString = resultData;
            DebugLogUtil.d(TAG, "response->code:" + result.responseCode + ", " + resultData);
        } catch (Exception e) {
            int status = 0;
            if (e instanceof NetException) {
                status = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, status, e);
        } finally {
            CommonUtils.close(response);
        }

        return result;
    }

    /**
     * data is a byte offset to resume from; 0 requests the whole file. Example: data 1024 sends
     * Range: bytes=1024-. The response is returned whatever its status, so the caller must check
     * for 206 or 200, read the body and close it.
     */
    public Response requestResponseForDownload(String url, long data)
            throws NetException {
        DebugLogUtil.d(TAG, "requestResponseForDownload -> url = " + url);
        Response response = null;
        DebugLogUtil.d(TAG, "requestResponseForDownload -> start = " + data);

        try {
            Request.Builder builder = setupRequestBuild(url);
            // disable gzip
            builder.addHeader("Accept-Encoding", "identity");
            // Offsets count raw file bytes because gzip is disabled above; the header is skipped
            // at 0 so a fresh download is an ordinary full GET.
            if (0 != data) {
                builder.header("Range", "bytes=" + data + "-");
            }
            response = mHttpClient.newCall(builder.build()).execute();

            DebugLogUtil.d(TAG, "requestResponseForDownload -> code = " + response.code());
            return response;
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, "" + e);
            CommonUtils.close(response);
            int status = 0;
            if (e instanceof NetException) {
                status = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, status, e);
        }
    }

    /**
     * Uploads the file as raw application/octet-stream with the cached User-Agent; the result's
     * responseCode is left at 0 even on success.
     */
    public RequestResult requestPost(String url, File file) throws NetException {
        DebugLogUtil.d(TAG, "requestPost File -> url = " + url);
        RequestResult result = new RequestResult();
        Response response = null;
        try {
            RequestBody fileBody = RequestBody.create(MediaType.parse("application/octet-stream"), file);
            Request request = setupRequestBuild(url).post(fileBody).build();

            response = mHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                DebugLogUtil.d(TAG, "requestPost File -> response = " + response.code());
                throw new NetException(1, response.message(), response.code());
            }
            DebugLogUtil.d(TAG, "requestPost File successful.");
            Charset charset = Charset.forName("UTF-8");
            String resultData = new String(response.body().bytes(), charset.name());

            result.success = true;
            result.resultJsonString = resultData;
        } catch (Exception e) {
            DebugLogUtil.mustLog(TAG, "" + e);
            int status = 0;
            if (e instanceof NetException) {
                status = ((NetException) e).getStatusCode();
            }
            throw new NetException(1, status, e);
        } finally {
            CommonUtils.close(response);
        }

        return result;
    }

    /**
     * Plain holder filled by the request methods; toString omits resultJsonString, so logging it
     * does not print the body.
     */
    public static class RequestResult {

        public boolean success = false;

        public int responseCode;

        public String resultJsonString;

        @Override
        public String toString() {
            return "RequestResult{" +
                    "success=" + success +
                    ", responseCode=" + responseCode +
                    '}';
        }
    }
}
