/*
 * Result holder shared by init and done, whose results are typed only as Object.
 */
package de.brivetor.ix.ocr;

import byps.BMethodResult;

import java.io.Serializable;

public final class BResult_19 extends BMethodResult<Object> implements Serializable {

	public BResult_19() {}

	public static final long serialVersionUID = 1767576420L;

}
