package com.smart.app.jj.LookWorldShortVideo.infostream.viewpagerindicator;

/**
 * Supplies an icon resource per page; getCount gives how many pages icons can be asked for.
 */
public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    int getCount();
}
