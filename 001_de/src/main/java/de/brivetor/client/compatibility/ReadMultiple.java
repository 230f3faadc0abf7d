/*
 * Maps the caller's flag to the engine's MultipleRead field: exactly 1 enables it, and any other
 * value, such as 2, disables it.
 */
package de.brivetor.client.compatibility;

import Softek.Barcode;

import com.jniwrapper.Int32;

class ReadMultiple {

	private static final int READ_MULTIPLE = 1;
	private final int value;

	ReadMultiple(Int32 readMultiple) {
		this.value = (int) readMultiple.getValue();
	}

	void applyTo(Barcode barcode) {
		barcode.MultipleRead = isReadMultiple() ? 1 : 0;
	}

	private boolean isReadMultiple() {
		return value == READ_MULTIPLE;
	}
}
