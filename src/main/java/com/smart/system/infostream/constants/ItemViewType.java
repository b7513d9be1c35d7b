/*
 * Defines the integer codes that identify a list item's layout kind and groups them under an
 * @IntDef, so lint can check that an int annotated @ItemViewType holds one of these values. Source
 * retention keeps the annotation out of the compiled classes, so nothing checks the values at run
 * time. The codes are not contiguous: no constant here uses 7 or 8, two groups start at 31 and 51,
 * and the negative values are kept apart from the positive layout codes.
 */
package com.smart.system.infostream.constants;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef(value = {
        ItemViewType.INVALID,
        ItemViewType.PURE_TEXT,
        ItemViewType.TITLE_BIG_IMAGE,
        ItemViewType.TITLE_DOUBLE_IMAGE,
        ItemViewType.TITLE_THREE_IMAGE,
        ItemViewType.PURE_IMAGE,
        ItemViewType.LEFT_TEX_RIGHT_IMG,
        ItemViewType.VIDEO,
        ItemViewType.HOT_WORD,
        ItemViewType.LEFT_IMG_RIGHT_TXT,
        ItemViewType.TOP_TXT_BOTTOM_SMALL_IMG,
        ItemViewType.PORTRAIT,
        ItemViewType.VIDEO_CARD,

        ItemViewType.TT_XSP_HORI_SCROLL_CARD_LARGE,
        ItemViewType.TT_XSP_HORI_SCROLL_CARD_SMALL,
        ItemViewType.TT_XSP_SINGLE_CARD,
        ItemViewType.TT_XSP_SINGLE_CARD_CUSTOM_HEIGHT,

        ItemViewType.DY_XSP_HORI_SCROLL_CARD,
        ItemViewType.DY_XSP_SINGLE_CARD,
        ItemViewType.DY_XSP_SINGLE_PORTRAIT_CARD,

        ItemViewType.AD_PLACE,
        ItemViewType.ENTRY_PLACE,
})
@Retention(RetentionPolicy.SOURCE)
public @interface ItemViewType {
    // The three negative codes (-1 here, -21 and -22 below) are distinct from each other and from
    // every positive code, so one switch over the value can tell them apart.
    int INVALID = -1;

    int PURE_TEXT = 1;
    /**
     * 大图
     */
    int TITLE_BIG_IMAGE = 2;
    /**
     * 三张小图
     */
    int TITLE_THREE_IMAGE = 4;
    /**
     * 双图
     */
    int TITLE_DOUBLE_IMAGE = 3;
    /**
     * 纯图
     */
    @Deprecated
    int PURE_IMAGE = 5;
    /**
     * 左文右图
     */
    int LEFT_TEX_RIGHT_IMG = 6;

    int VIDEO = 9;

    @Deprecated
    int HOT_WORD = 10;

    /**
     * 左图右文标题
     */
    int LEFT_IMG_RIGHT_TXT = 11;

    int TOP_TXT_BOTTOM_SMALL_IMG = 12;

    int PORTRAIT = 13;

    int VIDEO_CARD = 14;

    // 头条新闻模板 start
    int TT_XSP_HORI_SCROLL_CARD_LARGE = 31;
    int TT_XSP_HORI_SCROLL_CARD_SMALL = 32;
    int TT_XSP_SINGLE_CARD = 33;
    int TT_XSP_SINGLE_CARD_CUSTOM_HEIGHT = 34;
    // 头条新闻模板 end

    // 抖音视频模板 start
    int DY_XSP_HORI_SCROLL_CARD = 51;
    int DY_XSP_SINGLE_CARD = 52;
    int DY_XSP_SINGLE_PORTRAIT_CARD = 53;
    // 抖音视频模板 end

    /**
     * 广告位
     */
    int AD_PLACE = -21;
    /**
     * 入口位
     */
    int ENTRY_PLACE = -22;

}
