/*
 * Holds one hot word, its creation time, score and thumbnail URL, which Gson maps from JSON keys
 * of the same names. isUsed and data carry no @Expose, so a Gson instance built to require that
 * annotation skips them. data links the word to a CpuNativeCardItem, and isUsed is a plain flag
 * that callers set.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.support.annotation.NonNull;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class BdHotWord {
    @Expose
    @SerializedName("hotWord")
    private String hotWord;

    @Expose
    @SerializedName("createTime")
    private long createTime;

    @Expose
    @SerializedName("score")
    private double score;

    @Expose
    @SerializedName("thumbUrl")
    private String thumbUrl;

    private boolean isUsed;

    private CpuNativeCardItem data;

    public BdHotWord() {
    }

    public long getCreateTime() {
        return createTime;
    }

    public CpuNativeCardItem getData() {
        return data;
    }

    /**
     * Builds a word around a card item only; hotWord, score and the other fields stay at their
     * defaults until set.
     */
    public BdHotWord(CpuNativeCardItem data) {
        this.data = data;
    }

    @NonNull
    public String getHotWord() {
        return hotWord;
    }

    public double getScore() {
        return score;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public boolean isUsed() {
        return isUsed;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setData(CpuNativeCardItem data) {
        this.data = data;
    }

    public void setHotWord(@NonNull String hotWord) {
        this.hotWord = hotWord;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    @Override
    public String toString() {
        // Leaves score, thumbUrl and data out of the text.
        return "BdHotWord{" +
                "hotWord='" + hotWord + '\'' +
                ", createTime=" + createTime +
                ", isUsed=" + isUsed +
                '}';
    }
}
