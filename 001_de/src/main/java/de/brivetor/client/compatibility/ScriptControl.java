/*
 * Runs a VBScript file with cscript.exe, dispatched through OleMessageLoop.invokeAndWait so the
 * caller waits until the script process ends. Nothing runs until the automation server has been
 * initialized. Errors and interruptions are logged, not thrown, and the script's exit value only
 * goes to the debug log.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.OleMessageLoop;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ScriptControl implements Runnable {
	private static final Log logger = LogFactory.getLog(ScriptControl.class);
	private final File vbScriptFile;

	private ScriptControl(final File vbScriptFile) {
		this.vbScriptFile = vbScriptFile;
	}

	@Override
	public void run() {
		if (!EloAutomationServerImpl.isInitialized) {
			return;
		}
		try {
			executeScript();
		} catch (Exception e) {
			logger.warn(e);
		}
	}

	private void executeScript() {
		try {
			// Merging stderr into stdout leaves a single stream to drain.
			final Process process = new ProcessBuilder(new String[] {"cscript.exe", vbScriptFile.getAbsolutePath()}).redirectErrorStream(true).start();
			try {
				// The console output is read and discarded so the script cannot block on a full pipe.
				final InputStream output = process.getInputStream();
				final byte[] buffer = new byte[4096];
				while (output.read(buffer) != -1) {
					// discard
				}
				final int exitValue = process.waitFor();
				logger.debug("Exit value: " + exitValue);
			} finally {
				// All three process streams are closed even when reading or waiting fails.
				process.getInputStream().close();
				process.getErrorStream().close();
				process.getOutputStream().close();
			}
		} catch (IOException e) {
			logger.warn(e);
		} catch (InterruptedException e) {
			logger.warn(e);
		}
	}

	/**
	 * Blocks the calling thread until run has finished on the OLE message loop thread.
	 */
	public static void executeVBScriptFile(final File vbScriptFile) throws IOException {
		final ScriptControl scriptControl = new ScriptControl(vbScriptFile);
		try {
			OleMessageLoop.invokeAndWait(scriptControl);
		} catch (InvocationTargetException e) {
			logger.warn(e);
		} catch (InterruptedException e) {
			logger.warn(e);
		}
	}
}
