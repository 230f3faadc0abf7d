package de.brivetor.client.guiutil.exception;

/**
 * Thrown when a feature is asked for that this client does not offer.
 */
public class UnsupportedFeatureException extends Exception {
	private static final long serialVersionUID = 1L;

	public UnsupportedFeatureException(String message) {
		super(message);
	}
}
