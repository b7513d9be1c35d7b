package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter;

/**
 * 广告在资讯列表中的展示规则
 */
public class InfoAdShowRules {

}
