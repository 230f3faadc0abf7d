/*
 * Typed holder carrying the String array that testAdapter returns back to the caller.
 */
package de.brivetor.ix.ocr;

import byps.BMethodResult;

import java.io.Serializable;

public final class BResult_1888107655 extends BMethodResult<String[]> implements Serializable {

	public BResult_1888107655() {}

	public static final long serialVersionUID = 351701055L;

}
