/*
 * Wraps the advertising SDK for the feed. getFeedAd turns the requested size into an AdPosition
 * and forwards both SDK success callbacks to one FeedAdListenerAdapter. createTestAd builds a
 * plain coloured view of the same AdBaseView type for debugging. The adapter's single callback
 * receives the views and, when the SDK supplies it, the matching ad data.
 */
package com.smart.system.infostream.ad;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.advertisement.AdPosition;
import com.smart.system.advertisement.JJAdManager;

import java.util.List;

/**
 * 信息流广告：通过广告SDK（JJAdManager）请求广告视图
 */
public class FeedAdWrapper {
    private static final String TAG = "FeedAdWrapper";

    /**
     * 请求一条信息流广告，结果交给 listener.loadAdSuccess；没有广告时视图列表为空。
     */
    public static void getFeedAd(Context context, String posId, String channelId, int widthDp, int heightDp,
                                 String adId, final FeedAdListenerAdapter listener) {
        DebugLogUtil.d(TAG, "getFeedAd posId:%s, channelId:%s, adId:%s, widthDp:%d, heightDp:%d",
                posId, channelId, adId, widthDp, heightDp);
        // Width and height stay in dp as received; nothing here converts them to pixels.
        AdPosition adPosition = new AdPosition.Builder()
                .setWidth(widthDp)
                .setHeight(heightDp)
                .build();
        JJAdManager.getInstance().getFeedAdView(context, channelId, adId, 1, true,
                new JJAdManager.ADNativeUnifiedListener() {
                    @Override
                    public void loadAdSuccess(List<AdBaseView> adViews) {
                        listener.loadAdSuccess(adViews, null);
                    }

                    @Override
                    public void loadAdSuccess(List<AdBaseData> adDataList, List<AdBaseView> adViewList) {
                        listener.loadAdSuccess(adViewList, adDataList);
                    }

                    // Removal requests from the SDK are not forwarded to the listener.
                    @Override
                    public void removeView(AdBaseView adView) {
                    }
                }, adPosition);
    }

    /**
     * 调试用的广告视图：指定背景色和高度（px），居中显示一行文字
     */
    public static AdBaseView createTestAd(Context context, String text, int bgColor, int height) {
        AdBaseView adView = new AdBaseView(context);
        adView.setBackgroundColor(bgColor);
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setText(text);
        tv.setTextColor(Color.BLACK);
        // The text fills the width and takes the given pixel height, which sets the ad view's
        // height.
        adView.addView(tv, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        return adView;
    }

    /**
     * 广告请求的回调，按需重写
     */
    public static class FeedAdListenerAdapter {

        public void loadAdSuccess(List<AdBaseView> adsList, List<AdBaseData> adDatasList) {
        }
    }
}
