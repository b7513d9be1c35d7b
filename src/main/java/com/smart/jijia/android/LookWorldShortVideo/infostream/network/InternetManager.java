/*
 * Single entry point for the three info-stream fetches: a lazily created singleton keeps the
 * application context, and each method builds a fresh service with it and returns that service's
 * getData result, passing any NetException to the caller.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.network;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamConfigResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamListResponse;

public final class InternetManager {
    private static final String TAG = "InternetManager";
    private static InternetManager sInternetManager;
    private Context mContext;

    private InternetManager(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * Synchronized so only one instance is created; once it exists, the context given on later
     * calls is ignored.
     */
    public static synchronized InternetManager getInstance(Context context) {
        if (sInternetManager == null) {
            sInternetManager = new InternetManager(context);
        }
        return sInternetManager;
    }

    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        InfoStreamConfigGetService service = new InfoStreamConfigGetService(mContext);
         InfoStreamConfigResponse response  =  service.getData();
         return response;
    }

    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        return new InfoStreamChannelGetService(mContext).getData();
    }

    /**
     * Every argument is passed unchanged to InfoStreamListGetService, which turns it into a query
     * parameter.
     */
    public InfoStreamListResponse getInfoStreamListData(String positionId, String categoryId,
                                                        int cpId, String sdkChannelId, int page, int dayPage, int size, int scene)
            throws NetException {
        return new InfoStreamListGetService(mContext, positionId, categoryId,
                cpId, sdkChannelId, page, dayPage, size, scene).getData();
    }

}
