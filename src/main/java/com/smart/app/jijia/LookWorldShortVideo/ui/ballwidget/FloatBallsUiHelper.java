/*
 * Process-wide singleton that places one BallsViewContainer of floating balls into one activity at
 * a time. It keeps that container in step with the ball list, the clock and saved preferences.
 * setBalls stores a copy of the list and calls refreshBalls, which attaches the container,
 * rechecks each ball with BallUtils.checkBalls and picks a preferred ball, favouring the last one
 * clicked; onTimeChanged repeats the check and the choice. The pause and resume callbacks act only
 * for the attached activity, and visibility comes from a set of named hide reasons. Click and
 * long-press guide state is saved under one preferences key as a SharePrefParams object.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.google.gson.reflect.TypeToken;
import com.smart.app.jijia.LookWorldShortVideo.AppLogger;
import com.smart.app.jijia.market.video.MyApplication;
import com.smart.app.jijia.LookWorldShortVideo.PrefsUtil;
import com.smart.app.jijia.LookWorldShortVideo.analysis.AnalyticsEvents;
import com.smart.app.jijia.LookWorldShortVideo.utils.CommonUtils;
import com.smart.system.commonlib.ViewUtils;
import com.smart.system.commonlib.util.time.TimeChangeObserver;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FloatBallsUiHelper implements TimeChangeObserver.OnTimeChangedListener {
    /**
     * Null when no activity is attached; pause, resume and detach compare against it by identity.
     */
    @Nullable
    private Activity activity;
    private ViewGroup containerParent; // container 的父容器

    /**
     * This class's own copy of the last list given to setBalls, kept while detached so that
     * attachToActivity can rebuild from it.
     */
    private List<BallBean> ballBeans = new ArrayList<>();

    private BallsViewContainer container;
    /**
     * Loaded lazily by getPrefParams and shared by all handlers, which change it in place and then
     * save it.
     */
    private SharePrefParams prefParams;
    /**
     * Combined visibility: true only while hiddenReasons is empty.
     */
    private boolean visible = true;
    /**
     * Keys are the reasons currently hiding the container; only their presence counts, not the
     * stored value.
     */
    private HashMap<String,Boolean> hiddenReasons=new HashMap<>();

    private FloatBallsUiHelper() {
        TimeChangeObserver.getInstance().addListener(this);
    }

    private static final FloatBallsUiHelper instance = new FloatBallsUiHelper();

    public static FloatBallsUiHelper getInstance() {
        return instance;
    }

    @Nullable
    private BallBean findPreferredBall(List<BallBean> ballBeans, @Nullable String speicallyId) {
        BallBean targetBall = null;
        if (speicallyId != null) {
            targetBall = CommonUtils.findFirst(ballBeans, b -> speicallyId.equals(b.getId()));
        }
        if (targetBall != null && BallUtils.isBallAvailable(targetBall)) {
            return targetBall;
        }
        for (int i = 0; i < ballBeans.size(); i++) {
            BallBean bean = ballBeans.get(i);
            if (BallUtils.isBallAvailable(bean)) {
                return bean;
            }
        }
        return null;
    }


    private SharePrefParams getPrefParams() {
        if (prefParams == null) {
            // Gson needs the full generic type, obtained through TypeToken, to deserialize the
            // stored object.
            Type type = new TypeToken<SharePrefParams>() {
            }.getType();
            SharePrefParams params = (SharePrefParams) PrefsUtil.getObject("ball_widget_prefs", type);
            // A null result falls back to defaults: guide not completed, no last click and no long
            // press.
            prefParams = params == null ? new SharePrefParams() : params;
        }
        return prefParams;
    }

    private void handleBallClick(BallBean ballBean) {
        // The action runs first; the id saved afterwards makes this ball the preferred one the
        // next time refreshBalls or onTimeChanged chooses.
        BallUtils.openBall(activity, ballBean);
        SharePrefParams params = getPrefParams();
        params.setLastClickBallId(ballBean.getId());
        savePrefParams(params);

    }


    private void attachContainer() {
        MyApplication application = MyApplication.getInstance();
        // Created once, from the application instance, so the same container moves between
        // activities instead of being rebuilt.
        if (container == null) {
            container = new BallsViewContainer(application);
            // Starts with the current combined visibility, since setVisibleForReason may have run
            // before the container existed.
            container.setVisibility(visible?View.VISIBLE:View.INVISIBLE);
            container.setOnBallClickListener(new BallsViewContainer.OnBallClickListener() {
                @Override
                public void onBallExposed(BaseBallView ballView, BallBean ballBean) {
                    AnalyticsEvents.reportWidgetExposure(ballView.getBallBean(), ballView.isMainBall());

                }

                @Override
                public void onLongClickGuideCompleted() {
                    SharePrefParams params = getPrefParams();
                    params.setLongClickGuideCompleted(true);
                    savePrefParams(params);
                }

                @Override
                public void onBallLongClick(BaseBallView ballView, BallBean ballBean) {
                    SharePrefParams params = getPrefParams();
                    // A long press is recorded only until the guide is completed; onActivityResume
                    // uses this flag to stop showing the guide.
                    if (!params.isLongClickGuideCompleted()) {
                        params.setHasLongClickBall(true);
                        savePrefParams(params);
                    }
                    AnalyticsEvents.reportWidgetLongPress(ballBean, ballView.isMainBall());
                }

                @Override
                public void onBallClick(BaseBallView ballView, BallBean ballBean) {
                    handleBallClick(ballBean);
                    AnalyticsEvents.reportWidgetClick(ballBean, ballView.isMainBall(), "entry", container.getReportExtra(), null);
                }
            });
        }

        // Re-added only if it is not already a child of the current parent; it is removed from any
        // earlier parent first, because a view can have only one parent.
        if (containerParent != null && containerParent.indexOfChild(container) == -1) {
            CommonUtils.removeFromParent(container);
            ViewUtils.addView(containerParent, container, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT), 999);
        }
    }


    /**
     * An empty list clears the container (if it exists) and hides it through the checkBallsEmpty
     * reason. A non-empty list attaches and fills the container and lifts that reason.
     */
    private void refreshBalls(List<BallBean> ballBeans) {
        SharePrefParams params = getPrefParams();
        if (!ballBeans.isEmpty()) {
            // Attached before the checks so that the container is non-null for setBalls below.
            attachContainer();
            BallUtils.checkBalls(MyApplication.getInstance(), ballBeans);
            BallBean targetBall = findPreferredBall(ballBeans, params.getLastClickBallId());
            container.setBalls(ballBeans, targetBall);
            setVisibleForReason("checkBallsEmpty", true);
        } else {
            if (container != null) {
                container.setBalls(null, null);
            }
            setVisibleForReason("checkBallsEmpty", false);
        }
    }

    //保存设置数据
    private void savePrefParams(SharePrefParams params) {
        PrefsUtil.putObject("ball_widget_prefs", params);
    }

    @Override
    public void onTimeChanged() {
        AppLogger.info("FloatBallsUiHelper", "onTimeChanged");
        // Works on the stored list; when it is empty, nothing is updated.
        List<BallBean> balls = ballBeans;
        if (!CommonUtils.isEmpty(balls)) {
            BallUtils.checkBalls(MyApplication.getInstance(), balls);

            SharePrefParams params = getPrefParams();
            BallBean targetBall = findPreferredBall(balls, params.getLastClickBallId());
            if (container != null) {
                // Only the preferred ball is pushed; the list is not handed to the container
                // again.
                container.setPreferredBall(targetBall);
            }
        }
    }

    public void attachToActivity(Activity activity, ViewGroup containerParent) {
        // Feature switch read from preferences, defaulting to enabled; when it is off, nothing is
        // attached.
        if (!PrefsUtil.getBoolean("ball_widget_enable", true)) {
            AppLogger.info("FloatBallsUiHelper", "attachToActivity isAppMarketAuditMode return");
            return;
        }
        // A repeat call with the same activity does nothing, including ignoring the parent passed
        // on that call, so refreshBalls does not run again.
        if (this.activity != activity) {
            this.activity = activity;
            this.containerParent = containerParent;
            refreshBalls(ballBeans);
        }
    }

    public void detachFromActivity(Activity activity) {
        if (this.activity == activity) {
            // The container is kept for reuse and only removed from its parent.
            CommonUtils.removeFromParent(container);
            this.activity = null;
            this.containerParent = null;
        }
    }

    public void onActivityPause(Activity activity) {
        if (this.activity == activity) {
            if (container != null) {
                container.onPause();
            }
        }
    }

    public void onActivityResume(Activity activity) {
        if (this.activity == activity) {
            // If the switch was turned off while the activity was paused, resuming detaches the
            // container.
            if (!PrefsUtil.getBoolean("ball_widget_enable",true)) {
                detachFromActivity(this.activity);
                return;
            }
            if (container != null) {
                container.onResume();

                SharePrefParams params = getPrefParams();
                AppLogger.infoFormat("FloatBallsUiHelper", "onActivityResume [长按引导参数]:%s ", params);
                // The guide shows only if it is not completed, some ball has been clicked, and no
                // ball has been long-pressed yet.
                if (!params.isLongClickGuideCompleted()
                        && params.getLastClickBallId() != null
                        && !params.isHasLongClickBall()) {
                    container.showLongClickGuide();
                }
            }
        }
    }

    public void setVisibleForReason(String reason,boolean enable) {
        AppLogger.infoFormat("FloatBallsUiHelper", "setVisible reason[%s], mVisible[%s]-enable[%s]", reason, visible, enable);
        // Reasons add up. For example, hiding with "a" and "b" and then enabling "a" keeps the
        // container hidden until "b" is enabled too. Removing a reason that was never added leaves
        // the set unchanged.
        if (enable) {
            hiddenReasons.remove(reason);
        }else {
            hiddenReasons.put(reason, false);
        }
        boolean hit = hiddenReasons.isEmpty();
        // The container's visibility is touched only on a change; INVISIBLE keeps its layout
        // space, unlike GONE.
        if (visible != hit) {
            visible = hit;
            if (visible) {
                if (container != null) {
                    container.setVisibility(View.VISIBLE);
                }
            }else {
                if (container != null) {
                    container.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    public void setBalls(List<BallBean> ballBeans) {
        // Uses List.equals, so a list with equal elements in the same order skips the refresh.
        if (!this.ballBeans.equals(ballBeans)) {
            this.ballBeans.clear();
            CommonUtils.addAll(this.ballBeans,ballBeans);
            refreshBalls(this.ballBeans);
        }
    }
}
