/*
 * Keeps callbacks of any type in a hash map keyed by string, so each key holds at most one
 * callback, which can be looked up or removed either by its key or by the callback object itself.
 */
package com.smart.app.jj.LookWorldShortVideo.infostream.newscard.model;

import java.util.HashMap;
import java.util.Map;

public class CallBackManager {

    private Map<String, Object> mCallbacks = new HashMap<>();

    public void addCallback(String callbackKey, Object callback) {
        if (mCallbacks.containsKey(callbackKey)) {
            mCallbacks.remove(callbackKey);
        }

        mCallbacks.put(callbackKey, callback);
    }

    public Object getCallback(String callbackKey) {
        return mCallbacks.get(callbackKey);
    }

    public boolean removeCallback(String callbackKey) {
        return mCallbacks.remove(callbackKey) != null;
    }

    /**
     * Removes only the first entry whose value equals the callback, so the same object stored
     * under other keys stays registered; returns whether any entry was removed.
     */
    public boolean removeCallback(Object callback) {
        return mCallbacks.values().remove(callback);
    }
}
