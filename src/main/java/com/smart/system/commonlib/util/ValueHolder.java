package com.smart.system.commonlib.util;

/**
 * A mutable box, e.g. for a flag that anonymous listeners share.
 */
public class ValueHolder<T> {
    private T mValue;

    public ValueHolder(T value) {
        mValue = value;
    }

    public T get() {
        return mValue;
    }

    public void set(T value) {
        mValue = value;
    }
}
