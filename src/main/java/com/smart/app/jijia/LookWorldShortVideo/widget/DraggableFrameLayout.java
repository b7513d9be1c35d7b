/*
 * Moves the view by translation, not by layout, so its layout position stays fixed while it is
 * dragged. onInterceptTouchEvent and onTouchEvent share the press state recorded by onDown. Once a
 * move passes the slop, the frame takes the gesture from its children, and each later move sets
 * the translation through moveTo. On release settle may animate it sideways.
 */
package com.smart.app.jijia.LookWorldShortVideo.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A view the user can drag around inside its parent. A touch that moves less than the touch slop
 * stays a click for the view and its children. With keepRightEdge the view goes back to the
 * parent's right edge when released, keeping the height it was dragged to.
 */
public class DraggableFrameLayout extends FrameLayout {
    /**
     * Scaled for screen density; isBeyondSlop compares it squared.
     */
    private final int touchSlop;
    private boolean keepRightEdge;

    /**
     * Set once a gesture passes the slop and cleared on each down and on release; while true, both
     * touch paths keep the events for the drag.
     */
    private boolean dragging;
    /**
     * Raw screen coordinates, so the offset stays right while the view itself moves under the
     * finger.
     */
    private float downRawX;
    private float downRawY;
    /**
     * Translation at the press; a drag adds the finger's offset to it, so a second drag goes on
     * from where the first ended.
     */
    private float downTranslationX;
    private float downTranslationY;

    public DraggableFrameLayout(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setKeepRightEdge(boolean keepRightEdge) {
        this.keepRightEdge = keepRightEdge;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                // The down still goes to the children, so a tap on a child works; it is recorded
                // here because a child that takes the gesture keeps onTouchEvent from seeing it.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isBeyondSlop(ev)) {
                    dragging = true;
                }
                // Returning true takes the rest of the gesture from the child, which gets a
                // cancel, and later moves go to onTouchEvent.
                return dragging;
            default:
                return dragging;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                onDown(ev);
                super.onTouchEvent(ev);
                // True even when the frame is not clickable, so a drag started on empty area still
                // gets its moves and up.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && isBeyondSlop(ev)) {
                    dragging = true;
                    // The press is no longer a click: clear the pressed state and a pending long
                    // press.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.onTouchEvent(cancel);
                    cancel.recycle();
                }
                if (dragging) {
                    moveTo(ev);
                    return true;
                }
                // Under the slop, the frame's own click handling sees the move as usual.
                return super.onTouchEvent(ev);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The up is not passed to super, so a drag never ends in a click.
                    settle();
                    return true;
                }
                return super.onTouchEvent(ev);
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void onDown(MotionEvent ev) {
        dragging = false;
        downRawX = ev.getRawX();
        downRawY = ev.getRawY();
        downTranslationX = getTranslationX();
        downTranslationY = getTranslationY();
        // Stops a running settle animation so a new press starts from the translation shown now.
        animate().cancel();
    }

    private boolean isBeyondSlop(MotionEvent ev) {
        float dx = ev.getRawX() - downRawX;
        float dy = ev.getRawY() - downRawY;
        // Compared squared to avoid a square root: with a slop of 16, a move of 10 by 13 px (269 >
        // 256) starts a drag.
        return dx * dx + dy * dy > touchSlop * touchSlop;
    }

    /**
     * Follows the finger, kept inside the parent.
     */
    private void moveTo(MotionEvent ev) {
        float tx = downTranslationX + ev.getRawX() - downRawX;
        float ty = downTranslationY + ev.getRawY() - downRawY;
        View parent = (View) getParent();
        if (parent != null) {
            // Keeps the view's edges inside the parent: with left 100, right 300 and a 1080 px
            // parent, tx stays between -100 and 780.
            tx = Math.max(-getLeft(), Math.min(tx, parent.getWidth() - getRight()));
            ty = Math.max(-getTop(), Math.min(ty, parent.getHeight() - getBottom()));
        }
        setTranslationX(tx);
        setTranslationY(ty);
    }

    private void settle() {
        View parent = (View) getParent();
        if (keepRightEdge && parent != null) {
            // Only x is animated, so the height the user dropped it at stays; this translation
            // puts the view's right edge on the parent's right edge.
            animate().translationX(parent.getWidth() - getRight()).setDuration(200).start();
        }
    }
}
