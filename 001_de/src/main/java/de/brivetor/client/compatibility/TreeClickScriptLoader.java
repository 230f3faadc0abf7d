/*
 * Runs the list box click script each time a tree selection changes, through a VBScriptLoader
 * created once for the workspace.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.maindialog.Workspace;

import java.rmi.RemoteException;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TreeClickScriptLoader implements TreeSelectionListener {

	private static final Log logger = LogFactory.getLog(TreeClickScriptLoader.class);
	
	private final VBScriptLoader vbScriptLoader;
	
	public TreeClickScriptLoader(Workspace workspace) {
		this.vbScriptLoader = new VBScriptLoader(workspace);
	}
	
	@Override
	public void valueChanged(TreeSelectionEvent e) {
		try {
			vbScriptLoader.executeScript(ScriptEvents.EVENT_ON_LISTBOXCLICK);
		} catch (RemoteException e1) {
			logger.warn("Execute script failed:", e1);
		}
	}

}
