/*
 * Requests one page of the info stream. The constructor packs paging values, device and network
 * details and SDK identifiers into query parameters, makeUrl points at the list path, and
 * parserJson turns the reply into an InfoStreamListResponse after clearing stored exposure records
 * for ad items. A static, synchronized per-channel day-page counter gives callers the dpage value
 * to send; it is kept in memory and mirrored as JSON in preferences, and is loaded from
 * preferences on first use.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.smart.app.jj.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.app.jj.LookWorldShortVideo.infostream.R;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.StatisticsMonitorUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamListResponse;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

/**
 * 瀑布流数据请求Service
 *
 */

public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {

    private final static String LOG_TAG = "InfoStreamListGetService";

    /**
     * Query parameter names; the constructor adds their values in this order.
     */
    static final String POSITION_ID = "pid";
    static final String CHANNEL_ID = "cid";
    static final String PAGE = "page";
    static final String SIZE = "size";
    static final String DAY_PAGE = "dpage";

    static final String SCREEN_SIZE = "ss"; // 屏幕尺寸
    static final String ANDROID_ID = "androidid";
    static final String IMSI = "imsi";
    static final String ODIN = "odin";
    static final String NETWORK = "net";// 联网方式
    static final String PKG_NAME = "pkg";
    static final String MAC = "mac";
    static final String AD_WIDTH = "adw"; // 信息流图宽度
    static final String AD_HEIGHT = "adh"; // 信息流图高度
    static final String DEVICE_MAKER = "dmk"; //设备生产商
    static final String DEVICE_MODEL = "dmd"; //设备型号
    static final String DEVICE_TYPE = "dt";//设备类型
    static final String OPERATING_SYSTEM = "os";//操作系统
    static final String OS_VERSION = "osv";//系统版本号
    static final String CARRIER = "ca";//运营商
    static final String SDK_CHANNEL_ID = "cci";//SDK渠道号
    static final String CP_ID = "ac";//cpid
    // 支持的版本号
    static final String SUPPORT_VERSION = "sv";
    /**
     * Value always sent for the sv parameter.
     */
    private final static String NEW_VERSION = "3";

    static final String SERIAL_NO = "sn";

    // 请求场景
    static final String REQ_SCENE = "scene";
    /**
     * Values for the scene parameter; the constructor sends whatever int it is given without
     * checking it against these.
     */
    public static final int SCENE_DEFAULT = 0;
    public static final int SCENE_API_MIXED = 1;

    // 一天的毫秒数
    private static final double oneDayTimeMills = 8.64E07;
    // 每个频道当天页码的Map
    private static Map<String, CurrentDayPage> sCurrentDayPageMap;

    /**
     * Parameters are read from DataCache, DeviceUtils and NetWorkUtils at construction time, and
     * each construction appends to the mUrlParams list, so an instance carries one snapshot of
     * device and network state for one request.
     */
    public InfoStreamListGetService(Context context, String positionId, String channelId, int cpId, String cci, int page, int dayPage, int size, int scene) {
        super(context);
        mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, channelId));
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dayPage)));
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));

        String ss = DataCache.getDensityDpiSize(context);
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, ss));
        String androidId = DeviceUtils.getAndroidId(context);
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, androidId));
        String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));
        String odin = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin));
        int net = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(net)));
        String pkg = context.getPackageName();
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, pkg));
        String mac = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair(MAC, mac));
        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));
        String serialNo = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, serialNo));

        //信息流图宽度
        int width = DeviceUtils.getScreenWidth(mContext);
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(width)));
        // Height is the screen width scaled by this ratio and truncated, e.g. a 1080-pixel width
        // gives (int)(1080 * 0.557047) = 601.
        float adHRate = 0.557047F;
        //信息流图高度
        int height = (int) (width * adHRate);
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf(height)));

        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER, String.valueOf(DeviceUtils.getDeviceMaker())));
        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL, String.valueOf(DeviceUtils.getDeviceModel())));
        // Device type is fixed at 1 and the OS name at "Android"; the remaining values come from
        // device utilities and the constructor arguments.
        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(1)));
        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));
        mUrlParams.add(new BasicNameValuePair(OS_VERSION, String.valueOf(DeviceUtils.getAndroidOsVersion())));
        mUrlParams.add(new BasicNameValuePair(CARRIER, NetWorkUtils.getProvidersName(mContext)));
        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, cci));
        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(cpId)));
        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(scene)));

    }

    // 获取当前页面(天 - 页码)
    public static synchronized int getCurrentDayPage(Context context, String channelUid) {
        // 获取当前日期
        int currentDay = (int) Math.floor(System.currentTimeMillis() / oneDayTimeMills);

        // Callers are serialized on the class lock, which also guards the lazy load of the shared
        // map, since getCurrentDayPageMap is called only from here.
        Map<String, CurrentDayPage> currentDayPageMap = getCurrentDayPageMap(context);
        CurrentDayPage currentDayPage = currentDayPageMap.get(channelUid);
        // The day index counts whole 86,400,000 ms periods since the Unix epoch, so it rolls over
        // at midnight UTC. A channel seen for the first time, or last seen on an earlier day, is
        // reset to page 0 and 0 is returned; otherwise its page is incremented and returned, so
        // calls on one day yield 0, 1, 2 and so on. Both branches write the whole map back to the
        // "current_day_page" preference, skipping the write only when serialization fails.
        if (currentDayPage == null || currentDayPage.day != currentDay) {
            currentDayPageMap.put(channelUid, new CurrentDayPage(currentDay, 0));

            // 更新数据到SP中
            String currentDayPageJson = CurrentDayPage.mapToJson(currentDayPageMap);
            if (currentDayPageJson != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", currentDayPageJson);
            }

            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelUid + ", " + currentDayPageMap);
            return 0;
        } else {
            // Mutates the entry held in the map, so the JSON serialized below already includes the
            // new page.
            currentDayPage.page = currentDayPage.page + 1;

            // 更新数据到SP中
            String currentDayPageJson = CurrentDayPage.mapToJson(currentDayPageMap);
            if (currentDayPageJson != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", currentDayPageJson);
            }

            DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:" + channelUid + ", " + currentDayPageMap);
            return currentDayPage.page;
        }
    }

    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context context) {
        // Loaded once per process from the "current_day_page" preference, defaulting to "{}" so a
        // fresh install starts with an empty map; later updates happen in memory and are written
        // back by getCurrentDayPage.
        if (sCurrentDayPageMap == null) {
            // 从SP中读取数据
            String currentDayPageJson = InfoStreamPreferences.getInstance(context).getStringPreferences("current_day_page", "{}");
            sCurrentDayPageMap = CurrentDayPage.fromJson(currentDayPageJson);
        }
        return sCurrentDayPageMap;
    }

    @Override
    protected String makeUrl() {
        // Same domain as the config request, with the list path taken from a string resource.
        return  MakeUrlHelper.getDomainUrl() + mContext.getString(R.string.smart_info_api_list_path);
    }

    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        String jsonResponse = result.resultJsonString;
        DebugLogUtil.d(LOG_TAG, "parserJson: " + jsonResponse);

        if (TextUtils.isEmpty(jsonResponse)) {
            throw new NetException(5);
        }

        // Because removeExistExposureAD runs inside the try, an exception there is also converted
        // to NetException(5, 0, e).
        try {
            InfoStreamListResponse infoStreamListResponse = new Gson().fromJson(jsonResponse, InfoStreamListResponse.class);
            // 防止重复曝光
            removeExistExposureAD(infoStreamListResponse);
            return infoStreamListResponse;
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }

    /**
     * For each item whose flag is 1, any exposure entry StatisticsMonitorUtil already holds for it
     * is removed; the response's own data list is left unchanged.
     */
    private void removeExistExposureAD(InfoStreamListResponse infoStreamListResponse) {
        for (int i = 0; i < infoStreamListResponse.getData().size(); i++) {
            InfoStreamNewsBean infoStreamNewsBean = infoStreamListResponse.getData().get(i);
            if (infoStreamNewsBean.getFlag() == 1) {
                // 返回AD数据
                if (StatisticsMonitorUtil.hasExposureInfoBean(infoStreamNewsBean)) {
                    StatisticsMonitorUtil.removeExposureInfoBean(infoStreamNewsBean);
                }
            }
        }

    }

    /**
     * Per-channel record serialized with Gson as {"day":..,"page":..}, where day is the epoch-day
     * index and page the last value handed out for that day.
     */
    private static class CurrentDayPage {

        @SerializedName("day")
        int day = -1;

        @SerializedName("page")
        int page = -1;

        public CurrentDayPage(int day, int page) {
            this.day = day;
            this.page = page;
        }

        /**
         * Parses the preference JSON into a channel-keyed map, using a TypeToken so Gson keeps the
         * CurrentDayPage value type instead of producing generic maps.
         */
        public static Map<String, CurrentDayPage> fromJson(String json) {
            TypeToken<Map<String, CurrentDayPage>> typeToken = new TypeToken<Map<String, CurrentDayPage>>() {
            };
            return SmartInfoStream.GSON.fromJson(json, typeToken.getType());
        }

        @Nullable
        public static <T> String mapToJson(Map<String, T> map) {
            // Returns null when Gson throws; callers then skip the preference write, leaving the
            // previous stored value in place.
            String json = null;
            try {
                json = SmartInfoStream.GSON.toJson(map);
            } catch (Exception e) {
                  DebugLogUtil.d(LOG_TAG, "CurrentDayPage.mapToJson Exception:" + e);
            }
            return json;
        }

        @Override
        public String toString() {
            return "CurrentDayPage{" +
                    "day=" + day +
                    ", page=" + page +
                    '}';
        }
    }

}
