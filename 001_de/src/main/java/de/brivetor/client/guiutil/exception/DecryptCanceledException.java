/*
 * Checked exception built from a single message text, with no cause attached.
 */
package de.brivetor.client.guiutil.exception;

public class DecryptCanceledException extends Exception{

	private static final long serialVersionUID = 8094643707845554998L;

	public DecryptCanceledException(String exceptionText){
		super(exceptionText);
	}
}
