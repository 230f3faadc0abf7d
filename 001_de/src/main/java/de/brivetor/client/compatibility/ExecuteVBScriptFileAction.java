/*
 * Swing action that runs a given VBScript file through ScriptControl when triggered, labelled with
 * the supplied name.
 */
package de.brivetor.client.compatibility;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.util.Objects;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ExecuteVBScriptFileAction extends AbstractAction {
	private static final long serialVersionUID = 9128735323332121195L;
	private static final Log logger = LogFactory.getLog(ExecuteVBScriptFileAction.class);
	
	private final File vbScriptFile;
	
	public ExecuteVBScriptFileAction(String actionName, File vbScriptFile) {
		Objects.requireNonNull(vbScriptFile);
		putValue(Action.NAME, actionName);
		this.vbScriptFile = vbScriptFile;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			ScriptControl.executeVBScriptFile(vbScriptFile);
		} catch (IOException e1) {
			logger.warn(e1);
		}
		
	}
	
	@Override
	public String toString() {
		// Returns the action name so the action shows by its label.
		return getValue(Action.NAME).toString();
	}
}
