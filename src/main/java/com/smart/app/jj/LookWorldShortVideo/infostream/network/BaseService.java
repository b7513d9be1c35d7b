/*
 * Base for HTTP API calls. A subclass supplies the base URL and the JSON parser. This class
 * appends the URL-encoded query parameters, sends a GET through getData or a POST through postData
 * via RequestApi with the application context, and hands the raw result to parserJson. Subclasses
 * add query pairs and headers to the two shared lists or override the getters.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.network;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class BaseService<T> {

    protected final List<NameValuePair> mUrlParams = new ArrayList<>();
    protected final List<NameValuePair> mHeaders = new ArrayList<>();

    protected abstract @NonNull String makeUrl();

    protected @Nullable List<NameValuePair> getQuery() {
        return mUrlParams;
    }

    protected @Nullable List<NameValuePair> getHeaders() {
        return mHeaders;
    }

    protected @Nullable String getBody() {
        return null;
    }

    /**
     * URLEncodedUtils.format joins the pairs as name=value with "&" and encodes them as UTF-8. The
     * result is appended directly, so makeUrl must already end where parameters can follow: base
     * "list?" with pairs pid=1 and cid=2 gives "list?pid=1&cid=2". When CommonUtils.isEmpty
     * reports the query empty, the base URL is returned as is.
     */
    private String getFullUrl() {
        String baseUrl = makeUrl();
        List<NameValuePair> query = getQuery();
        if (!CommonUtils.isEmpty(query)) {
            return baseUrl + URLEncodedUtils.format(query, "utf-8");
        }
        return baseUrl;
    }

    protected BaseService() {
    }

    @Nullable
    public T getData() throws NetException {

        String url = getFullUrl();
        RequestApi.RequestResult result =
                RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestGet(url, getHeaders());

        return parserJson(result);
    }

    @Nullable
    public T postData() throws NetException {

        String url = getFullUrl();
        RequestApi.RequestResult result =
                RequestApi.getInstance(SmartInfoStream.getAppCtx()).requestPost(url, getHeaders(), getBody());

        return parserJson(result);
    }


    protected abstract T parserJson(@NonNull RequestApi.RequestResult result) throws NetException;

}
