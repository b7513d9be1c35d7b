/*
 * Reports taps on the slow button as one analytics event, EVENT_SLOW_BTN_CLICK, carrying a scene,
 * a status and a content id. The int overload turns a detail-page start scene into a SlowBtnScene
 * string and hands it to the String overload. That overload builds the key/value map and passes it
 * to StatsAgent, which forwards it to both the MobclickAgent and TCAgent wrappers.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.stats;

import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import static com.smart.app.jj.LookWorldShortVideo.infostream.stats.umeng.UmEventId.EVENT_SLOW_BTN_CLICK;

public class SmartInfoStatsUtils {

    @Keep
    public static void slow_btn_click(int startSceneId, int status, String cid) {
        SmartInfoStatsUtils.slow_btn_click(detailPageStartSceneToSlowBtnScene(startSceneId), status, cid);
    }

    public static void slow_btn_click(final String scene, int status, String cid) {
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), EVENT_SLOW_BTN_CLICK, DataMap.get()
            .append("scene", scene)
            .append("status", status)//当前是否点击成功
            .append("cid", cid)
        );
    }

    /**
     * Example: 2 gives favDetailPage. This mapping never produces fullscreen; that scene has to be
     * passed to the String overload directly.
     */
    private static String detailPageStartSceneToSlowBtnScene(final int startSceneId) {
        String result = null;
        switch (startSceneId) {
            case 1:
                result = SlowBtnScene.listDetailPage;
                break;
            case 2:
                result = SlowBtnScene.favDetailPage;
                break;
            case 3:
                result = SlowBtnScene.hisDetailPage;
                break;
        }
        return result;
    }

    @Retention(RetentionPolicy.SOURCE)
    @StringDef({SlowBtnScene.fullscreen, SlowBtnScene.listDetailPage, SlowBtnScene.favDetailPage, SlowBtnScene.hisDetailPage})
    public @interface SlowBtnScene {
        String fullscreen = "fullscreen";//全屏页
        String listDetailPage = "listDetailPage";//信息流点击item进入详情页
        String favDetailPage = "favDetailPage";//收藏进入详情页
        String hisDetailPage = "hisDetailPage";//历史进入详情页
    }


}
