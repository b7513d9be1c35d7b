/*
 * Contract for an aggregation item backed by a view: it exposes its BdAggregation data and view,
 * records impressions with or without a specific view, and reports clicks and closes to a
 * Listener.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.view.View;

import com.smart.jijia.android.LookWorldShortVideo.infostream.aggregation.BdAggregation;

public interface ISmartInfoAggregation {
    public static interface Listener {

        void onClick();

        void onClose();
    }

    public BdAggregation getAggData();

    View getView();

    public void handleImpression();

    public void handleImpression(View resView);

    public void setListener(Listener listener);
}
