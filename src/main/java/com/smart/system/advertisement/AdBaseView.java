package com.smart.system.advertisement;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of one ad, which the host adds to its own layout.
 */
public class AdBaseView extends FrameLayout {

    private FeedViewOperateListener mFeedViewOperateListener;
    private boolean mShowedOnScreen;

    public AdBaseView(Context context) {
        super(context);
    }

    /**
     * The listener is told when the ad asks to be taken out of the feed. null removes it.
     */
    public void setFeedViewOperateListener(FeedViewOperateListener listener) {
        mFeedViewOperateListener = listener;
    }

    /**
     * Whether the host has put this view on screen.
     */
    public void setShowedOnScreen(boolean showedOnScreen) {
        mShowedOnScreen = showedOnScreen;
    }

    /**
     * Releases the ad: its content and the listener are dropped.
     */
    public void onDestroy() {
        mFeedViewOperateListener = null;
        removeAllViews();
    }

    public interface FeedViewOperateListener {

        /**
         * The ad is to be removed from the feed.
         */
        void onRemoveView();
    }
}
