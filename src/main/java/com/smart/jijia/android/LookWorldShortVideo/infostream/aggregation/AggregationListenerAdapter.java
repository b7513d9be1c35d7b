package com.smart.jijia.android.LookWorldShortVideo.infostream.aggregation;

import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoAggregation;

/**
 * Empty ISmartInfoAggregation.Listener, so a caller overrides only the callbacks it needs.
 */
public class AggregationListenerAdapter implements ISmartInfoAggregation.Listener {

    @Override
    public void onClick() {
    }

    @Override
    public void onClose() {
    }
}
