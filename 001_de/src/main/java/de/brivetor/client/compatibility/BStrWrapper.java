/*
 * Adapts a String property to the BStr type used by the automation interface.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

class BStrWrapper implements Property<BStr> {
	private final Property<String> property;

	BStrWrapper(Property<String> property) {
		this.property = property;
	}

	@Override
	public BStr get() {
		return new BStr(property.get());
	}

	@Override
	public void set(BStr value) {
		// Automatic deletion of the passed BStr is turned off before its value is read and handed
		// to the wrapped property.
		value.setAutoDelete(false);
		property.set(value.getValue());
	}

	static BStrWrapper wrapIsoDate(IsoDateProperty isoDateProperty) {
		return new BStrWrapper(new DateConverter(isoDateProperty));
	}
}
