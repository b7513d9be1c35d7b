package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter;

/**
 * 资讯presenter
 */
public interface InfoStreamPresenter {
    /**
     * 第一次绘制界面后，向adapter填充数据
     * @param initLoadCache 是否允许加载本地缓存
     */
    void onReadyToShow(boolean initLoadCache);

    /**
     * 上拉刷新
     */
    void onCardBottomRefresh();

    /**
     * 下拉刷新
     */
    void onCardTopRefresh(boolean isAutoRefresh, String reason);

    /**
     *  这个停止，指的不是activity的生命周期，而是指当前频道不显示
     */
    @Deprecated
    void onCardStop();

    /**
     * 继续
     */
    @Deprecated
    void onCardResume();

    /**
     * card onHide的时候调用，表示停用当前的card
     */
    void onCardHide();

    /**
     * card onDestroy的时候调用，表示停用当前的card
     * @param exitType
     */
    void onCardExit(int exitType);

    /**
     * 初始化首次check 数据的时候才创建
     */
    void onCardCreate();

    /**
     * 滑动至底部，再滑动触发的加载
     * @param position
     */
    void onCardScrollEnd(int position);

    /**
     * 销毁图片
     */
    void releaseCardImage();
}
