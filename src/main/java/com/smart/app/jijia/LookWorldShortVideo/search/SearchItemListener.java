package com.smart.app.jijia.LookWorldShortVideo.search;

import android.view.View;

/**
 * Clicks and exposures of the rows of the search page's lists.
 */
public interface SearchItemListener<T> {

    void onItemClick(View view, T item, int pos);

    /**
     * Called on every bind of the row; lists that report exposure keep their own once-only flag.
     */
    default void onItemExpose(View view, T item, int pos) {
    }
}
