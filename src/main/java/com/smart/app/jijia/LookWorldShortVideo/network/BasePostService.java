/*
 * Base for HTTP requests whose subclasses supply the URL, query, headers, body and a parser.
 * execute builds the URL, sends it through the EventReporter singleton and hands the response to
 * parserJson.
 */
package com.smart.app.jijia.LookWorldShortVideo.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.utils.CollectionUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BasePostService<T> {

    protected BasePostService() {}

    /**
     * Appends the form-encoded query straight after makeUrl with no separator, so makeUrl must end
     * with "?" when a query exists; for example, query [a=1, b="x y"] adds "a=1&b=x+y". A null or
     * empty query leaves the URL unchanged.
     */
    private String buildUrl() {
        String url = makeUrl();
        List<NameValuePair> query = getQuery();
        if (!CollectionUtils.isEmpty(query)) {
            url += URLEncodedUtils.format(query, "utf-8");
        }
        return url;
    }

    @Nullable
    protected abstract List<NameValuePair> getQuery();

    @Nullable
    protected abstract List<NameValuePair> getHeaders();

    @Nullable
    protected abstract String getBody();

    @NonNull
    protected abstract String makeUrl();

    protected abstract T parserJson(@NonNull EventReporter.HttpResponse response) throws NetException;

    /**
     * Sends a POST with getBody() when it gives one, else a GET with query and headers only. The
     * result is whatever parserJson returns and may be null.
     */
    @Nullable
    public T execute() throws NetException {
        String body = getBody();
        EventReporter.HttpResponse httpResponse = body != null
                ? EventReporter.getInstance().doPost(buildUrl(), getHeaders(), body)
                : EventReporter.getInstance().doGet(buildUrl(), getHeaders());
        T t = parserJson(httpResponse);
        return t;
    }
}
