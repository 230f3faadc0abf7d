/*
 * Opens the SyncDlg as a non-modal window, so the main window stays usable while it is open; the
 * function is enabled for every selection.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.sync.SyncDlg;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctOrganizeMobileFolders extends AbstractFunction {
	private static Log log = LogFactory.getLog(FctOrganizeMobileFolders.class);
	
	public FctOrganizeMobileFolders(Workspace workspace) {
		super(workspace);
	}
	
	public void execute() throws Exception {
		log.debug("called");		
		SyncDlg sync = new SyncDlg(workspace, false, null);
		sync.setModal(false);
		sync.show();
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}
}
