/*
 * Tracks whether any favorite exists and builds date headers for favorite lists.
 * checkFavoriteExist asks DbUtils only while the cached Boolean is null, stores the answer, and
 * afterwards replies from the cache at once; setFavoriteExist overwrites or clears that cache.
 * insertFavDateItem gives each entry a label for its local calendar day, using getDiffDays against
 * the current time. It inserts a FavDateItem into the same list wherever the label changes.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.ui.favorite;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.db.DbUtils;
import com.smart.jijia.android.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.system.commonlib.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FavUtils {

    /**
     * 一天的毫秒数
     */
    public static final long TIME_MILLS_OF_DAY = 1000 * 60 * 60 * 24;

    static final String TAG = "FavUtils";
    // null 表示尚未查询过数据库
    private static Boolean sCheckFavoriteExist;

    @Keep
    public static void checkFavoriteExist(@Nullable FnRunnable<Boolean> cb) {
        DebugLogUtil.d(TAG,"checkFavoriteEmpty sCheckFavoriteExist:"+sCheckFavoriteExist);
        // Every call made while the cache is still null, including calls made before the first
        // reply arrives, starts its own database query.
        if (sCheckFavoriteExist == null) {
            DbUtils.checkFavoriteExist(new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean arg) {
                    sCheckFavoriteExist = arg;
                    if (cb != null) {
                        cb.setArg(arg).run();
                    }
                }
            });
        } else {

            if (cb != null) {
                cb.setArg(sCheckFavoriteExist).run();
            }
        }
    }

    /**
     * Null makes the next checkFavoriteExist query the database again; a value makes it answer
     * from the cache without a query.
     */
    public static void setFavoriteExist(Boolean sCheckFavoriteExist) {
        FavUtils.sCheckFavoriteExist = sCheckFavoriteExist;
    }

    /**
     * 在收藏列表中插入日期头
     */
    public static List<InfoStreamNewsBean> insertFavDateItem(List<InfoStreamNewsBean> newsList) {

        long now = System.currentTimeMillis();
        String favText = null;
        String lastFavText = null;
        Date date;
        int currYear;

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        currYear = calendar.get(Calendar.YEAR);

        Locale locale = Locale.getDefault();
        // Localized month-and-day pattern for dates in the current year; the year-month-day format
        // below is built lazily, only once an entry from another year appears.
        final SimpleDateFormat sdfMonthDay = new SimpleDateFormat(
                DateFormat.getBestDateTimePattern(locale, "MMMMd"), locale);

        SimpleDateFormat sdfYearMonthDay = null;

        InfoStreamNewsBean lastFav = null;

        for (int idx = 0; idx <= newsList.size() - 1; ) {
            InfoStreamNewsBean newsInfo = newsList.get(idx);
            long favDate = newsInfo.getFavDate();
            date = DateUtils.toDate(favDate);

            calendar.setTime(date);
            int year = calendar.get(Calendar.YEAR);
            // Positive when the favorite falls on an earlier local day; 0 and 1 pick the two fixed
            // labels, and anything else, including a negative value for a future time, falls
            // through to a date format.
            int nDayDiff = getDiffDays(now, favDate);
            if (nDayDiff == 0) {
                favText = "\u4eca\u5929";
            } else if (nDayDiff == 1) {
                favText = "\u6628\u5929";
            } else {
                if (year != currYear) { // 跨年
                    if (sdfYearMonthDay == null) {
                        sdfYearMonthDay = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "yMMMMd"),
                                locale);
                    }
                    favText = sdfYearMonthDay.format(date);
                } else {
                    favText = sdfMonthDay.format(date);
                }
            }

            // Adding the header at idx pushes the current entry to idx + 1, so idx steps twice to
            // land after it. Example: [A, B] from one day becomes [H, A, B], with idx 2 after A,
            // and B then matches H's label so it takes one step.
            if (!favText.equals(lastFavText)) {
                lastFavText = favText;

                newsList.add(idx, new FavDateItem(favText));
                idx++;
                // lastFav is the entry just before this new header, so it is the last one under
                // the previous label.
                if (lastFav != null) {
                    lastFav.setLastFavOfDay(true);
                }
                idx++;
            } else {
                idx++;
            }
            lastFav = newsInfo;
        }
        return newsList;
    }

    /**
     * 两个时间戳相差的天数
     */
    public static int getDiffDays(long time1, long time2) {
        // Shifts each time by the default zone's offset, then counts whole 86,400,000 ms periods
        // since the epoch, so days follow the local calendar. Example in UTC:
        // 172,800,000 gives day 2 and 86,400,001 gives day 1, so the result is 1.
        TimeZone tz = TimeZone.getDefault();
        long day1 = (time1 + tz.getOffset(time1)) / TIME_MILLS_OF_DAY;
        long day2 = (time2 + tz.getOffset(time2)) / TIME_MILLS_OF_DAY;
        return (int) (day1 - day2);
    }

}
