/*
 * Base class for the per-channel card views. It stores the channel and page passed at
 * construction. It keeps two flags that only show and hide change, and hide always clears both.
 * Every other lifecycle, back-key, permission and dark-mode hook is an empty default for
 * subclasses. Callers must call show before isCardResume or isCardForeground can read true.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.RelativeLayout;

import com.smart.jijia.android.LookWorldShortVideo.infostream.SmartInfoPage;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.MultiChannel;

/**
 * 频道卡片（ViewPager 的一页）的基类。每个卡片对应一个频道。
 * NewsCardPagerPresenter 通过这里的生命周期方法驱动所有卡片：
 * 当前页 show/hide，所有卡片 onCardCreateNoLoad/resume/pause/stop/destroy/releaseCard。
 * 子类按需覆盖，默认实现什么都不做。
 */
public abstract class AbsNewsCardView extends RelativeLayout {

    @NonNull
    protected MultiChannel mMultiChannel;
    @NonNull
    protected SmartInfoPage mSmartInfoPage;

    /**
     * 卡片是否为当前显示的页（show 后为 true，hide 后为 false）
     */
    private boolean mIsCardResume = false;
    /**
     * 卡片所在的页面是否处于前台（show 传入的值，hide 后为 false）
     */
    private boolean mIsCardForeground = false;

    /**
     * Both arguments are stored as given and are assumed non-null, so getPositionId reads the
     * channel without a check.
     */
    public AbsNewsCardView(Context context, @NonNull MultiChannel multiChannel, @NonNull SmartInfoPage smartInfoPage) {
        super(context);
        mMultiChannel = multiChannel;
        mSmartInfoPage = smartInfoPage;
    }

    @NonNull
    public MultiChannel getMultiChannel() {
        return mMultiChannel;
    }

    /**
     * Delegates to the stored channel, which the constructor annotations require to be non-null.
     */
    public String getPositionId() {
        return mMultiChannel.getPositionId();
    }

    public boolean isCardResume() {
        return mIsCardResume;
    }

    public boolean isCardForeground() {
        return mIsCardForeground;
    }

    /**
     * 卡片创建，不加载数据
     */
    public void onCardCreateNoLoad() {
    }

    @Deprecated
    public void create() {
    }

    /**
     * 卡片成为当前页
     * @param isForeground 所在页面是否在前台
     */
    public void show(boolean isForeground) {
        // Subclasses that override show or hide should call super, otherwise isCardResume and
        // isCardForeground stop tracking the card.
        mIsCardResume = true;
        mIsCardForeground = isForeground;
    }

    /**
     * 卡片不再是当前页，或所在页面进入后台
     */
    public void hide() {
        mIsCardResume = false;
        mIsCardForeground = false;
    }

    public void resume() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public void destroy() {
    }

    /**
     * 所在页面从窗口移除时调用，释放卡片持有的视图资源
     */
    public void releaseCard() {
    }

    /**
     * @param isJudge true 表示真正退出，false 表示只是按了返回键
     * @return true 表示卡片已处理了返回键
     */
    public boolean onBackPressed(boolean isJudge) {
        // Returning false by default lets the back key fall through to the caller.
        return false;
    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    }

    public void setDarkMode(boolean isDarkMode) {
    }
}
