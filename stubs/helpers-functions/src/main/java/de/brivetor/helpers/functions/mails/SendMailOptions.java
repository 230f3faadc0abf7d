// Stand-in for de.brivetor.helpers.functions (desktop helper library, not served): settings of a mail hand-over.
package de.brivetor.helpers.functions.mails;

import de.brivetor.helpers.functions.utils.ErrorHandler;

import java.io.File;

public class SendMailOptions {

	private File tempDir;
	private ErrorHandler errorHandler;

	public File getTempDir() {
		return tempDir;
	}

	public void setTempDir(File tempDir) {
		this.tempDir = tempDir;
	}

	public ErrorHandler getErrorHandler() {
		return errorHandler;
	}

	public void setErrorHandler(ErrorHandler errorHandler) {
		this.errorHandler = errorHandler;
	}
}
