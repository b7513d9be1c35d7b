package com.smart.system.commonlib.t.b;

import android.content.Context;
import android.support.annotation.NonNull;

import com.smart.system.commonlib.ResultCallback;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * A pool of costly items (e.g. ad views) kept for reuse by request key. get hands out a pooled
 * item for the key or makes a new one; recycle puts an item back. Beyond limitSize pooled items
 * the oldest is destroyed.
 */
public abstract class ReusableHelper<K, V> {
    protected final String TAG = getClass().getSimpleName();

    private final int mLimitSize;
    private final LinkedList<Entry<K, V>> mPool = new LinkedList<>();

    public ReusableHelper() {
        this(3);
    }

    public ReusableHelper(int limitSize) {
        mLimitSize = limitSize;
    }

    /**
     * Releases an item that leaves the pool.
     */
    protected abstract void destroy(@NonNull V item);

    /**
     * Makes a new item for key and hands it to callback (null when none could be made).
     */
    protected abstract void newData(Context context, @NonNull K key, Object params, @NonNull ResultCallback<V> callback);

    public void get(Context context, @NonNull K key, Object params, @NonNull ResultCallback<V> callback) {
        Iterator<Entry<K, V>> it = mPool.iterator();
        while (it.hasNext()) {
            Entry<K, V> entry = it.next();
            if (entry.key.equals(key)) {
                it.remove();
                ResultCallback.call(callback, entry.item);
                return;
            }
        }
        newData(context, key, params, callback);
    }

    public void recycle(@NonNull K key, @NonNull V item) {
        mPool.addLast(new Entry<>(key, item));
        while (mPool.size() > mLimitSize) {
            destroy(mPool.removeFirst().item);
        }
    }

    /**
     * Destroys every pooled item.
     */
    public void clear() {
        while (!mPool.isEmpty()) {
            destroy(mPool.removeFirst().item);
        }
    }

    private static class Entry<K, V> {
        final K key;
        final V item;

        Entry(K key, V item) {
            this.key = key;
            this.item = item;
        }
    }
}
