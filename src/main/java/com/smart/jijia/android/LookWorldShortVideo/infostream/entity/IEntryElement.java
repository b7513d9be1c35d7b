/*
 * Wraps a content entry card loaded from an SDK so the list can size it, relayout it, take its
 * view, refresh it, report its display and destroy it. The last-use time stored on it lets callers
 * tell how recently each entry was needed.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import android.content.Context;
import android.view.View;

/**
 * 列表中内容入口（如穿山甲视频卡片）的统一接口
 */
public interface IEntryElement {

    int getExpectHeight(Context context);

    /**
     * @param titleTextSize 标题字号，-1 表示使用默认
     */
    void relayoutViews(Context context, View rootView, View container, int titleTextSize);

    /**
     * 加载到的SDK内容，没有时为null
     */
    Object getElement();

    View getView();

    void destroy();

    NewsEntry getNewsEntry();

    void setNewsEntry(NewsEntry newsEntry);

    long getLastUseTime();

    void setLastUseTime(long elapsedRealtime);

    void refresh();

    void reportShow();
}
