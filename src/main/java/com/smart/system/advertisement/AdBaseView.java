package com.smart.system.advertisement;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * The view of one ad, which the host adds to its own layout.
 */
public class AdBaseView extends FrameLayout {

    public AdBaseView(Context context) {
        super(context);
    }

    /**
     * The listener would be told when the ad asks to be taken out of the feed. No ad SDK makes
     * such a view here, so none asks, and the listener is not kept.
     */
    public void setFeedViewOperateListener(FeedViewOperateListener listener) {
    }

    /**
     * Whether the host has put this view on screen. Nothing reads it, so it is not kept.
     */
    public void setShowedOnScreen(boolean showedOnScreen) {
    }

    /**
     * Releases the ad: its content is dropped.
     */
    public void onDestroy() {
        removeAllViews();
    }

    public interface FeedViewOperateListener {

        /**
         * The ad is to be removed from the feed.
         */
        void onRemoveView();
    }
}
