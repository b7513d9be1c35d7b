package com.smart.system.commonlib;

/**
 * Turns one value into another, e.g. for {@link AppUtils#map}.
 */
public interface Function<F, T> {

    T apply(F input);
}
