/*
 * Generic read and write access to one value of type T.
 */
package de.brivetor.client.compatibility;

public interface Property<T> {
	T get();
	void set(T value);
}
