// Stand-in for de.brivetor.helpers.functions (desktop helper library, not served): receives the errors of a helper function.
package de.brivetor.helpers.functions.utils;

import java.util.List;

public interface ErrorHandler {

	void handleError(String error);

	void handleException(Throwable t);

	/** Called with the paths of the files that could not be handed on. */
	void handleFileErrors(List<String> files);
}
