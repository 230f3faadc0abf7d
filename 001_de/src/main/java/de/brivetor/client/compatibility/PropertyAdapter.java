package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

/**
 * Exposes a plain {@link Property} as a {@link SpecialProperty}: a write always succeeds and
 * reports 1.
 */
class PropertyAdapter<T> implements SpecialProperty<T> {

	private static final Int32 OK = new Int32(1);

	private final Property<T> property;

	PropertyAdapter(Property<T> property) {
		this.property = property;
	}

	@Override
	public T get() {
		return property.get();
	}

	@Override
	public Int32 set(T value) {
		property.set(value);
		return OK;
	}
}
