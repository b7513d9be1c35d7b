/*
 * Holds the display settings an info stream widget reads through the getters: position id, item
 * look and the tab bar's colours, sizes and flags. Values start at the field defaults and are
 * changed either by chained setters on an obtain() instance or through Builder, which wraps one
 * instance and reaches the private preset setTabStyle(int). setTabStyle(SmartInfoTabStyle) then
 * overlays only the options the style set, so a preset applied first and a custom style applied
 * later combine, the later one winning for the fields it sets.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.util.TypedValue;
import android.view.Gravity;

/**
 * 信息流控件的个性化参数。可以用 {@link Builder} 创建，也可以用 {@link #obtain()} 后链式设置。
 */
@Keep
public class SmartInfoWidgetParams {

    /** tab样式：默认（白底） */
    public static final int TAB_STYLE_DEFAULT = 0;
    /** tab样式：深色（黑底），用于视频页 */
    public static final int TAB_STYLE_DARK = 1;

    private String posId;
    private boolean darkStyle;
    private boolean supportAdPadding;
    private int imageCornerRadius;
    /** 1: 列表项之间留 5dp 间隔；其它: 分割线 */
    private int dividerStyle;
    /** 标题字号，sp；-1 表示使用布局中的字号 */
    private int textSizeTitle = -1;
    /** 标签字号，dp；-1 表示使用布局中的字号 */
    private int textSizeLabel = -1;
    /** 1: 视频项使用第二种布局 */
    private int vItemStyle;

