package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.combox;

import android.support.annotation.Nullable;
import android.view.View;

import com.smart.jijia.android.LookWorldShortVideo.infostream.widget.AvatarImageView;

/**
 * 卡片底部来源区域的一种样式，由 ComBoxView 按类型创建并转发调用。
 * 样式布局里没有的控件，getter 返回 null，setter 不做任何事。
 */
public interface IComBox {

    /**
     * 收藏按钮
     */
    @Nullable
    View getBtnFavorite();

    /**
     * 作者区域（头像及 CP 标志）
     */
    @Nullable
    View getVgAuthor();

    @Nullable
    AvatarImageView getIvAuthorIcon();

    @Nullable
    View getIvCpLogo();

    void setAuthorText(String author);

    void setLabelText(String label);

    void setMisLikeVisibility(int visibility);

    /**
     * @param date 更新时间文字
     * @param isAd 是否为广告
     * @param countOfViewer 播放次数（视频样式使用）
     */
    void setTextParams(String date, boolean isAd, int countOfViewer);

    void setTextSize(int unit, float size);

    void setChildViewClickListener(@Nullable View.OnClickListener clickListener);

    void setFavoriteStatus(boolean isFavorite);
}
