package com.smart.app.jijia.LookWorldShortVideo.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.LookWorldShortVideo.entity.TabConfig;
import com.smart.app.jijia.market.video.R;

/**
 * One item of the bottom bar: the icon above the name. Selecting the item selects both, so the
 * icon's state drawable and the name's colour follow it.
 */
public class TabItemView extends LinearLayout {
    public final ImageView iconView;
    private final TextView nameView;

    /**
     * Index of the tab's page in the pager, -1 for a tab that opens an outside page.
     */
    public int paperIndex = -1;

    /**
     * The name and the icon are set by the caller once the tab's ball is chosen and its icon
     * loaded.
     */
    public TabItemView(Context context, TabConfig tabConfig) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        int iconSize = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics()));
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        addView(iconView, new LayoutParams(iconSize, iconSize));

        nameView = new TextView(context);
        nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        nameView.setSingleLine(true);
        nameView.setTextColor(new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{getResources().getColor(R.color.colorAccent), 0xFF666666}));
        addView(nameView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setPaperIndex(int paperIndex) {
        this.paperIndex = paperIndex;
    }

    public void setName(String name) {
        nameView.setText(name);
    }
}
