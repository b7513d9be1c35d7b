/*
 * Wraps one Baidu SDK aggregation item, forwarding title, image, content id and interaction
 * registration to it. It adds a used flag that only setUsed and isUsed touch. The static toString
 * formats a bare SDK object and is also used to print the wrapped one.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.aggregation;

import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;

import java.util.List;

public class BdAggregation {
    /**
     * Starts false and changes only through setUsed; nothing in this class sets it by itself.
     */
    private boolean isUsed;

    private final IBasicCPUAggregation data;

    public BdAggregation(IBasicCPUAggregation bdAggregation) {
        data = bdAggregation;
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
     * The SDK reports clicks and other performance actions for the registered views through the
     * status callback.
     */
    public void registerViewForInteraction(View view, List<View> clickViewsList, IBasicCPUAggregation.ICpuHotNativeStatus iCpuHotNativeStatus) {
        data.registerViewForInteraction(view, clickViewsList, iCpuHotNativeStatus);
    }

    public void setUsed(boolean used) {
        isUsed = used;
    }

    @Override
    public String toString() {
        return "BdAggregation{" +
                "data=" + toString(data) +
                ", isUsed=" + isUsed +
                '}';
    }

    /**
     * Static, so it can format an SDK object that has not been wrapped yet. A null argument yields
     * the text "null" instead of throwing, which keeps the instance toString safe when data was
     * constructed as null.
     */
    public static String toString(IBasicCPUAggregation aggData){
        if(null != aggData){
            return "IBasicCPUAggregation{" +
                    "contentId=" + aggData.getContentId() +
                    ", title=" + aggData.getTitle() +
                    ", longTitle=" + aggData.getLongTitle() +
                    ", shortTitle=" + aggData.getShortTitle() +
                    '}';
        }
        return "null";
    }
}
