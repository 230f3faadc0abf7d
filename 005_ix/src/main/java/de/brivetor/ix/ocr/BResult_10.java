/*
 * Typed holder for a String returned by a remote method, here getVersion.
 */
package de.brivetor.ix.ocr;

import byps.BMethodResult;

import java.io.Serializable;

public final class BResult_10 extends BMethodResult<String> implements Serializable {

	public BResult_10() {}

	public static final long serialVersionUID = 1767576411L;

}
