/*
 * Opens the scan profile editor, enabled only when the connection grants the edit-scan right.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.newscanner.ScanProfilesDialog;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens the dialog for editing the scan profiles.
 */
public class FctScanProfilesDialog extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctScanProfilesDialog.class);

	/**
	 * Created on the first execute and kept afterwards, so later calls reuse the same dialog
	 * instance.
	 */
	private ScanProfilesDialog scanProfilesDialog;

	public FctScanProfilesDialog(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		if (scanProfilesDialog == null) {
			scanProfilesDialog = new ScanProfilesDialog(workspace);
		}
		// A dialog that is already visible is brought to the front instead of being shown again.
		if (!scanProfilesDialog.isVisible()) {
			scanProfilesDialog.setVisible(true);
		} else {
			scanProfilesDialog.toFront();
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return workspace.getConnectionInfo().hasEditScanRight();
	}
}
