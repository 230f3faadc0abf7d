/*
 * Typed holder carrying the LanguageName array returned by queryLanguages back to the caller.
 */
package de.brivetor.ix.ocr;

import byps.BMethodResult;

import java.io.Serializable;

public final class BResult_937497281 extends BMethodResult<LanguageName[]> implements Serializable {

	public BResult_937497281() {}

	public static final long serialVersionUID = 1596245766L;

}
