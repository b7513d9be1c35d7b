/*
 * Supplies ad views to the ReusableHelper base class. newData requests a feed ad from
 * FeedAdWrapper using the position id, size and ad id in ReqAdParams, and passes the first
 * returned view to the callback. destroy releases a view through onDestroy.
 */
package com.smart.system.infostream.ui.imgTxtDetail;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.smart.system.advertisement.AdBaseData;
import com.smart.system.advertisement.AdBaseView;
import com.smart.system.commonlib.AppUtils;
import com.smart.system.commonlib.ResultCallback;
import com.smart.system.commonlib.module.console.Console;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.t.b.ReusableHelper;
import com.smart.system.infostream.ad.FeedAdWrapper;
import com.smart.system.infostream.ad.ReqAdParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;

import java.util.List;

/**
 * 广告ReusableHelper
 */
public class AdViewReusableHelper extends ReusableHelper<ReqAdParams, AdBaseView> {

    public AdViewReusableHelper() {
        super();
    }

    /**
     * limitSize is passed straight to the base class.
     */
    public AdViewReusableHelper(int limitSize) {
        super(limitSize);
    }

    @Override
    protected void destroy(@NonNull AdBaseView viewItem) {
        viewItem.onDestroy();
    }

    @Override
    protected void newData(Context context, @NonNull ReqAdParams reqParams, Object params, @NonNull ResultCallback<AdBaseView> callback) {
        DebugLogUtil.d(TAG, "getAdView [从广告SDK获取]<START> reqParams:%s", reqParams);
        FeedAdWrapper.getFeedAd(context, reqParams.getPosId(), reqParams.getPosId(), reqParams.getWidthDp(), reqParams.getHeightDp(),
                reqParams.getAdId(), new FeedAdWrapper.FeedAdListenerAdapter() {
                    @Override
                    public void loadAdSuccess(List<AdBaseView> adsList, List<AdBaseData> adDatasList) {
                        super.loadAdSuccess(adsList, adDatasList);
                        // 从广告SDK获取
                        AdBaseView adView = AppUtils.get(adsList, 0);
                        // With logcat logging on, an empty result is replaced by a 90dp white test
                        // ad carrying the failure text, so the slot stays visible. Otherwise the
                        // callback may receive null.
                        if (adView == null && DebugLogUtil.isLogcatEnable()) {
                            String tip = reqParams.getAdId() + "广告请求失败";
                            Console.warn(tip);
                            adView = FeedAdWrapper.createTestAd(context, tip,
                                    Color.WHITE, ViewUtils.dp2px(context, 90));
                        }

                        ResultCallback.call(callback, adView);
                    }
                });
    }
}
