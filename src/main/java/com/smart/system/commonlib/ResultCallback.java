package com.smart.system.commonlib;

/**
 * A one-shot result delivered to the caller, e.g. a loaded list or a dialog's confirmation.
 */
public abstract class ResultCallback<T> {

    public abstract void call(T result);

    /**
     * Wraps this callback with its result, so it can be posted to a Handler and run there.
     */
    public Runnable setArg(final T result) {
        return new Runnable() {
            @Override
            public void run() {
                call(result);
            }
        };
    }

    /**
     * Null-safe: a missing callback is skipped.
     */
    public static <T> void call(ResultCallback<T> callback, T result) {
        if (callback != null) {
            callback.call(result);
        }
    }
}
