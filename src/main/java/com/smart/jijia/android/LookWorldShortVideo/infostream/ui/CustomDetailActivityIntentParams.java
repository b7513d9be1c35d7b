/*
 * Adds short-video fields and ad settings on top of the base detail-page parameters. The
 * constructor first lets the superclass read its extras. It then reads the video play URL, title,
 * thumbnail, duration, play count and end-report URLs from intent extras. If the intent carries a
 * data URI, it also reads the video id, page size and ad configuration from the URI's query
 * parameters. The video fields take URL-decoded query values only where the extra left them empty
 * or zero, so extras always win over the URI. All fields are set only in the constructor.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;

import java.util.List;

public class CustomDetailActivityIntentParams extends DetailActivityIntentParams {
    /**
     * These camelCase keys name Intent extras, while the snake_case QUERY_KEY_* constants below
     * name query parameters of the intent's data URI.
     */
    public static final String EXTRA_KEY_V_PLAY_URL = "vPlayUrl";
    public static final String EXTRA_KEY_V_TITLE = "vTitle";
    public static final String EXTRA_KEY_V_THUMB = "vThumb";
    public static final String EXTRA_KEY_V_Duration = "vDur";
    public static final String EXTRA_KEY_V_PLAY_COUNTS = "vPlayCounts";
    public static final String EXTRA_KEY_REPORT_URLS_V_END = "reportUrlsVEnd";

    public String videoPlayUrl;
    public String videoTitle;
    public String videoThumbUrl;
    /**
     * Zero means "not given": both the extra default and the URI fallback use 0, so a genuine 0
     * from the extra still triggers the URI lookup.
     */
    public int videoDuration;
    public int videoPlayCounts;
    public List<String> reportUrlsVEnd;

    /**
     * The fields from here to listAdPos are filled only when the intent has a data URI; otherwise
     * they keep Java defaults (null or 0).
     */
    public String videoId;
    public int size;
    public String listAdId;
    public String floatAdId;
    public String floatBannerAdId;
    public int floatAdDelay;
    public String floatAdType;
    public String vMiddleAdId;
    public String vBottomAdId;
    public List<Integer> listAdPos;

    public static final String QUERY_KEY_VIDEO_ID = "video_id";
    public static final String QUERY_KEY_SIZE = "size";
    public static final String QUERY_KEY_LIST_AD_ID = "list_ad_id";
    public static final String QUERY_KEY_FLOAT_AD_ID = "float_ad_id";
    public static final String QUERY_KEY_FLOAT_BANNER_AD_ID = "float_banner_ad_id";
    public static final String QUERY_KEY_FLOAT_AD_DELAY = "float_ad_delay";
    public static final String QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW = "ad_auto_hide_show";
    public static final String QUERY_KEY_FLOAT_AD_TYPE = "float_ad_type";
    public static final String QUERY_KEY_V_MIDDLE_AD_ID = "v_middle_ad_id";
    public static final String QUERY_KEY_V_BOTTOM_AD_ID = "v_bottom_ad_id";
    public static final String QUERY_KEY_LIST_AD_POS = "list_ad_pos";
    public static final String QUERY_KEY_V_PLAY_URL = "v_play_url";
    public static final String QUERY_KEY_V_TITLE = "v_title";
    public static final String QUERY_KEY_V_THUMB = "v_thumb";
    public static final String QUERY_KEY_V_PLAY_COUNTS = "v_play_counts";
    public static final String QUERY_KEY_V_DUR = "v_dur";
    /**
     * Only the exact string "1" switches floatAdAutoHideAndShow on; a missing parameter or any
     * other value leaves it false.
     */
    private static final String FLOAT_AD_AUTO_HIDE_AND_SHOW = "1";
    public boolean floatAdAutoHideAndShow = false;

    public CustomDetailActivityIntentParams(@NonNull Intent intent) {
        super(intent);
        videoPlayUrl = intent.getStringExtra(EXTRA_KEY_V_PLAY_URL);
        videoTitle = intent.getStringExtra(EXTRA_KEY_V_TITLE);
        videoThumbUrl = intent.getStringExtra(EXTRA_KEY_V_THUMB);
        videoDuration = intent.getIntExtra(EXTRA_KEY_V_Duration, 0);
        videoPlayCounts = intent.getIntExtra(EXTRA_KEY_V_PLAY_COUNTS, 0);
        // reportUrlsVEnd has no URI fallback and stays null when the extra is absent.
        reportUrlsVEnd = intent.getStringArrayListExtra(EXTRA_KEY_REPORT_URLS_V_END);

        final Uri uri = intent.getData();
        if (uri != null) {
            videoId = uri.getQueryParameter(QUERY_KEY_VIDEO_ID);
            // 20 is passed as the fallback argument to CommonUtils.parseInt for the page size.
            size = CommonUtils.parseInt(uri.getQueryParameter(QUERY_KEY_SIZE), 20);
            listAdId = uri.getQueryParameter(QUERY_KEY_LIST_AD_ID);
            floatAdId = uri.getQueryParameter(QUERY_KEY_FLOAT_AD_ID);
            floatBannerAdId = uri.getQueryParameter(QUERY_KEY_FLOAT_BANNER_AD_ID);
            floatAdDelay = CommonUtils.parseInt(uri.getQueryParameter(QUERY_KEY_FLOAT_AD_DELAY), 0);
            // equals is called on the constant, so a missing parameter (null) simply yields false.
            floatAdAutoHideAndShow = FLOAT_AD_AUTO_HIDE_AND_SHOW.equals(uri.getQueryParameter(QUERY_KEY_FLOAT_AD_AUTO_HIDE_SHOW));
            floatAdType = uri.getQueryParameter(QUERY_KEY_FLOAT_AD_TYPE);
            vMiddleAdId = uri.getQueryParameter(QUERY_KEY_V_MIDDLE_AD_ID);
            vBottomAdId = uri.getQueryParameter(QUERY_KEY_V_BOTTOM_AD_ID);
            // The list_ad_pos value is URL-decoded first and then parsed as a JSON array of
            // integers.
            listAdPos = CommonUtils.parseJSONArray(CommonUtils.decodeUrl(uri.getQueryParameter(QUERY_KEY_LIST_AD_POS)));

            // Extras take precedence. For example, if the vTitle extra is null or "" and the URI
            // has an encoded v_title, the decoded query value becomes the title.
            if (TextUtils.isEmpty(videoTitle)) {
                videoTitle = CommonUtils.decodeUrl(uri.getQueryParameter(QUERY_KEY_V_TITLE));
            }
            if (TextUtils.isEmpty(videoThumbUrl)) {
                videoThumbUrl = CommonUtils.decodeUrl(uri.getQueryParameter(QUERY_KEY_V_THUMB));
            }
            if (TextUtils.isEmpty(videoPlayUrl)) {
                videoPlayUrl = CommonUtils.decodeUrl(uri.getQueryParameter(QUERY_KEY_V_PLAY_URL));
            }
            // A duration of 0 counts as unset, so the v_dur query parameter fills it; the play
            // count below follows the same rule.
            if (videoDuration == 0) {
                videoDuration = CommonUtils.parseInt(uri.getQueryParameter(QUERY_KEY_V_DUR), 0);
            }
            if (videoPlayCounts == 0) {
                videoPlayCounts = CommonUtils.parseInt(uri.getQueryParameter(QUERY_KEY_V_PLAY_COUNTS), 0);
            }
        }
    }
}
