package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter;

/**
 * 定义
 */
public interface InfoStreamPresenter {


    /**
     * 1,卡片第一次创建,初始化相关内容.
     */
    void onCardCreate();


    /**
     * 2,卡片用户可见并可交互
     */
    @Deprecated
    void onCardResume();


    /**
     * 3.已经触发了定时刷新功能,等待内容返回
     */
    void onReadyToShow(boolean selected);


    /**
     * 4.已经滑动到了顶部或者底部...等待内容返回
     */
    void onCardTopRefresh(boolean selected, String reason);

    /**
     * 4.已经滑动到了顶部或者底部...等待内容返回
     */
    void onCardBottomRefresh();

    /**
     * 5.其他情况...卡片用户不可见或者不可交互
     */
    @Deprecated
    void onCardStop();

    /**
     * 6.卡片隐藏时触发.
     */
    void onCardHide();

    /**
     * 7.卡片销毁时触发.
     */
    void onCardExit(int source);

    /**
     * 8.卡片滚动结束时触发.
     */
    void onCardScrollEnd(int lastVisibleItem);


    /**
     * 8.释放或者恢复卡片的图片请求.
     */
    void releaseCardImage();



}
