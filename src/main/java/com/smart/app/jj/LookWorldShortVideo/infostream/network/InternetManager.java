/*
 * Entry point for the info-stream network calls: a lazily created singleton that holds the
 * application context. For each call it builds a new service object and returns what that
 * service's getData produces, passing NetException through to the caller.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.network;

import android.content.Context;

import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamChannelResponse;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamConfigResponse;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamListResponse;

public final class InternetManager {

    private static final String TAG = "InternetManager";

    private static InternetManager sInternetManager;

    private Context mContext;

    private InternetManager(Context context) {
        // Storing the application context rather than the caller's keeps the singleton from
        // holding an Activity; the context passed on later getInstance calls is ignored.
        mContext = context.getApplicationContext();
    }

    public static synchronized InternetManager getInstance(Context context) {
        if (null == sInternetManager) {
            sInternetManager = new InternetManager(context);
        }
        return sInternetManager;
    }

    public InfoStreamConfigResponse getInfoStreamConfig() throws NetException {
        InfoStreamConfigGetService configService = new InfoStreamConfigGetService(mContext);
        InfoStreamConfigResponse response = configService.getData();
        return response;
    }

    public InfoStreamListResponse getInfoStreamListData(String positionId, String channelId, int cpId, String sdkChannelId, int page, int dayPage, int size, int scene) throws NetException {
        // A new service per call means the device and network parameters are read fresh each time,
        // and dayPage is sent exactly as the caller passes it.
        InfoStreamListGetService lcStreamListGetService = new InfoStreamListGetService(mContext, positionId, channelId, cpId, sdkChannelId, page, dayPage, size, scene);
        InfoStreamListResponse response = lcStreamListGetService.getData();
        return response;
    }

    public InfoStreamChannelResponse getInfoStreamChannel() throws NetException {
        InfoStreamChannelGetService channelService = new InfoStreamChannelGetService(mContext);
        InfoStreamChannelResponse response = channelService.getData();
        return response;
    }
}
