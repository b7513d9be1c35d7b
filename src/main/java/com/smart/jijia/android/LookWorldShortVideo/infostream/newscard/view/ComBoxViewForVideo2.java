/*
 * Extends ComBoxViewForVideo without adding behaviour. All layout and forwarding logic comes from
 * ComBoxView through the passed-on constructor arguments.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 底部区域 通用View--视频2，小视频流
 */
public class ComBoxViewForVideo2 extends ComBoxViewForVideo {
    public ComBoxViewForVideo2(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
