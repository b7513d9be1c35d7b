/*
 * Adds an on-screen control layer to SmartAbsVideoView, built entirely in code as overlays stacked
 * over the video. Every state change, setting change and control toggle goes through
 * onStateChanged, which recomputes each overlay's visibility from the state plus mShowBack,
 * mIsFullscreen, mSupportFullscreen and mControlsVisible. While playing, a tap on the view toggles
 * the controls, and a timer on the shared handler hides them after CONTROL_HIDE_DELAY; any
 * non-playing state cancels that timer. The seek bar follows onProgress and seeks when a drag is
 * released.
 */
package com.smart.system.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 带控制界面的播放器：封面、开始/暂停按钮、加载圈、顶部返回键和标题、底部进度条和时间、全屏按钮、出错提示。
 * 播放中点一下画面显示控制栏，3 秒后自动隐藏。
 */
public class SmartVideoView extends SmartAbsVideoView implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Time in ms before shown controls hide while playing.
     */
    private static final int CONTROL_HIDE_DELAY = 3000;

    private final ImageView mThumbImageView;
    private final ImageView mStartButton;
    private final ProgressBar mLoadingView;
    private final TextView mTipView;
    private final LinearLayout mTopBar;
    private final TextView mBackButton;
    private final TextView mTitleView;
    private final LinearLayout mBottomBar;
    private final TextView mCurrentTimeView;
    private final SeekBar mSeekBar;
    private final TextView mTotalTimeView;
    private final TextView mFullscreenButton;

    /**
     * Set by setShowBack; fullscreen shows the back button regardless of this flag.
     */
    private boolean mShowBack;
    /**
     * Matters only while PLAYING, since a paused view always shows its controls.
     */
    private boolean mControlsVisible;
    /**
     * True while the seek bar is being dragged.
     */
    private boolean mTrackingTouch;

    /**
     * Posted by showControls; it clears the flag and lets onStateChanged hide the bars.
     */
    private final Runnable mHideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            mControlsVisible = false;
            onStateChanged(mState);
        }
    };

    public SmartVideoView(Context context) {
        this(context, null);
    }

    public SmartVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);

        // Children are added in drawing order: the cover over the video, then the top and bottom
        // bars, the start button, the spinner and the error tip on top.
        mThumbImageView = new ImageView(context);
        mThumbImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mThumbImageView.setBackgroundColor(Color.BLACK);
        addView(mThumbImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 顶部：返回键 + 标题
        mTopBar = new LinearLayout(context);
        mTopBar.setOrientation(LinearLayout.HORIZONTAL);
        mTopBar.setGravity(Gravity.CENTER_VERTICAL);
        mTopBar.setBackground(new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{0x99000000, 0x00000000}));
        mTopBar.setPadding(dp(8), dp(6), dp(8), dp(12));
        mBackButton = createText(context, 20);
        mBackButton.setText("\u2039");
        mBackButton.setPadding(dp(8), 0, dp(12), 0);
        mBackButton.setOnClickListener(this);
        mTopBar.addView(mBackButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mTitleView = createText(context, 15);
        mTitleView.setMaxLines(2);
        mTitleView.setEllipsize(TextUtils.TruncateAt.END);
        mTopBar.addView(mTitleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(mTopBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));

        // 底部：当前时间、进度条、总时长、全屏
        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setBackground(new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, new int[]{0x99000000, 0x00000000}));
        mBottomBar.setPadding(dp(12), dp(12), dp(12), dp(6));
        mCurrentTimeView = createText(context, 12);
        mBottomBar.addView(mCurrentTimeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mSeekBar = new SeekBar(context);
        // A max of 1000 gives the bar per-mille resolution whatever the duration.
        mSeekBar.setMax(1000);
        mSeekBar.setOnSeekBarChangeListener(this);
        mBottomBar.addView(mSeekBar, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mTotalTimeView = createText(context, 12);
        mBottomBar.addView(mTotalTimeView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        mFullscreenButton = createText(context, 12);
        mFullscreenButton.setPadding(dp(12), 0, 0, 0);
        mFullscreenButton.setOnClickListener(this);
        mBottomBar.addView(mFullscreenButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(mBottomBar, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        mStartButton = new ImageView(context);
        mStartButton.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GradientDrawable startBg = new GradientDrawable();
        startBg.setShape(GradientDrawable.OVAL);
        startBg.setColor(0x66000000);
        mStartButton.setBackground(startBg);
        mStartButton.setPadding(dp(10), dp(10), dp(10), dp(10));
        mStartButton.setOnClickListener(this);
        addView(mStartButton, new FrameLayout.LayoutParams(dp(52), dp(52), Gravity.CENTER));

        mLoadingView = new ProgressBar(context);
        mLoadingView.setIndeterminate(true);
        addView(mLoadingView, new FrameLayout.LayoutParams(dp(40), dp(40), Gravity.CENTER));

        mTipView = createText(context, 14);
        mTipView.setGravity(Gravity.CENTER);
        mTipView.setText("视频加载失败，点击重试");
        mTipView.setOnClickListener(this);
        addView(mTipView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // 点画面：播放中显示/隐藏控制栏
        setOnClickListener(this);
        // The super constructor's call to onStateChanged returned early before these views
        // existed, so the initial layout is applied here.
        onStateChanged(mState);
    }

    private TextView createText(Context context, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        return textView;
    }

    private int dp(float dp) {
        // Rounds to the nearest pixel. For example, 52 dp at density 2.625 gives 136.5 + 0.5,
        // truncated to 137.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    public ImageView getThumbImageView() {
        return mThumbImageView;
    }

    /**
     * 顶部是否显示返回键。
     */
    public void setShowBack(boolean showBack) {
        mShowBack = showBack;
        onStateChanged(mState);
    }

    @Override
    public void onClick(View v) {
        if (v == mStartButton) {
            onClickStart();
        } else if (v == mBackButton) {
            onClickBack();
        } else if (v == mTipView) {
            // Retries playback directly without asking the listener.
            startVideo();
        } else if (v == mFullscreenButton) {
            if (mIsFullscreen) {
                exitFullscreen();
            } else {
                enterFullscreen();
            }
        } else if (v == this) {
            // Taps toggle the controls only while playing; in other states the controls follow the
            // state alone.
            if (mState == STATE_PLAYING) {
                showControls(!mControlsVisible);
            }
        }
    }

    private void showControls(boolean visible) {
        mControlsVisible = visible;
        // Any pending hide is cancelled first, so showing again restarts the full delay.
        mHandler.removeCallbacks(mHideControlsRunnable);
        if (visible) {
            mHandler.postDelayed(mHideControlsRunnable, CONTROL_HIDE_DELAY);
        }
        onStateChanged(mState);
    }

    @Override
    protected void onStateChanged(int state) {
        if (mThumbImageView == null) {
            // 父类构造时还没建界面
            return;
        }
        // Leaving PLAYING cancels the hide timer and clears the flag, so the next playback starts
        // with the controls hidden.
        if (state != STATE_PLAYING) {
            mHandler.removeCallbacks(mHideControlsRunnable);
            mControlsVisible = false;
        }
        boolean playing = state == STATE_PLAYING;
        boolean paused = state == STATE_PAUSE;

        // The cover stays up until the view is playing or paused; onRenderingStart can hide it
        // earlier, on the first frame.
        mThumbImageView.setVisibility(state == STATE_NORMAL || state == STATE_PREPARING
                || state == STATE_AUTO_COMPLETE || state == STATE_ERROR ? View.VISIBLE : View.GONE);
        mLoadingView.setVisibility(state == STATE_PREPARING ? View.VISIBLE : View.GONE);
        mTipView.setVisibility(state == STATE_ERROR ? View.VISIBLE : View.GONE);

        // While playing, the button shows the pause icon and appears only with the controls. In
        // ERROR it is hidden and the tip takes its place.
        boolean showStart = state == STATE_NORMAL || state == STATE_AUTO_COMPLETE || paused || (playing && mControlsVisible);
        mStartButton.setVisibility(showStart ? View.VISIBLE : View.GONE);
        mStartButton.setImageResource(playing ? android.R.drawable.ic_media_pause : android.R.drawable.ic_media_play);

        String title = mDataSource != null ? mDataSource.title : null;
        mTitleView.setText(title);
        mBackButton.setVisibility(mShowBack || mIsFullscreen ? View.VISIBLE : View.GONE);
        // The top bar needs something to show, either a back button or a title. While playing it
        // appears only with the controls.
        boolean hasTop = mShowBack || mIsFullscreen || !TextUtils.isEmpty(title);
        boolean controls = paused || (playing && mControlsVisible);
        mTopBar.setVisibility(hasTop && (state != STATE_PLAYING || mControlsVisible) ? View.VISIBLE : View.GONE);
        mBottomBar.setVisibility(controls ? View.VISIBLE : View.GONE);
        mFullscreenButton.setVisibility(mSupportFullscreen ? View.VISIBLE : View.GONE);
        mFullscreenButton.setText(mIsFullscreen ? "退出全屏" : "全屏");

        // Idle and completed views show zero progress and the source's declared duration; ERROR
        // and PAUSE keep the last values.
        if (state == STATE_NORMAL || state == STATE_AUTO_COMPLETE) {
            mSeekBar.setProgress(0);
            mSeekBar.setSecondaryProgress(0);
            mCurrentTimeView.setText(SmartVideoUtils.stringForTime(0));
            mTotalTimeView.setText(SmartVideoUtils.stringForTime(mDataSource != null ? mDataSource.duration : 0));
        }
    }

    @Override
    protected void onProgress(long position, long duration, int bufferPercent) {
        // Ticks are skipped during a drag so they do not overwrite the thumb and time under the
        // finger.
        if (mTrackingTouch) {
            return;
        }
        mCurrentTimeView.setText(SmartVideoUtils.stringForTime(position));
        mTotalTimeView.setText(SmartVideoUtils.stringForTime(duration));
        // Progress is left unchanged while the duration is 0. Otherwise 30000 of 120000 ms with
        // max 1000 gives 250, and a 40% buffer gives a secondary progress of 400.
        if (duration > 0) {
            mSeekBar.setProgress((int) (position * mSeekBar.getMax() / duration));
        }
        mSeekBar.setSecondaryProgress(bufferPercent * mSeekBar.getMax() / 100);
    }

    @Override
    protected void onBuffering(boolean buffering) {
        // The spinner is shown over the video while the player buffers, independent of state.
        mLoadingView.setVisibility(buffering ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onRenderingStart() {
        mThumbImageView.setVisibility(View.GONE);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Previews the target time during a drag. For example, progress 250 on a 120000 ms
            // video shows 00:30.
            mCurrentTimeView.setText(SmartVideoUtils.stringForTime(getDuration() * progress / seekBar.getMax()));
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTrackingTouch = true;
        // Keeps the controls up for the whole drag.
        mHandler.removeCallbacks(mHideControlsRunnable);
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        mTrackingTouch = false;
        // seekTo ignores the seek unless the view is playing or paused. While playing, the hide
        // timer restarts after the drag.
        seekTo(getDuration() * seekBar.getProgress() / seekBar.getMax());
        if (mState == STATE_PLAYING) {
            showControls(true);
        }
    }
}
