/*
 * Base callback for the integrating app: every method has an empty or null-returning body, so a
 * subclass overrides only the events it wants.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream;

import android.os.Bundle;
import android.support.annotation.Nullable;

import java.util.Map;

/**
 * 回调, 发送给集成方一些事件信息
 */
public abstract class SmartInfoEventCallback {

  public void onClickSetting() {
  }

  /**
   * 回调, 发送给集成方一些事件信息
   */
  public void onLpContentStatus(Map<String, Object> map) {
  }

  /**
   * 回调视频播放结束
   */
  public void onVideoPlayComplete(String itemId, long pos, long duration) {
  }

  @Nullable
  public Bundle getExtra() {
    return null;
  }
}
