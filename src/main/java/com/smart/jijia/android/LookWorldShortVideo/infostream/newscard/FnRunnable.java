package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard;

import android.support.annotation.NonNull;

/**
 * A Runnable that carries one argument. setArg stores it and returns this, so the same instance can
 * be posted or run directly: {@code fn.setArg(value).run()} calls {@link #call} with value.
 */
public abstract class FnRunnable<T> implements Runnable {

    private T mArg;

    public FnRunnable<T> setArg(T arg) {
        mArg = arg;
        return this;
    }

    @Override
    public void run() {
        call(mArg);
    }

    protected abstract void call(@NonNull T arg);
}
