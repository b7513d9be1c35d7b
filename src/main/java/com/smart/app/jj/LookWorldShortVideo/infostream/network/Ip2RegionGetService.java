/*
 * Supplies BaseService with a fixed region-lookup URL and turns a successful response into the
 * Ip2Region held in the data field of a JsonResult envelope. A failed request gives null, and any
 * exception while reading the envelope becomes NetException(5).
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.network;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.Ip2Region;
import com.smart.system.commonlib.j_2;

/**
 * IP2Region接口
 */
public class Ip2RegionGetService extends BaseService<Ip2Region> {

    @NonNull
    @Override
    protected String makeUrl() {
        return "http://nav.service-host.example/api/nav/ip2region?";
    }

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        // When success is false nothing is decoded and null is returned, the same value a
        // successful reply with an empty data field gives.
        if (result.success) {
            Ip2Region data = null;
            try {
                JsonResult<Ip2Region> ipResult;
                // The anonymous TypeToken subclass keeps the generic argument Ip2Region at
                // runtime, which a plain class literal could not carry.
                ipResult = (JsonResult<Ip2Region>) j_2.b(result.resultJsonString,
                        new TypeToken<JsonResult<Ip2Region>>() {
                        }.getType());
                data = ipResult.data;
            } catch (Exception e) {
                // A null ipResult also ends up here, because reading ipResult.data then throws
                // NullPointerException.
                throw new NetException(5);
            }
            return data;
        }
        return null;
    }

}
