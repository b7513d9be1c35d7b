/*
 * Caches whether any favorite exists and splits a favorites list into day groups.
 * checkFavoriteExist queries DbUtils only while the static flag is null, stores the answer, and
 * serves later calls from that flag. setFavoriteExist overwrites the flag, and null forces a new
 * query. insertFavDateItem uses getDiffDays and the year to label each bean "today", "yesterday"
 * or a localized date. It inserts a FavDateItem header wherever the label changes and flags the
 * bean before each new header as the last of its day.
 */
package com.smart.system.infostream.ui.favorite;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.format.DateFormat;

import com.smart.system.commonlib.f_2;
import com.smart.system.infostream.common.debug.DebugLogUtil;
import com.smart.system.infostream.db.DbUtils;
import com.smart.system.infostream.entity.InfoStreamNewsBean;
import com.smart.system.infostream.newscard.FnRunnable;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class FavUtils {
	static final String TAG = "FavUtils";
	public static final long TIME_MILLS_OF_DAY = 24 * 60 * 60 * 1000L;

	/**
	 * Null means not yet known. Once it is set, callbacks get the cached value without touching
	 * the database.
	 */
	private static Boolean sCheckFavoriteExist = null;

	@Keep
	public static void checkFavoriteExist(@Nullable FnRunnable<Boolean> cb) {
		DebugLogUtil.d(TAG, "checkFavoriteEmpty sCheckFavoriteExist:" + sCheckFavoriteExist);
		if (sCheckFavoriteExist == null) {
			DbUtils.checkFavoriteExist(new FnRunnable<Boolean>() {
				@Override
				protected void call(@NonNull Boolean exist) {
					sCheckFavoriteExist = exist;
					if (cb != null) {
						cb.setArg(exist).run();
					}
				}
			});
		} else if (cb != null) {
			cb.setArg(sCheckFavoriteExist).run();
		}
	}

	/**
	 * Counts days on day boundaries of the default time zone, which fall at local midnight. E.g.
	 * local times of 2 days + 1h and 1 day + 23h are 2h apart but give 1.
	 */
	public static int getDiffDays(long nowT, long otherT) {
		// Each instant gets its own offset, so the day count still holds when a daylight-saving
		// change falls between the two times.
		TimeZone tz = TimeZone.getDefault();
		return (int) ((nowT + tz.getOffset(nowT)) / TIME_MILLS_OF_DAY
				- (otherT + tz.getOffset(otherT)) / TIME_MILLS_OF_DAY);
	}

	/**
	 * Mutates and returns the same list. Example: beans favorited today, today, yesterday become
	 * [header 今天, b1, b2, header 昨天, b3], and b2 is flagged as last of its day. A bean is flagged
	 * only when a later header follows it.
	 */
	public static List<InfoStreamNewsBean> insertFavDateItem(List<InfoStreamNewsBean> beanList) {
		long time = System.currentTimeMillis();
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(time);
		int nowYear = calendar.get(Calendar.YEAR);
		String desTimeContent;
		String lastDateContent = null;
		int year;

		Locale locale = Locale.getDefault();
		SimpleDateFormat simpleDateFormat_year = null;
		SimpleDateFormat simpleDateFormat_sameYear = new SimpleDateFormat(
				DateFormat.getBestDateTimePattern(
						locale, "MMMMd"), locale);

		InfoStreamNewsBean bean;
		InfoStreamNewsBean lastBean = null;
		for (int i = 0; i <= beanList.size() - 1; i++) {
			bean = beanList.get(i);
			long favDate = bean.getFavDate();

			Date desDate = f_2.b(favDate);
			calendar.setTime(desDate);
			year = calendar.get(Calendar.YEAR);
			// A diff of 0 or 1 picks a relative label. Larger diffs and negative ones (a favDate
			// in the future) fall to the formatted date.
			int judge = FavUtils.getDiffDays(time, favDate);
			switch (judge) {
				case 0: desTimeContent = "今天";
					break;
				case 1: desTimeContent = "昨天";
					break;
				default:
					// Dates in the current year use a month-day pattern. Other years add the year,
					// and that formatter is built only the first time it is needed.
					if (year != nowYear) {
						if (simpleDateFormat_year == null) {
							simpleDateFormat_year = new SimpleDateFormat(
									DateFormat.getBestDateTimePattern(
											locale, "yMMMMd"), locale);
						}
						desTimeContent = simpleDateFormat_year.format(desDate);
					} else {
						desTimeContent = simpleDateFormat_sameYear.format(desDate);
					}
					break;
			}
			// Headers are compared by label text, so only adjacent beans with equal labels share
			// one header. A label that comes back after a different one gets a second header.
			if (!desTimeContent.equals(lastDateContent)) {
				lastDateContent = desTimeContent;
				beanList.add(i, new FavDateItem(desTimeContent));
				// skip the inserted date item as well as the current bean
				i++;
				if (null != lastBean) {
					lastBean.setLastFavOfDay(true);
				}
			}
			lastBean = bean;
		}
		return beanList;
	}

	/**
	 * Passing null clears the cache, so the next checkFavoriteExist call queries the database
	 * again.
	 */
	public static void setFavoriteExist(Boolean sCheckFavoriteExist) {
		FavUtils.sCheckFavoriteExist = sCheckFavoriteExist;
	}
}
