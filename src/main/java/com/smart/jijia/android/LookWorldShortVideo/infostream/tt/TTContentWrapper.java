/*
 * Abstract contract for a hosted content component: the card holding it forwards back presses and
 * destruction to it.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.tt;

/**
 * 承载穿山甲内容组件的包装，由所在的卡片转发返回键和销毁。
 */
public abstract class TTContentWrapper {

    /**
     * @return true 表示组件已处理返回键
     */
    public abstract boolean onBackPressed();

    public abstract void onDestroy();
}
