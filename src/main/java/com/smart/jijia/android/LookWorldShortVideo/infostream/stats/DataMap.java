package com.smart.jijia.android.LookWorldShortVideo.infostream.stats;

import java.util.HashMap;

/**
 * Event attributes for StatsAgent.onEvent. Every value is stored as its String.valueOf text, so a
 * null value is sent as "null", and append returns this map for chaining.
 */
public class DataMap extends HashMap<String, String> {

    public static DataMap get() {
        return new DataMap();
    }

    public DataMap append(String key, Object value) {
        put(key, String.valueOf(value));
        return this;
    }
}
