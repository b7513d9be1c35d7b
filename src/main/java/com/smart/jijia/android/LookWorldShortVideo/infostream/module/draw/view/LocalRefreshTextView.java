/*
 * TextView that turns the layout requests made inside setText into a redraw when the new text has
 * the same length as the old one.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.module.draw.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 局部刷新的文字（如播放进度时间）：文字长度不变时只重绘自己，不再请求整棵视图树重新布局。A text of
 * another length, or a view not laid out yet, lays out as usual.
 */
@SuppressLint("AppCompatCustomView")
public class LocalRefreshTextView extends TextView {

    private boolean mSkipLayout;

    public LocalRefreshTextView(Context context) {
        super(context);
    }

    public LocalRefreshTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        CharSequence old = getText();
        // Only length is compared: '09:59' to '10:00' skips layout, while '9:59' to '10:00' does
        // not; the isLaidOut() check keeps the first layout.
        mSkipLayout = isLaidOut() && old != null && text != null && old.length() == text.length();
        try {
            super.setText(text, type);
        } finally {
            // Reset in finally so an exception from setText cannot leave later layout requests
            // suppressed.
            mSkipLayout = false;
        }
    }

    @Override
    public void requestLayout() {
        if (mSkipLayout) {
            invalidate();
            return;
        }
        super.requestLayout();
    }
}
