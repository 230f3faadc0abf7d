/*
 * Typed holder carrying a RecognizeFileResult back from recognizeFile and getRecognizeResult
 * calls.
 */
package de.brivetor.ix.ocr;

import byps.BMethodResult;

import java.io.Serializable;

public final class BResult_1352120475 extends BMethodResult<RecognizeFileResult> implements Serializable {

	public BResult_1352120475() {}

	public static final long serialVersionUID = 1866245186L;

}
