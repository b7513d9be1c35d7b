/*
 * Reads a detail page's launch parameters from an Intent once, in the constructor, and exposes
 * them through getters. Extras are read first. Then, when the intent has a data URI, the pos_id
 * and url query parameters fill posId and url, but only if the extras left them empty; url is
 * URL-decoded on the way. Subclasses call this constructor before reading their own fields, and
 * can reach baseNews directly because it is protected.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.IntDef;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.FullscreenVideo;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Keep
public class DetailActivityIntentParams {

    /**
     * activity的启动场景定义
     */
    @IntDef({
            // Because of SOURCE retention, this IntDef only limits startScene to 1, 2 or 3 at
            // compile-time lint; nothing checks the value at runtime.
            StartScene.listPage,
            StartScene.favPage,
            StartScene.hisPage
    })
    @Retention(RetentionPolicy.SOURCE)
    @Keep
    public @interface StartScene {
        int listPage = 1;
        int favPage = 2;
        int hisPage = 3;
    }

    public static final String INTENT_POS_ID = "intent_pos_id";
    public static final String INTENT_ADWEBVIEW_URL = "intent_adwebview_url";
    public static final String INTENT_CHANNEL_ID = "intent_channel_id";
    public static final String INTENT_ACCESS_CP = "intent_access_cp";
    public static final String EXTRA_KEY_RELATION = "relation";
    public static final String EXTRA_KEY_START_SCENE = "start_scene";
    public static final String EXTRA_KEY_BASE_NEWS = "baseNews";
    public static final String EXTRA_KEY_SLOW_PLAY = "slow_play";
    public static final String EXTRA_KEY_SUPPORT_FAV_BTN = "supportFavBtn";
    public static final String EXTRA_KEY_FULL_SCREEN_VIDEO = "fullscreen_video";

    /**
     * url的参数key定义
     */
    private static final String QUERY_KEY_POS_ID = "pos_id";
    private static final String QUERY_KEY_URL = "url";

    private @NonNull
    Intent intent;

    private String posId;
    @Nullable
    private String url;

    @Nullable
    protected InfoStreamNewsBean baseNews;

    @NonNull
    private String channelId;
    private int cp;
    private boolean relation;
    @StartScene
    private int startScene;
    private boolean supportFav;
    private FullscreenVideo fullV;
    // 默认为空，代表不指定
    private Boolean slowPlay = null;

    public DetailActivityIntentParams(@NonNull Intent intent) {
        this.intent = intent;
        posId = intent.getStringExtra(INTENT_POS_ID);
        url = intent.getStringExtra(INTENT_ADWEBVIEW_URL);
        channelId = intent.getStringExtra(INTENT_CHANNEL_ID);
        // cp is -1 when the extra is absent.
        cp = intent.getIntExtra(INTENT_ACCESS_CP, -1);
        relation = intent.getBooleanExtra(EXTRA_KEY_RELATION, false);
        // An absent extra gives -1, which is none of the StartScene values.
        startScene = intent.getIntExtra(EXTRA_KEY_START_SCENE, -1);
        // Both Serializable extras are cast directly and come back null when absent.
        baseNews = (InfoStreamNewsBean) intent.getSerializableExtra(EXTRA_KEY_BASE_NEWS);
        supportFav = intent.getBooleanExtra(EXTRA_KEY_SUPPORT_FAV_BTN, false);
        fullV = (FullscreenVideo) intent.getSerializableExtra(DetailActivityIntentParams.EXTRA_KEY_FULL_SCREEN_VIDEO);

        // The hasExtra check keeps three states: null when the extra is missing, otherwise true or
        // false. getBooleanExtra alone could not tell a missing extra from false.
        if (intent.hasExtra(EXTRA_KEY_SLOW_PLAY)) {
            slowPlay = intent.getBooleanExtra(EXTRA_KEY_SLOW_PLAY, false);
        }

        final Uri uri = intent.getData();
        if (uri != null) {
            // The URI only fills values the extras left null or empty. An extra pos_id therefore
            // always wins over the query parameter.
            if (TextUtils.isEmpty(posId)) {
                posId = uri.getQueryParameter(QUERY_KEY_POS_ID);
            }
            if (TextUtils.isEmpty(url)) {
                final String query = uri.getQueryParameter(QUERY_KEY_URL);
                // Only a non-empty url parameter is decoded. An empty or missing one leaves url as
                // the extra gave it, null or "".
                if (!TextUtils.isEmpty(query)) {
                    url = CommonUtils.decodeUrl(query);
                }
            }
        }
    }

    /**
     * Returns the value resolved in the constructor, taken from the extra or else from the pos_id
     * query parameter.
     */
    @NonNull
    public String getPosId() {
        return posId;
    }

    @Nullable
    public String getUrl() {
        return url;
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

    public boolean isRelation() {
        return relation;
    }

    @StartScene
    public int getStartScene() {
        return startScene;
    }

    public boolean isSupportFav() {
        return supportFav;
    }

    @Nullable
    public FullscreenVideo getFullV() {
        return fullV;
    }

    /**
     * 指定视频播放速度，如果为空，播放器自行获取设置
     */
    @Nullable
    public Boolean getSlowPlay() {
        return slowPlay;
    }
}
