/*
 * A process-wide singleton passes the system clock broadcasts on to its listeners. The first
 * addListener call that finds the Application registers one receiver for the tick, time, date and
 * time zone actions. After that, every broadcast calls each stored listener in turn.
 */
package com.smart.system.commonlib.util.time;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.smart.system.commonlib.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells listeners, on the main thread, when the clock moves: every minute, and when the time,
 * the date or the time zone is changed.
 */
public class TimeChangeObserver {

    public interface OnTimeChangedListener {
        void onTimeChanged();
    }

    private static final TimeChangeObserver sInstance = new TimeChangeObserver();

    private final List<OnTimeChangedListener> mListeners = new ArrayList<>();
    private boolean mRegistered;

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Iterates over a copy, so a listener that adds another listener during the callback
            // cannot break the loop with a ConcurrentModificationException.
            for (OnTimeChangedListener listener : new ArrayList<>(mListeners)) {
                listener.onTimeChanged();
            }
        }
    };

    public static TimeChangeObserver getInstance() {
        return sInstance;
    }

    /**
     * The system broadcasts are received from the first listener on.
     */
    public void addListener(OnTimeChangedListener listener) {
        // A listener that is added twice is still called only once per broadcast.
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
        // When the Application is not yet available, the listener is still kept and registration
        // is retried on the next addListener call; until then no listener is called.
        if (!mRegistered) {
            Application app = AppContext.getInstance().getApplication();
            if (app != null) {
                IntentFilter filter = new IntentFilter();
                filter.addAction(Intent.ACTION_TIME_TICK);
                filter.addAction(Intent.ACTION_TIME_CHANGED);
                filter.addAction(Intent.ACTION_DATE_CHANGED);
                filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
                app.registerReceiver(mReceiver, filter);
                mRegistered = true;
            }
        }
    }
}
