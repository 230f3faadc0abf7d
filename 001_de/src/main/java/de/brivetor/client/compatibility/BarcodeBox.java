/*
 * Gives one-based access to a list of barcode results.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.ioutil.barcode.BarcodeData;

import java.util.List;

class BarcodeBox {
	private final List<BarcodeData> barcodes;

	BarcodeBox(List<BarcodeData> barcodes) {
		this.barcodes = barcodes;
	}

	boolean isValidIndex(int index) {
		// Example: with three barcodes, indices 1 to 3 are valid, and get(1) returns list element
		// 0.
		return (index >= 1) && (index <= barcodes.size());
	}

	BarcodeData get(int index) {
		return barcodes.get(index - 1);
	}
}
