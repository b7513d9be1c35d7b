package com.smart.jijia.android.LookWorldShortVideo.infostream.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.Glide;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.FullscreenVideo;
import com.smart.jijia.android.LookWorldShortVideo.infostream.ui.DetailActivityIntentParams;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

/**
 * 全屏播放一个视频（FullscreenVideo 里的地址、标题、封面、时长）。播放器顶部的返回键关闭页面，
 * 播放结束后也关闭页面。
 */
public class FullscreenVideoActivity extends BaseActivity {
    private static final String TAG = "FullscreenVideoActivity";
    private static final String EXTRA_AUTO_PLAY = "auto_play";

    private SmartVideoView mVideoView;

    /**
     * @param requestCode 以 startActivityForResult 打开时的请求码
     * @param autoPlay    进入后是否马上开始播放；false 时显示封面和开始按钮
     */
    public static void start(Activity activity, int requestCode, FullscreenVideo video, boolean autoPlay) {
        Intent intent = new Intent(activity, FullscreenVideoActivity.class);
        intent.putExtra(DetailActivityIntentParams.EXTRA_KEY_FULL_SCREEN_VIDEO, video);
        intent.putExtra(EXTRA_AUTO_PLAY, autoPlay);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        Intent intent = getIntent();
        FullscreenVideo video = (FullscreenVideo) intent.getSerializableExtra(DetailActivityIntentParams.EXTRA_KEY_FULL_SCREEN_VIDEO);
        boolean autoPlay = intent.getBooleanExtra(EXTRA_AUTO_PLAY, true);
        DebugLogUtil.d(TAG, "onCreate video:" + video + ", autoPlay:" + autoPlay);

        mVideoView = new SmartVideoView(this);
        mVideoView.setBackgroundColor(Color.BLACK);
        mVideoView.setShowBack(true);
        // 已经是全屏页面，不再提供播放器自己的全屏按钮
        mVideoView.setSupportFullscreen(false);
        mVideoView.setOnSmartVideoEventListener(new AbsSmartVideoEventListener() {
            @Override
            public boolean backPress(Object videoPlayerTag) {
                finish();
                return true;
            }

            @Override
            public void onVideoPlayerAutoComplete(Object videoPlayerTag, boolean allowFullScreen, long forWatchTime, long inSeekTime) {
                finish();
            }
        });
        setContentView(mVideoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        if (!TextUtils.isEmpty(video.getvThumbUrl())) {
            Glide.with(this).load(video.getvThumbUrl()).into(mVideoView.getThumbImageView());
        }
        mVideoView.setUp(new SmartDataSource(video.getvPlayUrl(), video.getvTitle(), false, video.getvDuration()));
        if (autoPlay) {
            mVideoView.startVideo();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // 离开页面即停止播放；进度由播放器按地址保存，再次播放时接着播
        SmartAbsVideoView.releaseVideo(mVideoView);
    }
}
