/*
 * Plays one SmartDataSource at a time through an Android MediaPlayer drawn onto a TextureView, and
 * leaves all control drawing to a subclass. startVideo creates the player and prepares it
 * asynchronously; onPrepared restores a start position, starts playback and sets PLAYING, after
 * which a handler loop reports progress until another state is set. The static sCurrentVideo marks
 * the view that owns a MediaPlayer, so starting one view resets any other, and sFullscreenVideo
 * lets static calls leave fullscreen. reset, completion and errors all end in releaseMediaPlayer;
 * reset and completion report watch and seek times to the listener.
 */
package com.smart.system.videoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.smart.system.videoplayer.widget.RoundFrameLayout;

/**
 * 播放器的播放部分：用 Android 的 MediaPlayer 播放 SmartDataSource，画面画在 TextureView 上。
 * 同一时刻只有一个播放器在播放 (sCurrentVideo)，开始新的会先重置旧的。界面由子类在 onStateChanged 等方法里更新。
 */
public abstract class SmartAbsVideoView extends RoundFrameLayout implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnSeekCompleteListener,
        MediaPlayer.OnVideoSizeChangedListener {

    private static final String TAG = "SmartVideoView";

    /**
     * States go from NORMAL to PREPARING in startVideo and to PLAYING in onPrepared. pause and
     * resume switch between PLAYING and PAUSE. Playback ends in AUTO_COMPLETE or ERROR, and reset
     * returns the view to NORMAL; startVideo can also jump straight to ERROR.
     */
    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_AUTO_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    /**
     * Delay in ms between progress callbacks while playing.
     */
    private static final int PROGRESS_INTERVAL = 500;
    /**
     * Name of the SharedPreferences file that maps each url to its last saved position in ms.
     */
    private static final String PREFS_PROGRESS = "smart_video_progress";

    /**
     * Gates debug(); logging stays off unless setDebugLog(true) is called.
     */
    private static boolean sDebugLog;
    // 持有 MediaPlayer 的播放器
    private static SmartAbsVideoView sCurrentVideo;
    /**
     * The view currently moved into the Activity content for fullscreen, or null. enterFullscreen
     * sets it and exitFullscreen clears it.
     */
    private static SmartAbsVideoView sFullscreenVideo;

    /**
     * 宽高比，两者都大于 0 时高度按宽度算出 (全屏时不用)。
     */
    public int widthRatio;
    public int heightRatio;

    protected int mState = STATE_NORMAL;
    protected SmartDataSource mDataSource;
    protected OnSmartVideoEventListener mListener;
    protected boolean mSaveProgress = true;
    protected boolean mSupportFullscreen = true;
    protected boolean mIsFullscreen;

    /**
     * Main-thread handler shared by the progress loop here and the subclass's control-hide timer.
     */
    protected final Handler mHandler = new Handler(Looper.getMainLooper());
    protected final TextureView mTextureView;
    private MediaPlayer mMediaPlayer;
    /**
     * Wraps the TextureView's SurfaceTexture. It is null until the texture is available and after
     * it is destroyed.
     */
    private Surface mSurface;
    /**
     * Video frame size from onVideoSizeChanged, used by fitTextureView; it stays 0 until the
     * player reports a size.
     */
    private int mVideoWidth;
    private int mVideoHeight;

    // 统计
    private long mStartVideoTime;
    /**
     * Start (elapsedRealtime) of the current playing stretch, or 0 when no stretch is being timed;
     * addWatchTime folds it into mWatchTime.
     */
    private long mPlayingSince;
    private long mWatchTime;
    /**
     * Set by seekTo and consumed by onSeekComplete, so only seeks made through seekTo add to
     * mSeekTime.
     */
    private long mSeekStartTime;
    private long mSeekTime;
    /**
     * Time in ms from startVideo until onPrepared starts playback.
     */
    private long mTimeToStartPlay;
    /**
     * Last buffer percentage from onBufferingUpdate, from 0 to 100.
     */
    private int mBufferPercent;

    // 全屏前的位置
    private ViewGroup mNormalParent;
    private int mNormalIndex;
    private ViewGroup.LayoutParams mNormalParams;
    /**
     * Orientation the Activity requested before fullscreen; it is restored on exit.
     */
    private int mNormalOrientation;

    /**
     * Reschedules itself every PROGRESS_INTERVAL ms and stops on its own once the state leaves
     * PLAYING or the player is released. setState also removes it, so only one loop runs at a
     * time.
     */
    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mState == STATE_PLAYING && mMediaPlayer != null) {
                onProgress(getCurrentPositionWhenPlaying(), getDuration(), mBufferPercent);
                mHandler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    public SmartAbsVideoView(Context context) {
        this(context, null);
    }

    public SmartAbsVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The texture is added before any child a subclass constructor adds, so those children
        // draw above the video.
        mTextureView = new TextureView(context);
        mTextureView.setSurfaceTextureListener(this);
        addView(mTextureView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public static void setDebugLog(boolean debugLog) {
        sDebugLog = debugLog;
    }

    static void debug(String msg) {
        if (sDebugLog) {
            Log.d(TAG, msg);
        }
    }

    public static void showToast(Context context, String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    /**
     * 重置正在播放的播放器 (全屏的也一起退出)。
     */
    public static void releaseAllVideos() {
        debug("releaseAllVideos current:" + sCurrentVideo);
        // Fullscreen is left first. reset then releases whichever view owns the MediaPlayer, which
        // may be a different view.
        if (sFullscreenVideo != null) {
            sFullscreenVideo.exitFullscreen();
        }
        if (sCurrentVideo != null) {
            sCurrentVideo.reset();
        }
    }

    /**
     * Resets the given view whether or not it owns the current player. A view already in NORMAL
     * with no player only refreshes its UI and gets no listener callback.
     */
    public static void releaseVideo(SmartAbsVideoView videoView) {
        if (videoView != null) {
            videoView.reset();
        }
    }

    /**
     * 系统返回键：有全屏播放器时退出全屏并返回 true。
     */
    public static boolean backPress() {
        // A false result means no view is fullscreen.
        if (sFullscreenVideo != null) {
            sFullscreenVideo.exitFullscreen();
            return true;
        }
        return false;
    }

    public void setOnSmartVideoEventListener(OnSmartVideoEventListener listener) {
        mListener = listener;
    }

    /**
     * 是否记住每个地址的播放进度，下次从那里接着播。
     */
    public void setSaveProgress(boolean saveProgress) {
        mSaveProgress = saveProgress;
    }

    public void setSupportFullscreen(boolean supportFullscreen) {
        mSupportFullscreen = supportFullscreen;
        // Refreshes the UI at once so the subclass can show or hide its fullscreen control.
        onStateChanged(mState);
    }

    public void setUp(SmartDataSource dataSource) {
        debug("setUp " + dataSource);
        // Any active or prepared player is torn down first, so the new source always starts from
        // NORMAL. Playback does not begin until startVideo is called.
        if (mState != STATE_NORMAL || mMediaPlayer != null) {
            reset();
        }
        mDataSource = dataSource;
        onStateChanged(mState);
    }

    public void startVideo() {
        debug("startVideo " + mDataSource);
        // Only one view may own a MediaPlayer. Resetting the previous owner also reports its
        // statistics through that view's own listener.
        if (sCurrentVideo != null && sCurrentVideo != this) {
            sCurrentVideo.reset();
        }
        // Drops this view's own earlier player before the statistics are zeroed, for example when
        // retrying after an error or replaying after completion.
        releaseMediaPlayer();
        mWatchTime = 0;
        mSeekTime = 0;
        mTimeToStartPlay = 0;
        mBufferPercent = 0;
        mStartVideoTime = SystemClock.elapsedRealtime();
        // A missing or empty url fails without creating a player, so sCurrentVideo is not set to
        // this view.
        if (mDataSource == null || TextUtils.isEmpty(mDataSource.url)) {
            setState(STATE_ERROR);
            return;
        }
        sCurrentVideo = this;
        MediaPlayer mediaPlayer = new MediaPlayer();
        mMediaPlayer = mediaPlayer;
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnInfoListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        mediaPlayer.setOnSeekCompleteListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
        try {
            mediaPlayer.setDataSource(getContext(), Uri.parse(mDataSource.url));
            mediaPlayer.setLooping(mDataSource.looping);
            // If the TextureView has no surface yet, onSurfaceTextureAvailable attaches it once it
            // exists.
            if (mSurface != null) {
                mediaPlayer.setSurface(mSurface);
            }
            // Preparation runs asynchronously, and onPrepared or onError continues the flow.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            Log.w(TAG, "startVideo failed: " + mDataSource.url, e);
            releaseMediaPlayer();
            setState(STATE_ERROR);
            return;
        }
        setState(STATE_PREPARING);
    }

    protected void pause() {
        // Only a view that is playing and has a player can pause; every other state ignores the
        // call.
        if (mState == STATE_PLAYING && mMediaPlayer != null) {
            mMediaPlayer.pause();
            // Watch time is closed first. saveProgress then records the position for this url,
            // which it can only do while the player still exists.
            addWatchTime();
            saveProgress();
            setState(STATE_PAUSE);
            if (mListener != null) {
                mListener.onVideoPlayerPaused(getTag());
            }
        }
    }

    protected void resume() {
        if (mState == STATE_PAUSE && mMediaPlayer != null) {
            mMediaPlayer.start();
            // Starts timing a new playing stretch.
            mPlayingSince = SystemClock.elapsedRealtime();
            setState(STATE_PLAYING);
        }
    }

    protected void seekTo(long position) {
        // Ignored while preparing or idle. Seek timing starts here and is closed in
        // onSeekComplete.
        if (mMediaPlayer != null && (mState == STATE_PLAYING || mState == STATE_PAUSE)) {
            mSeekStartTime = SystemClock.elapsedRealtime();
            mMediaPlayer.seekTo((int) position);
        }
    }

    /**
     * 停止播放、释放 MediaPlayer，回到初始状态；之前不是初始状态时回调 onVideoPlayerReset。
     */
    protected void reset() {
        debug("reset state:" + mState);
        // Watch time is added only when PLAYING, because pause already closed it. Progress is
        // saved before releaseMediaPlayer clears the player that saveProgress reads.
        if (mState == STATE_PLAYING || mState == STATE_PAUSE) {
            if (mState == STATE_PLAYING) {
                addWatchTime();
            }
            saveProgress();
        }
        // Leaves fullscreen before releasing, so the view returns to its original parent and
        // orientation.
        if (mIsFullscreen) {
            exitFullscreen();
        }
        releaseMediaPlayer();
        // The old state is captured before setState overwrites it, so the listener learns what was
        // stopped, for example PAUSE. A view already in NORMAL gets no callback.
        int oldState = mState;
        setState(STATE_NORMAL);
        if (oldState != STATE_NORMAL && mListener != null) {
            mListener.onVideoPlayerReset(getTag(), oldState, mSupportFullscreen, mWatchTime, mSeekTime,
                    mTimeToStartPlay, mBufferPercent);
        }
    }

    /**
     * 当前播放位置 (ms)，不在播放或暂停时为 0。
     */
    public long getCurrentPositionWhenPlaying() {
        if (mMediaPlayer != null && (mState == STATE_PLAYING || mState == STATE_PAUSE)) {
            return mMediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    /**
     * 时长 (ms)：准备好后取 MediaPlayer 的，否则取数据源里给的。
     */
    protected long getDuration() {
        if (mMediaPlayer != null && (mState == STATE_PLAYING || mState == STATE_PAUSE)) {
            return mMediaPlayer.getDuration();
        }
        return mDataSource != null ? mDataSource.duration : 0;
    }

    /**
     * 开始按钮：监听者先决定，未处理时按状态开始、暂停或继续。
     */
    protected void onClickStart() {
        // isPlaying lets the listener tell a pause click from a start click. A click while
        // PREPARING falls to default and is ignored.
        boolean isPlaying = mState == STATE_PLAYING;
        if (mListener != null && mListener.onClickStart(getTag(), isPlaying)) {
            return;
        }
        switch (mState) {
            case STATE_NORMAL:
            case STATE_AUTO_COMPLETE:
            case STATE_ERROR:
                startVideo();
                break;
            case STATE_PLAYING:
                pause();
                break;
            case STATE_PAUSE:
                resume();
                break;
            default:
                break;
        }
    }

    /**
     * 顶部返回键：监听者未处理时退出全屏。
     */
    protected void onClickBack() {
        if (mListener != null && mListener.backPress(getTag())) {
            return;
        }
        if (mIsFullscreen) {
            exitFullscreen();
        }
    }

    /**
     * 把播放器移到 Activity 的内容区铺满，并横屏。
     */
    protected void enterFullscreen() {
        Activity activity = findActivity(getContext());
        // Does nothing without a hosting Activity, when the view is detached, or when it is
        // already fullscreen.
        ViewGroup parent = (ViewGroup) getParent();
        if (activity == null || parent == null || mIsFullscreen) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        // Parent, index and layout params are captured before removeView, so exitFullscreen can
        // put the view back in the same slot.
        mNormalParent = parent;
        mNormalIndex = parent.indexOfChild(this);
        mNormalParams = getLayoutParams();
        parent.removeView(this);
        content.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mNormalOrientation = activity.getRequestedOrientation();
        // Forces sensor-driven landscape; the previous request is kept in mNormalOrientation.
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        mIsFullscreen = true;
        sFullscreenVideo = this;
        // Lets the subclass update its controls. onMeasure skips the aspect ratio while
        // mIsFullscreen is true.
        onStateChanged(mState);
    }

    protected void exitFullscreen() {
        if (!mIsFullscreen) {
            return;
        }
        mIsFullscreen = false;
        // The static pointer is cleared only while it still points at this view.
        if (sFullscreenVideo == this) {
            sFullscreenVideo = null;
        }
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
        if (mNormalParent != null) {
            // The index is clamped to the child count, so the view goes at the end if the old
            // parent lost children meanwhile; for example, a saved index of 3 with 2 children left
            // adds it at 2.
            mNormalParent.addView(this, Math.min(mNormalIndex, mNormalParent.getChildCount()), mNormalParams);
        }
        mNormalParent = null;
        mNormalParams = null;
        Activity activity = findActivity(getContext());
        if (activity != null) {
            activity.setRequestedOrientation(mNormalOrientation);
        }
        onStateChanged(mState);
    }

    private static Activity findActivity(Context context) {
        // Walks base contexts through wrappers such as themed contexts until it finds an Activity.
        // It returns null for an application context or any chain without an Activity.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    protected void setState(int state) {
        debug("setState " + mState + " -> " + state);
        mState = state;
        // The progress loop is always removed and restarted only for PLAYING, so repeated
        // setState(PLAYING) calls never leave two loops running.
        mHandler.removeCallbacks(mProgressRunnable);
        if (state == STATE_PLAYING) {
            mHandler.post(mProgressRunnable);
        }
        onStateChanged(state);
    }

    /**
     * 状态或设置改变，子类据此更新界面。
     */
    protected abstract void onStateChanged(int state);

    /**
     * 播放中每 500ms 一次：位置、时长 (ms)，缓冲百分比。
     */
    protected abstract void onProgress(long position, long duration, int bufferPercent);

    /**
     * 缓冲开始/结束。
     */
    protected abstract void onBuffering(boolean buffering);

    /**
     * 第一帧画面出来了。
     */
    protected abstract void onRenderingStart();

    private void releaseMediaPlayer() {
        // mMediaPlayer is set to null and every listener is detached before release, so callbacks
        // from the released player no longer reach this view.
        mHandler.removeCallbacks(mProgressRunnable);
        if (mMediaPlayer != null) {
            MediaPlayer mediaPlayer = mMediaPlayer;
            mMediaPlayer = null;
            mediaPlayer.setOnPreparedListener(null);
            mediaPlayer.setOnCompletionListener(null);
            mediaPlayer.setOnErrorListener(null);
            mediaPlayer.setOnInfoListener(null);
            mediaPlayer.setOnBufferingUpdateListener(null);
            mediaPlayer.setOnSeekCompleteListener(null);
            mediaPlayer.setOnVideoSizeChangedListener(null);
            mediaPlayer.release();
        }
        // Only the owner gives up ownership, so releasing an idle view does not clear another
        // view's claim.
        if (sCurrentVideo == this) {
            sCurrentVideo = null;
        }
    }

    private void addWatchTime() {
        // A zero start means no stretch is open, so repeated calls add nothing. For example, a
        // stretch started at 10000 and closed at 25000 adds 15000 ms.
        if (mPlayingSince > 0) {
            mWatchTime += SystemClock.elapsedRealtime() - mPlayingSince;
            mPlayingSince = 0;
        }
    }

    private SharedPreferences getProgressPrefs() {
        return getContext().getSharedPreferences(PREFS_PROGRESS, Context.MODE_PRIVATE);
    }

    private void saveProgress() {
        // Positions are keyed by url, so two sources with the same url share one saved position. A
        // live player is needed to read the position.
        if (mSaveProgress && mDataSource != null && mMediaPlayer != null && !TextUtils.isEmpty(mDataSource.url)) {
            getProgressPrefs().edit().putLong(mDataSource.url, mMediaPlayer.getCurrentPosition()).apply();
        }
    }

    private void clearProgress() {
        // Called on completion so that the next play of this url starts from the beginning.
        if (mSaveProgress && mDataSource != null && !TextUtils.isEmpty(mDataSource.url)) {
            getProgressPrefs().edit().remove(mDataSource.url).apply();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height follows the width and the ratio. For example, width 1080 at 16:9 gives 1080 * 9 /
        // 16 = 607 after integer division. In fullscreen the given specs are used as they are.
        if (!mIsFullscreen && widthRatio > 0 && heightRatio > 0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = width * heightRatio / widthRatio;
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Posted so the TextureView's layout params change after the current layout pass rather
        // than during it.
        post(new Runnable() {
            @Override
            public void run() {
                fitTextureView();
            }
        });
    }

    /**
     * 按视频宽高比把画面居中放进播放器。
     */
    private void fitTextureView() {
        int w = getWidth();
        int h = getHeight();
        // Skipped until both the view size and the video size are known.
        if (w <= 0 || h <= 0 || mVideoWidth <= 0 || mVideoHeight <= 0) {
            return;
        }
        // Fits by width first, then by height if the result is too tall. A 1080x607 view with
        // 1920x1080 video gets 1080x607. With 720x1280 video the height of 1920 is capped to 607,
        // and the width becomes 607 * 720 / 1280 = 341.
        int tw = w;
        int th = w * mVideoHeight / mVideoWidth;
        if (th > h) {
            th = h;
            tw = h * mVideoWidth / mVideoHeight;
        }
        ViewGroup.LayoutParams lp = mTextureView.getLayoutParams();
        // A new layout is requested only when the size actually changes.
        if (lp.width != tw || lp.height != th) {
            lp.width = tw;
            lp.height = th;
            mTextureView.setLayoutParams(lp);
        }
    }

    // ---- TextureView ----

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A player created before the surface existed receives it here.
        mSurface = new Surface(surfaceTexture);
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // The player is detached before the surface is released. Returning true lets the
        // TextureView release the SurfaceTexture itself.
        if (mMediaPlayer != null) {
            mMediaPlayer.setSurface(null);
        }
        if (mSurface != null) {
            mSurface.release();
            mSurface = null;
        }
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    // ---- MediaPlayer ----

    @Override
    public void onPrepared(MediaPlayer mp) {
        // An explicit start position wins; without one, the position saved for this url is used.
        long position = mDataSource.playPosition;
        if (position <= 0 && mSaveProgress && !TextUtils.isEmpty(mDataSource.url)) {
            position = getProgressPrefs().getLong(mDataSource.url, 0);
        }
        debug("onPrepared seek to " + position);
        // Seeks only to a position inside the video; for example, a saved 125000 ms against a
        // 120000 ms duration is ignored and playback starts at 0. This seek does not set
        // mSeekStartTime, so it does not count as seek time.
        if (position > 0 && position < mp.getDuration()) {
            mp.seekTo((int) position);
        }
        mp.start();
        // Start-up time spans from startVideo to this call.
        mTimeToStartPlay = SystemClock.elapsedRealtime() - mStartVideoTime;
        mPlayingSince = SystemClock.elapsedRealtime();
        setState(STATE_PLAYING);
        if (mListener != null) {
            mListener.onVideoPlayerRealStart(getTag());
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        debug("onCompletion");
        // Watch time and saved progress are settled before releaseMediaPlayer, and the listener is
        // called last with the final totals.
        addWatchTime();
        clearProgress();
        if (mIsFullscreen) {
            exitFullscreen();
        }
        releaseMediaPlayer();
        setState(STATE_AUTO_COMPLETE);
        if (mListener != null) {
            mListener.onVideoPlayerAutoComplete(getTag(), mSupportFullscreen, mWatchTime, mSeekTime);
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        Log.w(TAG, "onError what:" + what + ", extra:" + extra + ", " + mDataSource);
        // Only a playing view has an open watch stretch to close.
        if (mState == STATE_PLAYING) {
            addWatchTime();
        }
        releaseMediaPlayer();
        setState(STATE_ERROR);
        // Returning true tells MediaPlayer the error was handled, so it does not also call
        // onCompletion.
        return true;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
            onBuffering(true);
        } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
            onBuffering(false);
        } else if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            onRenderingStart();
        }
        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        mBufferPercent = percent;
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Adds each timed seek's duration. For example, a seek started at 5000 and completed at
        // 5300 adds 300 ms.
        if (mSeekStartTime > 0) {
            mSeekTime += SystemClock.elapsedRealtime() - mSeekStartTime;
            mSeekStartTime = 0;
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        mVideoWidth = width;
        mVideoHeight = height;
        // Refits the picture as soon as the real frame size is known.
        fitTextureView();
    }

    @Override
    public String toString() {
        return "SmartVideoView{state=" + mState + ", " + mDataSource + "}";
    }
}
