package de.brivetor.web.connect.data;

/**
 * Model class that is passed to the client in case of an exception.
 *
 */
public class ConnectError {

	/** HTTP status code */
	private int status; 	
	/** General error message */
	private String msg; 	
	/** Optional details */
	private String details; 
	/** Add-on specific prefix, will be added to msg. */
	private String msgPrefix = "ELO Web Add-ons: ";

	/**
	 * Creates a client error with prefixed message.
	 * 
	 * @param status HTTP status code
	 * @param msg Message as string
	 */
	public ConnectError(int status, String msg) {
		this.status = status;
		// The prefix is prepended once here; getMsg returns the prefixed text, e.g. "x" becomes
		// "ELO Web Add-ons: x".
		this.msg = msgPrefix + msg;
	}

	/**
	 * Creates a client error with prefixed message and details.
	 * 
	 * @param status HTTP status code
	 * @param msg Message as string
	 * @param details Optional string with details
	 */
	public ConnectError(int status, String msg, String details) {
		this.status = status;
		this.msg = msgPrefix + msg;
		this.details = details;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		// Prefixes again, so passing getMsg back in yields the prefix twice.
		this.msg = msgPrefix + msg;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

}
