/*
 * Fetches the info-stream configuration: the URL is the domain from MakeUrlHelper plus a path
 * string resource, and the JSON reply is parsed with Gson into an InfoStreamConfigResponse.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamConfigResponse;

public class InfoStreamConfigGetService extends JjApiService<InfoStreamConfigResponse> {
    private static final String LOG_TAG = "InfoStreamConfigGetService";

    public InfoStreamConfigGetService(Context context) {
        super(context);
    }

    /**
     * BaseService appends the encoded query straight after this string with no separator of its
     * own.
     */
    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl()
                + mContext.getString(R.string.smart_info_api_config_path);
    }

    @Override
    protected InfoStreamConfigResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        String json = result.resultJsonString;
        // An empty or null reply and a Gson failure both end as NetException with code 5, the
        // latter carrying the cause; the result's success flag is not consulted before parsing.
        if (TextUtils.isEmpty(json)) {
            throw new NetException(5);
        }
        DebugLogUtil.d(LOG_TAG, "parserJson: " + json);
        try {
            Gson gson = new Gson();
            InfoStreamConfigResponse response = gson.fromJson(json, InfoStreamConfigResponse.class);
            return response;
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }
}
