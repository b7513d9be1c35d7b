/*
 * Builds a spinner and an error block in code, stacked in one FrameLayout, and switches between
 * them. Each show method leaves exactly one of the two visible, and setGone hides the view and
 * both. The click listener set for an error page stays on the whole view until showLoadingPage
 * clears it or another error page replaces it.
 */
package com.smart.app.jijia.LookWorldShortVideo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A page's loading and load-error states: a spinner, or an icon with a message that retries on
 * click.
 */
public class CommonErrorView extends FrameLayout {
    private final ProgressBar progressBar;
    private final LinearLayout errorLayout;
    private final ImageView errorIcon;
    private final TextView errorText;

    public CommonErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        progressBar = new ProgressBar(context);
        addView(progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        errorLayout = new LinearLayout(context);
        errorLayout.setOrientation(LinearLayout.VERTICAL);
        errorLayout.setGravity(Gravity.CENTER);
        errorIcon = new ImageView(context);
        errorLayout.addView(errorIcon, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        errorText = new TextView(context);
        errorText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        errorText.setTextColor(0xFF999999);
        errorText.setGravity(Gravity.CENTER);
        errorLayout.addView(errorText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The error block fills the whole view, so its message sits in the page centre and the
        // whole area is the click target.
        addView(errorLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Shows message under the icon; a click anywhere on the page calls listener.
     */
    public void showLoadErrorPage(String message, int iconResId, View.OnClickListener listener) {
        setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
        errorIcon.setImageResource(iconResId);
        errorText.setText(message);
        // setOnClickListener also makes the view clickable again, which undoes the
        // setClickable(false) of showLoadingPage.
        setOnClickListener(listener);
    }

    /**
     * Shows the spinner; clicks do nothing while loading.
     */
    public void showLoadingPage() {
        setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        // Clearing the listener leaves the view clickable, so clickable is turned off separately.
        setOnClickListener(null);
        setClickable(false);
    }

    /**
     * Keeps any error click listener; only showLoadingPage clears it.
     */
    public void setGone() {
        setVisibility(GONE);
        progressBar.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }
}
