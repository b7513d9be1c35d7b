/*
 * Plays one local video handed over by an intent and finishes when it ends or on back. onCreate
 * reads the URI, title, caller and any saved position, then hands them to PermissionHelper through
 * a PlayStartCallback. Playback then starts at once or, if checkPermissions asks for storage
 * permissions, after onRequestPermissionsResult runs the parked pendingAction. The position saved
 * in onSaveInstanceState flows back through onCreate into playVideo, and each start is reported by
 * reportPlayEvent.
 */
package com.smart.app.jijia.market.video.activity;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.smart.app.jijia.market.video.DebugLogUtil;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.market.video.PermissionHelper;
import com.smart.app.jijia.market.video.Prefs;
import com.smart.app.jijia.market.video.analysis.Analytics;
import com.smart.app.jijia.market.video.analysis.DataMap;
import com.smart.app.jijia.market.video.utils.StatusBarUtils;
import com.smart.system.infostream.R;
import com.smart.system.videoplayer.OnSmartVideoEventListener;
import com.smart.system.videoplayer.SmartAbsVideoView;
import com.smart.system.videoplayer.SmartDataSource;
import com.smart.system.videoplayer.SmartVideoView;

import java.util.ArrayList;

public class VideoPlayerActivity  extends BaseActivity {
    private SmartVideoView videoView;
    private static String TAG = "VideoPlayerActivity";
    /**
     * Taken from MediaStore.EXTRA_FINISH_ON_COMPLETION in onCreate, defaulting to true; read when
     * playback completes on its own.
     */
    private boolean finishOnComplete = true;
    /**
     * Playback parked while a permission request is pending; set by PlayStartCallback, then run
     * once and cleared in onRequestPermissionsResult.
     */
    Runnable pendingAction;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setSystemBarColors(VideoPlayerActivity.this, Color.BLACK, Color.BLACK, false);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.videoView);
        videoView.setOnSmartVideoEventListener(eventListener);
        videoView.setSaveProgress(false);
        videoView.setSupportFullscreen(false);
        videoView.setShowBack(true);

        // Zero on a fresh launch; after recreation it is the position onSaveInstanceState stored,
        // e.g. 42000 ms saved resumes at 42000 ms.
        long playPositionMs = 0; // 播放进度
        if (savedInstanceState != null) {
            playPositionMs = savedInstanceState.getLong("play_position", 0);
        }
        Intent intent = getIntent();
        final Uri fileUri = getIntent().getData();
        finishOnComplete = intent.getBooleanExtra(MediaStore.EXTRA_FINISH_ON_COMPLETION, true);
        String videoTitle = intent.getStringExtra("android.intent.extra.title");
        String caller = intent.getStringExtra("caller");
        DebugLogUtil.debug(TAG, "onCreate intent:" + intent.toUri(0));
        // Nothing plays here directly; the callback decides whether to start now or wait for the
        // permission prompt.
        PermissionHelper.request(this, new PlayStartCallback(this, fileUri, videoTitle, playPositionMs, caller));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLogUtil.debug(TAG, "onConfigurationChanged newConfig:" + newConfig);
    }

    /**
     * Only automatic completion and back act here; both finish the activity, completion only when
     * finishOnComplete holds.
     */
    private OnSmartVideoEventListener eventListener = new OnSmartVideoEventListener() {

        @Override
        public void onVideoPlayerRealStart() {

        }

        @Override
        public void onVideoPlayerReset(boolean isAuto, long videoPosition) {

        }

        @Override
        public void onVideoPlayerAutoComplete(boolean isAuto, long videoPosition) {
            if (finishOnComplete) {
                finish();
            }
        }

        @Override
        public void onVideoPlayerPaused() {

        }

        @Override
        public boolean backPress() {
            finish();
            return true;
        }

        @Override
        public boolean onClickStart() {
            return false;
        }

        @Override
        public boolean onClickRelation() {
            return false;
        }

    };

    /**
     * Returns true only when it has just asked for storage permissions, which tells
     * PlayStartCallback to defer playback. Only WRITE_EXTERNAL_STORAGE is checked; when it is
     * missing, read and write are requested together.
     */
    final boolean checkPermissions() {
        DebugLogUtil.debug(TAG, "checkPermission start VERSION.SDK_INT:" + Build.VERSION.SDK_INT);
        boolean requested = false;

        ArrayList<String> permissionsNeedCheck = new ArrayList<>();

        boolean granted = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        DebugLogUtil.debug(TAG, "checkPermission WRITE_EXTERNAL_STORAGE granted:" + granted);
        if (!granted) {
            permissionsNeedCheck.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            permissionsNeedCheck.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!permissionsNeedCheck.isEmpty()) {
            long nowTS = System.currentTimeMillis();
            String[] permissions = new String[permissionsNeedCheck.size()];
            permissionsNeedCheck.toArray(permissions);

            DebugLogUtil.debug(TAG, "checkPermission requestPermissions permissions:" + permissions);
            try {
                // Request code 1001 must match the check in onRequestPermissionsResult, or the
                // parked playback never runs.
                ActivityCompat.requestPermissions(this, permissions, 1001);
            } catch (ActivityNotFoundException e) {
                // 忽略
            }
            // Stored even when the request threw ActivityNotFoundException, and that case still
            // returns true.
            Prefs.putLong("last_req_permissions_time", nowTS);
            DebugLogUtil.debug(TAG, "checkPermission end");

            requested = true;
        }
        return requested;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        DebugLogUtil.debug(TAG, "onDestroy");
        SmartAbsVideoView.releaseVideo(videoView);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        DebugLogUtil.debug(TAG, "onSaveInstanceState");
        // Saved under the same key onCreate reads, so a recreated activity resumes where it was
        // rather than at zero.
        outState.putLong("play_position", videoView.getCurrentPositionWhenPlaying());
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        DebugLogUtil.debug(TAG, "onRequestPermissionsResult requestCode:" + requestCode + ", permissions:" + permissions + ", grantResults:" + grantResults);
        // The pending playback runs whatever grantResults hold, so a refusal still goes on to
        // play; it is cleared after running, so a later result with code 1001 does nothing.
        if (requestCode == 1001) {
            if (pendingAction != null) {
                pendingAction.run();
                pendingAction = null;
            }
        }
    }

    /**
     * Builds a data source from the URI string and title, sets its start position to
     * playPositionMs (0 starts at the beginning) and starts playback on the view set up in
     * onCreate.
     */
    final void playVideo(final String videoUrl, final String videoTitle, final long playPositionMs) {
        SmartDataSource source = new SmartDataSource(videoUrl, videoTitle).setPlayPosition(playPositionMs);
        videoView.setUp(source);
        videoView.startVideo();
    }

    /**
     * Logs a play_local_video event with the caller and the current screen orientation.
     */
    final void reportPlayEvent(String caller) {
        Configuration config = getResources().getConfiguration();
        MyApplication app = MyApplication.getInstance();
        DataMap ep = DataMap.create();
        // A null or empty caller is reported as unknown.
        ep.put("caller", TextUtils.isEmpty(caller) ? "unknown" : caller);
        // Any orientation other than portrait, including undefined, is reported as landscape.
        ep.put("orientation", config.orientation == Configuration.ORIENTATION_PORTRAIT ? "portrait" : "landscape");
        Analytics.onEvent(app, "play_local_video", ep);
    }
}
