package com.smart.jijia.android.LookWorldShortVideo.infostream;

/**
 * 信息流入口, 与具体新闻信息流内容容器之间定义接口规范
 */
public interface ISmartInfoWidget {

    void create();

    void destroy();

    void hide();

    boolean onBackPressed(boolean intercept);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void pause();

    void resume();

    /**
     * Takes a channel id under a position-id name, as AdSdKWrapper's logs also label it.
     */
    void setPositionId(String channelId);

    void show();

    void stop();
}
