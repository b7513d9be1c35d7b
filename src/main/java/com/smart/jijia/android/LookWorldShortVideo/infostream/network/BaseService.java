/*
 * Base for API calls: a subclass supplies the base URL and a JSON parser and fills mUrlParams and
 * mHeaders, then getData or postData builds the full URL, sends it through the shared RequestApi
 * and hands the raw result to parserJson. Both methods use SmartInfoStream's application context
 * for the request, and judging the result's success flag is left to parserJson.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {
    /**
     * Filled by subclass constructors and returned by getQuery and getHeaders unless those are
     * overridden.
     */
    protected final List<NameValuePair> mUrlParams = new ArrayList<>();
    protected final List<NameValuePair> mHeaders = new ArrayList<>();

    protected BaseService() {

    }

    @NonNull
    protected abstract String makeUrl();

    /**
     * Appends the form-encoded query directly after makeUrl's result without adding '?' or '&', so
     * the separator has to be at the end of the base URL already; e.g. pid=1 and cid "a b" add
     * "pid=1&cid=a+b". When CommonUtils.isEmpty reports the query empty the base URL is used as
     * is.
     */
    private String getFullUrl(){
        String baseUrl = makeUrl();
        List<NameValuePair> query = getQuery();
        if (!CommonUtils.isEmpty(query)) {
            baseUrl += URLEncodedUtils.format(query, "utf-8");
        }

        return baseUrl;
    }

    @Nullable
    public T getData() throws NetException {
        RequestApi req = RequestApi.getInstance(SmartInfoStream.getAppCtx());
        String fullUrl = getFullUrl();
        RequestApi.RequestResult result = req.requestGet(fullUrl, getHeaders());
        return parserJson(result);
    }

    @Nullable
    public T postData() throws NetException {
        RequestApi req = RequestApi.getInstance(SmartInfoStream.getAppCtx());
        String fullUrl = getFullUrl();
        RequestApi.RequestResult result = req.requestPost(fullUrl, getHeaders(), getBody());
        return parserJson(result);
    }

    protected abstract T parserJson(@NonNull RequestApi.RequestResult result) throws NetException;


    @Nullable
    protected List<NameValuePair> getHeaders() {
        return mHeaders;
    }

    @Nullable
    protected List<NameValuePair> getQuery() {
        return mUrlParams;
    }

    /**
     * Null by default, so postData sends no body unless a subclass overrides this.
     */
    @Nullable
    protected String getBody() {
        return null;
    }
}
