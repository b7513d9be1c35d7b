/*
 * Declares a ComBoxView subtype with no behaviour of its own. Its constructor only passes
 * construction up, so the XML type attribute works exactly as in the parent.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

/**
 * 底部区域 通用View--视频
 */
public class ComBoxViewForVideo extends ComBoxView {
    public ComBoxViewForVideo(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
