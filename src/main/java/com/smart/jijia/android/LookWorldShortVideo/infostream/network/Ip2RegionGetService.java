/*
 * Calls the "api/nav/ip2region?" endpoint on the domain chosen by MakeUrlHelper and returns the
 * data field of its JSON envelope as an Ip2Region.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.network;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.Ip2Region;
import com.smart.system.commonlib.JsonUtils;
import com.smart.system.commonlib.network.JsonResult;

import java.lang.reflect.Type;

public class Ip2RegionGetService extends BaseService<Ip2Region> {
    @NonNull
    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl() + "api/nav/ip2region?";
    }

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult httpResponse) throws NetException {
        Ip2Region ip2Region = null;
        if (httpResponse.success) {
            try {
                // The anonymous TypeToken subclass keeps the generic argument at runtime, so the
                // parser can build a JsonResult<Ip2Region> rather than a raw JsonResult.
                Type type = new TypeToken<JsonResult<Ip2Region>>() {
                }.getType();
                JsonResult<Ip2Region> jsonResult = (JsonResult<Ip2Region>) JsonUtils.fromJson(httpResponse.resultJsonString, type);
                ip2Region = jsonResult.data;
            } catch (Exception e) {
                throw new NetException(5);
            }
        }
        return ip2Region;
    }
}
