/*
 * Exception for AppleScript failures that, when built from a message string or a ScriptException,
 * extracts a numeric error code from trailing parentheses in the message; the other constructors
 * leave the code at 0.
 */
package de.brivetor.client.main.osx;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.script.ScriptException;

public class AppleScriptException extends Exception {
	private static final long serialVersionUID = 2087478175727177372L;

	private int errorCode = 0;

	public AppleScriptException(Throwable e) {
		super(e);
	}


	public AppleScriptException(String message, Throwable cause) {
		super(message, cause);
	}


	public AppleScriptException(String localizedMessage) {
		super(localizedMessage);
		parseError(localizedMessage);
	}


	public AppleScriptException(ScriptException e) {
		super(e);
		parseError(e.getLocalizedMessage());
	}

	private void parseError(String localizedMessage) {
		// get error code in trailing parentheses
		String regexBodyStart = "(.*)\\((-?\\d*)\\)";
		Matcher matcher = Pattern.compile(regexBodyStart).matcher(localizedMessage);
		// The whole message must end in "(digits)": "Script failed (-1728)" yields -1728. Empty
		// "()", a value beyond int range, a message without trailing parentheses, or one spanning
		// several lines (the dot does not match line breaks) all give 0.
		if (matcher.matches()) {
			try {
				errorCode = Integer.parseInt(matcher.group(2));
			} catch (Exception e1) {
				errorCode = 0;
			}
		} else {
			errorCode = 0;
		}
	}

	public int getErrorCode() {
		return errorCode;
	}

}
