package de.brivetor.client.ioutil;

/**
 * Reads unsigned little-endian numbers (as Windows files store them) from byte arrays.
 */
public class ByteUtil {

	private ByteUtil() {
	}

	/** The first two bytes as an unsigned 16-bit number. */
	public static int unsignedShortToInt(byte[] b) {
		return unsignedShortToInt(b, 0);
	}

	/** Two bytes at pos as an unsigned 16-bit number. */
	public static int unsignedShortToInt(byte[] b, int pos) {
		return (b[pos] & 0xFF) | ((b[pos + 1] & 0xFF) << 8);
	}

	/** Four bytes at pos as a 32-bit number. */
	public static int unsignedShortToInt4(byte[] b, int pos) {
		return (b[pos] & 0xFF) | ((b[pos + 1] & 0xFF) << 8) | ((b[pos + 2] & 0xFF) << 16) | ((b[pos + 3] & 0xFF) << 24);
	}
}
