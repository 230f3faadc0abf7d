/*
 * Keeps a single ThreadMonitorDialog. The first run creates and shows it, later runs bring the
 * existing dialog to the front, and every run gives the focus to its OK button.
 * clearThreadMonitorDialog drops the reference so that the next run builds a new dialog.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadMonitorDialog;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctShowThreadMonitor extends AbstractFunction implements SidebarFunctionInterface {

	private static final Log log = LogFactory.getLog(FctShowThreadMonitor.class);
	/**
	 * Null until the first execute, and null again after clearThreadMonitorDialog.
	 */
	private ThreadMonitorDialog monitorDialog = null;

	public FctShowThreadMonitor(final Workspace workspace) {
		super(workspace);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see de.brivetor.client.function.AbstractFunction#execute()
	 */
	@Override
	public void execute() throws Exception {
		log.debug("called");
		// Neither execute method uses the selection; the arguments are only forwarded.
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace,
		        workspace);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * de.brivetor.client.function.basic.SidebarFunctionInterface#execute(de.brivetor.
	 * client.guiutil.SelectionInfo,
	 * de.brivetor.client.function.basic.SelectionData,
	 * de.brivetor.client.function.basic.ViewController)
	 */
	@Override
	public void execute(SelectionInfo selectionInfo, SelectionData selectionData,
	        ViewController viewController) throws Exception {
		log.debug("called");
		if (monitorDialog == null) {
			monitorDialog = new ThreadMonitorDialog(workspace);
			// show the dialog (only once if it doesn't exist)
			monitorDialog.setVisible(true);
		} else {
			// An existing dialog is only brought to the front; setVisible is called only right
			// after construction.
			monitorDialog.toFront();
		}

		// give the focus to the OK button of the dialog
		monitorDialog.getButtonOk().requestFocus();
	}

	/**
	 * Only forgets the reference; the dialog itself is neither hidden nor disposed here.
	 */
	public void clearThreadMonitorDialog() {
		log.debug("called");
		if (monitorDialog != null) {
			monitorDialog = null;
		}
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * de.brivetor.client.function.basic.Enablable#isEnabled(de.brivetor.client.guiutil.
	 * SelectionInfo)
	 */
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Always enabled.
		return true;
	}

}
