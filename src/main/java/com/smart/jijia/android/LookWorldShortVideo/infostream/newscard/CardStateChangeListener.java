/*
 * Callback contract that reports how far a card container has moved horizontally, as a float.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard;

public interface CardStateChangeListener {
    void onCardContainerHorizontalMove(float moveX);
}
