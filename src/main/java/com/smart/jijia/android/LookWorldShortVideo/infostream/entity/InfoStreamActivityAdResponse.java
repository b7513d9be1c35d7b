package com.smart.jijia.android.LookWorldShortVideo.infostream.entity;

/**
 * 活动广告配置。InfoStreamManager 只持有一个实例，目前没有读取任何字段
 */
public class InfoStreamActivityAdResponse {
}
