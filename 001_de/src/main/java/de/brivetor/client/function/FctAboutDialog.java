/*
 * Shows a single about dialog. The first call creates and shows it, and later calls bring the
 * existing dialog to the front and focus its OK button. The parameterless execute passes in the
 * workspace's last selection info, using the workspace as both selection data and view controller.
 * clearAboutDialog drops the cached dialog so the next call builds a new one.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.aboutdialog.AboutDialog;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctAboutDialog extends AbstractFunction implements SidebarFunctionInterface {

	private static Log log = LogFactory.getLog(FctAboutDialog.class);

	public FctAboutDialog(Workspace wp) {
		super(wp);
	}

	private AboutDialog aboutDialog;

	public void execute() throws Exception {
		log.debug("called");
		this.execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
	}

	public void execute(SelectionInfo si, SelectionData sl, ViewController vc) throws Exception {
		log.debug("called");
		if (aboutDialog == null) {
			aboutDialog = new AboutDialog(workspace);
			aboutDialog.setVisible(true);
		} else {
			aboutDialog.toFront();
			aboutDialog.getButtonOk().requestFocus();
		}
	}

	public void clearAboutDialog() {
		log.debug("called");
		if (aboutDialog != null) {
			aboutDialog = null;
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo si) {
		// Enabled for any selection, including none.
		return true;
	}
	
}
