package com.smart.system.commonlib;

import java.util.Date;

public class TimeUtils {

    /**
     * Server time minus local time, from the last server response; 0 until one arrives.
     */
    private static volatile long sSerTimeOffset;

    /**
     * The current time by the server's clock, as far as a server response has told it.
     */
    public static long currentTimeMillis() {
        return System.currentTimeMillis() + sSerTimeOffset;
    }

    /**
     * Records the server time of a response (its Date header).
     */
    public static void updateSerTime(Date serTime) {
        sSerTimeOffset = serTime.getTime() - System.currentTimeMillis();
    }
}
