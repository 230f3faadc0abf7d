/*
 * IOException subtype that carries only a message describing its cause.
 */
package de.brivetor.client.guiutil.exception;

import java.io.IOException;

public class BaseDirException extends IOException {

	private static final long serialVersionUID = 7239990316172871198L;

	public BaseDirException(String cause) {
		super(cause);
	}
}
