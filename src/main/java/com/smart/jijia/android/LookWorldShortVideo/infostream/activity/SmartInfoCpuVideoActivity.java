/*
 * Hosts a pager of news and video cards for one position id, which it reads from the query
 * parameters of the launching intent. onCreate parses posId, contentType, tabStyle and
 * supportAdPadding, then asks InfoStreamManager for that position's channels. Only if any channels
 * exist does it inflate a NewsCardPagerView through SmartInfoStream and attach it to the root
 * frame; otherwise the activity finishes. Content type 2 also sets up a crystal-ball ad from the
 * config response. Pause, resume, stop, destroy and key events are forwarded to the pager, which
 * stays null when no channels were found, so each forward is null-guarded.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.InfoStreamManager;
import com.smart.jijia.android.LookWorldShortVideo.infostream.R;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoStream;
import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.view.NewsCardPagerView;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.DataMap;
import com.smart.jijia.android.LookWorldShortVideo.infostream.stats.StatsAgent;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.crystalball.SmallVideoCrystalBallHelper;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.crystalball.SmallVideoCrystalBallView;

import java.util.List;

public class SmartInfoCpuVideoActivity extends AppCompatActivity {

    private static final String TAG = SmartInfoCpuVideoActivity.class.getSimpleName();
    private static final String KEY_POS_ID = "posId";
    private static final String KEY_CONTENT_TYPE = "contentType";
    private static final String KEY_TAB_STYLE = "tabStyle";
    private static final String KEY_SUPPORT_AD_PADDING = "supportAdPadding";
    /**
     * Position id from the intent; it is null when the parameter is absent, and it is also sent as
     * the stats pid.
     */
    private String mPosId;

    private FrameLayout mNewsRootView;
    private NewsCardPagerView mInfoStreamView;

    /**
     * These defaults are kept when a parameter is missing. mContentType 2 turns on the crystal
     * ball, while mTabStyle and mSupportAdPadding go into the widget params.
     */
    private int mContentType = 1;
    private int mTabStyle = 0;
    private boolean mSupportAdPadding = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.smart_info_activity_cpu_video);
        mNewsRootView = (FrameLayout) findViewById(R.id.newsRootView);

        Intent intent = getIntent();
        // Each value is read as a string with a null default, so a missing parameter can be told
        // apart and leaves the field default untouched.
        mPosId = CommonUtils.getQueryParameter(intent, KEY_POS_ID, null);
        String contentType = CommonUtils.getQueryParameter(intent, KEY_CONTENT_TYPE, null);
        if (contentType != null) {
            mContentType = CommonUtils.parseInt(contentType, 1);
        }
        String tabStyle = CommonUtils.getQueryParameter(intent, KEY_TAB_STYLE, null);
        if (tabStyle != null) {
            mTabStyle = CommonUtils.parseInt(tabStyle, 0);
        }
        // Only the exact strings "true" and "false" change the flag; any other value, e.g. "TRUE"
        // or "1", leaves it at its initial false.
        String supportAdPadding = CommonUtils.getQueryParameter(intent, KEY_SUPPORT_AD_PADDING, "false");
        if ("false".equals(supportAdPadding)) {
            mSupportAdPadding = false;
        } else if ("true".equals(supportAdPadding)) {
            mSupportAdPadding = true;
        }

        // Channels are looked up per position; an empty or missing list means there is nothing to
        // show.
        List channelListByPosId = InfoStreamManager.getInstance().getChannelResponse().getChannelsByPosId(mPosId);
        DebugLogUtil.d(TAG, "SmartInfoCpuVideoActivity " + channelListByPosId);
        DebugLogUtil.d(TAG, "SmartInfoCpuVideoActivity posId:" + mPosId + ", mTabStyle:" + mTabStyle + ", mSupportAdPadding:" + mSupportAdPadding);
        boolean success = false;
        if (!CommonUtils.isEmpty(channelListByPosId)) {
            success = true;
            // The pager is built from the parsed params, and create() is called on it before it is
            // attached. On the failure path mInfoStreamView stays null.
            mInfoStreamView = SmartInfoStream.getInstance().inflateView(this, new SmartInfoWidgetParams.Builder().setPosId(mPosId).setSupportAdPadding(mSupportAdPadding).setTabStyle(mTabStyle).build());
            mInfoStreamView.create();
            mNewsRootView.addView(mInfoStreamView);
        }
        if (!success) {
            // finish() does not end onCreate, so the crystal-ball setup and the start event below
            // still run when no channels were found.
            finish();
        }

        // 初始化水晶球广告
        if (mContentType == 2) {
            fillBallView();
        }
        // 启动页面时上报统计事件
        if (StatsAgent.support()) {
            // The event is sent only when the stats agent reports support; pid is whatever posId
            // was parsed, possibly null.
            StatsAgent.onEvent(getApplicationContext(), "smart_info_start_activity", DataMap.get().append("scene", "onCreate").append("pid", mPosId));
        }
    }

    /**
     * Reads the crystal-ball JSON from the config response. It attaches a helper to the layout's
     * ballView only when the JSON is non-empty, parses to a non-null entity, and that entity is
     * enabled. The helper instance is not kept in a field.
     */
    private void fillBallView() {
        // 水晶球广告位
        String ballJson = InfoStreamManager.getInstance().getConfigResponse().getData().getSmallVideoCrystalBall();
        DebugLogUtil.d(TAG, "fillBallView:" + ballJson);
        if (!TextUtils.isEmpty(ballJson)) {
            SmallVideoCrystalBallHelper.BallEntity ballEntity = SmallVideoCrystalBallHelper.BallEntity.fromJson(ballJson);
            if (ballEntity != null && ballEntity.isEnable()) {
                SmallVideoCrystalBallView ballView = (SmallVideoCrystalBallView) findViewById(R.id.ballView);
                new SmallVideoCrystalBallHelper(this, mPosId, ballView, ballEntity);
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mInfoStreamView != null) {
            mInfoStreamView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mInfoStreamView != null) {
            mInfoStreamView.destroy();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // The pager gets the first chance at each key event; only events it does not consume reach
        // the default activity handling.
        if (mInfoStreamView != null && mInfoStreamView.dispatchKeyEvent(event)) {
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mInfoStreamView != null) {
            mInfoStreamView.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mInfoStreamView != null) {
            mInfoStreamView.pause();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 重新启动页面时上报统计事件
        if (StatsAgent.support()) {
            // The new intent is not parsed, so the reported pid is the posId from the intent that
            // created the activity.
            StatsAgent.onEvent(getApplicationContext(), "smart_info_start_activity", DataMap.get().append("scene", "onNewIntent").append("pid", mPosId));
        }
    }
}
