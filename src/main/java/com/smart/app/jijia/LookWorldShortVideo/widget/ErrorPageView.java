package com.smart.app.jijia.LookWorldShortVideo.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.smart.app.jijia.market.video.R;

/**
 * The main screen's page for a config that failed to load or has no tabs. The whole page is the
 * retry button: its click goes to the activity (android:onClick in the layout).
 */
public class ErrorPageView extends LinearLayout {
    private final TextView messageView;

    public ErrorPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        ImageView iconView = new ImageView(context);
        iconView.setImageResource(R.drawable.ic_no_net);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        messageView = new TextView(context);
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageView.setTextColor(0xFF999999);
        messageView.setGravity(Gravity.CENTER);
        addView(messageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The config could not be loaded.
     */
    public void showError() {
        messageView.setText("网络不给力，点击页面重试");
        setVisibility(VISIBLE);
    }

    /**
     * The config was loaded but has no tab to show. Nothing is shown for an activity that is
     * finishing.
     */
    public void showEmptyState(Activity activity) {
        if (activity.isFinishing()) {
            return;
        }
        messageView.setText("暂无内容，点击页面重试");
        setVisibility(VISIBLE);
    }

    public void hideError() {
        setVisibility(GONE);
    }
}
