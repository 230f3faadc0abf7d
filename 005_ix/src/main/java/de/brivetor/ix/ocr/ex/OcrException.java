/*
 * Checked exception that carries an OcrExceptionE type, whose code and description it exposes,
 * plus an optional details text and a wrapped exception kept in its own field for getException.
 * Constructors with varargs run the details through MsgFormater.format with the arguments unless
 * args is null. toString joins code, description and details, printing NO-DETAILS when details is
 * null, whereas getDetails returns an empty string in that case.
 */
package de.brivetor.ix.ocr.ex;

import de.brivetor.ix.ocr.OcrExceptionE;
import de.brivetor.utils.ix.MsgFormater;

public class OcrException extends Exception {
	private static final long serialVersionUID = -3851764804009401000L;

	private final OcrExceptionE type;

	private String details;

	private Exception exception;

	public OcrException(OcrExceptionE e) {
		type = e;
	}

	public OcrException(OcrExceptionE e, Exception ex, String details) {
		type = e;
		exception = ex;
		this.details = details;
	}

	public OcrException(OcrExceptionE e, Throwable thr, String details) {
		type = e;
		// The Throwable is wrapped in a new Exception so the Exception-typed field can hold any
		// Throwable, errors included.
		exception = new Exception(thr);
		this.details = details;
	}

	public OcrException(OcrExceptionE e, Exception ex, String details, Object... args) {
		type = e;
		exception = ex;
		this.details = args == null ? details : MsgFormater.format(details, args);
	}

	public OcrException(OcrExceptionE e, String details) {
		type = e;
		this.details = details;
	}

	public OcrException(OcrExceptionE e, String details, Object... args) {
		type = e;
		this.details = args == null ? details : MsgFormater.format(details, args);
	}

	private String notNull(String x) {
		return x == null ? "" : x;
	}

	public int getCode() {
		return type.getCode();
	}

	public String getDescription() {
		return type.getDescription();
	}

	public OcrExceptionE getType() {
		return type;
	}

	public String getDetails() {
		return notNull(details);
	}

	public Exception getException() {
		return exception;
	}

	@Override
	public String toString() {
		return MsgFormater.format("[OCR: {}] {} [{}]", type.getCode(), type.getDescription(), details == null ? "NO-DETAILS" : details);
	}

}
