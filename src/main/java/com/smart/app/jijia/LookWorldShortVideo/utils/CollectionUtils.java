package com.smart.app.jijia.LookWorldShortVideo.utils;

import androidx.annotation.Nullable;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(@Nullable Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static int size(@Nullable Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }

    /**
     * The word as it is sent to the server: trimmed, runs of white space made one space. An empty
     * string for null.
     */
    public static String normalizeInput(@Nullable String input) {
        if (input == null) {
            return "";
        }
        return input.trim().replaceAll("\\s+", " ");
    }
}
