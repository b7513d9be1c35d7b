/*
 * A horizontal LinearLayout that builds its own two TextViews in the constructor and fills them
 * from the layout attributes. The getters and setters give later code access to those same two
 * views.
 */
package com.smart.system.uikit.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 设置列表的一行：左边标题，右边值。布局里用 android:title、android:summary 给出标题和值。
 */
public class SettingItem extends LinearLayout {
    private final TextView mTitleTextView;
    private final TextView mValueTextView;

    public SettingItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(0xFF333333);
        // Sizes in sp follow the system font scale.
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Width 0 with weight 1 lets the title take all the space the value does not need, which
        // pushes the value to the right edge.
        addView(mTitleTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mValueTextView = new TextView(context);
        mValueTextView.setTextColor(Color.GRAY);
        mValueTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        addView(mValueTextView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            // The returned array follows the order of the requested attributes, so index 0 is the
            // title and index 1 the summary. A missing attribute gives null, which shows no text.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title, android.R.attr.summary});
            mTitleTextView.setText(a.getText(0));
            mValueTextView.setText(a.getText(1));
            // The array is recycled at once and must not be read afterwards.
            a.recycle();
        }
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public TextView getValueTextView() {
        return mValueTextView;
    }

    public void setTitleText(CharSequence title) {
        mTitleTextView.setText(title);
    }

    public void setValueText(CharSequence value) {
        mValueTextView.setText(value);
    }
}
