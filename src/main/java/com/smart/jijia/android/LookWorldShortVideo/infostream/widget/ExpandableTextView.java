/*
 * A TextView whose constructor installs a click listener that switches between the line limit read
 * from the layout and no limit, with a flag holding the current state.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * 可展开的文字：收起时最多显示布局里 maxLines 行，点击后展开全部，再点收起。Without a maxLines
 * in the layout there is nothing to collapse and a tap changes nothing.
 */
@SuppressLint("AppCompatCustomView")
public class ExpandableTextView extends TextView {

    private final int mCollapsedMaxLines;
    private boolean mExpanded;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Read once, after the attributes are applied, so later setMaxLines calls never change the
        // collapsed limit.
        mCollapsedMaxLines = getMaxLines();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCollapsedMaxLines <= 0) {
                    return;
                }
                mExpanded = !mExpanded;
                // Integer.MAX_VALUE lifts the limit: with maxLines 3, taps go to unlimited, then
                // back to 3.
                setMaxLines(mExpanded ? Integer.MAX_VALUE : mCollapsedMaxLines);
            }
        });
    }
}
