package com.smart.app.jj.LookWorldShortVideo.infostream.ui.favorite;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.smart.app.jj.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.app.jj.LookWorldShortVideo.infostream.db.DbUtils;
import com.smart.app.jj.LookWorldShortVideo.infostream.entity.InfoStreamNewsBean;
import com.smart.app.jj.LookWorldShortVideo.infostream.newscard.FnRunnable;
import com.smart.system.commonlib.f_2;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Prepares the favorites screen. It keeps a process-wide cached answer to whether any favorite
 * exists, filling it from DbUtils on first use and letting other code overwrite it. It also turns
 * a list of favorites into a grouped list by inserting a FavDateItem header wherever the day label
 * changes. getDiffDays turns two instants into a count of local calendar days, which picks the
 * today and yesterday labels.
 */
public class FavUtils {
    static final String TAG = "FavUtils";

    /**
     * Milliseconds in 24 hours (24 × 60 × 60 × 1000). getDiffDays divides by it to turn a local
     * instant into a day index.
     */
    public static final long TIME_MILLS_OF_DAY = 86400000L;
    /**
     * Result of the last database check or of setFavoriteExist. Null means unknown, which makes
     * the next checkFavoriteExist query DbUtils again.
     */
    private static Boolean sCheckFavoriteExist;

    @Keep
    public static void checkFavoriteExist(@Nullable final FnRunnable<Boolean> callback) {
        DebugLogUtil.d(TAG, "checkFavoriteEmpty sCheckFavoriteExist:" + sCheckFavoriteExist);

        Boolean favoriteExist = sCheckFavoriteExist;
        // The cache stays null until a result arrives, so each call made before then starts its
        // own DbUtils query.
        if (favoriteExist == null) {
            DbUtils.checkFavoriteExist(new FnRunnable<Boolean>() {
                @Override
                protected void call(@NonNull Boolean arg) {
                    // The cache is filled even when callback is null, so later calls are answered
                    // from memory.
                    sCheckFavoriteExist = arg;
                    if (callback != null) {
                        callback.setArg(arg).run();
                    }
                }
            });
        } else {
            if (callback != null) {
                callback.setArg(favoriteExist).run();
            }
        }
    }

    /**
     * Counts whole days on local midnights of the default time zone. E.g. 00:00 on one day
     * and 23:59 two days earlier give 2, although they are only 1 minute more than a day apart.
     */
    public static int getDiffDays(long fromTime, long toTime) {
        TimeZone tz = TimeZone.getDefault();
        // Adding each instant's zone offset shifts it to local wall-clock time, so day boundaries
        // fall on local midnight rather than UTC midnight.
        long localFrom = fromTime + tz.getOffset(fromTime);
        long localTo = toTime + tz.getOffset(toTime);
        // The result is positive when fromTime lies on a later local day than toTime.
        return (int)(localFrom / TIME_MILLS_OF_DAY - localTo / TIME_MILLS_OF_DAY);
    }

    /**
     * Inserts FavDateItem headers into data in place and returns the same list. Only consecutive
     * items with the same label are grouped, so the list should already be ordered by favorite
     * date; otherwise one label can get several headers. Example: [A today, B today, C yesterday]
     * becomes [today, A, B, yesterday, C], and B is marked as the last favorite of its day.
     */
    public static List<InfoStreamNewsBean> insertFavDateItem(List<InfoStreamNewsBean> data) {
        long now = System.currentTimeMillis();

        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        int currentYear = cal.get(Calendar.YEAR);

        Locale locale = Locale.getDefault();
        SimpleDateFormat dateFormat = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "MMMMd"), locale);
        SimpleDateFormat dateFormat2 = null;

        String lastDate = null;
        InfoStreamNewsBean lastFavBean = null;

        // data.size() is read again on every pass, so the bound grows with each inserted header.
        for (int i = 0; i <= data.size() - 1;) {
            InfoStreamNewsBean favBean = data.get(i);

            final long toTime = favBean.getFavDate();
            Date date = f_2.b(toTime);
            cal.setTime(date);
            int favYear = cal.get(Calendar.YEAR);

            String dateStr;
            // now comes first, so a favorite from the previous local day gives 1. A favorite dated
            // after now gives a negative count and falls through to the date formats.
            int days = getDiffDays(now, toTime);
            if (days == 0) {
                dateStr = "今天";
            } else if (days == 1) {
                dateStr = "昨天";
            } else if (favYear != currentYear){
                // The formatter that includes the year is built only when a favorite from another
                // year turns up.
                if (dateFormat2 == null) {
                    dateFormat2 = new SimpleDateFormat(DateFormat.getBestDateTimePattern(locale, "yMMMMd"), locale);
                }
                dateStr = dateFormat2.format(date);
            } else {
                dateStr = dateFormat.format(date);
            }

            if (!dateStr.equals(lastDate)) {
                // The header takes index i and pushes favBean to i + 1, hence the step of two to
                // reach the next favorite.
                data.add(i, new FavDateItem(dateStr));
                i += 2;

                if (lastFavBean != null) {
                    // A new label starts here, so the previous favorite closed its day. The list's
                    // final favorite is never reached by this step.
                    lastFavBean.setLastFavOfDay(true);
                }

                lastDate = dateStr;
            } else {
                i++;
            }

            lastFavBean = favBean;
        }

        return data;
    }

    /**
     * Overwrites the cache. Passing null makes the next checkFavoriteExist query the database
     * again.
     */
    public static void setFavoriteExist(Boolean favoriteExist) {
        sCheckFavoriteExist = favoriteExist;
    }
}
