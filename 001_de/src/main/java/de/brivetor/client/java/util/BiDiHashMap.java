package de.brivetor.client.java.util;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

/**
 * A hash map in which each value belongs to one key only: putting a value under a key removes it
 * from the key it was stored under before.
 */
public class BiDiHashMap<K, V> extends java.util.HashMap<K, V> {

	private static final long serialVersionUID = 4016218843466290361L;

	@Override
	public V put(K key, V value) {
		Iterator<Map.Entry<K, V>> it = entrySet().iterator();
		while (it.hasNext()) {
			Map.Entry<K, V> entry = it.next();
			if (Objects.equals(entry.getValue(), value) && !Objects.equals(entry.getKey(), key)) {
				it.remove();
			}
		}
		return super.put(key, value);
	}
}