    /**
     * Defaults for the light tab bar: white background, grey text and red selected text; the dark
     * preset replaces these three colours.
     */
    private int tabBgColor = Color.WHITE;
    private int tabGravity = Gravity.TOP;
    private int tabTxtColor = 0xff777777;
    private int tabTxtSelectColor = 0xffEF3737;
    /** tab文字大小，像素 */
    private float tabTxtSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, Resources.getSystem().getDisplayMetrics());
    /**
     * Field initializers run in order, so the selected size starts equal to the unselected size
     * computed just above.
     */
    private float tabTxtSelectSize = tabTxtSize;
    private boolean tabTxtBold = false;
    private boolean tabTxtSelectBold = true;
    private boolean tabFixed = false;
    /**
     * The indicator line is on and the settings button off by default;
     * setTabStyle(SmartInfoTabStyle) can switch either.
     */
    private boolean indicatorEnable = true;
    private boolean supportBtnSetting = false;

    @Nullable
    private SmartInfoEventCallback smartInfoEventCallback;

    private SmartInfoWidgetParams() {
    }

    /**
     * Each call returns a new instance with every field at its default.
     */
    public static SmartInfoWidgetParams obtain() {
        return new SmartInfoWidgetParams();
    }

    public SmartInfoWidgetParams setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    /**
     * darkStyle is a separate flag from the TAB_STYLE_DARK preset; setting one does not change the
     * other.
     */
    public SmartInfoWidgetParams setDarkStyle(boolean darkStyle) {
        this.darkStyle = darkStyle;
        return this;
    }

    public SmartInfoWidgetParams setSupportAdPadding(boolean supportAdPadding) {
        this.supportAdPadding = supportAdPadding;
        return this;
    }

    public SmartInfoWidgetParams setImageCornerRadius(int imageCornerRadius) {
        this.imageCornerRadius = imageCornerRadius;
        return this;
    }

    public SmartInfoWidgetParams setDividerStyle(int dividerStyle) {
        this.dividerStyle = dividerStyle;
        return this;
    }

    /**
     * 只覆盖 tabStyle 中设置过的项
     */
    public SmartInfoWidgetParams setTabStyle(SmartInfoTabStyle tabStyle) {
        // A background that is not a ColorDrawable, or none at all, leaves tabBgColor unchanged,
        // since only a colour is kept.
        if (tabStyle.tabBackgroundDrawable instanceof ColorDrawable) {
            tabBgColor = ((ColorDrawable) tabStyle.tabBackgroundDrawable).getColor();
        }
        if (tabStyle.tabTxtColor != null) {
            tabTxtColor = tabStyle.tabTxtColor;
        }
        if (tabStyle.tabTxtSelectColor != null) {
            tabTxtSelectColor = tabStyle.tabTxtSelectColor;
        }
        if (tabStyle.tabTxtBold != null) {
            tabTxtBold = tabStyle.tabTxtBold;
        }
        if (tabStyle.tabTxtSelectBold != null) {
            tabTxtSelectBold = tabStyle.tabTxtSelectBold;
        }
        if (tabStyle.tabGravity != null) {
            tabGravity = tabStyle.tabGravity;
        }
        if (tabStyle.tabFixed != null) {
            tabFixed = tabStyle.tabFixed;
        }
        if (tabStyle.indicatorEnable != null) {
            indicatorEnable = tabStyle.indicatorEnable;
        }
        // tabTxtSize already holds pixels, converted when SmartInfoTabStyle.setTabTxtSize was
        // called.
        if (tabStyle.tabTxtSize != null) {
            tabTxtSize = tabStyle.tabTxtSize;
        }
        // The selected size follows the unselected one, e.g. 19sp at scale 1.2 gives 22.8sp.
        tabTxtSelectSize = tabTxtSize * tabStyle.tabTxtSelectScale;
        if (tabStyle.supportBtnSetting != null) {
            supportBtnSetting = tabStyle.supportBtnSetting;
        }
        return this;
    }

    /**
     * 预置的tab样式，取值 {@link #TAB_STYLE_DEFAULT}、{@link #TAB_STYLE_DARK}，其它值按默认处理
     */
    private void setTabStyle(int tabStyle) {
        // Only the dark preset changes anything, and only the three colours; TAB_STYLE_DEFAULT and
        // unknown values keep the field defaults.
        if (tabStyle == TAB_STYLE_DARK) {
            tabBgColor = Color.BLACK;
            tabTxtColor = 0xff999999;
            tabTxtSelectColor = Color.WHITE;
        }
    }

    public String getPosId() {
        return posId;
    }

    public boolean isDarkStyle() {
        return darkStyle;
    }

    public boolean supportAdPadding() {
        return supportAdPadding;
    }

    public int getImageCornerRadius() {
        return imageCornerRadius;
    }

    public int getDividerStyle() {
        return dividerStyle;
    }

    public int getTextSizeTitle() {
        return textSizeTitle;
    }

    public int getTextSizeLabel() {
        return textSizeLabel;
    }

    public int getVItemStyle() {
        return vItemStyle;
    }

    public int getTabBgColor() {
        return tabBgColor;
    }

    public int getTabGravity() {
        return tabGravity;
    }

    public int getTabTxtColor() {
        return tabTxtColor;
    }

    public int getTabTxtSelectColor() {
        return tabTxtSelectColor;
    }

    public float getTabTxtSize() {
        return tabTxtSize;
    }

    public float getTabTxtSelectSize() {
        return tabTxtSelectSize;
    }

    public boolean isTabTxtBold() {
        return tabTxtBold;
    }

    public boolean isTabTxtSelectBold() {
        return tabTxtSelectBold;
    }

    public boolean isTabFixed() {
        return tabFixed;
    }

    public boolean isIndicatorEnable() {
        return indicatorEnable;
    }

    public boolean supportBtnSetting() {
        return supportBtnSetting;
    }

    @Nullable
    public SmartInfoEventCallback getSmartInfoEventCallback() {
        return smartInfoEventCallback;
    }

    @Override
    public String toString() {
        // Tab colours, sizes and most tab flags are left out of this text.
        return "SmartInfoWidgetParams{" +
                "posId='" + posId + '\'' +
                ", darkStyle=" + darkStyle +
                ", supportAdPadding=" + supportAdPadding +
                ", imageCornerRadius=" + imageCornerRadius +
                ", dividerStyle=" + dividerStyle +
                ", tabGravity=" + tabGravity +
                ", supportBtnSetting=" + supportBtnSetting +
                '}';
    }

    public static class Builder {
        /**
         * The one instance build() hands out; build() returns the same object each time, so
         * setters called after build() change a params object already handed out.
         */
        private final SmartInfoWidgetParams mParams = new SmartInfoWidgetParams();

        public Builder setPosId(String posId) {
            mParams.setPosId(posId);
            return this;
        }

        public Builder setDarkStyle(boolean darkStyle) {
            mParams.setDarkStyle(darkStyle);
            return this;
        }

        public Builder setSupportAdPadding(boolean supportAdPadding) {
            mParams.setSupportAdPadding(supportAdPadding);
            return this;
        }

        public Builder setImageCornerRadius(int imageCornerRadius) {
            mParams.setImageCornerRadius(imageCornerRadius);
            return this;
        }

        /**
         * @param tabStyle {@link #TAB_STYLE_DEFAULT} 或 {@link #TAB_STYLE_DARK}
         */
        public Builder setTabStyle(int tabStyle) {
            // The preset setter is private and called only here, so a params object from obtain()
            // gets the dark colours only through a SmartInfoTabStyle.
            mParams.setTabStyle(tabStyle);
            return this;
        }

        public SmartInfoWidgetParams build() {
            return mParams;
        }
    }
}
