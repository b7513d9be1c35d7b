package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard;

import android.text.TextUtils;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.util.CommonUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.NewsCardItemAd;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * 列表中插入广告占位
 */
public class NewsPlaceUtils {
    private static final String TAG = "NewsPlaceUtils";

    /**
     * 按页插入广告占位
     * placeList holds the row indexes (from 0) the ad places take within one page; a page is as
     * long as the largest index plus one, and the rule repeats page after page over the whole
     * list. Example: [1, 4] on items a..f gives a, AD, b, c, AD, d, AD, e, f: pages of five rows
     * with ads at rows 1 and 4. No ad place is added after the last item.
     *
     * @param list      the items; ad places are inserted into it
     * @param placeList ad place rows of a page
     * @param adId      广告位ID
     */
    public static void addAdPlaceItemsPaging(List list, List<Integer> placeList, String adId) {
        if (list == null || list.isEmpty() || CommonUtils.isEmpty(placeList) || TextUtils.isEmpty(adId)) {
            DebugLogUtil.d(TAG, "addAdPlaceItemsPaging nothing to do, placeList:" + placeList + ", adId:" + adId);
            return;
        }
        TreeSet<Integer> places = new TreeSet<>();
        for (Integer place : placeList) {
            if (place != null && place >= 0) {
                places.add(place);
            }
        }
        if (places.isEmpty()) {
            return;
        }
        int pageSize = places.last() + 1;
        // A page made of ad places only would never take an item.
        if (pageSize <= places.size()) {
            return;
        }
        List<Object> items = new ArrayList<Object>(list);
        list.clear();
        int row = 0;
        int next = 0;
        while (next < items.size()) {
            if (places.contains(row % pageSize)) {
                list.add(new NewsCardItemAd(null, adId));
            } else {
                list.add(items.get(next++));
            }
            row++;
        }
        DebugLogUtil.d(TAG, "addAdPlaceItemsPaging items:" + items.size() + ", with ad places:" + list.size());
    }
}
