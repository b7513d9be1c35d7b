/*
 * Turns one wrapped aggregation item into a feed element: it builds the card lazily, passes close
 * and click events to an optional listener, and sends close, click and exposure stats tagged with
 * the scene. The view is created on the first getView or handleImpression call, using the app
 * context. The first handleImpression registers the container with the SDK, reports the exposure
 * to the aggregation manager and logs it; later calls return at once.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.aggregation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ISmartInfoAggregation;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.DataMap;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.StatsAgent;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoAggregationImpl implements ISmartInfoAggregation, View.OnClickListener {
    static final String TAG = "SmartInfoAggregationImpl";
    private final BdAggregation mBdAggregation;
    private final String mScene;
    private AggregationView mView;
    private Listener mListener;
    /**
     * Set on the first impression, so SDK registration and exposure stats happen at most once per
     * instance.
     */
    private boolean mHasHandleImpression = false;

    public SmartInfoAggregationImpl(Context context, @NonNull BdAggregation bdAggregation, String scene) {
        mBdAggregation = bdAggregation;
        mScene = scene;
    }

    /**
     * Safe to call repeatedly. It guarantees mView is non-null before onClick or handleImpression
     * dereference it, and it wires the close icon to this class's onClick.
     */
    private void initView() {
        if (mView == null) {
            mView = new AggregationView(SmartInfoStream.getAppCtx());
            mView.fillView(mBdAggregation);
            mView.getBtnClose().setOnClickListener(this);
        }
    }

    @Override
    public BdAggregation getAggData() {
        return mBdAggregation;
    }

    @Override
    public View getView() {
        initView();
        return mView;
    }

    @Override
    public void handleImpression() {
        // Builds the card first, because the impression may be reported before getView was ever
        // called.
        initView();
        handleImpression(mView);
    }

    @Override
    public void onClick(View v) {
        // Only the close icon has this class as its listener, so this check picks out close taps.
        if (v == mView.getBtnClose()) {
            if (mListener != null) {
                mListener.onClose();
            }
            // The close stat is sent even when no listener is set.
            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_agg_close",
                    DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                            .append("scene", mScene));
        }
    }

    @Override
    public void setListener(Listener listener) {
        mListener = listener;
    }

    @Override
    public String toString() {
        return "SmartInfoAggregationImpl{" +
                "mBdAggregation=" + mBdAggregation +
                ", mHasHandleImpression=" + mHasHandleImpression +
                '}';
    }

    @Override
    public void handleImpression(View adContainer) {
        if (mHasHandleImpression) {
            return;
        }
        mHasHandleImpression = true;
        // Only the container itself is registered as clickable, so a tap anywhere on it counts as
        // an item click.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(adContainer);
        mBdAggregation.registerViewForInteraction(adContainer, clickViews, new IBasicCPUAggregation.ICpuHotNativeStatus() {
            @Override
            public void onNotifyPerformance(String whichTime) {
                DebugLogUtil.d(TAG, "performance: " + whichTime +
                        ",ContentId = " + mBdAggregation.getContentId() +
                        ",title = " + mBdAggregation.getTitle());
                // The SDK reports several performance stages as strings. Only "CLICK" notifies the
                // listener and sends the click stat; every other stage is just logged.
                if ("CLICK".equals(whichTime)) {
                    if (mListener != null) {
                        mListener.onClick();
                    }
                    StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_agg_click",
                            DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                                    .append("scene", mScene));
                }
            }
        });
        // Runs after SDK registration, so the manager hears of the exposure only on the first
        // impression.
        AggregationManager.getInstance().handleExpAggregation(mBdAggregation);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_agg_exp",
                DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid())
                        .append("scene", mScene));
    }
}
