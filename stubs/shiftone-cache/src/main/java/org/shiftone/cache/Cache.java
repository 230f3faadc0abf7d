// Stand-in for org.shiftone.cache.Cache: an object cache.
package org.shiftone.cache;

public interface Cache {
    void addObject(Object key, Object cacheObject);

    Object getObject(Object key);

    void remove(Object key);

    int size();

    void clear();
}
