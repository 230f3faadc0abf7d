/*
 * Shifts a line type by 3000 between client and index server numbering, so 5 becomes 3005.
 */
package de.brivetor.client.compatibility;

public class DMLType {
	private static final int TYPE_OFFSET = 3000;

	private int type;

	DMLType(int type) {
		this.type = type;
	}

	int toIndexServerFormat() {
		return type + TYPE_OFFSET;
	}

	int toClientFormat() {
		return type - TYPE_OFFSET;
	}
}
