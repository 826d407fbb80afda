/*
 * Lazily creates and caches one value per key, with a separate default slot that serves both null
 * keys and the configured default key. Lookups and creation happen under the holder's lock, so
 * concurrent callers never create two values for the same key.
 */
package com.ixtanex.wearable.phone.companion;

import android.util.Log;

import androidx.core.util.Supplier;

import java.util.HashMap;
import java.util.Map;

public class InstanceHolder<K, V> {
    private final static String TAG = InstanceHolder.class.getSimpleName();

    K defaultKey;
    V defaultInstance;
    Map<K, V> instanceMap;

    public InstanceHolder() {
        instanceMap = new HashMap<>();
    }

    /**
     * If the supplier returns null for the default slot it runs again on the next call; a null for
     * another key is cached and returned from then on.
     */
    public synchronized V getInstance(K key, Supplier<V> supplier) {
        if (key == null || key.equals(defaultKey)) {
            if (defaultInstance == null) {
                defaultInstance = supplier.get();
            }
            return defaultInstance;
        }
        if (instanceMap.containsKey(key)) {
            return instanceMap.get(key);
        }

        V instance = supplier.get();
        instanceMap.put(key, instance);
        return instance;
    }

    /**
     * Succeeds only while the slot is empty, including when `getInstance` has already filled it
     * lazily.
     */
    public synchronized boolean setDefaultInstance(V instance) {
        if (defaultInstance != null) {
            Log.w(TAG, "setDefaultInstance: default instance is not null!");
            return false;
        }
        this.defaultInstance = instance;
        return true;
    }

    /**
     * Entries already cached in the map under this key stay there but are no longer returned.
     */
    public synchronized boolean setDefaultKey(K key) {
        if (defaultKey != null) {
            Log.w(TAG, "setDefaultKey: default key is not null!");
            return false;
        }
        this.defaultKey = key;
        return true;
    }
}
