/*
 * Adapts an Integer-valued SpecialProperty to Int32 values, boxing each read into a new Int32 and
 * converting each written Int32 through toLong().intValue() before delegating.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

class SpecialIntWrapper implements SpecialProperty<Int32> {
	private final SpecialProperty<Integer> property;

	SpecialIntWrapper(SpecialProperty<Integer> property) {
		this.property = property;
	}

	@Override
	public Int32 get() {
		return new Int32(property.get().intValue());
	}

	@Override
	public Int32 set(Int32 value) {
		return property.set(value.toLong().intValue());
	}
}
