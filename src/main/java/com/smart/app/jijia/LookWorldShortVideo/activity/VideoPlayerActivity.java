/*
 * Full-screen player for a video URI delivered by an intent. onCreate configures the player and
 * passes the intent's uri, title and caller, plus any saved position, to a VideoLoadCallback given
 * to the privacy-auth check. That callback either plays at once or stores a deferred runnable in
 * pendingPermissionAction, which onRequestPermissionsResult runs once for request code 1001. The
 * playback position survives recreation through the "play_position" saved-state key, and the
 * player is released in onDestroy.
 */
package com.smart.app.jijia.LookWorldShortVideo.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.market.video.activity.BaseActivity;
import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.PrivacyPolicyHelper;
import com.smart.app.jijia.LookWorldShortVideo.R;
import com.smart.app.jijia.LookWorldShortVideo.analysis.DataMap;
import com.smart.app.jijia.LookWorldShortVideo.utils.DensityUtils;
import com.smart.system.commonlib.analysis.AnalyticsAgent;
import com.smart.system.videoplayer.AbsSmartVideoEventListener;
import com.smart.system.videoplayer.OnSmartVideoEventListener;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

import java.util.ArrayList;
import java.util.List;

public class VideoPlayerActivity extends BaseActivity {
    private static String TAG = "VideoPlayerActivity";

    private SmartVideoView player;

