/*
 * Adapts a String-valued SpecialProperty to BStr values, wrapping each read in a new BStr and
 * unwrapping each written BStr to its string before delegating.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

class SpecialBStrWrapper implements SpecialProperty<BStr> {
	private final SpecialProperty<String> property;

	SpecialBStrWrapper(SpecialProperty<String> property) {
		this.property = property;
	}

	@Override
	public BStr get() {
		return new BStr(property.get());
	}

	@Override
	public Int32 set(BStr value) {
		return property.set(value.getValue());
	}
}
