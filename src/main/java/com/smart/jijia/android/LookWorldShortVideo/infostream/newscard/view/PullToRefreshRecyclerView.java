/*
 * Wraps a RecyclerView in a FrameLayout, with a refresh header above it and a hint bar laid over
 * its top, and does pull-to-refresh by moving the list and header down together instead of
 * scrolling. Touch handling takes over a downward drag only when the list is already at its top,
 * turns finger travel into an offset, and on release either starts a refresh through
 * showRefreshView or animates back to zero. While refreshing, touches pass through unchanged until
 * setRefreshComplete clears the flag. mPullOffset is the one shared offset that the drag, the
 * animator and the header text all read. A scroll listener also passes scroll and idle events on
 * to the adapter and the listener.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.DeviceUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.ViewUtils;

/**
 * 支持下拉刷新的信息流列表。
 * 列表在顶部时向下拉，松手时超过刷新头高度就开始刷新；代码调用 showRefreshView 也会开始刷新。
 * 开始刷新时回调 {@link RecyclerViewListener#pullFromTop(Object)}，刷新结束由调用方调 setRefreshComplete，
 * 这时收起刷新头，并用 HeaderHintView 短暂显示 setHintText 设置的结果文字。
 * 列表开始滑动、停止滑动时回调 onScrollBegin / onScrollEnd，调用方据此加载更多。
 */
public class PullToRefreshRecyclerView extends FrameLayout {

    private static final String TAG = "PullToRefreshRecyclerView";

    /**
     * 下拉距离与手指移动距离之比
     */
    private static final float DRAG_RATE = 0.5f;
    /**
     * Duration in milliseconds of the header slide, in either direction.
     */
    private static final int ANIM_DURATION = 250;
    /**
     * Milliseconds the result hint stays visible before mHideHintRunnable hides it.
     */
    private static final int HINT_SHOW_DURATION = 1500;

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final LinearLayout mHeaderView;
    private final ProgressBar mHeaderProgress;
    private final TextView mHeaderText;
    private final HeaderHintView mHintView;

    private final int mHeaderHeight;
    /**
     * The pull limit is three header heights, for example 150dp in pixels when the header is 50dp.
     */
    private final int mMaxPullOffset;
    /**
     * The minimum finger movement before a drag counts as a pull, taken from the system
     * configuration.
     */
    private final int mTouchSlop;

    @Nullable
    private RecyclerViewListener mRecyclerViewListener;
    private boolean mPullToRefreshEnable = true;
    private boolean mRefreshing = false;
    /**
     * True only while a pull gesture owns the touch stream; it is set on both the intercept path
     * and the touch path.
     */
    private boolean mIsBeingDragged = false;
    private float mDownX;
    private float mDownY;
    /**
     * Current downward shift of the list and header: 0 means at rest, and mHeaderHeight means the
     * header is fully visible.
     */
    private float mPullOffset = 0;
    @Nullable
    private ValueAnimator mOffsetAnimator;
    @Nullable
    private String mHintText;

    /**
     * Reused buffer that ViewUtils.getRvVisiblePosition fills on each scroll stop; its four values
     * are passed to the adapter as they are.
     */
    private final int[] mVisibleItemPosition = new int[4];

    /**
     * Posted when a refresh completes, and cancelled whenever a new refresh starts or a new hint
     * is shown, so an older timer cannot hide a newer hint.
     */
    private final Runnable mHideHintRunnable = new Runnable() {
        @Override
        public void run() {
            mHintView.setVisibility(View.GONE);
        }
    };

    public PullToRefreshRecyclerView(Context context) {
        this(context, null);
    }

    public PullToRefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // The header is 50dp high, and that same value is the release threshold and the resting
        // offset while refreshing.
        mHeaderHeight = DeviceUtils.dp2px(context, 50);
        mMaxPullOffset = mHeaderHeight * 3;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // 刷新头，位于列表上方，随下拉距离移入
        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.HORIZONTAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderProgress = new ProgressBar(context);
        mHeaderProgress.setIndeterminate(true);
        int progressSize = DeviceUtils.dp2px(context, 18);
        LinearLayout.LayoutParams progressLp = new LinearLayout.LayoutParams(progressSize, progressSize);
        progressLp.setMarginEnd(DeviceUtils.dp2px(context, 8));
        mHeaderView.addView(mHeaderProgress, progressLp);
        mHeaderText = new TextView(context);
        mHeaderText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mHeaderView.addView(mHeaderText, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // Added before the list, so the list draws over it where they overlap; at rest the header
        // sits fully above the frame because of its negative shift.
        addView(mHeaderView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mHeaderHeight, Gravity.TOP));

