/*
 * Adapts one BdAggregation to the ISmartInfoAggregation interface. The AggregationView is built
 * lazily on the first getView or handleImpression and reused afterwards. The first impression
 * registers the view with the SDK, hands the item to AggregationManager and logs an exposure
 * event. Later SDK CLICK callbacks and taps on the close button go to the optional listener and to
 * StatsAgent, tagged with the Baidu app id and mScene. The listener may be set at any time,
 * because each callback checks it when it fires.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.aggregation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUAggregation;
import com.smart.app.jj.LookWorldShortVideo.infostream.ISmartInfoAggregation;
import com.smart.app.jj.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuManager;
import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.DataMap;
import com.smart.app.jj.LookWorldShortVideo.infostream.stats.StatsAgent;

import java.util.ArrayList;
import java.util.List;

public class SmartInfoAggregationImpl implements ISmartInfoAggregation, View.OnClickListener {
    static final String TAG = "SmartInfoAggregationImpl";

    private final BdAggregation mBdAggregation;
    private ISmartInfoAggregation.Listener mListener;
    /**
     * Set on the first handleImpression(View), so repeat calls neither register the view again nor
     * log a second exposure.
     */
    private boolean mHasHandleImpression = false;
    private final String mScene;
    private AggregationView mView;
    public SmartInfoAggregationImpl(Context context, @NonNull BdAggregation bdAggregation, String scene) {
        mBdAggregation =  bdAggregation;
        mScene = scene;
    }

    /**
     * Runs its body once only. The title is copied from the SDK item when the view is built, and
     * the close button is wired to this object's onClick.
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
        // Builds the view first, so the overload below never registers a null view when getView
        // was not called before.
        initView();
        handleImpression(mView);
    }

    @Override
    public void onClick(View v) {
        // Only the close button has this class as listener; the comparison keeps other views from
        // triggering a close. The listener hears onClose before the close event is logged.
        if (v == mView.getBtnClose()) {
            if (mListener != null) {
                mListener.onClose();
            }
            StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_agg_close", DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid()).append("scene", mScene));
        }
    }

    @Override
    public void setListener(ISmartInfoAggregation.Listener listener) {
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
    public void handleImpression(View view) {
        // Later calls return here, even with a different view, so only the first view passed is
        // ever registered.
        if (mHasHandleImpression) {
            return;
        }
        mHasHandleImpression = true;
        List<View> clickViews = new ArrayList<>();
        // The whole view is the only click target, so a tap anywhere on it is reported by the SDK
        // as a CLICK action.
        clickViews.add(view);
        mBdAggregation.registerViewForInteraction(view, clickViews, new IBasicCPUAggregation.ICpuHotNativeStatus() {
            @Override
            public void onNotifyPerformance(String action) {
                DebugLogUtil.d(TAG, "performance: " + action + ",ContentId = " + mBdAggregation.getContentId() + ",title = " + mBdAggregation.getTitle());
                // Other actions are only written to the debug log.
                if ("CLICK".equals(action)) {
                    if (mListener != null) {
                        mListener.onClick();
                    }
                    StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_agg_click", DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid()).append("scene", mScene));
                }
            }
        });

        AggregationManager.getInstance().handleExpAggregation(mBdAggregation);
        StatsAgent.onEvent(SmartInfoStream.getAppCtx(), "info_agg_exp", DataMap.get().append("cpAppId", CpuManager.getInstance().getBdCpuAppSid()).append("scene", mScene));
    }
}
