package com.sytevio;

import android.util.LruCache;

/**
 * 内存缓存：超过 maxSize 条时淘汰最久未用的
 */
public class LruMemoryCache<K, V> extends LruCache<K, V> {

    public LruMemoryCache(int maxSize) {
        super(maxSize);
    }
}
