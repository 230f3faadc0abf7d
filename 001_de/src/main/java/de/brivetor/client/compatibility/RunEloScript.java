/*
 * Runs a script named by a BStr and maps the outcome to 0 for success and -1 for any failure.
 * Names starting with "JS." call a script function on the Swing event thread. Any other name is
 * run as a VBScript file from the EloScripts folder inside the in-tray directory.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.scripting.internal.ScriptResult;

import java.io.File;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class RunEloScript {

	private static final Log logger = LogFactory.getLog(RunEloScript.class);

	private static final String ELO_SCRIPTS = "EloScripts";

	private static final Int32 OK = new Int32(0);

	private static final Int32 SCRIPT_FILE_NOT_FOUND = new Int32(-1);

	private final String scriptName;

	private final Globals globals;

	RunEloScript(BStr scriptName, Globals globals) {
		this.globals = globals;
		this.scriptName = scriptName.getValue();
	}

	Int32 execute() {
		if (scriptName.startsWith("JS."))
			return executeJs();

		return executeVbs();
	}

	Int32 executeJs() {

		try {
			// It starts as SCRIPT_FUNCTION_NOT_FOUND, so a runnable that never sets it still
			// yields -1. The AtomicReference carries the result out of the lambda.
			AtomicReference<ScriptResult> scriptResult =
			  new AtomicReference<ScriptResult>(
			    new ScriptResult(ScriptResult.ScriptResultType.SCRIPT_FUNCTION_NOT_FOUND));

			Runnable runScript = () -> {

				// The single argument of the call is read from the cookie "JS.PARAM".
				String param = globals.cookies.get("JS.PARAM");
				// The three-character prefix is stripped, so "JS.Foo" calls the function
				// "fromVBS_Foo".
				scriptResult.set(globals.workspace.getScripting()
				  .callScriptFunction("fromVBS_" + scriptName.substring(3), new Object[] {param}));

			};

			// On the event thread the script runs directly, since invokeAndWait throws when called
			// from that thread. Anywhere else the call blocks until the script has finished.
			if (SwingUtilities.isEventDispatchThread())
				runScript.run();
			else
				SwingUtilities.invokeAndWait(runScript);

			if (scriptResult.get().getType()
			  .equals(ScriptResult.ScriptResultType.SCRIPT_FUNCTION_NOT_FOUND))
				return SCRIPT_FILE_NOT_FOUND;
			else
				return scriptResult.get().isSkip() ? SCRIPT_FILE_NOT_FOUND : OK;

		} catch (Exception exc) {
			logger.warn("script failed", exc);
			return SCRIPT_FILE_NOT_FOUND;
		}
	}

	Int32 executeVbs() {
		try {

			File inTrayDir =
			  globals.workspace.getConnectionInfo().getDirectories().getInTrayDir();
			File eloScripts = new File(inTrayDir, ELO_SCRIPTS);
			if (!eloScripts.exists()) {
				logger.warn("EloScripts dir not found");
				return SCRIPT_FILE_NOT_FOUND;
			}

			assert eloScripts.exists();

			// The script name is used as given, with its extension, relative to EloScripts.
			File scriptFile = new File(eloScripts, scriptName);
			if (!scriptFile.exists()) {
				logger.warn("Script file not found");
				return SCRIPT_FILE_NOT_FOUND;
			}

			assert scriptFile.exists();

			ScriptControl.executeVBScriptFile(scriptFile);
			return OK;

		} catch (Throwable t) {
			logger.warn("Error", t);
			return SCRIPT_FILE_NOT_FOUND;
		}

	}
}
