package com.smart.jijia.android.LookWorldShortVideo.infostream.common.event;

import android.content.Context;

/**
 * Told by NetworkChangeManager when the network comes or goes, or changes its type.
 */
public interface NetworkChangeListener {

    void onNetworkStateChange(Context context, boolean isNetworkAvailable);
}
