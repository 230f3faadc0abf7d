/*
 * Shows the statistics panel in a non-modal dialog that has only an OK button. Building the panel
 * starts its one-second timer at once. Any action the dialog reports stops that timer and then
 * hides the dialog.
 */
package de.brivetor.client.dialogs.statinfo;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;

/**
 * Nicht modaler Dialog, der die Statistikinformationen anzeigt.
 *
 */
public class StatInfoDialog extends ELODialog {
	private static final long serialVersionUID = 6312031230745987714L;

	private final StatInfoPanel panel;
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	
	public StatInfoDialog(Workspace workspace) {
		super(workspace);
		panel = new StatInfoPanel(workspace);
		setScrollingPanel(panel);
		setModal(false);
		setTitle(commonText.getString("STIActivate"));
		getStatusPanel().setOnlyOkButton();
	}
	
	@Override
	public void actionPerformed(ActionEvent e) {
		// Stops the panel's timer so the per-second server calls end while the dialog is hidden;
		// nothing in the panel starts the timer again afterwards.
		panel.exit();
		setVisible(false);
	}

	@Override
	public String getHelpIDString() {
		return "Statistics";
	}

}
