package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.item.CardsItemBaseViewHolder;

/**
 * 深色模式与浅色模式下的文字、背景颜色。
 */
public class DarkModeHelper {

    private static final int TITLE_COLOR = Color.parseColor("#222222");
    private static final int TITLE_COLOR_DARK = Color.parseColor("#E6E6E6");
    private static final int READ_TITLE_COLOR = Color.parseColor("#999999");
    private static final int READ_TITLE_COLOR_DARK = Color.parseColor("#777777");
    private static final int LOADING_FAIL_TEXT_COLOR = Color.parseColor("#999999");
    private static final int LOADING_FAIL_TEXT_COLOR_DARK = Color.parseColor("#8A8A8A");
    private static final int CONTAINER_BG_COLOR = Color.WHITE;
    private static final int CONTAINER_BG_COLOR_DARK = Color.parseColor("#1B1B1B");

    /**
     * 已读标题颜色
     */
    public static void setAlreadlyReadTextColor(Context context, TextView textView, boolean darkMode) {
        textView.setTextColor(darkMode ? READ_TITLE_COLOR_DARK : READ_TITLE_COLOR);
    }

    /**
     * 未读标题颜色
     */
    public static void setNoReadTextColor(Context context, TextView textView, boolean darkMode) {
        textView.setTextColor(darkMode ? TITLE_COLOR_DARK : TITLE_COLOR);
    }

    /**
     * 点击后把卡片标题改成已读颜色
     */
    public static void setHolderTitleColor(Context context, CardsItemBaseViewHolder holder, boolean darkMode) {
        holder.setTitleColor(darkMode ? READ_TITLE_COLOR_DARK : READ_TITLE_COLOR);
    }

    /**
     * 加载失败、无数据提示文字的颜色
     */
    public static void setLoadingFailTextColor(Context context, TextView textView, boolean darkMode) {
        textView.setTextColor(darkMode ? LOADING_FAIL_TEXT_COLOR_DARK : LOADING_FAIL_TEXT_COLOR);
    }

    /**
     * 列表容器背景
     */
    public static void setListContainerBackgroundColor(Context context, View view, boolean darkMode) {
        view.setBackgroundColor(darkMode ? CONTAINER_BG_COLOR_DARK : CONTAINER_BG_COLOR);
    }

    /**
     * 频道卡片（含频道栏）整体背景
     */
    public static void setCardContainerBackgroundColor(Context context, View view, boolean darkMode) {
        view.setBackgroundColor(darkMode ? CONTAINER_BG_COLOR_DARK : CONTAINER_BG_COLOR);
    }
}
