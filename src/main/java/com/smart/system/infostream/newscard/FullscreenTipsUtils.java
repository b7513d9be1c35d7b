/*
 * Decides when the fullscreen-guide tip may appear, in the small video player and on the detail
 * page. Button-click dates and a capped click count are kept as JSON in the "fullscreen_tips"
 * preference. The singleton loads that record once; the allow methods read only the in-memory
 * copy, and the setClickDate methods update it and write it back. mIsEndInVideoPlayer is set once
 * a fullscreen click is recorded both in the player and on the detail page. After that, player
 * tips stop and player clicks are no longer recorded.
 */
package com.smart.system.infostream.newscard;

import android.support.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.smart.system.commonlib.JsonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamPreferences;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DateUtils;

/**
 * 说明：视频全屏Tips引导提示管理
 */
@Keep
public class FullscreenTipsUtils {
    final static String TAG = "FullscreenTipsUtils";

    /**
     * Created eagerly when the class loads, so SmartInfoStream's app context must already be
     * available at that point.
     */
    private static FullscreenTipsUtils INSTANCE = new FullscreenTipsUtils();

    /**
     * Never null after init; a fresh record stands in when nothing could be loaded.
     */
    private FullscreenTipsRecord mRecords;
    /**
     * Starts from the stored record and is only ever set to true afterwards, so once ended it
     * stays ended for this process.
     */
    private boolean mIsEndInVideoPlayer;

    private FullscreenTipsUtils() {
        init();
    }

    public static FullscreenTipsUtils getInstance() {
        return INSTANCE;
    }

