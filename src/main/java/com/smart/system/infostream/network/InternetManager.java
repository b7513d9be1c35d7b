/*
 * Blocking entry points for the feed API. Each method builds a query map from Constants and calls
 * the matching Service.INSTANCE method. It then hands the Call to ResponseUtils.toResult, which
 * runs the request and wraps the outcome in a ResultBean. Callers read data or error from that
 * ResultBean, not from exceptions.
 */
package com.smart.system.infostream.network;

import android.support.annotation.NonNull;
import android.support.annotation.WorkerThread;

import com.smart.system.commonlib.bean.ResultBean;
import com.smart.system.commonlib.network.ResponseUtils;
import com.smart.system.infostream.entity.InfoStreamChannelResponse;
import com.smart.system.infostream.entity.InfoStreamConfigResponse;
import com.smart.system.infostream.entity.InfoStreamListResponse;

import retrofit2.Call;

public final class InternetManager {

    public static ResultBean<InfoStreamConfigResponse> getInfoStreamConfig() {
        Call<InfoStreamConfigResponse> resp = Service.INSTANCE.getConfig(Constants.getBaseQuery());
        return ResponseUtils.toResult(resp);
    }

    @NonNull
    @WorkerThread
    public static ResultBean<InfoStreamChannelResponse> getInfoStreamChannel() {
        // The channel query comes from newGetChannelsQuery, so each call gets its own map, unlike
        // the config call's getBaseQuery.
        Call<InfoStreamChannelResponse> resp = Service.INSTANCE.getChannels(Constants.newGetChannelsQuery());
        ResultBean<InfoStreamChannelResponse> result = ResponseUtils.toResult(resp);
        InfoStreamChannelResponse data = result.getData();
        if (data != null) {
            // Multi-channel entries are converted only when the response carries data; a failed
            // result is returned unchanged with null data.
            data.transformMultiChannel();
        }
        return result;
    }

    @WorkerThread
    public static ResultBean<InfoStreamListResponse> getInfoStreamListData(String channelId, String channelName, int mode, String lastPage,
                                                                           int sceneType, int loadMode, int refreshType, int pageSize, String newsType) {
        // All nine arguments are passed straight to Constants.getNewsQuery, which builds the
        // list.do query map; lastPage is the paging value for the next page.
        Call<InfoStreamListResponse> resp = Service.INSTANCE.getNews(Constants.getNewsQuery(channelId, channelName, mode, lastPage, sceneType, loadMode, refreshType, pageSize, newsType));
        return ResponseUtils.toResult(resp);
    }

}
