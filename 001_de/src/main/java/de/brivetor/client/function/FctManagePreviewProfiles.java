package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Opens the dialog for managing preview profiles; it is enabled in every view.
 */
public class FctManagePreviewProfiles extends AbstractFunction {

	private static final Log log = LogFactory.getLog(FctManagePreviewProfiles.class);

	public FctManagePreviewProfiles(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		workspace.getView().getPanelManager().showManageProfilesDialog();
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return true;
	}

}
