package com.smart.system.webview.utils;

/**
 * 带一个参数的 Runnable：setArg 放进参数，run 时交给 call。可直接 post 到 Handler。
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

    public abstract void call(T arg);
}
