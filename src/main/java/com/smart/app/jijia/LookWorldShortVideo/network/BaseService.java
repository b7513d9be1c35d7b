/*
 * Base for HTTP requests where only makeUrl and parserJson must be overridden, while query,
 * headers and body default to null. The caller picks GET with execute or POST with executePost,
 * and either way parserJson turns the EventReporter response into the result.
 */
package com.smart.app.jijia.LookWorldShortVideo.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.utils.CollectionUtils;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {

    protected BaseService() {}

    /**
     * The form-encoded query is appended directly to makeUrl, so any needed "?" must come from
     * makeUrl.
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
    protected List<NameValuePair> getQuery() {
        return null;
    }

    @Nullable
    protected List<NameValuePair> getHeaders() {
        return null;
    }

    @Nullable
    protected String getBody() {
        return null;
    }

    @NonNull
    protected abstract String makeUrl();

    protected abstract T parserJson(@NonNull EventReporter.HttpResponse response) throws NetException;

    @Nullable
    public T execute() throws NetException {
        String url = buildUrl();
        EventReporter.HttpResponse httpResponse = EventReporter.getInstance().doGet(url, getHeaders());
        T t = parserJson(httpResponse);
        return t;
    }

    /**
     * Sends getBody() even when it is null, because here the caller, not the body, decides the
     * method.
     */
    @Nullable
    public T executePost() throws NetException {
        String url = buildUrl();
        EventReporter.HttpResponse httpResponse = EventReporter.getInstance().doPost(url, getHeaders(), getBody());
        T t = parserJson(httpResponse);
        return t;
    }
}
