package de.brivetor.client.ioutil;

import java.io.IOException;

/**
 * An exception occurred while loading data. Contains additional information
 * about what was the reason (specified by {@link Reason}).
 * 
 */
public class LoadException extends IOException {

	private static final long serialVersionUID = 5036293188898787733L;

	public enum Reason { STILL_LOADING }; 
	
	private final Reason reason;
	private final long size;
	
	public LoadException(Reason reason, long size, String message) {
		super(message);
		this.reason = reason;
		this.size = size;
	}
	
	/**
	 * Get the reason for this exception.
	 * @return the reason
	 */
	public Reason getReason() {
		return reason;
	}
	
	public long getSize() {
		return size;
	}
	
}
