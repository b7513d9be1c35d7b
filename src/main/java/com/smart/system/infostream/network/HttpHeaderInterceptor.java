/*
 * OkHttp interceptor that adds headers to each outgoing request and reads the server clock back
 * from each successful response. It sets User-Agent when an Application is available and copies
 * the URL's "t" query parameter into a "timestamp" header. After the call, a successful response's
 * Date header is parsed and passed to TimeUtils.updateSerTime. Service installs this interceptor
 * in the client behind Service.INSTANCE.
 */
package com.smart.system.infostream.network;

import android.app.Application;

import com.smart.system.commonlib.AppContext;
import com.smart.system.commonlib.TimeUtils;
import com.smart.system.commonlib.util.LogUtils;
import com.smart.system.commonlib.util.UserAgentUtils;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.internal.http.HttpDate;

public class HttpHeaderInterceptor implements Interceptor {
    static final String TAG = "HttpHeaderInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The value is read before the request is rebuilt; when the URL has no "t" parameter it is
        // null and no timestamp header is added.
        String timestamp = request.url().queryParameter("t");

        Request.Builder builder = request.newBuilder();
        Application app = AppContext.getInstance().getApplication();
        if (app != null) {
            String userAgent = UserAgentUtils.getUserAgent(app);
            if (userAgent != null) {
                // header() replaces any User-Agent already on the request instead of adding a
                // second one.
                builder.header("User-Agent", userAgent);
            }
        }
        if (timestamp != null) {
            builder.header("timestamp", timestamp);
        }

        request = builder.build();
        Response response = chain.proceed(request);
        // Only 2xx responses update the server time, so error pages never move the stored clock.
        if (response.isSuccessful()) {
            String dateStr = response.headers().get("Date");
            LogUtils.debug(TAG, "dateStr:%s", dateStr);
            if (dateStr != null) {
                Date date = HttpDate.parse(dateStr);
                TimeUtils.updateSerTime(date);
            }
        }
        return response;
    }
}
