/*
 * Checked exception for a Sord that lacks expected content. The two message constants supply the
 * texts for empty object-key data and for a missing object-key line.
 */
package de.brivetor.client.ioutil;

/**
 * Exception, if not all desired features are included Sord
 */
public class SordUtilException extends Exception {

	private static final long serialVersionUID = -5606319069095602588L;

	public static final String OBJ_KEY_EMPTY = "Object keys data is empty";

	public static final String OBJ_KEY_NOT_FOUND = "Object key line not found";


	public SordUtilException() {
	}

	public SordUtilException(String message) {
		super(message);
	}

	public SordUtilException(Throwable cause) {
		super(cause);
	}

	public SordUtilException(String message, Throwable cause) {
		super(message, cause);
	}

}
