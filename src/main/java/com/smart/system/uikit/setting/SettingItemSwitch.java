/*
 * Builds a settings row in code as a horizontal, vertically centered LinearLayout holding a 16sp
 * title and a Switch at the right. The title comes from android:title at construction or from
 * setTitle later. Callers reach both child views through the getters to adjust them further.
 */
package com.smart.system.uikit.setting;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

/**
 * 设置列表中带开关的一行：左边标题，右边开关。布局里用 android:title 给出标题。
 */
public class SettingItemSwitch extends LinearLayout {
    private final TextView mTitleTextView;
    private final Switch mSwitch;

    public SettingItemSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(0xFF333333);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Zero width with weight 1 makes the title take all the width the switch leaves, which
        // pushes the switch to the right edge.
        addView(mTitleTextView, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        mSwitch = new Switch(context);
        addView(mSwitch, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (attrs != null) {
            // Only android:title is requested, so index 0 is that attribute. A missing attribute
            // gives null, which shows an empty title. The array is recycled right after the read.
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.title});
            mTitleTextView.setText(a.getText(0));
            a.recycle();
        }
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public Switch getSwitch() {
        return mSwitch;
    }

    public void setTitle(CharSequence title) {
        mTitleTextView.setText(title);
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }
}
