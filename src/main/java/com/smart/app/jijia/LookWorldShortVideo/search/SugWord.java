/*
 * Gson fills only the four serialized, exposed fields from the reply, and callers read them
 * through getters. The transient fields are never read from or written to JSON. The page sets and
 * reads them through the setters, so right after parsing they are null or false.
 */
package com.smart.app.jijia.LookWorldShortVideo.search;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One search suggestion from the server. The transient fields are page state: the typed word it
 * answers, its highlighted text, and whether its exposure and click were reported.
 */
@Keep
public class SugWord {

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("link")
    @Expose
    private String link;

    @SerializedName("clickEventUrl")
    @Expose
    private String clickEventUrl;

    @SerializedName("showEventUrl")
    @Expose
    private String showEventUrl;

    /**
     * Being transient, this and the three fields below are skipped by Gson in both directions.
     */
    private transient String inputWord;
    /**
     * Stays null until setSpannable is called, so getSpannable may return null for any word.
     */
    @Nullable
    private transient SpannableStringBuilder spannable;
    private transient boolean reportedClick;
    private transient boolean reportedExp;

    public String getText() {
        return text;
    }

    public String getLink() {
        return link;
    }

    public String getClickEventUrl() {
        return clickEventUrl;
    }

    public String getShowEventUrl() {
        return showEventUrl;
    }

    public String getInputWord() {
        return inputWord;
    }

    public void setInputWord(String inputWord) {
        this.inputWord = inputWord;
    }

    @Nullable
    public SpannableStringBuilder getSpannable() {
        return spannable;
    }

    public void setSpannable(@Nullable SpannableStringBuilder spannable) {
        this.spannable = spannable;
    }

    public boolean hasReportedClick() {
        return reportedClick;
    }

    public void setHasReportedClick(boolean reportedClick) {
        this.reportedClick = reportedClick;
    }

    public boolean hasReportedExp() {
        return reportedExp;
    }

    public void setHasReportedExp(boolean reportedExp) {
        this.reportedExp = reportedExp;
    }

    /**
     * Only text and link are printed; the event URLs and the page state are left out of logs.
     */
    @Override
    public String toString() {
        return "SugWord{" +
                "text='" + text + '\'' +
                ", link='" + link + '\'' +
                '}';
    }
}
