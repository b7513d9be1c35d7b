/*
 * Request for the caller's region, looked up by IP. BaseService fetches the fixed URL from makeUrl
 * and passes the raw result to parserJson. parserJson unwraps the JsonResult envelope into an
 * Ip2Region.
 */
package com.smart.system.infostream.network;

import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.smart.system.commonlib.JsonUtils;
import com.smart.system.commonlib.network.JsonResult;
import com.smart.system.infostream.common.network.NetException;
import com.smart.system.infostream.common.network.request.RequestApi;
import com.smart.system.infostream.entity.Ip2Region;

public class Ip2RegionGetService extends BaseService<Ip2Region> {

    @Override
    protected Ip2Region parserJson(@NonNull RequestApi.RequestResult e) throws NetException {
        Ip2Region ip2Region = null;
        // A failed request is not an error here: parserJson returns null and the caller must
        // handle that.
        if (e.success) {
            try {
                JsonResult<Ip2Region> jsonResult = JsonUtils.fromJson(e.resultJsonString, new TypeToken<JsonResult<Ip2Region>>() {
                }.getType());
                ip2Region = jsonResult.data;
            } catch (Exception e1) {
                // Any parse failure becomes NetException(5), including a null envelope, which
                // fails at jsonResult.data.
                throw new NetException(5);
            }
        }
        return ip2Region;
    }

    @NonNull
    @Override
    protected String makeUrl() {
        return "http://nav.feedsvc.example/api/nav/ip2region?";
    }

}
