/*
 * Wraps one Baidu SDK aggregation item, forwarding its content id, titles, images and view
 * registration straight to the SDK object. It adds a used flag that callers set and read. Two
 * toString forms give a readable dump for logging.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.aggregation;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;

import java.util.List;

public class BdAggregation {
    /**
     * The getters call through with no null check, so they need a non-null item. Only the static
     * toString accepts null.
     */
    private final IBasicCPUAggregation data;
    private boolean isUsed;

    public BdAggregation(IBasicCPUAggregation data) {
        this.data = data;
    }

    public String getContentId() {
        return data.getContentId();
    }

    public List<String> getImagesList() {
        return data.getImagesList();
    }

    public String getLongTitle() {
        return data.getLongTitle();
    }

    public String getShortTitle() {
        return data.getShortTitle();
    }

    public String getTitle() {
        return data.getTitle();
    }

    public boolean isUsed() {
        return isUsed;
    }

    /**
     * Hands the container and its clickable views to the SDK, which reports later events back
     * through the status callback.
     */
    public void registerViewForInteraction(View adContainer, List<View> clickViews, IBasicCPUAggregation.ICpuHotNativeStatus iCpuHotNativeStatus) {
        data.registerViewForInteraction(adContainer, clickViews, iCpuHotNativeStatus);
    }

    /**
     * This flag is only stored here. Its meaning comes from whoever sets and reads it.
     */
    public void setUsed(boolean used) {
        isUsed = used;
    }

    @Override
    public String toString() {
        return "BdAggregation{" +
                "data=" + BdAggregation.toString(data) +
                ", isUsed=" + isUsed +
                '}';
    }

    /**
     * Returns the text "null" for a null item. Otherwise it lists the content id and all three
     * title forms, and the instance toString nests this output.
     */
    public static String toString(IBasicCPUAggregation bdAggregation) {
        return bdAggregation != null ?
                ("IBasicCPUAggregation{contentId=" + bdAggregation.getContentId() +
                        ", title=" + bdAggregation.getTitle() +
                        ", longTitle=" + bdAggregation.getLongTitle() +
                        ", shortTitle=" + bdAggregation.getShortTitle() +
                        '}') : "null";
    }
}
