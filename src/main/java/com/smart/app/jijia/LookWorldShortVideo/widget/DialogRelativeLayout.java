package com.smart.app.jijia.LookWorldShortVideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The full-screen root of a dialog laid into the activity's own views (see MinorsModeSetDialog):
 * a RelativeLayout whose panel is pinned to the bottom and whose free area takes the touches.
 */
public class DialogRelativeLayout extends RelativeLayout {

    public DialogRelativeLayout(Context context) {
        super(context);
    }

    public DialogRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
