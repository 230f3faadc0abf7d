/*
 * Exception carrying a numeric OCR error code and a message, passed on as a RemoteException. The
 * Throwable constructor maps the exception type to a code and text. It unwraps an
 * ExecutionException to reuse the code and message of a WorkerException cause. getMessage appends
 * the cause, and toString puts the code in front.
 */
package de.brivetor.ocrsrv.worker;

import byps.RemoteException;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeoutException;

/**
 * Exception of the worker carrying an OCR error code.
 *
 */
public class WorkerException extends RemoteException {

	private static final long serialVersionUID = 9066997901359713188L;
	
	public static final int OCR_FAILED = 5302;
	public static final int TIMEOUT = 5303;
	
	public static final int NO_FREE_WORKER = 5305;
	public static final int CORRUPT_FILE = 5310;
	public static final int ENGINE_ERROR = 5315;	
	
	private final int code;
	private final String msg;
	
	public WorkerException(int code, String msg) {
		this.code = code;
		this.msg = msg;
	}
	
	/**
	 * The "" passed up is never shown, because getMessage is overridden to build its text from msg
	 * and the cause.
	 */
	public WorkerException(int code, String msg, Throwable e) {
		super("", e);
		this.code = code;
		this.msg = msg;
	}
	
	public WorkerException(Throwable e) {
		this(getCodeFromException(e), getMessageFromException(e), e);
	}
	
	/**
	 * An ExecutionException takes its cause's code when that cause is a WorkerException, otherwise
	 * ENGINE_ERROR. TimeoutException gives TIMEOUT, InterruptedException gives NO_FREE_WORKER, and
	 * any other type gives ENGINE_ERROR.
	 */
	private static int getCodeFromException(Throwable e) {
		int code = 0;
		if (e instanceof ExecutionException) {
			code = getExecutionExceptionCode((ExecutionException) e);
		} else if (e instanceof TimeoutException) {
			code = WorkerException.TIMEOUT;
		} else if (e instanceof InterruptedException) {
			code = WorkerException.NO_FREE_WORKER;
		} else {
			code = WorkerException.ENGINE_ERROR;
		}
		return code;
	}

	private static String getMessageFromException(Throwable e) {
		String msg = "";
		if (e instanceof ExecutionException) {
			msg = getExecutionExceptionMessage((ExecutionException) e);
		} else if (e instanceof TimeoutException) {
			msg = "Worker timeout.";
		} else if (e instanceof InterruptedException) {
			msg = "Worker interrupted.";
		} else {
			msg = "Engine error.";
		} 
		return msg;
	}

	private static int getExecutionExceptionCode(ExecutionException e) {
		int code = WorkerException.ENGINE_ERROR;
		if (e.getCause() instanceof WorkerException) {
			code = ((WorkerException) e.getCause()).getCode();
		}
		return code;
	}

	/**
	 * When the cause is a WorkerException, its getMessage already holds its own details part. The
	 * outer exception then adds the ExecutionException as a second details part.
	 */
	private static String getExecutionExceptionMessage(ExecutionException e) {
		String msg = e.toString();
		if (e.getCause() instanceof WorkerException) {
			msg = ((WorkerException) e.getCause()).getMessage();
		}
		return msg;
	}

	public int getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		StringBuilder builder = new StringBuilder();
		builder.append(msg);
		Throwable cause = getCause();
		if (cause != null) {
			builder.append(" [DETAILS: ").append(cause).append("]");
		}
		return builder.toString();
	}

	/**
	 * Example: new WorkerException(new TimeoutException()) prints "[OCR: 5303] Worker timeout.
	 * [DETAILS: java.util.concurrent.TimeoutException]".
	 */
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("[OCR: ").append(code).append("] ");
		builder.append(getMessage());
		return builder.toString();
	}
}
