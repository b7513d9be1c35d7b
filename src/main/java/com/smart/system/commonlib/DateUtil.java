package com.smart.system.commonlib;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The short name of {@link DateUtils}; it shares the same formatter.
 */
public class DateUtil {

    public static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = DateUtils.DATE_FORMAT;

    public static Date toDate(long timeMillis) {
        return DateUtils.toDate(timeMillis);
    }
}
