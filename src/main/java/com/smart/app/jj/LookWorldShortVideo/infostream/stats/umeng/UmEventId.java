/*
 * Defines the event id strings that callers pass through StatsAgent to the analytics services,
 * where the value, not the constant's name, is what gets reported. They are compile-time
 * constants, so their values are inlined into callers, and every caller must be recompiled when a
 * value changes. Every value shown starts with smart_info_ or info_. Two ids that differ by even
 * one character count as two separate events.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.stats.umeng;

public class UmEventId {


    public static final String EVENT_INFO_STREAM_REQUEST = "smart_info_request";//"信息流请求"
    public static final String EVENT_INFO_STREAM_CONFIG_REQUEST = "smart_info_config_request";//"信息流配置请求"


    public static final String EVENT_INFO_STREAM_SCROLL_VER = "smart_info_scroll_ver";//上下滑动
    public static final String EVENT_INFO_STREAM_REFRESH = "smart_info_refresh";//刷新
    public static final String EVENT_INFO_STREAM_EXPOSURE = "smart_info_exposure";//信息流曝光
    public static final String EVENT_INFO_STREAM_CLICK = "smart_info_click";//信息流点击
    public static final String EVENT_INFO_STREAM_SWITCH = "smart_info_switch";//切换

    public static final String EVENT_LOAD_AD = "info_load_ad";//广告请求

    /**
     * The three ad ids share the prefix smart_info__ with a doubled underscore. Keep that prefix
     * exactly as written, or the events will be reported under different ids.
     */
    public static final String EVENT_AD_EXPOSURE = "smart_info__ad_exposure";//视频广告出现视频列表
    public static final String EVENT_AD_CLICK = "smart_info__ad_click";//视频广告机器视频列表
    public static final String EVENT_APP_DOWNLOAD = "smart_info__app_download";//视频广告下载app


    //信息流视频播放流程事件：start
    public static final String EVENT_LIST_VIDEO_PLAYING = "smart_info_video_playing";//信息流视频播放中
    /**
     * Paused and complete belong to the same feed playback sequence as EVENT_LIST_VIDEO_PLAYING,
     * and each is reported as its own id.
     */
    public static final String EVENT_LIST_VIDEO_PAUSED = "smart_info_video_paused";//信息流视频暂停
    public static final String EVENT_LIST_VIDEO_COMPLETE = "smart_info_video_complete";//信息流视频完播
    //信息流视频播放流程事件：end


    public static final String EVENT_FAVORITE = "info_favorite";//收藏 取消收藏 收藏列表


    /**
     * These report opening the history, hot-list and favorite screens. They are separate from
     * EVENT_FAVORITE, which the code above uses for the favorite action itself.
     */
    public static final String EVENT_START_HISTORY = "info_start_history";// 历史记录
    public static final String EVENT_START_HOT_LIST = "info_start_hot_list"; //热点列表
    public static final String EVENT_START_FAVORITE = "info_start_favorite"; //收藏


    /**
     * The list and detail variants differ only in their list or detail segment, so exposures and
     * clicks on each page are counted apart.
     */
    public static final String EVENT_LIST_FULL_BTN_EXP = "info_list_fullbtn_exp";//全屏按钮出现 info_list_fullbtn_exp
    public static final String EVENT_LIST_FULL_BTN_CLICK = "info_list_fullbtn_click";//全屏按钮点击 info_list_fullbtn_click
    public static final String EVENT_DETAIL_FULLBTN_EXP = "info_detail_fullbtn_exp";//全屏按钮出现 info_detail_fullbtn_exp
    public static final String EVENT_DETAIL_FULLBTN_CLICK = "info_detail_fullbtn_click";//全屏按钮点击 info_detail_fullbtn_click


    /**
     * Every custom-entry detail id starts with info_custom_detail_. The v_ segment appears in the
     * bottom-ad, middle-ad, button and play-start ids.
     */
    public static final String EVENT_CUSTOM_DETAIL_ITEM_EXPOSURE = "info_custom_detail_item_exp"; //info_custom_detail_item_exp
    public static final String EVENT_CUSTOM_DETAIL_ITEM_CLICK = "info_custom_detail_item_click"; //指定入口详情item点击 info_custom_detail_item_click
    public static final String EVENT_CUSTOM_DETAIL_V_BOTTOM_AD_EXPOSURE = "info_custom_detail_v_bottom_ad_exp"; //指定入口视频详情页_视频底部广告曝光
    public static final String EVENT_CUSTOM_DETAIL_V_MIDDLE_AD_EXPOSURE = "info_custom_detail_v_middle_ad_exp"; //指定入口视频详情页_视频中部广告曝光 
    public static final String EVENT_CUSTOM_DETAIL_FLOAT_AD_EXPOSURE = "info_custom_detail_float_ad_exp"; //指定入口视频详情页_视频底部浮层广告曝光 
    public static final String EVENT_CUSTOM_DETAIL_V_BTN = "info_custom_detail_v_btn"; //指定入口视频详情页_操作按钮 action="like"  //点赞 action="sendcomment" //评论 action="forward" //转发 action="favorite" //收藏
    public static final String EVENT_CUSTOM_DETAIL_V_PLAY_START = "info_custom_detail_v_play_start"; //指定入口视频详情页_视频播放

    public static final String EVENT_FULL2_AD_EXP = "info_full2_ad_exp"; //全屏界面2广告曝光
    public static final String EVENT_FULL2_LAND_CLICK = "info_full2_land_click"; //全屏界面2落地页点击


    /**
     * Sent by SmartInfoStatsUtils.slow_btn_click with the keys scene, status and cid. The scene
     * value is a SlowBtnScene constant or null.
     */
    public static final String EVENT_SLOW_BTN_CLICK = "info_slowbtn_click";//加速按钮点击 cat="listDetailPage" //信息流点击item进入详情页 cat="hisDetailPage" //历史进入详情页 cat="favDetailPage" //收藏进入详情页 cat="fullscreen" //全屏页 status=1 //当前是否点击成功(1-成功，-1：失败) cid="" //文章id

    public static final String EVENT_VIDEO_DIRECT_PLAY = "smart_info_video_direct_play";//直接播放 直接播放（连续播放，前文内容下拉播放）
    public static final String EVENT_VIDEO_CRYSTAL_BALL_IMPRESSION = "smart_info_video_crystal_ball_impression";//水晶球曝光
    public static final String EVENT_VIDEO_BOTTOM_AD_IMPRESSION = "smart_info_video_bottom_ad_impression";//视频详情底部广告曝
    public static final String EVENT_VIDEO_INTERSTITIAL_AD_IMPRESSION = "info_video_interstitial_ad_exp";//插屏广告曝光光

    public static final String EVENT_VIDEO_CRYSTAL_BALL_CLICK = "smart_info_video_crystal_ball_click";//水晶点击

    /**
     * The four CPU ids cover content and ads, each with one impression id and one click id.
     */
    public static final String EVENT_CPU_VIDEO_CONTENT_IMPRESSION = "smart_info_cpu_video_content_impression";//cpu-视频内容曝光
    public static final String EVENT_CPU_VIDEO_CONTENT_CLICK = "smart_info_cpu_video_content_click";//cpu-视频内容点击
    public static final String EVENT_CPU_VIDEO_AD_IMPRESSION = "smart_info_cpu_video_ad_impression";//cpu-视频广告曝光
    public static final String EVENT_CPU_VIDEO_AD_CLICK = "smart_info_cpu_video_ad_click";//CPU-视频广告点击

    public static final String EVENT_EXC_CPU_DATA_LOADER = "smart_info_exc_cpudataloader";//异常信息


    /**
     * This is a separate event from EVENT_INFO_STREAM_REQUEST: the _1 suffix makes it a different
     * id, so the two are counted apart.
     */
    public static final String EVENT_SMART_INFO_REQUEST_1 = "smart_info_request_1";

    /* *********************************
     * news sdk集成事件统计
     *********************************** */
    /**
     * 新闻入口曝
     */
    public static final String EVENT_TT_ENTRY_SHOW = "smart_info_tt_entry_show";
    /**
     * 新闻入口请求
     */
    public static final String EVENT_TT_ENTRY_REQ = "smart_info_tt_entry_req";
    /**
     * 新闻入口点击
     */
    public static final String EVENT_TT_ENTRY_CLICK = "smart_info_tt_entry_click";
    /**
     * 新闻入口条目点击
     */
    public static final String EVENT_TT_NEWS_ITEM_CLICK = "smart_info_tt_news_item_click";
    /**
     * 新闻广告条目曝光
     */
    public static final String EVENT_TT_NEWS_AD_SHOW = "smart_info_tt_news_ad_show";
    /**
     * 新闻广告条目点击
     */
    public static final String EVENT_TT_NEWS_AD_CLICK = "smart_info_tt_news_ad_click";
    /**
     * 新闻广告条目播放有效
     */
    public static final String EVENT_TT_NEWS_AD_PLAY = "smart_info_tt_news_ad_play";
    /**
     * 新闻视频播放有效
     */
    public static final String EVENT_TT_NEWS_VIDEO_PLAY = "smart_info_tt_news_video_play";


    /**
     * 新闻请求量
     */
    public static final String EVENT_TT_NEWS_REQ = "smart_info_tt_news_req";


    public static final String EVENT_START_INFO_ACTIVITY = "smart_info_start_activity";//开启界面
}
