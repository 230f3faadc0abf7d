package de.brivetor.client.compatibility;

import de.brivetor.client.maindialog.Workspace;

import java.rmi.RemoteException;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Runs the list-box click script when the selection of a list or table has settled; script
 * failures are logged and never reach the list.
 */
public class ListClickScriptLoader implements ListSelectionListener {

	private static final Log logger = LogFactory.getLog(ListClickScriptLoader.class);

	private final VBScriptLoader vbScriptLoader;

	public ListClickScriptLoader(Workspace workspace) {
		this.vbScriptLoader = new VBScriptLoader(workspace);
	}

	@Override
	public void valueChanged(ListSelectionEvent e) {
		if (e.getValueIsAdjusting()) {
			return;
		}
		try {
			vbScriptLoader.executeScript(ScriptEvents.EVENT_ON_LISTBOXCLICK);
		} catch (RemoteException e1) {
			logger.warn("Execute script failed:", e1);
		}
	}

}
