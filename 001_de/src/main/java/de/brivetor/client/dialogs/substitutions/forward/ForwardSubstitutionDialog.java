/*
 * Shows a small dialog around a ForwardSubstitutionPanel for one substitution. On OK it sends the
 * panel's settings to the server through the workspace connection. After a successful forward it
 * reloads the substitutions in which the active user is the substitute and passes that list to the
 * parent users panel as its selection.
 */
package de.brivetor.client.dialogs.substitutions.forward;

import de.brivetor.client.dialogs.substitutions.common.SubstitutionEditor;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.users.userpanel.AbstractUsersPanel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.subs.CheckoutSubstitutionsInfo;
import de.brivetor.ix.client.subs.Substitution;
import de.brivetor.ix.client.subs.SubstitutionC;
import de.brivetor.ix.client.subs.SubstitutionsResult;

import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ForwardSubstitutionDialog extends ELODialog {
	private static final long serialVersionUID = 7424380543488980239L;

	private static Log log = LogFactory.getLog(SubstitutionEditor.class);

	private final ResourceBundle substText = ResourceBundle.getBundle("de.brivetor.client.translate.SubstitutionDialogs");
	
	private ForwardSubstitutionPanel panel;

	/**
	 * This users panel receives the reloaded substitutions after a successful forward.
	 */
	private AbstractUsersPanel<Substitution> parent;

	public ForwardSubstitutionDialog(Workspace workspace, AbstractUsersPanel<Substitution> parent, Substitution subs) {
		super(workspace, DialogSize.SMALL, true);
		this.parent = parent;

		setTitle(substText.getString("ForwardHeader"));
		panel = new ForwardSubstitutionPanel(this, subs);
		setScrollingPanel(panel);
	}
	
	public ForwardSubstitutionPanel getForwardSubstitutionPanel() {
		return panel;
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		switch (checkButton(actionEvent.getSource())) {
		case ABORT:
			setVisible(false);
			break;
		case OK:
			try {
				// The dialog is hidden only after this call returns, so if the server rejects the
				// forward, the dialog stays open while the error is shown.
				workspace.getConnectionInfo().getIx().forwardSubstitution(panel.getSettings(), LockC.NO);
				setVisible(false);
				CheckoutSubstitutionsInfo in = new CheckoutSubstitutionsInfo();
				// Queries the substitutions whose substitute is the active user, with all members
				// (mbAll), so the parent list reflects the change.
				in.setSubstituteIds(Collections.singletonList(workspace.getConnectionInfo().getActiveUserId()));
				SubstitutionsResult newSubs = workspace.getConnectionInfo().getIx().checkoutSubstitutions(in, SubstitutionC.mbAll, LockC.NO);
				parent.setSelectedItems(newSubs.getSubstitutions());
			} catch (Exception exc) {
				log.warn("Could not delegate the substitutions: ", exc);
				MessageDialog.showException(workspace, exc, "delegateSubstitutionErrorTitle",
						"delegateSubstitutionErrorText");
			}
		default:
			break;
		}
	}
	
	@Override
	public String getHelpIDString() {
		return "ForwardSubstitutionDialog";
	}

	/**
	 * Returns the same panel as getForwardSubstitutionPanel.
	 */
	public ForwardSubstitutionPanel getPanel() {
		return panel;
	}

}
