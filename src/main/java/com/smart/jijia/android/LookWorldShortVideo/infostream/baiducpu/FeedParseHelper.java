package com.smart.jijia.android.LookWorldShortVideo.infostream.baiducpu;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Display text for feed items: the age of an update time and a short play count.
 */
public class FeedParseHelper {
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 更新时间显示：刚刚、N分钟前、N小时前、N天前（一周内），更早的显示日期（今年 MM-dd，往年 yyyy-MM-dd）。
     * A time of 0 or less means unknown and gives "", so the card shows no time.
     */
    public static String getTransformedDateString(long timeMillis) {
        if (timeMillis <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;
        if (diff < MINUTE) {
            // A time in the future also counts as just now.
            return "刚刚";
        } else if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        } else if (diff < DAY) {
            return diff / HOUR + "小时前";
        } else if (diff < 7 * DAY) {
            return diff / DAY + "天前";
        }
        Calendar nowCal = Calendar.getInstance();
        nowCal.setTimeInMillis(now);
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(timeMillis);
        String pattern = nowCal.get(Calendar.YEAR) == timeCal.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }

    /**
     * 播放次数：不足一万显示原数，一万起显示"1.2万"，一亿起显示"1.2亿"（保留一位小数，去掉".0"）。
     */
    public static String getFormatPlayCounts(int playCounts) {
        if (playCounts < 10000) {
            return String.valueOf(playCounts);
        } else if (playCounts < 100000000) {
            return formatTenths(playCounts / 1000) + "万";
        }
        return formatTenths(playCounts / 10000000) + "亿";
    }

    /**
     * The formatted count followed by the suffix, e.g. (12345, "阅读") gives "1.2万阅读".
     */
    public static String getFormatPlayCounts(int playCounts, String suffix) {
        return getFormatPlayCounts(playCounts) + suffix;
    }

    /**
     * A count of tenths as one decimal: 19 gives "1.9", 20 gives "2". The integer division before
     * it rounds down, so 19999 shows as "1.9万", never more than it is.
     */
    private static String formatTenths(int tenths) {
        if (tenths % 10 == 0) {
            return String.valueOf(tenths / 10);
        }
        return tenths / 10 + "." + tenths % 10;
    }
}
