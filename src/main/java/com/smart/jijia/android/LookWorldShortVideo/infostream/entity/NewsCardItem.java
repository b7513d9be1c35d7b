/*
 * Base for each info-stream row: subclasses report their data kind through getDataType(), and the
 * view type that picks the row style is stored here.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;

import java.io.Serializable;
import java.util.List;

/**
 * 信息流列表中的一项。getDataType() 区分数据种类（13 为资讯），itemViewType 决定列表里使用的样式。
 */
public abstract class NewsCardItem implements Serializable {

    private int itemViewType;

    public abstract int getDataType();

    public int getItemViewType() {
        return itemViewType;
    }

    public void setItemViewType(int itemViewType) {
        this.itemViewType = itemViewType;
    }

    /**
     * 逐条打印列表，调试用
     */
    public static void print(String tag, List<?> list) {
        // With logcat output off it returns before touching the list, so no item's toString()
        // runs.
        if (!DebugLogUtil.isLogcatEnable()) {
            return;
        }
        // A null list logs size 0; items are numbered from 1.
        int size = list == null ? 0 : list.size();
        DebugLogUtil.d(tag, "print size:" + size);
        for (int i = 0; i < size; i++) {
            DebugLogUtil.d(tag, (i + 1) + ", " + list.get(i));
        }
    }
}
