/*
 * Gets or sets one value of type T, and set reports its outcome as an Int32 code.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

interface SpecialProperty<T> {
	T get();

	Int32 set(T value);
}
