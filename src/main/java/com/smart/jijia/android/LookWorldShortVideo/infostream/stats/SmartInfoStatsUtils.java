/*
 * Sends a "slow button" click to analytics with the scene, a status and a cid. The int overload
 * maps a detail-page start source to a scene string and then calls the string overload. The string
 * overload builds the parameter map and hands it to StatsAgent, which passes the same event to
 * each analytics SDK that is present.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.stats;

import android.support.annotation.Keep;
import android.support.annotation.StringDef;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.umeng.UmEventId;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class SmartInfoStatsUtils {

    /**
     * The StringDef uses source retention, so it only guides lint at the call sites. Nothing is
     * checked at runtime. The fullscreen value has no number in the mapping below, so only callers
     * of the string overload can send it.
     */
    @StringDef({SlowBtnScene.listDetailPage, SlowBtnScene.fullscreen, SlowBtnScene.hisDetailPage, SlowBtnScene.favDetailPage})
    @Retention(RetentionPolicy.SOURCE)
    public @interface SlowBtnScene {
        String listDetailPage = "listDetailPage";
        String fullscreen = "fullscreen";
        String hisDetailPage = "hisDetailPage";
        String favDetailPage = "favDetailPage";
    }

    @SlowBtnScene
    private static String detailPageStartSceneToSlowBtnScene(int detailPageStartSource) {
        // Source 1 maps to listDetailPage, 2 to favDetailPage and 3 to hisDetailPage. Any other
        // number, 0 included, returns null, and that null is passed on as the scene.
        switch (detailPageStartSource) {
            case 1:
                return SlowBtnScene.listDetailPage;
            case 2:
                return SlowBtnScene.favDetailPage;
            case 3:
                return SlowBtnScene.hisDetailPage;
        }
        return null;
    }

    /**
     * @param detailPageStartScene 1: list, 2: favorite, 3: history
     */
    @Keep
    public static void slow_btn_click(int detailPageStartScene, int status, String cid) {
        String scene = detailPageStartSceneToSlowBtnScene(detailPageStartScene);
        slow_btn_click(scene, status, cid);
    }

    public static void slow_btn_click(@SlowBtnScene String scene, int status, String cid) {
        DataMap map = DataMap.get().append("scene", scene)
                .append("status", status)
                .append("cid", cid);
        // The event id is EVENT_SLOW_BTN_CLICK. StatsAgent sends it to both wrappers, and each
        // wrapper drops the call if its SDK class is absent.
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), UmEventId.EVENT_SLOW_BTN_CLICK, map);
    }
}
