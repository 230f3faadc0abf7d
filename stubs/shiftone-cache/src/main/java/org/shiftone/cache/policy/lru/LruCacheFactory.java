// Stand-in for org.shiftone.cache.policy.lru.LruCacheFactory: creates least-recently-used caches.
package org.shiftone.cache.policy.lru;

import org.shiftone.cache.Cache;

public class LruCacheFactory {
    /**
     * @param name name of the cache
     * @param timeoutMilliSeconds how long an entry stays valid after it was added
     * @param maxSize how many entries the cache keeps; the least recently used one goes first
     */
    public Cache newInstance(String name, long timeoutMilliSeconds, int maxSize) {
        return new LruCache(name, timeoutMilliSeconds, maxSize);
    }
}
