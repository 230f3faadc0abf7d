/*
 * Gives a server-side implementation of the OCR service a base to extend. Each synchronous method
 * only throws a SERVICE_NOT_IMPLEMENTED BException. Each asynchronous method calls its synchronous
 * twin and passes the return value or the caught Throwable to its BAsyncResult. A subclass that
 * overrides the synchronous form therefore gets the asynchronous form for free. A subclass that
 * overrides only the asynchronous form leaves the synchronous one throwing, because no method here
 * calls from synchronous to asynchronous.
 */
package de.brivetor.ix.ocr;

import byps.BAsyncResult;
import byps.BException;
import byps.BExceptionC;
import byps.BSkeleton;
import byps.RemoteException;
import java.util.List;

/**
 * Skeleton class for interface EloFRSrvPortType.
 * Either the synchronous or the asynchronous form of a method is to be overridden;
 * the other form calls it. A method that is not overridden throws a BException.
 */
public class BSkeleton_EloFRSrvPortType extends BSkeleton implements EloFRSrvPortTypeAsync {

	public static final long serialVersionUID = 1413056311L;

	/**
	 * The exception is returned rather than thrown so that callers can write "throw
	 * notImplemented()". The compiler then treats those methods as never returning normally, and
	 * they need no dummy return value.
	 */
	private static BException notImplemented() {
		return new BException(BExceptionC.SERVICE_NOT_IMPLEMENTED, "Method not implemented.");
	}

	public void init(RecognizeContext ctxt) throws RemoteException {
		throw notImplemented();
	}

	/**
	 * The success call to setAsyncResult sits inside the try. If that callback itself throws, the
	 * catch reports the exception to the same callback a second time, as a failure.
	 */
	public void init(RecognizeContext ctxt, BAsyncResult<Object> asyncResult) {
		try {
			init(ctxt);
			asyncResult.setAsyncResult(null, null);
		} catch (Throwable e) {
			asyncResult.setAsyncResult(null, e);
		}
	}

	public void done(RecognizeContext ctxt) throws RemoteException {
		throw notImplemented();
	}

	public void done(RecognizeContext ctxt, BAsyncResult<Object> asyncResult) {
		try {
			done(ctxt);
			asyncResult.setAsyncResult(null, null);
		} catch (Throwable e) {
			asyncResult.setAsyncResult(null, e);
		}
	}

	public LanguageName[] queryLanguages(RecognizeContext ctxt) throws RemoteException {
		throw notImplemented();
	}

	/**
	 * The result and the exception are collected first, and setAsyncResult is called once, outside
	 * the try. An exception thrown by the callback therefore reaches this method's caller and is
	 * not fed back into the callback. The later methods that return a value follow the same
	 * pattern.
	 */
	public void queryLanguages(RecognizeContext ctxt, BAsyncResult<LanguageName[]> asyncResult) {
		LanguageName[] ret = null;
		Throwable ex = null;
		try {
			ret = queryLanguages(ctxt);
		} catch (Throwable e) {
			ex = e;
		}
		asyncResult.setAsyncResult(ret, ex);
	}

	public RecognizeFileResult recognizeFile(RecognizeContext ctxt, RecognizeParams recognizeParams) throws RemoteException {
		throw notImplemented();
	}

	public void recognizeFile(RecognizeContext ctxt, RecognizeParams recognizeParams, BAsyncResult<RecognizeFileResult> asyncResult) {
		RecognizeFileResult ret = null;
		Throwable ex = null;
		try {
			ret = recognizeFile(ctxt, recognizeParams);
		} catch (Throwable e) {
			ex = e;
		}
		asyncResult.setAsyncResult(ret, ex);
	}

	/**
	 * Recognizes a file for a document server that calls the service through its event bus.
	 * The result is set when the recognition has finished.
	 */
	public void recognizeFileForEventBusHandler(RecognizeContext ctxt, RecognizeParams recognizeParams, BAsyncResult<RecognizeFileResult> asyncResult) {
		// Delegates to the asynchronous recognizeFile. A subclass that overrides either form of
		// recognizeFile serves this entry point as well.
		recognizeFile(ctxt, recognizeParams, asyncResult);
	}

	public RecognizeFileResult getRecognizeResult(int resultHandle) throws RemoteException {
		throw notImplemented();
	}

	public void getRecognizeResult(int resultHandle, BAsyncResult<RecognizeFileResult> asyncResult) {
		RecognizeFileResult ret = null;
		Throwable ex = null;
		try {
			ret = getRecognizeResult(resultHandle);
		} catch (Throwable e) {
			ex = e;
		}
		asyncResult.setAsyncResult(ret, ex);
	}

	public String[] testAdapter(String fnct, String[] parameters) throws RemoteException {
		throw notImplemented();
	}

	public void testAdapter(String fnct, String[] parameters, BAsyncResult<String[]> asyncResult) {
		String[] ret = null;
		Throwable ex = null;
		try {
			ret = testAdapter(fnct, parameters);
		} catch (Throwable e) {
			ex = e;
		}
		asyncResult.setAsyncResult(ret, ex);
	}

	public String getVersion() throws RemoteException {
		throw notImplemented();
	}

	public void getVersion(BAsyncResult<String> asyncResult) {
		String ret = null;
		Throwable ex = null;
		try {
			ret = getVersion();
		} catch (Throwable e) {
			ex = e;
		}
		asyncResult.setAsyncResult(ret, ex);
	}

	public List<WorkerInfo> getWorkerInfos() throws RemoteException {
		throw notImplemented();
	}

	public void getWorkerInfos(BAsyncResult<List<WorkerInfo>> asyncResult) {
		List<WorkerInfo> ret = null;
		Throwable ex = null;
		try {
			ret = getWorkerInfos();
		} catch (Throwable e) {
			ex = e;
		}
		asyncResult.setAsyncResult(ret, ex);
	}
}
