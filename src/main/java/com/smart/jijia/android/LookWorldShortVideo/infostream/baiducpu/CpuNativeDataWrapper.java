/*
 * Presents one Baidu CPU item through the feed's news-bean type. Every getter reads straight from
 * the SDK item on each call, with nothing cached or converted, so values are as fresh as the item.
 * The view hooks hand the card's views to the item, leaving impression and click handling to the
 * SDK.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

import java.util.List;

/**
 * A news bean around one Baidu CPU item: the content getters and the SDK's impression, click and
 * download hooks are forwarded to the item. The item is not serializable, hence transient.
 */
public class CpuNativeDataWrapper extends InfoStreamNewsBean {
    /**
     * Set once in the constructor; a copy restored from serialization has no item, so only the
     * instance built with the item can serve these calls.
     */
    private final transient IBasicCPUData mData;

    /**
     * data must be non-null: no method checks it before delegating.
     */
    public CpuNativeDataWrapper(IBasicCPUData data) {
        mData = data;
    }

    /**
     * 内容类型：news、image、video、ad
     */
    public String getType() {
        return mData.getType();
    }

    public String getTitle() {
        return mData.getTitle();
    }

    public String getAuthor() {
        return mData.getAuthor();
    }

    /**
     * The SDK's list is returned as is, with no copy, so callers should not modify it.
     */
    public List<String> getImageUrls() {
        return mData.getImageUrls();
    }

    public List<String> getSmallImageUrls() {
        return mData.getSmallImageUrls();
    }

    public String getUpdateTime() {
        return mData.getUpdateTime();
    }

    public int getPlayCounts() {
        return mData.getPlayCounts();
    }

    /**
     * In seconds.
     */
    public int getDuration() {
        return mData.getDuration();
    }

    public String getThumbUrl() {
        return mData.getThumbUrl();
    }

    public String getVUrl() {
        return mData.getVUrl();
    }

    public String getBrandName() {
        return mData.getBrandName();
    }

    public String getIconUrl() {
        return mData.getIconUrl();
    }

    public String getLabel() {
        return mData.getLabel();
    }

    public String getContentClickUrl() {
        return mData.getContentClickUrl();
    }

    public String getCustomIntent() {
        return mData.getCustomIntent();
    }

    /**
     * -1 or 0 idle, 1..100 progress, 101 downloaded, 102 paused, 103 installed, 104 failed.
     */
    public int getDownloadStatus() {
        return mData.getDownloadStatus();
    }

    public boolean isNeedDownloadApp() {
        return mData.isNeedDownloadApp();
    }

    public String getHotWord() {
        return mData.getHotWord();
    }

    public double getScore() {
        return mData.getScore();
    }

    public String getImage() {
        return mData.getImage();
    }

    /**
     * Each hook below passes the card's view to the SDK item unchanged; which view is passed
     * decides what the SDK records.
     */
    public void onImpression(View view) {
        mData.onImpression(view);
    }

    public void handleCreativeView(View view) {
        mData.handleCreativeView(view);
    }

    public void handleCanClickView(View view) {
        mData.handleCanClickView(view);
    }

    public void pauseAppDownload() {
        mData.pauseAppDownload();
    }

    /**
     * The listener is registered on the SDK item, not on this wrapper.
     */
    public void setStatusListener(IBasicCPUData.CpuNativeStatusCB listener) {
        mData.setStatusListener(listener);
    }
}
