package com.smart.app.jijia.LookWorldShortVideo.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

/**
 * A RecyclerView that can hide the soft keyboard when the user touches the list, and slow down
 * or speed up its flings.
 */
public class CustomRecyclerView extends RecyclerView {
    private boolean blockInput;
    private float flingRatio = 1.0f;

    public CustomRecyclerView(Context context) {
        super(context);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * With true, a touch on the list closes the soft keyboard.
     */
    public void setBlockInput(boolean blockInput) {
        this.blockInput = blockInput;
    }

    /**
     * Fling speeds are multiplied by ratio, e.g. 0.5 halves them.
     */
    public void setFlingRatio(float ratio) {
        this.flingRatio = ratio;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (blockInput && ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(getWindowToken(), 0);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        return super.fling((int) (velocityX * flingRatio), (int) (velocityY * flingRatio));
    }
}
