/*
 * Supplies the parts of one suggestion request: the URL from a string resource, a single "word"
 * query parameter, no headers and no body. parserJson turns the HTTP reply into a
 * SuggestWordsResponse. It maps a failed status or unparsable JSON to NetException, so callers see
 * one exception type.
 */
package com.smart.app.jijia.LookWorldShortVideo.search.api;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonParseException;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.LookWorldShortVideo.json.GsonHolder;
import com.smart.app.jijia.LookWorldShortVideo.network.BasePostService;
import com.smart.app.jijia.LookWorldShortVideo.network.EventReporter;
import com.smart.app.jijia.LookWorldShortVideo.network.NetException;
import com.smart.app.jijia.market.video.R;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/**
 * Suggestions for what the user is typing: GET app_search_sug_url + "word=<input>".
 */
public class SuggestWordsService extends BasePostService<SuggestWordsResponse> {
    /**
     * Sent exactly as passed in; no trimming or normalizing happens here.
     */
    private final String word;

    public SuggestWordsService(String word) {
        this.word = word;
    }

    @Nullable
    @Override
    protected List<NameValuePair> getQuery() {
        // A new list on each call, so the query always carries exactly one pair.
        List<NameValuePair> query = new ArrayList<>();
        query.add(new BasicNameValuePair("word", word));
        return query;
    }

    @Nullable
    @Override
    protected List<NameValuePair> getHeaders() {
        return null;
    }

    @Nullable
    @Override
    protected String getBody() {
        return null;
    }

    @NonNull
    @Override
    protected String makeUrl() {
        // The URL is read from resources through the application instance on every call.
        return MyApplication.getInstance().getString(R.string.app_search_sug_url);
    }

    @Override
    protected SuggestWordsResponse parserJson(@NonNull EventReporter.HttpResponse response) throws NetException {
        // A failed status throws before the body is parsed, carrying the status, for example "http
        // 500".
        if (!response.isSuccessful()) {
            throw new NetException(NetException.CODE_BAD_RESPONSE, "http " + response.code);
        }
        try {
            // A body of the wrong shape raises JsonParseException, which becomes CODE_JSON_ERROR
            // with the parser's message.
            return GsonHolder.GSON.fromJson(response.body, SuggestWordsResponse.class);
        } catch (JsonParseException e) {
            throw new NetException(NetException.CODE_JSON_ERROR, e.toString());
        }
    }
}
