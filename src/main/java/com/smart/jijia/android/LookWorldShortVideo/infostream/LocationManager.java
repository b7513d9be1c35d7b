/*
 * Holds the device's IP-derived region in memory, restoring it from preferences on the first init
 * and refreshing it when it is missing or a day old. A refresh runs on a new thread that fetches
 * the region, stamps the time, trims the city name and saves the result as JSON; the getters
 * return null until a region exists.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.Ip2Region;
import com.smart.jijia.android.LookWorldShortVideo.infostream.network.BaseService;
import com.smart.jijia.android.LookWorldShortVideo.infostream.network.Ip2RegionGetService;
import com.smart.system.commonlib.JsonUtils;

public class LocationManager {
    private static String TAG = "LocationManager";
    /**
     * Set by the first init so later calls return at once and neither reload nor re-request.
     */
    private boolean mInit;
    private Ip2Region mIp2Region;

    private LocationManager() {
    }

    public static LocationManager getInstance() {
        return LocationManager.Holder.instance;
    }

    private void reqCity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseService<Ip2Region> reqService = new Ip2RegionGetService();
                Ip2Region value = null;
                try {
                    value = reqService.getData();
                } catch (NetException e) {
                }
                // A failed request leaves value null, so the previous region is kept and saved
                // again unchanged.
                if (value != null) {
                    value.setLastReqTime(System.currentTimeMillis());
                    String city = value.getCity();
                    // strip the trailing "市" (city) suffix for the display name
                    if (city != null && city.endsWith("市")) {
                        value.setCityName(city.substring(0, city.length() - 1));
                    }
                    mIp2Region = value;
                }

                DebugLogUtil.d(TAG, "reqCity mIp2Region:" + mIp2Region);

                String json = JsonUtils.toJson(mIp2Region);

                InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, json);
            }
        }).start();
    }

    public boolean checkUpdateCity() {
        // 86,400,000 ms is 24 hours; abs counts a backward clock change as elapsed time. The time
        // is stamped only on a response, so until then each call starts another request.
        if (mIp2Region == null || Math.abs(System.currentTimeMillis() - mIp2Region.getLastReqTime()) >= 24 * 60 * 60 * 1000) {
            reqCity();
            return true;
        }
        return false;
    }

    public String getCity() {
        if (mIp2Region != null) {
            return mIp2Region.getCity();
        }
        return null;
    }

    public String getCityName() {
        if (mIp2Region != null) {
            return mIp2Region.getCityName();
        }
        return null;
    }

    public void init() {
        if (mInit) {
            return;
        }
        mInit = true;

        String json = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringPreferences(InfoStreamPreferences.PREF_KEY_IP_2_REGION, null);
        mIp2Region = JsonUtils.fromJson(json, Ip2Region.class);
        DebugLogUtil.d(TAG, "init " + json + ", mIp2Region:" + mIp2Region);

        checkUpdateCity();
    }

    private static class Holder {
        /**
         * Built on the first getInstance, when Holder loads.
         */
        private static LocationManager instance = new LocationManager();
    }
}
