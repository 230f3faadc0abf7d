/*
 * Options panel with a single button that creates a Web Start desktop shortcut. The button appears
 * only when the edited options belong to the logged-in user, and it is disabled once such a
 * shortcut exists. The panel keeps no option values, so loadWorkspaceOption has nothing to reload.
 */
package de.brivetor.client.newoptiondialog.configpanels;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.guiutil.functionshelper.WorkspaceHelper;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.NewOptionsDialog;
import de.brivetor.client.newoptiondialog.actions.CreateWebstartDesktopShortcutAction;
import de.brivetor.client.newoptiondialog.commonconfigpanels.ConfigurationPanel;
import de.brivetor.client.newoptiondialog.listener.ConfigPanelKeyListener;

import java.awt.event.KeyListener;
import java.util.ResourceBundle;

import javax.swing.JButton;

public class WebstartDesktopShortcutCreationPanel extends ConfigurationPanel {

	private static final long serialVersionUID = 312662473157886336L;

	private String identifier;
	private CellConstraints cc = new CellConstraints();
	private KeyListener keyListener;

	public WebstartDesktopShortcutCreationPanel(Workspace workspace, Options localOptions, NewOptionsDialog optionsDialog, String identifier, ResourceBundle resource) {
		super("pref, 5dlu, pref, 5dlu:grow", "5dlu, fill:default, 5dlu");
		this.identifier = identifier;
		keyListener = new ConfigPanelKeyListener(optionsDialog);

		// For any other user the panel stays empty, with just the layout gaps.
		if (workspace.getConnectionInfo().getActiveUserId() == localOptions.getUserId()) {
			JButton addButton = new JButton();

			addButton.setAction(new CreateWebstartDesktopShortcutAction(addButton, resource));
			addButton.addKeyListener(keyListener);

			this.add(addButton, cc.xy(3, 2));

			// Checked only once, at construction, so a shortcut created later does not disable the
			// button until the panel is rebuilt.
			if (WorkspaceHelper.hasWebStartDesktopShortcut()) {
				addButton.setEnabled(false);
			}
		}
	}

	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	@Override
	public String getHelpIDString() {
		return "Options-View";
	}

	@Override
	public void loadWorkspaceOption() {
		// nothing to do
	}
}
