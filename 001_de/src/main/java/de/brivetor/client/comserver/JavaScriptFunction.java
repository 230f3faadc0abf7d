/*
 * Runs a user script function through the current workspace's scripting on the Swing event
 * dispatch thread and converts its result for a COM caller. The constructor checks the name prefix
 * and that neither argument is null. execute and stringResult each call run on that thread and
 * block until it finishes. They then read the ScriptResult that run stored, turn it into an Int32
 * or a BStr, and record it in the static last result.
 */
package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.ioutil.GlobalInfo;
import de.brivetor.client.scripting.EloScript;
import de.brivetor.client.scripting.internal.ScriptResult;

import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

import javax.swing.SwingUtilities;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Java Runnable for executing JavaScript functions in the
 * Event Dispatch Thread (EDT).
 * 
 *
 */
class JavaScriptFunction implements Runnable {

	private static Log log = LogFactory.getLog(JavaScriptFunction.class);

	/**
	 * User functions must start with this prefix followed by
	 * their function name.
	 * <p>
	 * Example: eloCommyScript rather than _myScript
	 * </p>
	 */
	private static final String USER_FUNCTION_PREFIX = "eloCom";

	/**
	 * Numeric value of the OTHER_ERROR script result type, wrapped as an Int32 for COM callers.
	 */
	public static final Int32 OTHER_ERROR = new Int32(ScriptResult.ScriptResultType.OTHER_ERROR.getValue());

	private final String functionName;
	private final String parameters;

	/**
	 * Set only by run and null until run has completed, which is why execute and stringResult run
	 * the function before reading it.
	 */
	private ScriptResult scriptResult = null;
	/**
	 * Static, so it is shared by all instances: getLastResult reports whichever execute or
	 * stringResult call finished last.
	 */
	private static String lastResult = null;

	public JavaScriptFunction(BStr functionName, BStr parameters) {
		Validate.notNull(functionName, "The function name must not be null.");
		Validate.notNull(functionName.getValue(), "The function name must not be null.");
		// Only names with the eloCom prefix are accepted; eloComMyScript passes, while myScript
		// fails with IllegalArgumentException.
		Validate.isTrue(functionName.getValue().startsWith(USER_FUNCTION_PREFIX),
				"The function prefix must match the definition.");
		Validate.notNull(parameters, "The parameters must not be null.");
		Validate.notNull(parameters.getValue(), "The parameters must not be null.");

		this.functionName = functionName.getValue();
		this.parameters = parameters.getValue();
	}

	public Int32 execute() throws java.lang.reflect.InvocationTargetException, InterruptedException {
		// invokeAndWait cannot be called from the event dispatch thread, so there the function
		// runs inline; any other thread hands it over and waits.
		if (SwingUtilities.isEventDispatchThread()) {
			run();
		} else {
			SwingUtilities.invokeAndWait(this);
		}
		// On OK the return value is parsed as a decimal integer, so "42" yields 42 and a
		// non-numeric value makes parseInt throw NumberFormatException; any other type returns
		// that type's numeric code instead.
		if (scriptResult.getType() == ScriptResult.ScriptResultType.OK) {
			// assume int return type
			String retVal = scriptResult.getReturnValue();
			lastResult = retVal;
			return new Int32(Integer.parseInt(retVal));
		} else {
			lastResult = Integer.toString(scriptResult.getValue());
			return new Int32(scriptResult.getValue());
		}
	}

	@Override
	public void run() {
		// Arguments arrive as one string split on the pilcrow: "a¶b" becomes [a, b], a string
		// without it becomes one argument, and trailing empty pieces are dropped by split.
		String[] params = parameters.split("\u00b6"); // paragraph sign
		if (log.isDebugEnabled()) {
			log.debug("functionName=" + functionName + ", params=" + Arrays.toString(params));
		}
		EloScript scripting = GlobalInfo.getCurrentWorkspace().getScripting();
		scriptResult = scripting.callScriptFunction(functionName, params);
	}

	public BStr stringResult() throws InvocationTargetException, InterruptedException {
		if (SwingUtilities.isEventDispatchThread()) {
			run();
		} else {
			SwingUtilities.invokeAndWait(this);
		}
		// Only the not-found type becomes a message; every other type, errors included, passes the
		// script's return value through unchanged.
		if (scriptResult.getType() == ScriptResult.ScriptResultType.SCRIPT_FUNCTION_NOT_FOUND) {
			lastResult = Integer.toString(scriptResult.getValue());
			return new BStr("Script function not found");
		} else {
			lastResult = scriptResult.getReturnValue();
			return new BStr(scriptResult.getReturnValue());
		}
	}

	/**
	 * Wraps the shared static value, which is still null before any execute or stringResult call
	 * has finished.
	 */
	public static BStr getLastResult() {
		return new BStr(lastResult);
	}
}
