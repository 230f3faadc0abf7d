/*
 * Checked exception thrown by message processors that carries a ConnectError built from the
 * message and an HTTP status, which is 500 unless one is given.
 */
package de.brivetor.web.connect.data;

/**
 * Processor exception. Is thrown by message processors.
 * 
 */
public class ProcessorException extends Exception {

	private ConnectError error;
	
	public ProcessorException(String msg, Throwable t) {
		super(msg, t);
		this.error = new ConnectError(500, msg);
	}

	/**
	 * With only a cause, the client error text is taken from the cause's message.
	 */
	public ProcessorException(Throwable t) {
		super(t);
		this.error = new ConnectError(500, t.getMessage());
	}
	
	public ProcessorException(int status, String msg, Throwable t) {
		super(msg, t);
		this.error = new ConnectError(status, msg);
	}
	
	public ProcessorException(int status, String msg) {
		super(msg);
		this.error = new ConnectError(status, msg);
	}
	
	public ConnectError getError() {
		return this.error;
	}

}
