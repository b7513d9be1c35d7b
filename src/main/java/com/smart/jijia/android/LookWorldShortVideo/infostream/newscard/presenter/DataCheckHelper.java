/*
 * Filters and classifies info-stream items before a list adapter shows them. checkNewsCardInfoData
 * walks a list and asks checkItemViewType for a display style, which checkNewsCardStyleType then
 * confirms. It applies the video-only channel rule and stamps each surviving item with channel,
 * scene and view type. Rejected entries are gathered first and removed in one pass after the loop.
 * The style rules key on the item's display code: code 1 needs a title, codes 2, 5, 6 and 9 need
 * at least one image, code 3 needs two and code 4 needs three. isYilan and checkBdItemViewType
 * classify single items without touching any list.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu.CpuNativeCardItem;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.system.commonlib.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class DataCheckHelper {

    /**
     * 一般通过在此处检测是否屏蔽某条资讯
     * @param list
     *
     * @param channelBean
     * @param useScene 使用场合
     */
    public static void checkNewsCardInfoData(List<NewsCardItem> list, ChannelBean channelBean, int useScene) {
        // 需要移除的recyclerview显示item
        List<NewsCardItem> removeList = new ArrayList<>();
        // A null list returns at once with nothing changed; channelBean is dereferenced only for
        // items that pass both style checks, in the OnlyVideo test.
        if (list == null) {
            return;
        }
        // total is read once, and removal waits until after the loop so the indexes stay valid
        // while iterating.
        int total = list.size();
        for (int i = 0; i < total; i++) {
            NewsCardItem newsCardItem = list.get(i);
            // Entries of any other type are marked for removal, and so are null elements, since
            // instanceof is false for null.
            if (newsCardItem instanceof InfoStreamNewsBean) {
                InfoStreamNewsBean newsCardInfo = (InfoStreamNewsBean) newsCardItem;
                // 检测是否为需要显示的样式
                int itemViewType = checkItemViewType(newsCardInfo);
                // -1 covers a null item, an unlisted display code, or a listed code without the
                // title or images it needs; for example display 3 with one image yields -1 and the
                // item is dropped.
                if (itemViewType == -1) {
                    removeList.add(newsCardInfo);
                    continue;
                }
                // 如果资讯样式类型不正确 直接移除
                if (!checkNewsCardStyleType(newsCardInfo)) {
                    removeList.add(newsCardInfo);
                } else {
                    // In a video-only channel ads always stay, while a non-ad item survives only
                    // with display 9; an article with display 1 and a title passes both checks but
                    // is still removed here.
                    if (channelBean.isOnlyVideo()) {
                        //OnlyVideo频道，不是广告，显示样式不是视频
                        if (!newsCardInfo.isAd() && newsCardInfo.getDisplay() != 9) {
                            removeList.add(newsCardInfo);
                            continue;
                        }
                    }

                    // Only items that reach this point get channel, scene and view type set; the
                    // view type equals the display code, such as 4 for an item with three images.
                    newsCardInfo.setChannelBean(channelBean);
                    newsCardInfo.setUseScene(useScene);
                    newsCardInfo.setItemViewType(itemViewType);
                }
            }
            else {
                // 移除非NewsCardInfo类型的数据
                removeList.add(newsCardItem);
            }

        }
        // 移除数据
        list.removeAll(removeList);
    }

    /**
     *    检测下显示类型，返回显示类型，-1 不显示
     * @param newsCardInfo
     * @return
     */
    public static int checkItemViewType(@Nullable InfoStreamNewsBean newsCardInfo) {
        if (newsCardInfo == null) {
            return -1;
        }

        // Each case returns the display code itself when its requirement holds; a failed
        // requirement breaks out to the final -1, and unlisted codes return -1 from default.
        int display = newsCardInfo.getDisplay();
        List<String> images = newsCardInfo.getImages();
        switch (display) {
            // 只有文字
            case 1:
                if (!TextUtils.isEmpty(newsCardInfo.getTitle())) {
                    return display;
                }
                break;
            case 2:
                if (!AppUtils.isEmpty(images)) {
                    return display;
                }
                break;
            // 双图
            case 3:
                // Extra images still qualify, so four images with display 3 still return 3.
                if (AppUtils.size(images) >= 2) {
                    return display;
                }
                break;
            // 三图
            case 4:
                if (AppUtils.size(images) >= 3) {
                    return display;
                }
                break;
            //视频
            case 9:
                if (!AppUtils.isEmpty(images)) {
                    return display;
                }
                break;

            case 5:
                if (!AppUtils.isEmpty(images)) {
                    return display;
                }
                break;
            case 6:
                if (!AppUtils.isEmpty(images)) {
                    return display;
                }
                break;

            default:
                return -1;
        }

        return -1;
    }

    /**
     * 资讯数据源中 每个资讯存在样式
     * @param newsCardInfo
     * @return true 显示"是否需要显示",
     */
    private static boolean checkNewsCardStyleType(InfoStreamNewsBean newsCardInfo) {
        if (newsCardInfo == null) {
            return false;
        }

        // Repeats the per-display requirements of checkItemViewType with explicit null and size
        // checks, answering true or false instead of a code; any code other than 1 to 6 and 9
        // gives false.
        int display = newsCardInfo.getDisplay();
        List<String> images = newsCardInfo.getImages();
        switch (display) {
            case 1: // 只有文字
                if (TextUtils.isEmpty(newsCardInfo.getTitle())) { // 无标题
                    return false;
                } else {
                    return true;
                }
            case 2:
            case 5:
            case 6:
            case 9://视频
                if (images == null || images.size() < 1) { // 无图片
                    return false;
                } else {
                    return true;
                }

            case 3: // 双图
                if (images == null || images.size() < 2) {
                    return false;
                } else {
                    return true;
                }

            case 4: // 三图
                if (images == null || images.size() < 3) {
                    return false;
                } else {
                    return true;
                }
            default :
                return false;
        }
    }

    /**
     * 检测item 数据类型
     * @param newsCardInfo
     * @return
     */
    private static boolean checkNewsCardItemType(InfoStreamNewsBean newsCardInfo) {
        // True only for a non-null item whose data type is 13.
        if (newsCardInfo == null) {
            return false;
        }
        return newsCardInfo.getDataType() == 13;
    }



    public static boolean isYilan(@NonNull InfoStreamNewsBean newsCardInfo) {
        // Matches when either the cp source or the cp key is exactly "elad"; calling equals on the
        // literal means a null from either getter simply fails that half.
        return "elad".equals(newsCardInfo.getCpSrc()) ||
                "elad".equals(newsCardInfo.getCpKey());
    }

    public static int checkBdItemViewType(CpuNativeCardItem ad_item) {
        String type = ad_item.getType();
        List<String> images = ad_item.getImageUrls();
        List<String> small_images = ad_item.getSmallImageUrls();
        // Video comes first: type "video", or type "ad" with a non-empty v-url, gives 9 whatever
        // the images; type must be non-null because equalsIgnoreCase is called on it.
        if(type.equalsIgnoreCase("video") || (type.equalsIgnoreCase("ad")&& !TextUtils.isEmpty(ad_item.getVUrl()))){
            return 9;
        }else{
            // Three or more URLs in either the small or the full image list give 4; every other
            // case ends at 6, including no images or two, for example a news type with two small
            // images.
            if((small_images != null && small_images.size() >= 3)|| (images != null && images.size() >= 3)){
                return 4;
            }else{
                if((small_images != null && small_images.size() == 1)|| (images != null && images.size() == 1)){
                    return 6;
                }
            }
        }

        return 6;
    }
}
