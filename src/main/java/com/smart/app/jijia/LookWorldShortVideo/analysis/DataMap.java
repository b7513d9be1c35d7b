/*
 * HashMap of string values with chaining putters that turn ints, longs and booleans into text, so
 * an analytics payload is built in one expression.
 */
package com.smart.app.jijia.LookWorldShortVideo.analysis;

import java.util.HashMap;

public class DataMap extends HashMap<String, String> {
    public static DataMap create() {
        return new DataMap();
    }

    public DataMap putInt(String key, int value) {
        put(key, String.valueOf(value));
        return this;
    }

    public DataMap putLong(String key, long value) {
        put(key, String.valueOf(value));
        return this;
    }

    /**
     * A null value is stored as the text "null", so the key is still present in the payload.
     */
    public DataMap putString(String key, String value) {
        if (value == null) {
            value = "null";
        }
        put(key, value);
        return this;
    }

    public DataMap putBoolean(String key, boolean value) {
        put(key, String.valueOf(value));
        return this;
    }
}