    /**
     * Overwritten in onCreate from EXTRA_FINISH_ON_COMPLETION, defaulting to true; when true, the
     * activity closes as soon as playback auto-completes.
     */
    private boolean finishOnCompletion = true;
    /**
     * Back presses close the activity and return true to mark them handled; auto-completion closes
     * it only when finishOnCompletion is set; the other callbacks add nothing.
     */
    private OnSmartVideoEventListener playerListener = new AbsSmartVideoEventListener() {

        @Override
        public boolean backPress(Object videoPlayerTag) {
            VideoPlayerActivity.this.finish();
            return true;
        }

        @Override
        public boolean onClickStart(Object videoPlayerTag, boolean isPlaying) {
            return super.onClickStart(videoPlayerTag, isPlaying);
        }

        @Override
        public boolean onClickRelation(Object videoPlayerTag) {
            return false;
        }

        @Override
        public void onVideoPlayerPaused(Object videoPlayerTag) {
        }

        @Override
        public void onVideoPlayerRealStart(Object videoPlayerTag) {
        }

        @Override
        public void onVideoPlayerReset(Object videoPlayerTag, int state, boolean allowFullScreen, long forWatchTime, long inSeekTime, long timeToStartPlay, long videoDownloadProgress) {
        }

        @Override
        public void onVideoPlayerAutoComplete(Object videoPlayerTag, boolean allowFullScreen, long forWatchTime, long inSeekTime) {
            if (finishOnCompletion) {
                VideoPlayerActivity.this.finish();
            }
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DensityUtils.setBarColors(this, Color.BLACK, Color.BLACK, false);
        setContentView(R.layout.activity_video_player);


        //绑定播放器
        player = (SmartVideoView) findViewById(R.id.full_player);
        player.setOnSmartVideoEventListener(playerListener);
        player.setSaveProgress(false); // 不需要保存播放进度
        player.setSupportFullscreen(false); // 不支持全屏
        player.setShowBack(true); // 顶部显示返回键

        // A fresh launch starts at 0; after recreation the value written by onSaveInstanceState is
        // used, so a rotation mid-video resumes at the saved point instead of the start.
        long getStartPosition = 0L;
        if (savedInstanceState != null) {
            getStartPosition = savedInstanceState.getLong("play_position");
        }
        Intent intent = getIntent();
        Uri data = getIntent().getData();
        finishOnCompletion = intent.getBooleanExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        String title = intent.getStringExtra(Intent.EXTRA_TITLE);
        // Missing extras come back null; reportPlayEvent turns a null or empty caller into
        // "unknown".
        String caller = intent.getStringExtra("caller");

        AppLogger.info(TAG, "onCreate intent:" + intent.toUri(0));
        // Playback does not start here: it waits for the auth callback, which may in turn wait for
        // the storage permission result.
        PrivacyPolicyHelper.checkUserAuth(this, new VideoLoadCallback(this, data, title, getStartPosition, caller));
    }

    /**
     * Called either directly from VideoLoadCallback or later from PlayVideoRunnable; it builds a
     * data source, sets the start position on it, and then starts playing.
     */
    final void playVideo(String url, String title, long position) {
        SmartDataSource dataSource = new SmartDataSource(url, title).setPlayPosition(position);
        player.setUp(dataSource);
        player.startVideo();
    }

    /**
     * Set by VideoLoadCallback only when a permission request was issued, then run and cleared by
     * onRequestPermissionsResult; it stays null otherwise.
     */
    Runnable pendingPermissionAction;

    /**
     * Returns true only when a request was actually issued, telling the caller to defer work until
     * onRequestPermissionsResult. It returns false when write permission is already granted or the
     * request throws ActivityNotFoundException, and then the caller may proceed at once.
     */
    final boolean requestStoragePermission() {
        final String TAG = VideoPlayerActivity.TAG;
        AppLogger.info(TAG, "checkPermission start VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        List<String> requestPermissions = new ArrayList<>();
        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        AppLogger.info(TAG, "checkPermission WRITE_EXTERNAL_STORAGE granted:" + granted);
        // Only the write permission is checked, but when it is missing, read and write are
        // requested together.
        if (!granted) {
            requestPermissions.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            requestPermissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!requestPermissions.isEmpty()) {
            long currentTimeMillis = System.currentTimeMillis();
            String[] permissions = new String[requestPermissions.size()];
            requestPermissions.toArray(permissions);
            AppLogger.info(TAG, "checkPermission requestPermissions permissions:" + permissions);
            try {
                Activity activity = this;
                // 1001 must match the code tested in onRequestPermissionsResult, or the deferred
                // playback never runs.
                ActivityCompat.requestPermissions(activity, permissions, 1001);
            } catch (ActivityNotFoundException e) {
                // No result will arrive, so the caller must not wait for one.
                return false;
            }
            // The request time is stored only when the request was issued.
            PrefsUtil.putLong("last_req_permissions_time", currentTimeMillis);
            AppLogger.info(TAG, "checkPermission end");
            return true;
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        AppLogger.info(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions
                + ", grantResults:" + grantResults);
        // The deferred action runs whatever grantResults holds, and is cleared afterwards so a
        // repeated result for 1001 cannot replay it.
        if (requestCode == 1001) {
            if (pendingPermissionAction != null) {
                pendingPermissionAction.run();
                pendingPermissionAction = null;
            }
        }
    }


    /**
     * Sends "play_local_video" with the caller and the current orientation; any orientation value
     * other than portrait, undefined included, is recorded as "landscape".
     */
    final void reportPlayEvent(String caller) {
        Configuration configuration = getResources().getConfiguration();

        MyApplication application = MyApplication.getInstance();
        DataMap data = DataMap.create();
        data.putString("caller", TextUtils.isEmpty(caller) ? "unknown" : caller);
        data.putString("orientation", configuration.orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape");
        AnalyticsAgent.onEvent(application, "play_local_video", data);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppLogger.info(TAG, "onConfigurationChanged newConfig:" + newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        AppLogger.info(TAG, "onSaveInstanceState");
        // Written under the same key onCreate reads, so the position passes to the recreated
        // activity.
        outState.putLong("play_position", player.getCurrentPositionWhenPlaying());
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.info(TAG, "onDestroy");
        // The player is released here, after the base class teardown.
        SmartAbsVideoView.releaseVideo(player);
    }
}