        mRecyclerView = new RecyclerView(context);
        // InfoLinearLayoutManager is held as a LinearLayoutManager, so the first-visible and
        // child-count queries below go through it.
        mLayoutManager = new InfoLinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addOnScrollListener(mOnScrollListener);
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // 刷新结果提示，盖在列表顶部
        mHintView = new HeaderHintView(context);
        mHintView.setGravity(Gravity.CENTER);
        int hintPadding = DeviceUtils.dp2px(context, 8);
        mHintView.setPadding(hintPadding, hintPadding, hintPadding, hintPadding);
        addView(mHintView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mHintView.setVisibility(View.GONE);

        setDarkMode(false);
        // Places the header at minus its own height and the list at zero before the first layout.
        applyPullOffset(0);
    }

    public void setRecyclerViewListener(@Nullable RecyclerViewListener listener) {
        mRecyclerViewListener = listener;
    }

    public void setAdapter(RecyclerViewBaseAdapter adapter) {
        mRecyclerView.setAdapter(adapter);
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        mRecyclerView.addItemDecoration(decoration);
    }

    public void setPullToRefreshEnable(boolean enable) {
        mPullToRefreshEnable = enable;
    }

    public void setDarkMode(boolean darkMode) {
        mHeaderText.setTextColor(darkMode ? 0xFF777777 : 0xFF999999);
        mHintView.setBackgroundColor(darkMode ? 0xFF2A2A2A : 0xFFE8F2FC);
    }

    /**
     * 第一个可见条目的位置，没有条目时为 RecyclerView.NO_POSITION
     */
    public int getFirstVisibleItemPosition() {
        return mLayoutManager.findFirstVisibleItemPosition();
    }

    /**
     * 当前显示出来的条目数
     */
    public int getItemViewCount() {
        // getChildCount counts the rows currently attached, which can include rows that are only
        // partly visible.
        return mLayoutManager.getChildCount();
    }

