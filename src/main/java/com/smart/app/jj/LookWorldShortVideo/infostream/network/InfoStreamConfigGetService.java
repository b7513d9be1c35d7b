/*
 * Fetches the info-stream configuration. The URL is the shared domain from MakeUrlHelper plus a
 * path string resource, and Gson turns the JSON reply into an InfoStreamConfigResponse.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamConfigResponse;

/**
 * 获取信息流配置信息的API
 */

public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {
    private static final String LOG_TAG = "InfoStreamConfigGetService";

    public InfoStreamConfigGetService(Context context) {
        super(context);
    }

    @Override
    protected String makeUrl() {
        String url = MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_config_path);
        return url;
    }

    @Override
    protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        String jsonResponse;
        if (!TextUtils.isEmpty(result.resultJsonString)) {
            jsonResponse = result.resultJsonString;
        } else {
            throw new NetException(5);
        }

        DebugLogUtil.d(LOG_TAG, "parserJson: " + jsonResponse);

        try {
            return new Gson().fromJson(jsonResponse, InfoStreamConfigResponse.class);
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }

}
