package de.brivetor.client.java.util;

import java.util.Map;

/**
 * java.util.HashMap whose keys pass through convertKey before they are stored or looked up.
 * Subclasses override convertKey, for example to ignore the letter case of keys; by default a key
 * stays as it is.
 */
public class HashMap<K, V> extends java.util.HashMap<K, V> {
	private static final long serialVersionUID = 1L;

	public HashMap() {
		super();
	}

	/** The key as stored in the map. */
	protected Object convertKey(Object key) {
		return key;
	}

	@SuppressWarnings("unchecked")
	private K stored(Object key) {
		return (K) convertKey(key);
	}

	@Override
	public V get(Object key) {
		return super.get(convertKey(key));
	}

	@Override
	public V getOrDefault(Object key, V defaultValue) {
		return super.getOrDefault(convertKey(key), defaultValue);
	}

	@Override
	public boolean containsKey(Object key) {
		return super.containsKey(convertKey(key));
	}

	@Override
	public V put(K key, V value) {
		return super.put(stored(key), value);
	}

	@Override
	public V putIfAbsent(K key, V value) {
		return super.putIfAbsent(stored(key), value);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> m) {
		for (Map.Entry<? extends K, ? extends V> e : m.entrySet()) {
			put(e.getKey(), e.getValue());
		}
	}

	@Override
	public V remove(Object key) {
		return super.remove(convertKey(key));
	}
}
