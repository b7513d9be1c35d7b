/*
 * Gson target for the suggestion reply: a top-level code and a nested Data whose word list is
 * parsed into SugWord objects.
 */
package com.smart.app.jijia.LookWorldShortVideo.search.api;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.app.jijia.LookWorldShortVideo.search.SugWord;

import java.util.List;

/**
 * Answer of the suggestion service: {"code":0,"data":{"words":[{"text","link","clickEventUrl","showEventUrl"}]}}.
 */
@Keep
public class SuggestWordsResponse {

    /**
     * Absent from the JSON, code stays 0, which cannot be told apart from a reply that sends 0.
     */
    @SerializedName("code")
    @Expose
    private int code;

    @SerializedName("data")
    @Expose
    private Data data;

    public int getCode() {
        return code;
    }

    /**
     * Null when the reply has no "data" key, so callers must check it before use.
     */
    @Nullable
    public Data getData() {
        return data;
    }

    @Keep
    public static class Data {
        @SerializedName("words")
        @Expose
        private List<SugWord> words;

        /**
         * Null when "words" is absent.
         */
        @Nullable
        public List<SugWord> getWords() {
            return words;
        }
    }
}
