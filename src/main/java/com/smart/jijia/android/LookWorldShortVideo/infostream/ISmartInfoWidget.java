package com.smart.jijia.android.LookWorldShortVideo.infostream;

import android.view.View;

/**
 * 信息流入口, 与具体新闻信息流内容容器之间定义接口规范
 */
public interface ISmartInfoWidget {

    ISmartInfoWidget create();

    void destroy();

    /**
     * The widget's view, to be added to the host layout.
     */
    View getView();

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
