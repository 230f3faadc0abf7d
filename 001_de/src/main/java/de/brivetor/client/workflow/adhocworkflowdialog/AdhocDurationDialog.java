/*
 * Lets the user edit duration, weekend skipping and escalation user for one or more ad hoc
 * workflow users, and writes the result back into those user objects only when OK is pressed. The
 * constructor builds an AdhocDurationPanel and prefills it only when exactly one user is given.
 * actionPerformed hides the dialog on OK or ABORT, and on OK first copies the panel values into
 * every user.
 */
package de.brivetor.client.workflow.adhocworkflowdialog;

import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.maindialog.Workspace;

import java.awt.event.ActionEvent;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AdhocDurationDialog extends ELODialog {
	private static final long serialVersionUID = 1L;

	private static Log logger = LogFactory.getLog(AdhocDurationDialog.class);

	private AdhocWorkflowUserName[] userNames;
	private AdhocDurationPanel adhocDurationPanel;
	private final ResourceBundle workflowText = ResourceBundle
	.getBundle("de.brivetor.client.translate.Workflow");

	public AdhocDurationDialog(Workspace workspace, List<AdhocWorkflowUserName> userNames) {
		super(workspace, ELODialog.DialogSize.VERYSMALL);
		this.userNames = userNames
		.toArray(new AdhocWorkflowUserName[0]);
		setTitle(workflowText.getString("DetailDuration"));

		adhocDurationPanel = new AdhocDurationPanel(workspace, this,
				this.userNames);
		// With zero or several users the fields start empty. The escalation user is set before the
		// duration because setDuration reads it to decide whether zero values show as 0 or stay
		// blank.
		if (this.userNames.length == 1) {
			adhocDurationPanel.setSelectedEscalationUser(this.userNames[0]
					.getEscalationUser());
			adhocDurationPanel.setDuration(this.userNames[0].getDurationDays(),
					this.userNames[0].getDurationHours(),
					this.userNames[0].getDurationMinutes());
			adhocDurationPanel.setDetailWeekend(this.userNames[0]
					.isSkipWeekend());
		}

		setScrollingPanel(adhocDurationPanel);
	}

	@Override
	public void actionPerformed(ActionEvent actionEvent) {
		logger.debug("called");
		super.actionPerformed(actionEvent);

		switch(checkButton(actionEvent.getSource())) {
		case ABORT:
			logger.debug("ABORT");
			setVisible(false);
			break;
		case OK:
			logger.debug("OK");
			saveDuration();
			setVisible(false);
			break;
		default:
			logger.debug("nothing to do");
		}
	}

	private void saveDuration() {
		logger.debug("called");
		// Every user receives the same values, so OK on a multi-user selection overwrites each
		// user's own settings.
		for (int i = 0; i < userNames.length; i++) {
			userNames[i].setDurationDays(adhocDurationPanel.getDays());
			userNames[i].setDurationHours(adhocDurationPanel.getHours());
			userNames[i].setDurationMinutes(adhocDurationPanel.getMinutes());
			userNames[i]
			           .setEscalationUser(adhocDurationPanel.getSelectedEscalationUser());
			userNames[i].setSkipWeekend(adhocDurationPanel.getDetailWeekend());
		}
	}

	@Override
	public String getHelpIDString() {
		return "AdhocDurationDialog";
	}

}
