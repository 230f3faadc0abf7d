/*
 * Shows one replication-set editing dialog and brings it to front on repeated calls.
 * clearEditReplSetDialog drops the reference, so the next execute builds a new dialog.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.replication.EditReplicationSetsDialog;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctEditReplicationSets extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctEditReplicationSets.class);

	private EditReplicationSetsDialog	editReplSetDialog;

	public FctEditReplicationSets(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() {
		log.debug("called");

		if (editReplSetDialog == null) {
			editReplSetDialog = new EditReplicationSetsDialog(workspace,false);

			editReplSetDialog.setVisible(true);
		} else {
			editReplSetDialog.toFront();
		}
	}

	public void clearEditReplSetDialog() {
		log.debug("called");

		if (editReplSetDialog != null) {
			editReplSetDialog = null;
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// The selection is ignored; both the user right and the workspace check for the archive
		// must hold.
		return workspace.getConnectionInfo().hasEditReplSetsRight() && workspace.canEditReplSetsForArchive();
	}
}
