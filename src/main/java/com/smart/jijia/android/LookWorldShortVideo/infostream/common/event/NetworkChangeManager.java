/*
 * Keeps one process-wide receiver for connectivity broadcasts and passes a change on to the
 * listeners only when network availability or type differs from the last recorded state.
 * registerNetworkReceiver must run once before any change is reported; it seeds the recorded state
 * and starts receiving, and later calls do nothing. Listeners may be added or removed at any time,
 * even while a broadcast is being delivered, because the list is copy-on-write.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.common.event;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.smart.jijia.android.LookWorldShortVideo.infostream.common.debug.DebugLogUtil;
import com.smart.jijia.android.LookWorldShortVideo.infostream.common.network.utils.NetWorkUtils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens to CONNECTIVITY_ACTION and tells the listeners each time the network comes or goes, or
 * changes its type (mobile to WiFi...).
 */
public class NetworkChangeManager {
    private static final String TAG = "NetworkChangeManager";

    private static volatile NetworkChangeManager sInstance;

    private final List<NetworkChangeListener> mListeners = new CopyOnWriteArrayList<>();
    /**
     * Guards against registering the receiver twice; no method here sets it back to false.
     */
    private boolean mIsRegistered = false;
    private boolean mIsNetworkAvailable = false;
    /**
     * Last value of NetWorkUtils.getNetworkType (0 to 5), compared on each broadcast together with
     * mIsNetworkAvailable.
     */
    private int mNetworkType;

    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only CONNECTIVITY_ACTION broadcasts are handled; any other action is ignored.
            if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                return;
            }
            boolean available = NetWorkUtils.isNetworkAvailable(context);
            int type = NetWorkUtils.getNetworkType(context);
            DebugLogUtil.d(TAG, "onReceive available:" + available + ", last:" + mIsNetworkAvailable + ", type:" + type);
            // The sticky broadcast sent on registering repeats the known state and is not passed on.
            if (available != mIsNetworkAvailable || type != mNetworkType) {
                mIsNetworkAvailable = available;
                mNetworkType = type;
                // Listeners receive only the availability flag. Going from WiFi (type 1) to 4G
                // (type 4) keeps available true but changes the type, so listeners are called
                // again with true.
                for (NetworkChangeListener listener : mListeners) {
                    listener.onNetworkStateChange(context, available);
                }
            }
        }
    };

    private NetworkChangeManager() {
    }

    /**
     * Double-checked locking; the volatile field makes sure other threads see a fully built
     * instance.
     */
    public static NetworkChangeManager getInstance() {
        if (sInstance == null) {
            synchronized (NetworkChangeManager.class) {
                if (sInstance == null) {
                    sInstance = new NetworkChangeManager();
                }
            }
        }
        return sInstance;
    }

    public synchronized void registerNetworkReceiver(Context context) {
        if (mIsRegistered) {
            return;
        }
        // The application context is used so the registration is not tied to an activity's
        // lifetime.
        Context appCtx = context.getApplicationContext();
        // The state is read before registering so the sticky broadcast that arrives on registering
        // matches it and is not passed on.
        mIsNetworkAvailable = NetWorkUtils.isNetworkAvailable(appCtx);
        mNetworkType = NetWorkUtils.getNetworkType(appCtx);
        appCtx.registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        mIsRegistered = true;
    }

    /**
     * Asks the system directly instead of using the recorded field, so this also works before
     * registerNetworkReceiver has run.
     */
    public boolean isNetworkAvailable(Context context) {
        return NetWorkUtils.isNetworkAvailable(context);
    }

    public void addNetworkChangeListener(NetworkChangeListener listener) {
        // Null and already-added listeners are ignored, so each listener is called at most once
        // per change.
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void removeNetworkChangeListener(NetworkChangeListener listener) {
        mListeners.remove(listener);
    }
}
