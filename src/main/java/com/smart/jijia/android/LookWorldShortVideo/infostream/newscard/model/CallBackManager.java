/*
 * Keeps one callback object per page id in a HashMap: adding under an existing id replaces the old
 * entry, and entries can be removed by id or by callback value.
 */
package com.smart.jijia.android.LookWorldShortVideo.infostream.newscard.model;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class CallBackManager {

    private Map<String, Object> mCallbacks;

    public CallBackManager(){
        mCallbacks = new HashMap<>();
    }

    public void addCallback(String pageId, Object callback){
        if (mCallbacks.containsKey(pageId)){
            mCallbacks.remove(pageId);
        }
        mCallbacks.put(pageId, callback);
    }

    public Object getCallback(String pageId){
        return mCallbacks.get(pageId);
    }

    public boolean removeCallback(String pageId){
        return mCallbacks.remove(pageId) != null;
    }

    public boolean removeCallback(Object callback){
        // Removes every entry whose value equals the callback, so a callback stored under several
        // page ids is dropped from all of them; returns true if any entry went.
        return mCallbacks.values().removeAll(Collections.singleton(callback));
    }

}
