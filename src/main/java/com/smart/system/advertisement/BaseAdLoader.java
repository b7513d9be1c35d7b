package com.smart.system.advertisement;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * Base of the loaders that ask one partner SDK for an ad. It follows the lifecycle of the page
 * showing the ad, measures the load time and runs onTimeout when the timeout message
 * {@link #MSG_LOAD_TIMEOUT} comes before a load result removes it.
 */
public abstract class BaseAdLoader {

    protected static final int MSG_LOAD_TIMEOUT = 100000001;

    protected JJAdManager.LoadSplashListener loadListener;

    protected final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_LOAD_TIMEOUT) {
                onTimeout();
            }
        }
    };

    private long mLoadStartTime;

    /**
     * Starts the clock that getLoadCost reads.
     */
    protected void markLoadStart() {
        mLoadStartTime = SystemClock.elapsedRealtime();
    }

    /**
     * Milliseconds since markLoadStart.
     */
    protected long getLoadCost() {
        return SystemClock.elapsedRealtime() - mLoadStartTime;
    }

    public abstract void onPause();

    public abstract void onResume();

    public abstract void onDestroy();

    public abstract void onTimeout();
}
