/*
 * Keeps the info stream's key-value settings in one named preference store, reached through a
 * lazily created singleton. Typed getters and setters wrap the inherited long and string accessors
 * for cached JSON responses, per-channel refresh times and the last log upload time. The public
 * key constants are for other classes, which read and write them directly through the inherited
 * accessors, as the location code does for the IP region.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.content.Context;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.preference.BasePreferences;

public class InfoStreamPreferences extends BasePreferences {
    /**
     * Shared instance, created once by getInstance and reused after that.
     */
    private static InfoStreamPreferences sInfoPreferences;

    /**
     * Name of the underlying preference store; changing it would leave values saved under the old
     * name unread.
     */
    private final static String PREFERENCE_NAME = "smart_info_preferences";

    private final static String PREF_KEY_ACTIVITY_AD_RESPONSE = "pref_key_activity_ad_response";
    private final static String PREF_KEY_CHANNEL_RESPONSE = "pref_key_channel_response";

    private final static String PREF_KEY_CONFIG_RESPONSE = "pref_key_config_response";
    
    /**
     * Combined with a channel ID to give one key per channel: channel "video" is stored under
     * pref_key_channel_refresh_time_video.
     */
    private final static String PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX = "pref_key_channel_refresh_time_";

    public final static String PREF_KEY_BAIDU_CPU_USER_ID = "baidu_cpu_user_id";

    public final static String PREF_KEY_FULLSCREEN_TIPS = "fullscreen_tips";
    public final static String PREF_KEY_AGGREGATION_RECORD = "aggregation_record";
    public final static String PREF_KEY_HOT_WORDS_CACHE = "hot_words_cache";
    public final static String PREF_KEY_HOT_WORDS_RECORD = "hot_words_record";
    public final static String PREF_KEY_IP_2_REGION = "ip_2_region";
    public final static String PREF_KEY_MULTI_CHANNEL_WEIGHT_RECORD = "multi_channel_weight_record";
    public final static String PREF_KEY_HOST_VERSION_REQ_CHANNEL = "host_version_req_channel";
    public final static String PREF_KEY_HOST_VERSION_REQ_CFG = "host_version_req_cfg";
    public final static String PREF_KEY_CURRENT_DAY_PAGE = "current_day_page";

    public final static String PREF_KEY_CPU_FIRST_LOAD = "cpu_first_load";
    public final static String PREF_KEY_CLICKABLE_TIPS_LAST_ALIVE_DAYS="clickable_tips_last_alive_days";

    /**
     * 小视频水晶球展开开关
     */
    public final static String PREF_KEY_SMALL_VIDEO_CRYSTAL_BALL_EXPAND = "small_video_crystal_ball_expand";

    protected InfoStreamPreferences(Context context) {
        super(context, PREFERENCE_NAME, 0);
    }

    /**
     * Double-checked creation: the Context from the first call builds the instance, and contexts
     * passed on later calls are ignored.
     */
    public static InfoStreamPreferences getInstance(Context context) {
        if (sInfoPreferences == null) {
            synchronized (InfoStreamPreferences.class) {
                if (sInfoPreferences == null) {
                    sInfoPreferences = new InfoStreamPreferences(context);
                }
            }

        }
        return sInfoPreferences;
    }

    private final static String PREF_KEY_LAST_UPLOAD_LOG_TIME = "last_upload_log_time";

    /**
     * Returns 0 when no refresh time has been saved for this channel.
     */
    public long getChannelRefreshTime(String channelId) {
        return getLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + channelId, 0L);
    }

    public long getLastUploadLogTime() {
        return getLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, 0L);
    }

    public String readActivityAdResponse() {
        // Missing data yields "{}", an empty JSON object, instead of null, so callers get
        // parseable JSON even before the first write; the channel and config readers do the same.
        return getStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, "{}");
    }

    public String readChannelResponse() {
        return getStringPreferences(PREF_KEY_CHANNEL_RESPONSE, "{}");
    }

    public String readConfigResponse() {
        return getStringPreferences(PREF_KEY_CONFIG_RESPONSE, "{}");
    }

    public void setChannelRefreshTime(String channelId, long refreshTime) {
        setLongPreferences(PREF_KEY_CHANNEL_REFRESH_TIME_PREFIX + channelId, refreshTime);
    }
    
    public void setLastUploadLogTime(long time) {
        setLongPreferences(PREF_KEY_LAST_UPLOAD_LOG_TIME, time);
    }

    public void writeActivityAdResponse(String data) {
        setStringPreferences(PREF_KEY_ACTIVITY_AD_RESPONSE, data);
    }

    public void writeChannelResponse(String data) {
        setStringPreferences(PREF_KEY_CHANNEL_RESPONSE, data);
    }

    public void writeConfigResponse(String data) {
        setStringPreferences(PREF_KEY_CONFIG_RESPONSE, data);
    }
}