    private void init() {
        String preferencesName = "fullscreen_tips";
        String json = InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).getStringPreferences(
                preferencesName, null);
        // With no stored preference or a result of null, the empty record below means every tip
        // starts as allowed.
        FullscreenTipsRecord rec = JsonUtils.fromJson(json, FullscreenTipsRecord.class);
        if (rec == null) {
            rec = new FullscreenTipsRecord();
        }
        mRecords = rec;
        // Rebuilds the end flag from persisted dates: a player fullscreen click plus a fullscreen
        // click in either detail area.
        mIsEndInVideoPlayer = (rec.vpFullBtnClickDate != null)
                && (rec.detailVpFullBtnClickDate != null || rec.detailOthersFullBtnClickDate != null);
        DebugLogUtil.d(TAG, "init json:" + json + ", mIsEndInVideoPlayer:" + mIsEndInVideoPlayer);
    }

    /**
     * 详情页里是否可以显示Tips
     */
    public boolean allowShowInDetailPage(String itemClickArea) {
        DebugLogUtil.d(TAG, "allowShowInDetailPage itemClickArea:" + itemClickArea + ", mRecords:" + mRecords);
        // For FullscreenBtn the limit is the count: with 2 recorded clicks the tip shows, with 3
        // it never shows again. Close clicks do not block this area.
        if ("FullscreenBtn".equals(itemClickArea)) {
            if (mRecords.detailVpFullBtnClickCount >= 3) {
                return false;
            }
        } else {
            // For any other area, a single recorded fullscreen or close click blocks the tip for
            // good.
            if(mRecords.detailOthersFullBtnClickDate != null || mRecords.detailOthersCloseBtnClickDate != null) {
                return false;
            }
        }
        return true;
    }

    /**
     * 视频播放界面是否可以显示Tips
     */
    public boolean allowShowInVideoPlayer() {
        if (mIsEndInVideoPlayer) {
            return false;
        }

        String curDate = DateUtils.currentDate();
        DebugLogUtil.d(TAG, "allowShowInDetailPage mRecords:" + mRecords + ", curDate:" + curDate);
        // Dates compare as strings from DateUtils.currentDate, so a click today hides the tip
        // until the date string changes the next day.
        if (curDate.equals(mRecords.vpFullBtnClickDate) || curDate.equals(mRecords.vpCloseBtnClickDate)) {
            return false;
        }

        return true;
    }

    /**
     * 详情页的记录保存规则如下：
     * itemClickArea == FullscreenBtn时：
     *  1. 全屏按钮的点击次数少于3次时，记录点击日期并累加次数；
     *  2. 关闭按钮的点击日期为空时，记录点击日期（最多只记录一次）
     * itemClickArea != FullscreenBtn时：
     *  1. 全屏按钮的点击日期为空时，记录点击日期（最多只记录一次）
     *  2. 关闭按钮的点击日期为空时，记录点击日期（最多只记录一次）
     */
    @Keep
    public void setClickDateInDetailPage(String itemClickArea, boolean fullBtnClick, boolean closeBtnClick) {
        boolean changed = false;
        if ("FullscreenBtn".equals(itemClickArea)) {
            if (fullBtnClick) {
                // The count stops at 3, the same threshold allowShowInDetailPage checks; each
                // counted click also overwrites the date with today.
                if (mRecords.detailVpFullBtnClickCount < 3) {
                    String curDate = DateUtils.currentDate();
                    mRecords.detailVpFullBtnClickDate = curDate;
                    mRecords.detailVpFullBtnClickCount += 1;
                    changed = true;
                    // With a player fullscreen click already stored, this detail click completes
                    // the pair that ends player tips.
                    if (mRecords.vpFullBtnClickDate != null) {
                        // 小视频播放器中点击过全屏按钮时，不再允许弹出提示
                        mIsEndInVideoPlayer = true;
                    }
                }
            }
            if (closeBtnClick) {
                // Only the first close click is recorded; later ones leave the original date.
                if (mRecords.detailVpCloseBtnClickDate == null) {
                    String curDate = DateUtils.currentDate();
                    mRecords.detailVpCloseBtnClickDate = curDate;
                    changed = true;
                }
            }
        } else {
            // Unlike the FullscreenBtn branch, only the first fullscreen click here is recorded,
            // with no count.
            if (fullBtnClick && mRecords.detailOthersFullBtnClickDate == null) {
                String curDate = DateUtils.currentDate();
                mRecords.detailOthersFullBtnClickDate = curDate;
                changed = true;
                if (mRecords.vpFullBtnClickDate != null) {
                    // 小视频播放器中点击过全屏按钮时，不再允许弹出提示
                    mIsEndInVideoPlayer = true;
                }
            }
            if (closeBtnClick) {
                if (mRecords.detailOthersCloseBtnClickDate == null) {
                    String curDate = DateUtils.currentDate();
                    mRecords.detailOthersCloseBtnClickDate = curDate;
                    changed = true;
                }
            }
        }
        DebugLogUtil.d(TAG, "setClickDateInDetailPage itemClickArea:" + itemClickArea + ", fullBtnClick:" + fullBtnClick
                + ", closeBtnClick:" + closeBtnClick + ", changed:" + changed + ", mIsEndInVideoPlayer:" + mIsEndInVideoPlayer);
        // Preferences are written only when a field actually changed, so repeated clicks past the
        // limits cost no disk write.
        if (changed) {
            String json = JsonUtils.toJson(mRecords);
            String preferencesName = "fullscreen_tips";
            InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences(
                    preferencesName, json);
        }
    }

    /**
     * 记录小视频播放界面全屏按钮、关闭按钮的点击日期
     */
    public void setClickDateInVideoPlayer(boolean fullBtnClick, boolean closeBtnClick) {
        // After the end state, player clicks are neither recorded nor persisted.
        if (mIsEndInVideoPlayer) {
            return;
        }
        String curDate = DateUtils.currentDate();
        if (fullBtnClick) {
            // Player dates are overwritten on every click, which is what makes
            // allowShowInVideoPlayer a once-per-day rule.
            mRecords.vpFullBtnClickDate = curDate;
            if (mRecords.detailVpFullBtnClickDate != null || mRecords.detailOthersFullBtnClickDate != null) {
                // 详情页中点击过全屏按钮时，不再允许弹出提示
                mIsEndInVideoPlayer = true;
            }
        }
        if (closeBtnClick) {
            mRecords.vpCloseBtnClickDate = curDate;
        }

        // The record is written on every call past the end check, even when both flags are false.
        String json = JsonUtils.toJson(mRecords);
        String preferencesName = "fullscreen_tips";
        InfoStreamPreferences.getInstance(SmartInfoStream.getAppCtx()).setStringPreferences(
                preferencesName, json);
    }

    /**
     * Persisted form of the tip state; the SerializedName keys are the stored JSON names, so
     * renaming them would drop data already saved.
     */
    @Keep
    private static class FullscreenTipsRecord {
        // 小视频播放器中点击全屏按钮的日期
        @Expose
        @SerializedName("vp_full_btn")
        String vpFullBtnClickDate;

        // 小视频播放器中点击关闭按钮的日期
        @Expose
        @SerializedName("vp_close_btn")
        String vpCloseBtnClickDate;

        // 详细页内小视频播放器中点击全屏按钮的次数
        @Expose
        @SerializedName("detail_vp_full_btn_click_count")
        int detailVpFullBtnClickCount = 0;

        // 详细页内小视频播放器中点击全屏按钮的日期
        @Expose
        @SerializedName("detail_vp_full_btn")
        String detailVpFullBtnClickDate;

        // 详细页内小视频播放器中点击关闭按钮的日期
        @Expose
        @SerializedName("detail_vp_close_btn")
        String detailVpCloseBtnClickDate;

        // 详细页内非小视频部分点击全屏按钮的日期
        @Expose
        @SerializedName("detail_others_full_btn")
        String detailOthersFullBtnClickDate;

        // 详细页内非小视频部分点击关闭按钮的日期
        @Expose
        @SerializedName("detail_others_close_btn")
        String detailOthersCloseBtnClickDate;

        @Override
        public String toString() {
            // Used only in debug log lines to show the whole record.
            return "FullscreenTipsRecord{" +
                    "vpFullBtnClickDate='" + vpFullBtnClickDate + '\'' +
                    ", vpCloseBtnClickDate='" + vpCloseBtnClickDate + '\'' +
                    ", detailVpFullBtnClickCount=" + detailVpFullBtnClickCount +
                    ", detailVpFullBtnClickDate='" + detailVpFullBtnClickDate + '\'' +
                    ", detailVpCloseBtnClickDate='" + detailVpCloseBtnClickDate + '\'' +
                    ", detailOthersFullBtnClickDate='" + detailOthersFullBtnClickDate + '\'' +
                    ", detailOthersCloseBtnClickDate='" + detailOthersCloseBtnClickDate + '\'' +
                    '}';
        }
    }
}
