/*
 * Builds its icon and hint in code and switches between two states held in expanded: onClick
 * either opens HotSearchActivity or expands the box. Expanding sets both this view and its parent
 * to full width and shows the hint. Collapsing undoes only this view's width and the hint, so the
 * caller must shrink the parent. Each change starts an alpha animation after cancelling the
 * previous one, so two never fight over the alpha.
 */
package com.smart.app.jijia.LookWorldShortVideo.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.LookWorldShortVideo.search.HotSearchActivity;
import com.smart.app.jijia.market.video.R;

/**
 * The search box over the info stream. Collapsed it is a round search button; a tap expands it
 * across its parent with a hint, and a tap on the expanded box opens the search page.
 */
public class SearchBoxView extends LinearLayout implements View.OnClickListener {
    private final TextView hintView;
    /**
     * Set on expand and cleared on collapse; onClick and isExpended read it.
     */
    private boolean expanded;
    /**
     * Kept so that a new animation can cancel the running one.
     */
    private ValueAnimator animator;

    public SearchBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = dp2px(8);
        setPadding(padding, 0, padding, 0);

        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFFFFFFF);
        background.setCornerRadius(dp2px(18));
        background.setStroke(1, 0xFFE2E2E2);
        setBackground(background);

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.lwv_ic_search);
        addView(iconView, new LayoutParams(dp2px(20), dp2px(20)));

        hintView = new TextView(context);
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        hintView.setTextColor(0xFF999999);
        hintView.setSingleLine(true);
        hintView.setText("搜索新闻、视频");
        // Hidden while collapsed, so the box shrinks to the icon plus its padding.
        hintView.setVisibility(GONE);
        // Zero width with weight 1 lets the hint take the space left after the icon once the box
        // is expanded.
        LayoutParams hintParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        hintParams.leftMargin = dp2px(6);
        addView(hintView, hintParams);

        setOnClickListener(this);
    }

    /**
     * Whether the search page shows the hot list; the hint says so.
     */
    public void setHotListEnabled(boolean enabled) {
        // Only the text changes; the hint's visibility still follows the expanded state.
        hintView.setText(enabled ? "搜索热点、新闻、视频" : "搜索新闻、视频");
    }

    public boolean isExpended() {
        return expanded;
    }

    @Override
    public void onClick(View v) {
        if (expanded) {
            // The box stays expanded after opening the search page; only startCollapseAnimator
            // resets it.
            getContext().startActivity(new Intent(getContext(), HotSearchActivity.class));
        } else {
            startExpandAnimator();
        }
    }

    /**
     * Widens the parent to its full width and fades the hint in.
     */
    private void startExpandAnimator() {
        expanded = true;
        ViewGroup parent = (ViewGroup) getParent();
        // The parent is widened first, because a full-width box in a narrower parent could grow no
        // wider than that parent.
        if (parent != null) {
            ViewGroup.LayoutParams params = parent.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            parent.setLayoutParams(params);
        }
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        setLayoutParams(params);
        hintView.setVisibility(VISIBLE);
        startAlphaAnimator(0f, 1f);
    }

    /**
     * Back to the round button. The caller shrinks the parent back to its content.
     */
    public void startCollapseAnimator() {
        expanded = false;
        hintView.setVisibility(GONE);
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        setLayoutParams(params);
        // Starts at 0.6 rather than 0, so the button stays visible while it shrinks.
        startAlphaAnimator(0.6f, 1f);
    }

    private void startAlphaAnimator(float from, float to) {
        if (animator != null) {
            // cancel leaves the alpha at the value reached, and the new animation then jumps to
            // its own start value.
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(from, to).setDuration(200);
        // The alpha is set on the whole box, icon and hint together.
        animator.addUpdateListener(animation -> setAlpha((float) animation.getAnimatedValue()));
        animator.start();
    }

    private int dp2px(float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics()));
    }
}
