package com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.LookWorldShortVideo.ConfigRepository;
import com.smart.system.commonlib.ViewUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The layer over the home screen that holds the floating balls. Of the balls available now, one is
 * shown at a time at the bottom right, the preferred one first; with several they take turns
 * every ballCarouselDuration ms. A long press shows a ball's close button, and closing hides the
 * balls for the rest of the process. Touches outside the balls pass through to the screen below.
 */
public class BallsViewContainer extends FrameLayout {
    private static final String TAG = "BallsViewContainer";

    public interface OnBallClickListener {
        void onBallExposed(BaseBallView ballView, BallBean ballBean);

        void onLongClickGuideCompleted();

        void onBallLongClick(BaseBallView ballView, BallBean ballBean);

        void onBallClick(BaseBallView ballView, BallBean ballBean);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    @Nullable
    private OnBallClickListener listener;
    private List<BallBean> balls = new ArrayList<>();
    /**
     * One view per available ball, in the order they are shown: the preferred ball first.
     */
    private final List<BaseBallView> ballViews = new ArrayList<>();
    private int shownIndex = -1;
    private boolean resumed;
    private boolean closed;
    @Nullable
    private TextView guideView;
    /**
     * Balls already reported as exposed since the last resume or setBalls.
     */
    private final Set<BaseBallView> exposedViews = new HashSet<>();

    private final Runnable carouselRunnable = new Runnable() {
        @Override
        public void run() {
            if (!ballViews.isEmpty()) {
                showBall((shownIndex + 1) % ballViews.size());
            }
            scheduleCarousel();
        }
    };

    public BallsViewContainer(@NonNull Context context) {
        super(context);
        setClipChildren(false);
    }

    public void setOnBallClickListener(@Nullable OnBallClickListener listener) {
        this.listener = listener;
    }

    /**
     * @param balls     all balls of the config (null for none); only the available ones are shown
     * @param preferred the ball to show first, or null
     */
    public void setBalls(@Nullable List<BallBean> balls, @Nullable BallBean preferred) {
        this.balls = balls != null ? new ArrayList<>(balls) : new ArrayList<>();
        exposedViews.clear();
        updateBallViews(preferred);
    }

    /**
     * Called when the time changes: periods may have begun or ended, so availability is checked
     * again.
     */
    public void setPreferredBall(@Nullable BallBean preferred) {
        updateBallViews(preferred);
    }

    /**
     * true when several balls take turns, false for a single ball, null with none shown.
     */
    @Nullable
    public Boolean getReportExtra() {
        return ballViews.isEmpty() ? null : ballViews.size() > 1;
    }

    public void onPause() {
        resumed = false;
        handler.removeCallbacks(carouselRunnable);
        for (BaseBallView view : ballViews) {
            view.deactivate();
        }
    }

    public void onResume() {
        resumed = true;
        exposedViews.clear();
        for (BaseBallView view : ballViews) {
            view.activate();
        }
        exposeShownBall();
        scheduleCarousel();
    }

    /**
     * A bubble beside the balls telling the user that a long press closes them. It goes away when
     * tapped, when a ball is tapped, or on the long press, which completes the guide.
     */
    public void showLongClickGuide() {
        if (closed || ballViews.isEmpty() || guideView != null) {
            return;
        }
        Context context = getContext();
        TextView view = new TextView(context);
        view.setText("长按悬浮球可以关闭哦");
        view.setTextColor(0xFFFFFFFF);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        int padding = ViewUtils.dp2px(context, 8);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        ViewUtils.setGradientDrawable(view, ViewUtils.dp2px(context, 4), 0xCC000000, 0, 0);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuide();
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM);
        lp.rightMargin = ViewUtils.dp2px(context, 76);
        lp.bottomMargin = ViewUtils.dp2px(context, 140);
        addView(view, lp);
        guideView = view;
    }

    private void hideGuide() {
        if (guideView != null) {
            removeView(guideView);
            guideView = null;
        }
    }

