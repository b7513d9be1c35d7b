package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.bean;

import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;

/**
 * 列表底部的提示项。state: 0 正在加载，1 无网络，2 加载失败，-1 热点频道（不显示提示）。Its data
 * type is not 13 (news), so the adapter shows it with the footer layout.
 */
public class BottomBean extends NewsCardItem {

    private final int mState;

    public BottomBean(int state) {
        mState = state;
    }

    public int getState() {
        return mState;
    }

    @Override
    public int getDataType() {
        return 14;
    }

    @Override
    public String toString() {
        return "BottomBean{state=" + mState + '}';
    }
}
