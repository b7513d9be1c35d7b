/*
 * Collects tab-bar style options for the info stream; SmartInfoWidgetParams.setTabStyle reads the
 * package-private fields directly and copies only the ones that were set.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Keep;
import android.util.TypedValue;

/**
 * 频道tab的样式，由宿主设置后通过 {@link SmartInfoWidgetParams#setTabStyle(SmartInfoTabStyle)} 传入。
 * 没有设置的项保持 SmartInfoWidgetParams 的默认值。
 */
@Keep
public class SmartInfoTabStyle {

    /**
     * Boxed fields stay null until their setter runs, which is how setTabStyle tells an unset
     * option from a false or zero value; of a background drawable, only a ColorDrawable is taken
     * over there.
     */
    Drawable tabBackgroundDrawable;
    Integer tabTxtColor;
    Integer tabTxtSelectColor;
    Boolean tabTxtBold;
    Boolean tabTxtSelectBold;
    Integer tabGravity;
    Boolean tabFixed;
    Boolean indicatorEnable;
    /** 选中tab文字相对未选中的缩放比例 */
    float tabTxtSelectScale = 1.0f;
    /** 未选中tab文字大小，像素；null 表示未设置 */
    Float tabTxtSize;
    Boolean supportBtnSetting;

    private SmartInfoTabStyle() {
    }

    /**
     * Each call gives a new style with nothing set.
     */
    public static SmartInfoTabStyle obtain() {
        return new SmartInfoTabStyle();
    }

    public SmartInfoTabStyle setTabBackgroundDrawable(Drawable drawable) {
        tabBackgroundDrawable = drawable;
        return this;
    }

    public SmartInfoTabStyle setTabTxtColor(int color) {
        tabTxtColor = color;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSelectColor(int color) {
        tabTxtSelectColor = color;
        return this;
    }

    public SmartInfoTabStyle setTabTxtBold(boolean bold) {
        tabTxtBold = bold;
        return this;
    }

    public SmartInfoTabStyle setTabTxtSelectBold(boolean bold) {
        tabTxtSelectBold = bold;
        return this;
    }

    /**
     * @param gravity Gravity.TOP 或 Gravity.BOTTOM，tab栏在频道页的上方或下方
     */
    public SmartInfoTabStyle setTabGravity(int gravity) {
        tabGravity = gravity;
        return this;
    }

    /**
     * tab是否固定平分宽度（不可滚动）
     */
    public SmartInfoTabStyle setTabFixed(boolean fixed) {
        tabFixed = fixed;
        return this;
    }

    /**
     * 是否显示选中tab下方的指示线
     */
    public SmartInfoTabStyle setIndicatorEnable(boolean enable) {
        indicatorEnable = enable;
        return this;
    }

    /**
     * Unlike the boxed options this always applies: setTabStyle multiplies the resulting
     * unselected size by it, and the default 1.0 makes both sizes equal.
     */
    public SmartInfoTabStyle setTabTxtSelectScale(float scale) {
        tabTxtSelectScale = scale;
        return this;
    }

    /**
     * @param unit 与 TextView.setTextSize(int, float) 相同，例如 TypedValue.COMPLEX_UNIT_PX (0)
     */
    public SmartInfoTabStyle setTabTxtSize(int unit, float size) {
        // Converted to pixels right away with the system display metrics, not the app's; e.g. 16
        // in COMPLEX_UNIT_DIP at density 3.0 gives 48px.
        tabTxtSize = TypedValue.applyDimension(unit, size, Resources.getSystem().getDisplayMetrics());
        return this;
    }

    /**
     * 是否在tab栏右侧显示设置按钮，点击回调 SmartInfoEventCallback.onClickSetting
     */
    public SmartInfoTabStyle setSupportBtnSetting(boolean support) {
        supportBtnSetting = support;
        return this;
    }
}
