/*
 * Turns the pages of the bound ViewPager's adapter into a row of TextView tabs inside this
 * horizontal scroll view, rebuilt in full by notifyDataSetChanged. As the pager's page listener,
 * it stores position and offset in onPageScrolled to place the line, and restyles and centres the
 * chosen tab in onPageSelected. It forwards all three callbacks to the listener set through
 * setOnPageChangeListener. The line is drawn by a separate view; this class only computes its ends
 * in that view's coordinates after each layout, scroll or overscroll. Tab clicks go through the
 * pager, then report selected or reselected.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newspagercard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoWidgetParams;
import com.smart.jijia.android.LookWorldShortVideo.infostream.viewpagerindicator.IconPagerAdapter;
import com.smart.jijia.android.LookWorldShortVideo.infostream.viewpagerindicator.PageIndicator;
import com.smart.system.commonlib.ViewUtils;

/**
 * 频道tab栏：每个频道一个文字tab，横向可滑动（tab固定时平分宽度）。选中的tab用选中颜色、字号，
 * 选中线画在下方的 InfoStreamTabIndicatorLineView 上，并随 ViewPager 的滑动移动。
 */
public class InfoStreamTabIndicator extends OverHorizontalScrollView implements PageIndicator {
    /**
     * Horizontal padding on each side of every tab, and the gap between a tab's icon and its text.
     */
    private static final int TAB_PADDING_DP = 12;
    private static final int ICON_PADDING_DP = 4;

    public interface OnTabReselectedListener {
        /**
         * 点击了一个未选中的tab
         */
        void onTabSelected(int position);

        /**
         * 点击了当前已选中的tab
         */
        void onTabReselected(int position);
    }

    private final LinearLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPager.OnPageChangeListener mListener;
    private OnTabReselectedListener mTabReselectedListener;
    private InfoStreamTabIndicatorLineView mLineView;

    /**
     * Decides which tab gets the selected style; mScrollPosition differs from it during a swipe.
     */
    private int mSelectedTabIndex;
    // ViewPager 当前滑动到的位置和偏移，选中线按它们画在两个tab之间
    private int mScrollPosition;
    private float mScrollOffset;

    private int mTabTextSelectColor = Color.BLACK;
    private int mTabTextColor = Color.GRAY;
    /**
     * Both sizes are in pixels and default to 16sp, converted in the constructor.
     */
    private float mTabTextSelectSize;
    private float mTabTextSize;
    private boolean mTabTextSelectBold = true;
    private boolean mTabTextBold = false;
    /**
     * Read only when tabs are built, so a change takes effect at the next notifyDataSetChanged,
     * which setArguments calls.
     */
    private boolean mTabFixed = false;
    private boolean mCanClickable = true;

    /**
     * Pending centring runnable; it stays non-null until it runs, so it can be posted again after
     * reattaching.
     */
    private Runnable mTabSelector;

