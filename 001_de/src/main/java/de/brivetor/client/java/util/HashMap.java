package de.brivetor.client.java.util;

import java.util.Map;

/**
 * java.util.HashMap whose keys are looked up through convertKey: subclasses override convertKey, for
 * example to ignore the letter case of keys; by default a key stays as it is. An entry keeps the key
 * it was last put with, so keySet() gives the callers' own spelling.
 */
public class HashMap<K, V> extends java.util.HashMap<K, V> {
	private static final long serialVersionUID = 1L;

	/** The key each converted key is stored under. */
	private final java.util.HashMap<Object, K> storedKeys = new java.util.HashMap<>();

	public HashMap() {
		super();
	}

	protected Object convertKey(Object key) {
		return key;
	}

	private Object stored(Object key) {
		K k = storedKeys.get(convertKey(key));
		return k != null ? k : key;
	}

	@Override
	public V get(Object key) {
		return super.get(stored(key));
	}

	@Override
	public V getOrDefault(Object key, V defaultValue) {
		return super.getOrDefault(stored(key), defaultValue);
	}

	@Override
	public boolean containsKey(Object key) {
		return super.containsKey(stored(key));
	}

	@Override
	public V put(K key, V value) {
		Object old = stored(key);
		V previous = super.remove(old);
		super.put(key, value);
		storedKeys.put(convertKey(key), key);
		return previous;
	}

	@Override
	public V putIfAbsent(K key, V value) {
		V current = get(key);
		return current != null ? current : put(key, value);
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> m) {
		for (Map.Entry<? extends K, ? extends V> e : m.entrySet()) {
			put(e.getKey(), e.getValue());
		}
	}

	@Override
	public V remove(Object key) {
		return super.remove(storedKeys.containsKey(convertKey(key)) ? storedKeys.remove(convertKey(key)) : key);
	}

	@Override
	public void clear() {
		super.clear();
		storedKeys.clear();
	}
}
