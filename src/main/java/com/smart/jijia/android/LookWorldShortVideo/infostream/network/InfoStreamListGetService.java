/*
 * Requests one page of the info-stream list. The constructor turns its arguments plus device,
 * network and screen readings into query parameters; BaseService appends them to the list path,
 * and parserJson parses the reply into an InfoStreamListResponse and clears exposure records
 * StatisticsMonitorUtil already holds for items with flag 1. Separately, getCurrentDayPage keeps a
 * per-channel count of calls on the current day, held in a static map and saved as JSON in
 * InfoStreamPreferences.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.network;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.data.DataCache;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.NetException;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.request.RequestApi;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.StatisticsMonitorUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamListResponse;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

import java.util.Map;

import org.apache.http.message.BasicNameValuePair;

public class InfoStreamListGetService extends JjApiService<InfoStreamListResponse> {
    private static final String LOG_TAG = "InfoStreamListGetService";
    static final String ANDROID_ID = "androidid";
    static final String MAC = "mac";
    static final String SERIAL_NO = "sn";
    static final String IMSI = "imsi";
    static final String SUPPORT_VERSION = "sv";

    /**
     * pid-广告位ID
     */
    static final String POSITION_ID = "pid";

    /**
     * cid-频道ID
     */
    static final String CHANNEL_ID = "cid";
    /**
     * page-表示当前页码数
     */
    static final String PAGE = "page";

    /**
     * dpage-当天API调用次数，由客户端递增
     */
    static final String DAY_PAGE = "dpage";

    /**
     * size-保留字段
     */
    static final String SIZE = "size";

    /**
     * ss-屏幕尺寸大小
     */
    static final String SCREEN_SIZE = "ss";

    /**
     * net-网络状态
     */
    static final String NETWORK = "net";
    /**
     * pkg-包名
     */
    static final String PKG_NAME = "pkg";
    /**
     * scene-请求场景
     * 请求场景(0默认请求，1api混合流,默认0)
     */
    static final String REQ_SCENE = "scene";
    /**
     * The constructor sends scene exactly as given, so these values are not enforced and any int
     * reaches the server.
     */
    public static final int SCENE_DEFAULT = 0;
    public static final int SCENE_API_MIXED = 1;


    /**
     * ca-承载网络提供商
     */
    static final String CARRIER = "ca";

    /**
     * dmk-设备厂商
     * eg:小米
     */
    static final String DEVICE_MAKER = "dmk";
    /**
     * dmd-设备型号
     * eg:MI 6
     */
    static final String DEVICE_MODEL = "dmd";
    /**
     * dt-设备类型（1手机）
     */
    static final String DEVICE_TYPE = "dt";
    /**
     * os-操作系统
     */
    static final String OPERATING_SYSTEM = "os";
    /**
     * osv-操作系统版本
     */
    static final String OS_VERSION = "osv";
    /**
     * sdkChannelId-渠道号
     */
    static final String SDK_CHANNEL_ID = "cci";

    /**
     * 媒体ID
     */
    static final String CP_ID = "ac";

    /**
     * adw 广告素材图片宽度
     */
    static final String AD_WIDTH = "adw";

    /**
     * adh 广告素材图片高度
     */
    static final String AD_HEIGHT = "adh";

    /**
     * odin1信息
     */
    static final String ODIN = "odin";

    /**
     * Milliseconds in one day, 86,400,000, held as a double so the division in getCurrentDayPage
     * is floating point before Math.floor.
     */
    private static final double oneDayTimeMills = 24 * 60 * 60 * 1000;//24小时，即为一天
    /**
     * Loaded lazily by getCurrentDayPageMap and then used as the working copy; it changes only
     * inside the synchronized getCurrentDayPage, which saves it back after each change.
     */
    private static Map<String, CurrentDayPage> sCurrentDayPageMap = null;
    /**
     * Sent as the sv parameter on every list request.
     */
    private static final String NEW_VERSION = "3";

    /**
     * One channel's counter: day is the day index computed in getCurrentDayPage and page the value
     * last returned for that day; Gson writes them under the keys day and page.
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
         * Parses the stored JSON object keyed by channel id; the default "{}" gives an empty map
         * that getCurrentDayPage then fills.
         */
        public static Map<String, CurrentDayPage> fromJson(String jsonContent) {
            return SmartInfoStream.GSON.fromJson(jsonContent,
                    new TypeToken<Map<String, CurrentDayPage>>() {
                    }.getType());
        }

        /**
         * Returns null if Gson fails; callers then skip saving, so the stored JSON keeps its old
         * value while the in-memory map keeps the change.
         */
        @Nullable
        public static <T> String mapToJson(Map<String, T> map) {
            String resultStr = null;
            try {
                resultStr = SmartInfoStream.GSON.toJson(map);
            } catch (Exception e) {
                DebugLogUtil.d(LOG_TAG, "CurrentDayPage.mapToJson Exception:" + e);
            }
            return resultStr;
        }

        @Override
        public String toString() {
            return "CurrentDayPage{" +
                    "day=" + day +
                    ", page=" + page +
                    '}';
        }
    }

    /**
     * Each argument and device reading becomes a string query parameter, added in the order below,
     * which is also their order in the URL. Numeric arguments are sent as decimal text, device
     * type is fixed at 1 and os at "Android".
     */
    public InfoStreamListGetService(Context context, String positionId, String categoryId,
                                    int cpId, String sdkChannelId, int page, int dayPage, int size, int scene) {
        super(context);
        //广告位ID
        mUrlParams.add(new BasicNameValuePair(POSITION_ID, positionId));
        //频道ID
        mUrlParams.add(new BasicNameValuePair(CHANNEL_ID, categoryId));
        //当前页码数
        mUrlParams.add(new BasicNameValuePair(PAGE, String.valueOf(page)));
        //当天API调用次数
        mUrlParams.add(new BasicNameValuePair(DAY_PAGE, String.valueOf(dayPage)));
        //保留
        mUrlParams.add(new BasicNameValuePair(SIZE, String.valueOf(size)));
        //屏幕尺寸
        String densityDpiSize = DataCache.getDensityDpiSize(context);//屏幕尺寸
        mUrlParams.add(new BasicNameValuePair(SCREEN_SIZE, densityDpiSize));
        //android id
        String androidid = DeviceUtils.getAndroidId(context);//android id
        mUrlParams.add(new BasicNameValuePair(ANDROID_ID, androidid));

        String imsi = DataCache.getIMSI(context);
        mUrlParams.add(new BasicNameValuePair(IMSI, imsi));

        String odin = DeviceUtils.getODIN1(context);
        mUrlParams.add(new BasicNameValuePair(ODIN, odin));

        // net
        int networkType = NetWorkUtils.getNetworkType(context);
        mUrlParams.add(new BasicNameValuePair(NETWORK, String.valueOf(networkType)));

        // pkgname
        String packageName = context.getPackageName();
        mUrlParams.add(new BasicNameValuePair(PKG_NAME, packageName));

        // mac
        String macFromHardware = DeviceUtils.getMacFromHardware();
        mUrlParams.add(new BasicNameValuePair(MAC, macFromHardware));

        // sv
        mUrlParams.add(new BasicNameValuePair(SUPPORT_VERSION, NEW_VERSION));

        // sn
        String serialNumber = DeviceUtils.getSerialNumber();
        mUrlParams.add(new BasicNameValuePair(SERIAL_NO, serialNumber));

        // adw 宽
        int screenWidth = DeviceUtils.getScreenWidth(mContext);
        // adw is the screen width from DeviceUtils, and adh on the next line is that width times
        // 0.557047 cast to int; e.g. a width of 1080 gives 601.61, sent as 601.
        mUrlParams.add(new BasicNameValuePair(AD_WIDTH, String.valueOf(screenWidth)));
        // adh
        mUrlParams.add(new BasicNameValuePair(AD_HEIGHT, String.valueOf((int) (screenWidth * 0.557047f))));

        //Maker
        mUrlParams.add(new BasicNameValuePair(DEVICE_MAKER, String.valueOf(DeviceUtils.getDeviceMaker())));

        //Model
        mUrlParams.add(new BasicNameValuePair(DEVICE_MODEL, String.valueOf(DeviceUtils.getDeviceModel())));

        //Device Type
        mUrlParams.add(new BasicNameValuePair(DEVICE_TYPE, String.valueOf(1)));

        //OS
        mUrlParams.add(new BasicNameValuePair(OPERATING_SYSTEM, "Android"));

        //Android Version
        mUrlParams.add(new BasicNameValuePair(OS_VERSION, String.valueOf(DeviceUtils.getAndroidOsVersion())));

        //Carrier
        mUrlParams.add(new BasicNameValuePair(CARRIER, NetWorkUtils.getProvidersName(mContext)));

        //SDK渠道号
        mUrlParams.add(new BasicNameValuePair(SDK_CHANNEL_ID, sdkChannelId));

        //媒体ID
        mUrlParams.add(new BasicNameValuePair(CP_ID, String.valueOf(cpId)));

        //请求场景
        mUrlParams.add(new BasicNameValuePair(REQ_SCENE, String.valueOf(scene)));


    }


    /**
     * Domain plus a path string resource; BaseService appends the query built in the constructor
     * directly after it.
     */
    @Override
    protected String makeUrl() {
        return MakeUrlHelper.getDomainUrl()
                + mContext.getString(R.string.smart_info_api_list_path);
    }

    /**
     * Logs the raw reply before the empty check, then parses it; any exception inside the try,
     * including one from removeExistExposureAD, becomes NetException code 5 with the cause
     * attached.
     */
    @Override
    protected InfoStreamListResponse parserJson(@NonNull RequestApi.RequestResult result) throws NetException {
        String json = result.resultJsonString;
        DebugLogUtil.d(LOG_TAG, "parserJson: " + json);
        if (TextUtils.isEmpty(json)) {
            throw new NetException(5);
        }
        try {
            Gson gson = new Gson();
            InfoStreamListResponse response = gson.fromJson(json, InfoStreamListResponse.class);
            removeExistExposureAD(response);
            return response;
        } catch (Exception e) {
            DebugLogUtil.d(LOG_TAG, e + "parse json is error ");
            throw new NetException(5, 0, e);
        }
    }

    /**
     * For each item with flag 1 that StatisticsMonitorUtil already holds, removes it there; the
     * response itself keeps all its items. If getData() returns null the size call throws and
     * parserJson reports a NetException.
     */
    private void removeExistExposureAD(InfoStreamListResponse response) {
        for (int i = 0; i < response.getData().size(); i++) {
            InfoStreamNewsBean bean = response.getData().get(i);
            if (bean.getFlag() == 1 && StatisticsMonitorUtil.hasExposureInfoBean(bean)) {
                StatisticsMonitorUtil.removeExposureInfoBean(bean);
            }
        }
    }

    /**
     * Returns the channel's call count for today: the first call of a day stores page 0 and
     * returns 0, and each later call that day increments, stores and returns the new value. The
     * day is floor(now / 86,400,000), so it turns at UTC midnight. Example: stored day 19000, page
     * 2, and a call on day 19000 returns 3; a call on day 19001 resets to 0.
     */
    public static synchronized int getCurrentDayPage(Context context, String channelId) {
        //24小时，即为一天
        double day = Math.floor(System.currentTimeMillis() / oneDayTimeMills);
        int currentDayPage = 0;
        Map<String, CurrentDayPage> map = getCurrentDayPageMap(context);
        CurrentDayPage currentDayPage2 = map.get(channelId);
        // A missing entry or one from an earlier day goes to the else branch, which replaces it
        // instead of counting on.
        if (currentDayPage2 != null && currentDayPage2.day == (int) day) {
            currentDayPage = currentDayPage2.page;
            currentDayPage++;
            currentDayPage2.page = currentDayPage;
            String jsonMap = CurrentDayPage.mapToJson(map);
            if (jsonMap != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", jsonMap);
            }
        } else {
            map.put(channelId, new CurrentDayPage((int) day, 0));
            String jsonMap = CurrentDayPage.mapToJson(map);
            if (jsonMap != null) {
                InfoStreamPreferences.getInstance(context).setStringPreferences("current_day_page", jsonMap);
            }
        }

        DebugLogUtil.d(LOG_TAG, "getCurrentDayPage channelId:"
                + channelId + ", " + map);
        return currentDayPage;
    }

    /**
     * Reads preferences only on first use; after that the static map is used, and later changes to
     * the stored "current_day_page" value are not reread. Its only caller here is the synchronized
     * getCurrentDayPage.
     */
    private static Map<String, CurrentDayPage> getCurrentDayPageMap(Context context) {
        if (sCurrentDayPageMap == null) {
            String currentDayPageMapJson = InfoStreamPreferences.getInstance(context)
                    .getStringPreferences("current_day_page", "{}");
            sCurrentDayPageMap = CurrentDayPage.fromJson(currentDayPageMapJson);
        }
        return sCurrentDayPageMap;
    }


}