    public void scrollToPosition(int position) {
        // An offset of 0 lines the item's top up with the list's top, rather than just bringing
        // the item into view.
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * 刷新结束后显示的提示文字，空则不提示
     */
    public void setHintText(String hintText) {
        mHintText = hintText;
    }

    /**
     * 回到顶部并开始刷新
     */
    public void scrollToTopAndShowRefreshView(Object tag) {
        // Stopping any fling first keeps it from carrying the list away from position 0 after the
        // jump.
        mRecyclerView.stopScroll();
        scrollToPosition(0);
        showRefreshView(tag);
    }

    /**
     * 显示刷新头并开始刷新，tag 原样交给 pullFromTop，用来区分刷新的来源
     */
    public void showRefreshView(Object tag) {
        DebugLogUtil.d(TAG, "showRefreshView tag:" + tag);
        // The flag is set before updateHeaderState so the header shows the refreshing text, and
        // before the listener call so the listener sees a refreshing view; while it is true, the
        // touch handlers ignore pulls.
        mRefreshing = true;
        mIsBeingDragged = false;
        // A hint still showing from the previous refresh is removed at once.
        removeCallbacks(mHideHintRunnable);
        mHintView.setVisibility(View.GONE);
        updateHeaderState();
        // Animates from wherever the offset is now, for example from a released drag down to one
        // header height, or from 0 up to it when started from code.
        animateOffsetTo(mHeaderHeight);
        if (mRecyclerViewListener != null) {
            // The listener runs straight away on this call, before the header animation finishes.
            mRecyclerViewListener.pullFromTop(tag);
        }
    }

    /**
     * 刷新结束：收起刷新头，有提示文字时显示一会儿
     */
    public void setRefreshComplete() {
        DebugLogUtil.d(TAG, "setRefreshComplete hint:" + mHintText);
        // The header text is not reset here; it keeps the refreshing text while sliding out and
        // changes only on the next drag through updateHeaderState.
        mRefreshing = false;
        animateOffsetTo(0);
        // mHintText is not cleared after use, so every later refresh shows it again unless
        // setHintText changes it.
        if (!TextUtils.isEmpty(mHintText)) {
            mHintView.setText(mHintText);
            mHintView.setVisibility(View.VISIBLE);
            removeCallbacks(mHideHintRunnable);
            postDelayed(mHideHintRunnable, HINT_SHOW_DURATION);
        }
    }

    /**
     * Needs downward movement beyond the touch slop, more vertical than horizontal, on a list that
     * cannot scroll further up. Example: down at y=100, slop 16, move to y=120 with dx 5 gives dy
     * 20, which is more than 16 and more than 5, so a pull starts if the list is at its top.
     */
    private boolean canStartPull(MotionEvent ev) {
        float dy = ev.getY() - mDownY;
        float dx = Math.abs(ev.getX() - mDownX);
        return dy > mTouchSlop && dy > dx && !mRecyclerView.canScrollVertically(-1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While refreshing or disabled, this view acts as a plain FrameLayout and the list gets
        // every touch.
        if (!mPullToRefreshEnable || mRefreshing) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && canStartPull(ev)) {
                    mIsBeingDragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                break;
            default:
                break;
        }
        // Returning true takes the rest of the gesture from the list, and the move events then
        // arrive at onTouchEvent.
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!mPullToRefreshEnable || mRefreshing) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 列表为空时按下不会被子 View 消费，从这里开始跟踪
                mDownX = ev.getX();
                mDownY = ev.getY();
                mIsBeingDragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged && canStartPull(ev)) {
                    mIsBeingDragged = true;
                }
                if (mIsBeingDragged) {
                    // The slop is subtracted so the offset starts at zero when dragging begins,
                    // and half of the further travel is applied. Example: header 150px, slop 24,
                    // finger moved 400px gives (400-24)*0.5=188, which is at least 150, so release
                    // starts a refresh.
                    float offset = (ev.getY() - mDownY - mTouchSlop) * DRAG_RATE;
                    // Clamped to between 0 and mMaxPullOffset, so dragging back up past the start
                    // never lifts the list above its resting place.
                    applyPullOffset(Math.max(0, Math.min(offset, mMaxPullOffset)));
                    updateHeaderState();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    // Releasing at or past one header height starts a refresh; shorter pulls
                    // spring back.
                    if (mPullOffset >= mHeaderHeight) {
                        // 用户下拉刷新，tag 为 null
                        showRefreshView(null);
                    } else {
                        animateOffsetTo(0);
                    }
                }
                return true;
            default:
                // All other actions are consumed too, so extra pointer events are also taken once
                // this view handles the gesture.
                return true;
        }
    }

    private void updateHeaderState() {
        if (mRefreshing) {
            mHeaderProgress.setVisibility(View.VISIBLE);
            mHeaderText.setText("正在刷新...");
        } else {
            mHeaderProgress.setVisibility(View.GONE);
            // The text switches between the two prompts at exactly one header height, the same
            // threshold onTouchEvent uses on release.
            mHeaderText.setText(mPullOffset >= mHeaderHeight ? "松开刷新" : "下拉刷新");
        }
    }

    /**
     * 列表和刷新头一起下移 offset
     */
    private void applyPullOffset(float offset) {
        mPullOffset = offset;
        mRecyclerView.setTranslationY(offset);
        // The header is kept one header height above the list, so it is fully visible when the
        // offset reaches mHeaderHeight.
        mHeaderView.setTranslationY(offset - mHeaderHeight);
    }

    private void animateOffsetTo(float target) {
        // Cancelling the running animation stops two animators from writing mPullOffset at the
        // same time.
        if (mOffsetAnimator != null) {
            mOffsetAnimator.cancel();
        }
        // Starting from the current offset lets a new animation continue from exactly where a
        // cancelled one stopped.
        ValueAnimator animator = ValueAnimator.ofFloat(mPullOffset, target);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat produces Float values, which matches this cast.
                applyPullOffset((Float) animation.getAnimatedValue());
            }
        });
        mOffsetAnimator = animator;
        animator.start();
    }

    private final RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        // Kept per listener to detect the idle-to-moving and moving-to-idle changes; a change
        // between dragging and settling fires neither callback.
        private int mLastState = RecyclerView.SCROLL_STATE_IDLE;

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            // Fires once each time scrolling leaves idle, whether by drag or by code.
            if (mLastState == RecyclerView.SCROLL_STATE_IDLE && newState != RecyclerView.SCROLL_STATE_IDLE) {
                if (mRecyclerViewListener != null) {
                    mRecyclerViewListener.onScrollBegin();
                }
            } else if (newState == RecyclerView.SCROLL_STATE_IDLE && mLastState != RecyclerView.SCROLL_STATE_IDLE) {
                // 停止滑动：通知列表可见范围变化（自动播放等），再通知调用方（加载更多等）
                RecyclerView.Adapter adapter = recyclerView.getAdapter();
                // Only adapters of type RecyclerViewAdapter get the visibility and scroll notices;
                // other adapters are skipped.
                if (adapter instanceof RecyclerViewAdapter) {
                    ViewUtils.getRvVisiblePosition(recyclerView, mVisibleItemPosition);
                    ((RecyclerViewAdapter) adapter).notifyVisibleItemPositionChanged(recyclerView,
                            mVisibleItemPosition[0], mVisibleItemPosition[1], mVisibleItemPosition[2], mVisibleItemPosition[3]);
                }
                if (mRecyclerViewListener != null) {
                    mRecyclerViewListener.onScrollEnd();
                }
            }
            // Updated after the checks, so each change is compared with the previous state.
            mLastState = newState;
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            // Runs on every scroll step, so the adapter's handler is called often during a fling.
            if (adapter instanceof RecyclerViewAdapter) {
                ((RecyclerViewAdapter) adapter).notifyScrolled(recyclerView, dx, dy);
            }
        }
    };

    /**
     * 下拉刷新和滑动事件
     */
    public interface RecyclerViewListener {
        /**
         * 开始刷新
         * @param tag 刷新来源，用户下拉时为 null
         */
        void pullFromTop(Object tag);

        void onScrollBegin();

        void onScrollEnd();
    }
}
