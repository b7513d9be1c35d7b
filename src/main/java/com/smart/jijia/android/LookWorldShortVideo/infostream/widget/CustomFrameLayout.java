/*
 * A FrameLayout subclass that adds no behaviour of its own: both constructors only pass their
 * arguments on to FrameLayout, so children are laid out exactly as FrameLayout does.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 视频播放器容器（横屏）。A plain FrameLayout as the draw-video controller layout declares it.
 */
public class CustomFrameLayout extends FrameLayout {

    public CustomFrameLayout(@NonNull Context context) {
        super(context);
    }

    public CustomFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