    private void updateBallViews(@Nullable BallBean preferred) {
        List<BallBean> available = new ArrayList<>();
        if (preferred != null && BallUtils.isBallAvailable(preferred)) {
            available.add(preferred);
        }
        for (BallBean bean : balls) {
            if (bean != preferred && BallUtils.isBallAvailable(bean)) {
                available.add(bean);
            }
        }
        AppLogger.infoFormat(TAG, "updateBallViews available:%s, closed:%s", available, closed);

        // A ball still available keeps its view (it only reloads its period's content); the views
        // of balls no longer available are dropped.
        List<BaseBallView> oldViews = new ArrayList<>(ballViews);
        ballViews.clear();
        for (int i = 0; i < available.size(); i++) {
            BallBean bean = available.get(i);
            BaseBallView view = null;
            for (BaseBallView old : oldViews) {
                if (old.getBallBean() == bean) {
                    view = old;
                    break;
                }
            }
            if (view != null) {
                oldViews.remove(view);
                view.refresh();
            } else {
                view = createBallView(bean);
            }
            view.setMainBall(i == 0);
            view.setFirstBall(balls.indexOf(bean) == 0);
            view.setIndexOfArray(balls.indexOf(bean));
            ballViews.add(view);
        }
        for (BaseBallView old : oldViews) {
            removeView(old);
            exposedViews.remove(old);
        }

        if (closed || ballViews.isEmpty()) {
            hideGuide();
            shownIndex = -1;
            for (BaseBallView view : ballViews) {
                view.setVisibility(GONE);
                view.setPanelOpen(false);
            }
        } else {
            showBall(0);
        }
        scheduleCarousel();
    }

    private BaseBallView createBallView(final BallBean bean) {
        final BaseBallView view = bean.getType() == 2
                ? new WeatherBallView(getContext(), bean)
                : new CommonBallView(getContext(), bean);
        view.setVisibility(GONE);
        if (!resumed) {
            view.deactivate();
        }
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideGuide();
                if (listener != null) {
                    listener.onBallClick(view, bean);
                }
            }
        });
        view.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                view.setBtnCloseVisible(true);
                boolean guideShown = guideView != null;
                hideGuide();
                if (listener != null) {
                    listener.onBallLongClick(view, bean);
                    if (guideShown) {
                        listener.onLongClickGuideCompleted();
                    }
                }
                return true;
            }
        });
        // The ball's close button.
        view.setOnBallViewListener(new BaseBallView.OnBallViewListener() {
            @Override
            public void onBallClicked() {
                close();
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.BOTTOM);
        lp.bottomMargin = ViewUtils.dp2px(getContext(), 120);
        addView(view, lp);
        return view;
    }

    private void showBall(int index) {
        for (int i = 0; i < ballViews.size(); i++) {
            BaseBallView view = ballViews.get(i);
            boolean shown = i == index;
            view.setVisibility(shown ? VISIBLE : GONE);
            view.setPanelOpen(shown);
            if (!shown) {
                view.setBtnCloseVisible(false);
            }
        }
        shownIndex = index;
        exposeShownBall();
    }

    private void close() {
        AppLogger.info(TAG, "close");
        closed = true;
        handler.removeCallbacks(carouselRunnable);
        hideGuide();
        for (BaseBallView view : ballViews) {
            view.setVisibility(GONE);
            view.setPanelOpen(false);
        }
        shownIndex = -1;
    }

    private void scheduleCarousel() {
        handler.removeCallbacks(carouselRunnable);
        int duration = ConfigRepository.getAppCfg().getBallsCarouselDuration();
        if (resumed && !closed && ballViews.size() > 1 && duration > 0) {
            handler.postDelayed(carouselRunnable, duration);
        }
    }

    /**
     * Reports the shown ball once while it is on screen: the activity resumed and this layer
     * visible.
     */
    private void exposeShownBall() {
        if (!resumed || !isShown() || shownIndex < 0 || shownIndex >= ballViews.size()) {
            return;
        }
        BaseBallView view = ballViews.get(shownIndex);
        if (exposedViews.add(view) && listener != null) {
            listener.onBallExposed(view, view.getBallBean());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        exposeShownBall();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(carouselRunnable);
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Called from the View constructor too, before the fields are set.
        if (visibility == VISIBLE && ballViews != null) {
            exposeShownBall();
        }
    }
}