    private final OnClickListener mTabClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // When clicks are disabled or no pager is bound, the click is ignored and no listener
            // is called.
            if (!mCanClickable || mViewPager == null) {
                return;
            }
            // Read before setCurrentItem, which may change the current item and fire
            // onPageSelected.
            int oldSelected = mViewPager.getCurrentItem();
            // A tab's index in the layout equals its page index, because tabs are added in adapter
            // order.
            int newSelected = mTabLayout.indexOfChild(view);
            mViewPager.setCurrentItem(newSelected);
            if (mTabReselectedListener != null) {
                if (oldSelected == newSelected) {
                    mTabReselectedListener.onTabReselected(newSelected);
                } else {
                    mTabReselectedListener.onTabSelected(newSelected);
                }
            }
        }
    };

    public InfoStreamTabIndicator(Context context) {
        this(context, null);
    }

    public InfoStreamTabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // The selected size starts equal to the normal size until setTabTextSize changes it.
        mTabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        mTabTextSelectSize = mTabTextSize;
        mTabLayout = new LinearLayout(context);
        mTabLayout.setOrientation(LinearLayout.HORIZONTAL);
        // WRAP_CONTENT lets the row grow wider than this view and scroll; notifyDataSetChanged
        // replaces these params.
        addView(mTabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * @param selectColor 选中tab的文字颜色
     * @param color       未选中tab的文字颜色
     */
    public void setTabTextColor(int selectColor, int color) {
        mTabTextSelectColor = selectColor;
        mTabTextColor = color;
        // Restyles the current tabs right away; rebuilt tabs get the same colours through
        // selectTab.
        updateTabStyles();
    }

    /**
     * @param selectSize 选中tab的文字大小，像素
     * @param size       未选中tab的文字大小，像素
     */
    public void setTabTextSize(float selectSize, float size) {
        mTabTextSelectSize = selectSize;
        mTabTextSize = size;
        updateTabStyles();
    }

    /**
     * 绑定选中线，并读取 params 里的tab样式（粗体、是否固定平分、是否显示选中线）。
     * 深色模式下文字颜色也由 setTabTextColor 给出，这里不再另外处理。
     */
    public void setArguments(InfoStreamTabIndicatorLineView lineView, boolean darkMode, SmartInfoWidgetParams params) {
        mLineView = lineView;
        if (params != null) {
            mTabTextBold = params.isTabTxtBold();
            mTabTextSelectBold = params.isTabTxtSelectBold();
            mTabFixed = params.isTabFixed();
            // fillViewport stretches the tab row to this view's width when it is narrower, so
            // fixed tabs with weight 1 split the width evenly.
            setFillViewport(mTabFixed);
            if (!params.isIndicatorEnable() && lineView != null) {
                // The line is hidden by making it transparent, so its position is still computed.
                lineView.setIndicatorColor(Color.TRANSPARENT);
            }
        }
        // Rebuilds the tabs so the new bold and fixed settings apply to them.
        notifyDataSetChanged();
    }

    public void setOnTabReselectedListener(OnTabReselectedListener listener) {
        mTabReselectedListener = listener;
    }

    /**
     * 为 false 时点击tab不切换频道
     */
    public void setCanClickable(boolean canClickable) {
        mCanClickable = canClickable;
    }

    @Override
    public void setViewPager(ViewPager view) {
        // Binding the same pager again is skipped, so this indicator is never added twice as its
        // listener.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = view;
        // view must not be null, since it is used here without a check.
        view.addOnPageChangeListener(this);
        notifyDataSetChanged();
    }

    @Override
    public void setViewPager(ViewPager view, int initialPosition) {
        setViewPager(view);
        setCurrentItem(initialPosition);
    }

    @Override
    public void setCurrentItem(int item) {
        // Does nothing while no pager is bound.
        if (mViewPager == null) {
            return;
        }
        mViewPager.setCurrentItem(item);
        // Selects the tab and snaps the line directly, because ViewPager fires onPageSelected only
        // when the page actually changes.
        selectTab(item);
        moveLineTo(item);
    }

    @Override
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mListener = listener;
    }

    /**
     * 按 ViewPager 的 adapter 重建所有tab：标题取 getPageTitle，图标取 IconPagerAdapter.getIconResId。
     */
    @Override
    public void notifyDataSetChanged() {
        // Tabs are removed before the adapter check, so an unbound indicator ends up empty.
        mTabLayout.removeAllViews();
        PagerAdapter adapter = mViewPager != null ? mViewPager.getAdapter() : null;
        if (adapter == null) {
            return;
        }
        IconPagerAdapter iconAdapter = adapter instanceof IconPagerAdapter ? (IconPagerAdapter) adapter : null;
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            // An icon id of 0 means the tab shows text only.
            int iconResId = iconAdapter != null ? iconAdapter.getIconResId(i) : 0;
            // A null title becomes an empty tab, so tab indexes still match page indexes.
            addTab(title != null ? title : "", iconResId);
        }
        // The fixed mode needs a MATCH_PARENT row so the weights have width to share; otherwise
        // the row wraps its tabs.
        mTabLayout.setLayoutParams(new LayoutParams(mTabFixed ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Clamps the pager's item into the tab range: item 5 with 3 tabs gives 2; with 0 tabs, min
        // gives -1 and max gives 0, and since there is no tab at 0, nothing scrolls and no line is
        // placed.
        int selected = Math.max(0, Math.min(mViewPager.getCurrentItem(), count - 1));
        selectTab(selected);
        moveLineTo(selected);
        // The new layout pass ends in onLayout, which places the line once the new tabs have
        // bounds.
        requestLayout();
    }

    private void addTab(CharSequence title, int iconResId) {
        TextView tabView = new TextView(getContext());
        tabView.setGravity(Gravity.CENTER);
        tabView.setSingleLine();
        tabView.setEllipsize(TextUtils.TruncateAt.END);
        int padding = ViewUtils.dp2px(getContext(), TAB_PADDING_DP);
        tabView.setPadding(padding, 0, padding, 0);
        tabView.setText(title);
        if (iconResId != 0) {
            // The icon goes to the left of the title at its own size.
            tabView.setCompoundDrawablesWithIntrinsicBounds(iconResId, 0, 0, 0);
            tabView.setCompoundDrawablePadding(ViewUtils.dp2px(getContext(), ICON_PADDING_DP));
        }
        tabView.setOnClickListener(mTabClickListener);
        // Fixed tabs get width 0 and weight 1 to share the width equally; other tabs take their
        // text's width.
        LinearLayout.LayoutParams lp = mTabFixed
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mTabLayout.addView(tabView, lp);
    }

    private void selectTab(int position) {
        mSelectedTabIndex = position;
        updateTabStyles();
        animateToTab(position);
    }

    /**
     * 选中线直接停在 position 的tab下（不是滑动中的位置）
     */
    private void moveLineTo(int position) {
        mScrollPosition = position;
        mScrollOffset = 0;
        updateLine();
    }

    private void updateTabStyles() {
        int count = mTabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            // The cast holds because addTab is the only place that adds children, and it adds
            // TextViews.
            TextView tabView = (TextView) mTabLayout.getChildAt(i);
            boolean selected = i == mSelectedTabIndex;
            tabView.setSelected(selected);
            tabView.setTextColor(selected ? mTabTextSelectColor : mTabTextColor);
            // COMPLEX_UNIT_PX because both sizes are stored in pixels.
            tabView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selected ? mTabTextSelectSize : mTabTextSize);
            boolean bold = selected ? mTabTextSelectBold : mTabTextBold;
            tabView.setTypeface(bold ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        }
    }

    /**
     * 把选中的tab滚到中间
     */
    private void animateToTab(final int position) {
        // No tab at that index (out of range, or an empty row) means nothing to scroll to.
        final View tabView = mTabLayout.getChildAt(position);
        if (tabView == null) {
            return;
        }
        // Only the latest request survives, so quick selections don't queue several scrolls.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
        mTabSelector = new Runnable() {
            public void run() {
                // Centres the tab: a tab at left 300, width 100, in a 400px-wide view gives 300 -
                // 150 = 150, which puts the tab at 150..250 on screen; smoothScrollTo keeps the
                // value within the scroll range, so early tabs stay at 0.
                int scrollPos = tabView.getLeft() - (getWidth() - tabView.getWidth()) / 2;
                smoothScrollTo(scrollPos, 0);
                mTabSelector = null;
            }
        };
        // Posted so it runs after the next layout, when newly added tabs have their left and
        // width.
        post(mTabSelector);
    }

    /**
     * 选中线的两端：当前tab到下一个tab之间按滑动偏移插值，换算到选中线所在 view 的坐标。
     */
    private void updateLine() {
        if (mLineView == null) {
            return;
        }
        View tab = mTabLayout.getChildAt(mScrollPosition);
        // A width of 0 means the tab is not laid out yet; onLayout calls this again later.
        if (tab == null || tab.getWidth() == 0) {
            return;
        }
        float start = tab.getLeft();
        float end = tab.getRight();
        View next = mTabLayout.getChildAt(mScrollPosition + 1);
        // Interpolates toward the next tab: tab at 0..100, next at 100..180, offset 0.5 gives
        // start 50 and end 140.
        if (next != null && mScrollOffset > 0f) {
            start += (next.getLeft() - tab.getLeft()) * mScrollOffset;
            end += (next.getRight() - tab.getRight()) * mScrollOffset;
        }
        // Adds this view's and the row's left edges, subtracts the line view's left and both
        // scroll offsets, turning a position inside mTabLayout into one relative to the line view;
        // this holds when this view and the line view share a parent.
        float shift = getLeft() - mLineView.getLeft() + mTabLayout.getLeft() - getScrollX() - mTabLayout.getScrollX();
        mLineView.setLine(start + shift, end + shift);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Tab bounds may change on every layout, so the line is placed again each time.
        updateLine();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Scrolling moves the tabs on screen, so the line must follow them.
        updateLine();
    }

    @Override
    public void setOverScrollTo(int x) {
        super.setOverScrollTo(x);
        // Overscroll also shifts the tabs, so the line is placed again.
        updateLine();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mTabSelector != null) {
            // Re-post the selector we saved
            post(mTabSelector);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removed so the runnable does not run while detached; the field is kept so
        // onAttachedToWindow can post it again.
        if (mTabSelector != null) {
            removeCallbacks(mTabSelector);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Mid-swipe values: offset runs from 0 toward 1 as the next page comes in, and updateLine
        // interpolates between the two tabs.
        mScrollPosition = position;
        mScrollOffset = positionOffset;
        updateLine();
        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Only restyles and centres the tab; the line follows onPageScrolled instead.
        selectTab(position);
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }
}
