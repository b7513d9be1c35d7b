/*
 * Validates feed items before display by mapping each item's server display code to a view type
 * the list can render. checkNewsCardInfoData walks a fetched list and runs each InfoStreamNewsBean
 * through checkItemViewType, checkNewsCardStyleType and a video-only channel filter. It stamps
 * each survivor with its channel, scene and view type, and removes the rest from the list in
 * place. checkBdItemViewType gives a CpuNativeCardItem one of the same view codes from its type
 * and image counts, and isYilan tests a bean's source fields.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.smart.app.jj.LookWorldShortVideo.infostream.baiducpu.CpuNativeCardItem;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.ChannelBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.NewsCardItem;
import com.smart.system.commonlib.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 内容类 数据检测相关辅助类
 */
public class DataCheckHelper {


    /**
     * 根据获取到的BD信息中的对应字段来区分显示类型
     */
    public static int checkBdItemViewType(CpuNativeCardItem newsData) {

        // Returns 9 for video, 4 for multi-image and 6 for everything else, reusing view codes
        // that checkItemViewType also yields; type is dereferenced directly, so it must be
        // non-null.
        String type = newsData.getType();
        List<String> imageList = newsData.getImageUrls();
        List<String> smallImageList = newsData.getSmallImageUrls();
        // An "ad" counts as video only when it has a video URL. Otherwise three or more entries in
        // either the small-image list or the image list choose multi-image. For example, an ad
        // with no video URL and three small images returns 4.
        if(type.equalsIgnoreCase("video") || (type.equalsIgnoreCase("ad") && !TextUtils.isEmpty(newsData.getVUrl()))) {
            //视频
            return 9;
        }else if(
            (smallImageList != null && smallImageList.size() >= 3) ||
            (imageList != null) && imageList.size() >= 3) {
            //多小图
            return 4;
        }else{
            //单图或无图
            return 6;
        }

    }


    /**
     * 检测并整改数据类型,移除不需要的数据
     */
    public static void checkNewsCardInfoData(List<NewsCardItem> dataList, ChannelBean channelBean, int useScene) {
        // Rejected items are collected here and removed with one removeAll after the loop, so
        // positions never shift while the indexed loop runs; removeAll drops every element equal
        // to a rejected one.
        List<NewsCardItem> removeList = new ArrayList<>();
        if (dataList == null) {
            return;
        }
        int size = dataList.size();
        for (int i = 0; i < size; i++) {
            NewsCardItem item = dataList.get(i);
            // Any element that is not an InfoStreamNewsBean cannot be checked further and is
            // always removed.
            if (!(item instanceof InfoStreamNewsBean)) {
                removeList.add(item);
                continue;
            }
            InfoStreamNewsBean bean = (InfoStreamNewsBean) item;
            //移除数据类型不支持的数据..
            int itemViewType = checkItemViewType(bean);
            // -1 means the display code is unknown, or the bean lacks the title or images that
            // code needs.
            if (itemViewType == -1) {
                removeList.add(bean);
                continue;
            }
            //检查并移除不是app需要的数据类型（服务端定义的类型不一致）
            if (!checkNewsCardStyleType(bean)) {
                // The second check applies the same per-code thresholds using direct null and size
                // tests on the image list, and returns false for any code outside 1 to 6 and 9.
                removeList.add(bean);
                continue;
            }
            //处于纯视频频道的时候,一些不是视频的文章图文也去掉
            if (channelBean.isOnlyVideo() && !bean.isAd() && bean.getDisplay() != 9) {
                removeList.add(bean);
                continue;
            }
            //设置频道数据..
            bean.setChannelBean(channelBean);
            //设置展示场景..
            bean.setUseScene(useScene);
            // The stored view type is the display code itself, because checkItemViewType echoes a
            // valid code.
            bean.setItemViewType(itemViewType);
        }

        //处理掉格式不支持的数据
        dataList.removeAll(removeList);

    }

    /**
     * 判断app支持的ItemType展示类型
     */
    public static int checkItemViewType(@Nullable InfoStreamNewsBean newsCardItem) {
        if (newsCardItem == null) {
            return -1;
        }
        // The result is either the display code or -1. Code 1 needs a non-empty title; codes 2, 5,
        // 6 and 9 need at least one image; code 3 needs two images and code 4 needs three. For
        // example, display 3 with one image returns -1.
        int display = newsCardItem.getDisplay();
        List<String> images = newsCardItem.getImages();
        switch (display) {
            //文本
            case 1: {
                if (TextUtils.isEmpty(newsCardItem.getTitle())) {
                    return -1;
                } else {
                    return 1;
                }

            }
            case 2: {
                //至少需要一张图
                if (AppUtils.isEmpty(images)) {
                    return -1;
                }
                return 2;
            }
            //两张图
            case 3: {
                if (AppUtils.size(images) < 2) {
                    return -1;
                }
                return 3;
            }

            //三图
            case 4: {

                if (AppUtils.size(images) < 3) {
                    return -1;
                }
                return 4;
            }
            case 5: {
                //至少需要一张图
                if (AppUtils.isEmpty(images)) {
                    return -1;
                }
                return 5;
            }
            case 6: {
                if (AppUtils.isEmpty(images)) {
                    return -1;
                }
                return 6;
            }

            //大视频
            case 9: {
                //至少需要一张图
                if (AppUtils.isEmpty(images)) {
                    return -1;
                }
                return 9;
            }
        }

        // Codes with no case, such as 7 or 8, fall through the switch and are treated as
        // unsupported.
        return -1;

    }

    private static boolean checkNewsCardItemType(InfoStreamNewsBean item) {
        if (item == null) {
            return false;
        }
        return item.getDataType() == 13;
    }


    /**
     * 检测显示类型,按需检查
     */
    private static boolean checkNewsCardStyleType(InfoStreamNewsBean item) {
        if (item == null) {
            return false;
        }

        int display = item.getDisplay();
        List<String> images = item.getImages();


        switch (display) {

            //文本
            case 1: {
                if (TextUtils.isEmpty(item.getTitle())) {
                    return false;
                } else {
                    return true;
                }
            }

            //两张图
            case 3: {
                //如果图太少..不支持
                if (images != null && images.size() >= 2) {
                    return true;
                }
                return false;
            }

            //三图
            case 4: {

                //如果图太少..不支持
                if (images != null && images.size() >= 3) {
                    return true;
                }
                return false;
            }
            case 2:
            case 5:
            case 6:
            case 9: {
                //无图或者图,太少
                if (images == null || images.size() < 1) {
                    return false;
                }
                return true;
            }

            default: {
                return false;
            }
        }
    }

    /**
     * 是否是逸览来的数据
     */
    public static boolean isYilan(@NonNull InfoStreamNewsBean mInfoStreamNewsBean) {
        // True when either the cp source or the cp key equals "elad"; equals is called on the
        // literal, so a null field gives false.
        return "elad".equals(mInfoStreamNewsBean.getCpSrc()) || "elad".equals(mInfoStreamNewsBean.getCpKey());
    }

}
