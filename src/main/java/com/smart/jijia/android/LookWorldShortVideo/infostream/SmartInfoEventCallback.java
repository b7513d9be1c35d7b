package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * SDK的事件回调处理
 */

public abstract class SmartInfoEventCallback {

    /**
     * 乐屏逻辑上屏或者离屏回调
     *
     * @param status 乐屏信息
     */
    public void onLpContentStatus(Map<String, Object> status){};

    /**
     * 当视频自然结束时调用
     *
     * @param currChannelID   当前视频频道ID
     * @param currentDuration 当前播放位置
     * @param duration        视频总时长
     */
    public void onVideoPlayComplete(String currChannelID,long currentDuration, long duration){};

    /**
     * Returns null unless a subclass overrides it, so callers must handle a null Bundle.
     */
    @Nullable
    public Bundle getExtra(){return null;};

    /**
     * Every hook in this class has an empty default, so subclasses override only what they need.
     */
    public void onClickSetting(){};
}
