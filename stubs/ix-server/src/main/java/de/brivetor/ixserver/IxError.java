// Stand-in for the document server: an error answered to the client as the API's exception.
package de.brivetor.ixserver;

import de.brivetor.ix.client.IXExceptionParser;

/** An error of a service call; the client turns it into its RemoteException, which IXExceptionParser reads. */
public class IxError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/** Exception types as the client code reads them (LoginDlg, EcdUtil, UpdateAttachment, ...). */
	public static final int INTERNAL = 1;
	public static final int INVALID_SESSION = IXExceptionParser.INVALID_SESSION;
	/** LoginDlg reports 3008 (and 5023, unknown user) as "unknown user or wrong password". */
	public static final int WRONG_PASSWORD = IXExceptionParser.WRONG_PASSWORD;
	public static final int LOCKED = IXExceptionParser.LOCKED;
	public static final int NOT_FOUND = IXExceptionParser.NOT_FOUND;
	public static final int ACCESS_DENIED = IXExceptionParser.ACCESS_DENIED;
	public static final int INVALID_PARAM = IXExceptionParser.INVALID_PARAM;
	public static final int NOT_SUPPORTED = IXExceptionParser.UNSUPPORTED;

	private final int code;

	public IxError(int code, String text) {
		super(text);
		this.code = code;
	}

	public int getCode() {
		return code;
	}

	public String wireMessage() {
		return IXExceptionParser.format(code, getMessage());
	}

	public static IxError notFound(String what) {
		return new IxError(NOT_FOUND, "Not found: " + what);
	}

	public static IxError denied(String what) {
		return new IxError(ACCESS_DENIED, "Access denied: " + what);
	}

	public static IxError locked(String what, String by) {
		return new IxError(LOCKED, "Locked by " + by + ": " + what);
	}

	public static IxError invalid(String what) {
		return new IxError(INVALID_PARAM, "Invalid parameter: " + what);
	}

	public static IxError notSupported(String what) {
		return new IxError(NOT_SUPPORTED, "Not supported by this server: " + what);
	}
}
