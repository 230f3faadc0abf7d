// Stand-in for the LRU cache of org.shiftone.cache: entries expire after a timeout, the least recently used goes first when full.
package org.shiftone.cache.policy.lru;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import org.shiftone.cache.Cache;

class LruCache implements Cache {
    private final String name;
    private final long timeoutMilliSeconds;
    private final int maxSize;
    private final LinkedHashMap<Object, Entry> map;

    private static final class Entry {
        final Object value;
        final long expires;

        Entry(Object value, long expires) {
            this.value = value;
            this.expires = expires;
        }
    }

    LruCache(String name, long timeoutMilliSeconds, int maxSize) {
        this.name = name;
        this.timeoutMilliSeconds = timeoutMilliSeconds;
        this.maxSize = maxSize;
        this.map = new LinkedHashMap<>(16, 0.75f, true);
    }

    @Override
    public synchronized void addObject(Object key, Object cacheObject) {
        map.put(key, new Entry(cacheObject, System.currentTimeMillis() + timeoutMilliSeconds));
        Iterator<Map.Entry<Object, Entry>> it = map.entrySet().iterator();
        while (map.size() > maxSize && it.hasNext()) {
            it.next();
            it.remove();
        }
    }

    @Override
    public synchronized Object getObject(Object key) {
        Entry entry = map.get(key);
        if (entry == null) {
            return null;
        }
        if (System.currentTimeMillis() >= entry.expires) {
            map.remove(key);
            return null;
        }
        return entry.value;
    }

    @Override
    public synchronized void remove(Object key) {
        map.remove(key);
    }

    @Override
    public synchronized int size() {
        return map.size();
    }

    @Override
    public synchronized void clear() {
        map.clear();
    }

    @Override
    public String toString() {
        return "LruCache[" + name + "]";
    }
}
