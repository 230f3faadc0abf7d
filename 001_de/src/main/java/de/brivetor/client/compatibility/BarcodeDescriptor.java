/*
 * Keeps the descriptor text read from a BStr, and builds a Barcode from it through a new
 * BarcodeRules on each call to barcode().
 */
package de.brivetor.client.compatibility;

import Softek.Barcode;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.barcode.BarcodeRules;

class BarcodeDescriptor {
	private final String barcodeDescriptor;

	BarcodeDescriptor(BStr barcodeDescriptor) {
		this.barcodeDescriptor = barcodeDescriptor.getValue();
	}

	Barcode barcode() {
		return new BarcodeRules(barcodeDescriptor).createBarcode();
	}
}
