package com.smart.jijia.android.LookWorldShortVideo.infostream.viewpagerindicator;

public interface IconPagerAdapter {
    /**
     * Get icon representing the page at {@code index} in the adapter.
     */
    int getIconResId(int index);

    /**
     * Number of pages the indicator shows icons for.
     */
    int getCount();
}
