/*
 * Turns the Intent that opens a detail page into typed, read-only values. Most values come from
 * intent extras in the constructor. The position id and the page URL may also come from the data
 * URI's query parameters, but only when the extra is empty. Callers then read the results through
 * the getters.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.jj.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.FullscreenVideo;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class DetailActivityIntentParams {
    public static final String INTENT_ACCESS_CP = "intent_access_cp";
    public static final String INTENT_ADWEBVIEW_URL = "intent_adwebview_url";
    public static final String INTENT_POS_ID = "intent_pos_id";
    public static final String INTENT_CHANNEL_ID = "intent_channel_id";
    public static final String EXTRA_KEY_RELATION = "relation";
    public static final String EXTRA_KEY_START_SCENE = "start_scene";
    public static final String EXTRA_KEY_BASE_NEWS = "baseNews";
    public static final String EXTRA_KEY_SUPPORT_FAV_BTN = "supportFavBtn";
    public static final String EXTRA_KEY_FULL_SCREEN_VIDEO = "fullscreen_video";
    public static final String EXTRA_KEY_SLOW_PLAY = "slow_play";

    private static final String QUERY_KEY_POS_ID = "pos_id";
    private static final String QUERY_KEY_URL = "url";

    /**
     * Values expected in the start_scene extra. The annotation is kept only at source level, so at
     * runtime the value is a plain int.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface StartScene {
        // 1=列表页
        int listPage = 1;
        // 2=收藏页
        int favPage = 2;
        // 3=历史页
        int hisPage = 3;
    }

    @NonNull
    private Intent intent;
    private String posId;
    @Nullable
    private String url;
    @NonNull
    private String channelId;
    private int cp;
    private boolean relation;
    private int startScene;
    /**
     * This field is protected rather than private, so subclasses can read it directly.
     */
    @Nullable
    protected InfoStreamNewsBean baseNews;
    private boolean supportFav;
    private FullscreenVideo fullV;
    /**
     * null 表示未设置
     */
    private Boolean slowPlay = null;

    public DetailActivityIntentParams(@NonNull Intent intent) {
        this.intent = intent;

        this.posId = intent.getStringExtra(INTENT_POS_ID);
        this.url = intent.getStringExtra(INTENT_ADWEBVIEW_URL);
        this.channelId = intent.getStringExtra(INTENT_CHANNEL_ID);
        // When the extras are absent, cp and startScene default to -1 instead of 0, which lets
        // callers tell a missing value from a real one.
        this.cp = intent.getIntExtra(INTENT_ACCESS_CP, -1);
        this.relation = intent.getBooleanExtra(EXTRA_KEY_RELATION, false);
        this.startScene = intent.getIntExtra(EXTRA_KEY_START_SCENE, -1);
        this.baseNews = (InfoStreamNewsBean) intent.getSerializableExtra(EXTRA_KEY_BASE_NEWS);
        this.supportFav = intent.getBooleanExtra(EXTRA_KEY_SUPPORT_FAV_BTN, false);
        this.fullV = (FullscreenVideo) intent.getSerializableExtra(EXTRA_KEY_FULL_SCREEN_VIDEO);

        // The flag is read only when the key is present, so that slowPlay stays null and "not set"
        // is kept apart from false.
        if (intent.hasExtra(EXTRA_KEY_SLOW_PLAY)) {
            this.slowPlay = intent.getBooleanExtra(EXTRA_KEY_SLOW_PLAY, false);
        }

        Uri data = intent.getData();
        if (data != null) {
            // URI fallback: a non-empty posId extra is kept as it is.
            if (TextUtils.isEmpty(posId)) {
                this.posId = data.getQueryParameter(QUERY_KEY_POS_ID);
            }

            if (TextUtils.isEmpty(url)) {
                final String eKey = QUERY_KEY_URL;
                String eValue = data.getQueryParameter(eKey);
                // The query value is URL-decoded only when it is non-empty. Otherwise url keeps
                // whatever the extra gave, which may be null or empty.
                if (!TextUtils.isEmpty(eValue)) {
                    this.url = CommonUtils.decodeUrl(eValue);
                }
            }
        }
    }

    @Nullable
    public InfoStreamNewsBean getBaseNews() {
        return baseNews;
    }

    @NonNull
    public String getChannelId() {
        return channelId;
    }

    public int getCp() {
        return cp;
    }

    @Nullable
    public FullscreenVideo getFullV() {
        return fullV;
    }

    @NonNull
    public String getPosId() {
        return posId;
    }

    @Nullable
    public Boolean getSlowPlay() {
        return slowPlay;
    }

    public int getStartScene() {
        return startScene;
    }

    @Nullable
    public String getUrl() {
        return url;
    }

    public boolean isRelation() {
        return relation;
    }

    public boolean isSupportFav() {
        return supportFav;
    }
}
