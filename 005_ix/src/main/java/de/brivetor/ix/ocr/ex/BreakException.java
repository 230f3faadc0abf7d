package de.brivetor.ix.ocr.ex;

/**
 * Breakt die Lambda-Schleife ab
 * 
 * ```
 * try {
 *   Stream.of("1", "2", "3", "4").filter(item -> {
 *		if (item.equals("3")) { throw new BreakException(); }
 *		return false;
 *	})
 * } catch (BreakException b) {
 *		// Schleife abgebrochen
 * }
 * ```
 *
 */
public class BreakException extends RuntimeException {

	private static final long serialVersionUID = -9016649750190061240L;

}
