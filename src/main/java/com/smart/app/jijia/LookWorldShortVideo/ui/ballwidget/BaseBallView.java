/*
 * Base for a draggable floating ball that tracks whether the user can actually see it. Five
 * conditions are kept in fields: window visibility, the active flag, attachment, panel or drawer
 * open, and being blocked by an overlay. Every setter or lifecycle callback that changes one calls
 * updateUserVisible, which recomputes the combined flag and calls the overridable setUserVisible
 * hook only when that flag flips. Subclasses override that hook, refresh and setBtnCloseVisible,
 * and report taps through OnBallViewListener.
 */
package com.smart.app.jijia.LookWorldShortVideo.ui.ballwidget;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.smart.app.jijia.LookWorldShortVideo.widget.DraggableFrameLayout;

public abstract class BaseBallView extends DraggableFrameLayout {
    private final BallBean ballBean;
    private boolean firstBall;
    private int indexOfArray;
    protected OnBallViewListener ballViewListener;
    private boolean mainBall;

    /**
     * Cached result of updateUserVisible. It starts false, so the first hook call a subclass
     * receives is with true.
     */
    private boolean userVisible = false;
    private boolean panelOpen = false;
    private boolean windowVisible = false;
    private boolean drawerOpen = false;
    /**
     * Starts true, unlike the other flags, so only an explicit deactivate hides a ball that
     * otherwise qualifies.
     */
    private boolean active = true;

    private boolean blockedByOverlay = false;
    private boolean attached = false;
    /**
     * Class name plus identity hash, so log lines from several balls of the same class can be told
     * apart.
     */
    protected final String logTag = getClass().getSimpleName() + "-" + Integer.toHexString(hashCode());


    public interface OnBallViewListener {
        void onBallClicked();
    }

    public BaseBallView(@NonNull Context context, BallBean ballBean) {
        super(context);
        this.ballBean = ballBean;
        // Lets children draw outside this view's bounds.
        setClipChildren(false);
        setKeepRightEdge(true);
    }

    public final BallBean getBallBean() {
        return this.ballBean;
    }

    public int getIndexOfArray() {
        return this.indexOfArray;
    }

    public boolean isFirstBall() {
        return this.firstBall;
    }

    public boolean isMainBall() {
        return this.mainBall;
    }

    public final boolean isUserVisible() {
        return this.userVisible;
    }

    public void refresh() {
    }

    public void setBtnCloseVisible(boolean visible) {
    }

    public void setDrawerOpen(boolean drawerOpen) {
        this.drawerOpen = drawerOpen;
        this.updateUserVisible();
    }

    public void setPanelOpen(boolean panelOpen) {
        this.panelOpen = panelOpen;
        this.updateUserVisible();
    }

    public void setBlockedByOverlay(boolean blocked) {
        this.blockedByOverlay = blocked;
        updateUserVisible();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.attached = true;
        this.updateUserVisible();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching forces the combined flag to false, so subclasses get the hook with false when
        // removed from the window.
        this.attached = false;
        this.updateUserVisible();
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // INVISIBLE and GONE both count as not visible.
        this.windowVisible = visibility == View.VISIBLE;
        this.updateUserVisible();
    }

    public void deactivate() {
        this.active = false;
        this.updateUserVisible();
    }

    public void activate() {
        this.active = true;
        this.updateUserVisible();
    }

    public void updateUserVisible() {
        // True only when all hold: window visible, active, attached, at least one of panel or
        // drawer open, and not blocked. For example, attached, active, window visible, drawer open
        // and panel closed gives true; a later setBlockedByOverlay(true) flips it to false.
        boolean keepBool = this.windowVisible && this.active && this.attached && (this.panelOpen || this.drawerOpen) && !this.blockedByOverlay;
        // The hook fires only on a change, so repeated calls with the same inputs do not replay or
        // re-pause subclass animations.
        if (this.userVisible != keepBool) {
            this.userVisible = keepBool;
            this.setUserVisible(keepBool);
        }
    }

    /**
     * Empty hook for subclasses; inside this class it is called only from updateUserVisible, and
     * only when the flag changes.
     */
    public void setUserVisible(boolean userVisible) {
    }

    public void setFirstBall(boolean firstBall) {
        this.firstBall = firstBall;
    }

    public void setIndexOfArray(int indexOfArray) {
        this.indexOfArray = indexOfArray;
    }

    public void setMainBall(boolean mainBall) {
        this.mainBall = mainBall;
    }

    public void setOnBallViewListener(OnBallViewListener ballViewListener) {
        this.ballViewListener = ballViewListener;
    }


    @Override
    public String toString() {
        return super.toString() + " " + this.ballBean + ", mainBall:" + this.mainBall + ", firstBall:" + this.firstBall;
    }
}
