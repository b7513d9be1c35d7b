/*
 * Collects the extra fields the short-video detail screen needs, on top of the base detail
 * parameters, from a single Intent. The base constructor runs first, then the video extras are
 * read, then the query parameters of the intent's data URI. The ad-slot ids, the page size and the
 * list ad positions come only from the URI. The title, thumbnail, play URL, duration and play
 * count come from the extras, and fall back to the URI only when the extra is missing, empty or
 * zero.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;

import java.util.List;

public class CustomDetailActivityIntentParams extends DetailActivityIntentParams {
    /**
     * EXTRA_KEY_* names are intent extras. The QUERY_KEY_* names further down are query parameters
     * of the intent's data URI.
     */
    public static final String EXTRA_KEY_REPORT_URLS_V_END = "reportUrlsVEnd";
    public static final String EXTRA_KEY_V_Duration = "vDur";
    public static final String EXTRA_KEY_V_PLAY_COUNTS = "vPlayCounts";
    public static final String EXTRA_KEY_V_PLAY_URL = "vPlayUrl";
    public static final String EXTRA_KEY_V_THUMB = "vThumb";
    public static final String EXTRA_KEY_V_TITLE = "vTitle";

    public static final String QUERY_KEY_VIDEO_ID = "video_id";
    public static final String QUERY_KEY_SIZE = "size";
    public static final String QUERY_KEY_LIST_AD_ID = "list_ad_id";
    public static final String QUERY_KEY_LIST_AD_POS= "list_ad_pos";
    public static final String QUERY_KEY_FLOAT_AD_ID = "float_ad_id";
    public static final String QUERY_KEY_FLOAT_BANNER_AD_ID = "float_banner_ad_id";
    public static final String QUERY_KEY_FLOAT_AD_DELAY = "float_ad_delay";
    /**
     * Only this exact string turns the flag on. Any other value, or a missing parameter, leaves it
     * false, because equals on null returns false.
     */
    private static final String FLOAT_AD_AUTO_HIDE_AND_SHOW = "1";
    public static final String QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW = "ad_auto_hide_show";
    public static final String QUERY_KEY_FLOAT_AD_TYPE = "float_ad_type";
    public static final String QUERY_KEY_V_MIDDLE_AD_ID = "v_middle_ad_id";
    public static final String QUERY_KEY_V_BOTTOM_AD_ID = "v_bottom_ad_id";


    public static final String QUERY_KEY_V_TITLE = "v_title";
    public static final String QUERY_KEY_V_THUMB = "v_thumb";
    public static final String QUERY_KEY_V_PLAY_URL = "v_play_url";
    public static final String QUERY_KEY_V_DUR = "v_dur";
    public static final String QUERY_KEY_V_PLAY_COUNTS = "v_play_counts";

    public String videoId;
    public int size;
    public String listAdId;
    public String floatAdId;
    public String floatBannerAdId;
    public int floatAdDelay;
    public String floatAdType;
    public boolean floatAdAutoHideAndShow = false;
    public List<Integer> listAdPos;
    public String vMiddleAdId;
    public String vBottomAdId;

    public String videoTitle;
    public String videoThumbUrl;
    public String videoPlayUrl;
    public int videoDuration;
    public int videoPlayCounts;


    public List<String> reportUrlsVEnd;

    /**
     * All of these fields stay at their defaults (null or 0, with the flag false) when the intent
     * has no data URI, since they are set only inside that branch.
     */
    public CustomDetailActivityIntentParams(@NonNull Intent intent) {
        super(intent);

        this.videoPlayUrl = intent.getStringExtra(EXTRA_KEY_V_PLAY_URL);
        this.videoTitle = intent.getStringExtra(EXTRA_KEY_V_TITLE);
        this.videoThumbUrl = intent.getStringExtra(EXTRA_KEY_V_THUMB);
        this.videoDuration = intent.getIntExtra(EXTRA_KEY_V_Duration,0);
        this.videoPlayCounts = intent.getIntExtra(EXTRA_KEY_V_PLAY_COUNTS,0);

        reportUrlsVEnd = intent.getStringArrayListExtra(EXTRA_KEY_REPORT_URLS_V_END);

        Uri data = intent.getData();
        if (data != null) {
            // 视频ID
            this.videoId = data.getQueryParameter(QUERY_KEY_VIDEO_ID);
            // A missing or unparseable size parameter is passed with 20 as the default to
            // CommonUtils.parseInt.
            this.size = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_SIZE), 20);
            // 定向SP
            this.listAdId = data.getQueryParameter(QUERY_KEY_LIST_AD_ID);
            this.floatAdId = data.getQueryParameter(QUERY_KEY_FLOAT_AD_ID);
            this.floatBannerAdId = data.getQueryParameter(QUERY_KEY_FLOAT_BANNER_AD_ID);
            this.floatAdDelay = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_FLOAT_AD_DELAY), 0);
            this.floatAdAutoHideAndShow = FLOAT_AD_AUTO_HIDE_AND_SHOW.equals(data.getQueryParameter(QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW));
            this.floatAdType = data.getQueryParameter(QUERY_KEY_FLOAT_AD_TYPE);
            this.vMiddleAdId = data.getQueryParameter(QUERY_KEY_V_MIDDLE_AD_ID);//中部定向sp id
            this.vBottomAdId = data.getQueryParameter(QUERY_KEY_V_BOTTOM_AD_ID);//底部定向sp id

            // The parameter is URL-decoded first and then parsed as a JSON array of integer
            // positions.
            this.listAdPos = CommonUtils.parseJSONArray(CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_LIST_AD_POS)));

            // The URI values below are used only when the matching extra is null or empty, so an
            // extra always wins. URI strings are URL-decoded before use.
            if(TextUtils.isEmpty(this.videoTitle)){
                this.videoTitle = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_V_TITLE));
            }
            if(TextUtils.isEmpty(this.videoThumbUrl)){
                this.videoThumbUrl = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_V_THUMB));
            }
            if(TextUtils.isEmpty(this.videoPlayUrl)){
                this.videoPlayUrl = CommonUtils.decodeUrl(data.getQueryParameter(QUERY_KEY_V_PLAY_URL));
            }
            // A duration of 0 from the extras counts as unset. For example, with vDur absent (so
            // 0) and v_dur=30 in the URI, videoDuration ends up as 30.
            if(this.videoDuration==0){
                this.videoDuration = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_V_DUR),0);
            }
            if(this.videoPlayCounts==0){
                this.videoPlayCounts = CommonUtils.parseInt(data.getQueryParameter(QUERY_KEY_V_PLAY_COUNTS),0);
            }
        }
    }

}
