/*
 * Base class for option panels: a transparent layout panel that also gives a help ID, takes an
 * identifier, and can reload its options.
 */
package de.brivetor.client.newoptiondialog.commonconfigpanels;

import byps.RemoteException;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HelpContext;

public abstract class ConfigurationPanel extends EloPanel implements
		Configuration, HelpContext {

	private static final long serialVersionUID = 4991130333466256547L;
	
	public ConfigurationPanel(String colSpec, String rowSpec) {
		super(colSpec, rowSpec);
		setOpaque(false);
	}

	public ConfigurationPanel() {
		setOpaque(false);
	}

	public abstract void loadWorkspaceOption() throws RemoteException;
}
