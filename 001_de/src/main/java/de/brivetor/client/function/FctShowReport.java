/*
 * Opens a report for the first selected entry. It looks up the entry's EditInfo and shows a
 * configuration dialog for its Sord. If that dialog was closed with OK and has a result, it opens
 * a ReportDialog built from the dialog's FindReportInfo and load-time flag. Both dialogs are kept
 * in fields across calls: later runs pass the new Sord to the existing configuration dialog, and
 * they hand the previous report's list to the new ReportDialog after clearing that list's sorting
 * and old key listeners.
 */
package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.reportdialog.ReportConfigurationDialog;
import de.brivetor.client.reportdialog.ReportDialog;
import de.brivetor.client.reportdialog.ReportList;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.FindReportInfo;
import de.brivetor.ix.client.Sord;

import java.awt.event.KeyListener;
import java.rmi.RemoteException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctShowReport extends AbstractFunction implements SidebarFunctionInterface {

	
	private static Log log = LogFactory.getLog(FctShowReport.class);

	/**
	 * Built on the first execute and kept for every later call; after that, only its selected Sord
	 * is replaced.
	 */
	private ReportConfigurationDialog configuration;
	/**
	 * Null until the first report is shown; after that, each new ReportDialog takes over this
	 * dialog's ReportList.
	 */
	private ReportDialog showReport;
	/**
	 * True only in a run where the configuration dialog was just constructed, so the Sord is not
	 * passed to it a second time.
	 */
	private boolean configDialAlreadyShown = false;
	
	public FctShowReport(final Workspace workspace) {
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
		int[] ids = selectionData.getSelectedIds();
		// An empty selection throws, while a missing EditInfo below only logs and returns; when
		// several ids are selected, only ids[0] is used.
		if (ids.length < 1) {
			throw new Exception("nothing selected");
		}

		int selId = ids[0];
		EditInfo editInfo = workspace.getConnectionInfo().getListCache()
				.getEditInfo(selId, false);
		if (editInfo == null) {
			log.info("editInfo is null, execution will be aborted");
			return;
		}
		Sord selSord = editInfo.getSord();

		// create the config dialog only once, afterwards just pass the new selection
		configDialAlreadyShown = false;
		if (configuration == null) {
			configuration = new ReportConfigurationDialog(workspace, selSord);
			configDialAlreadyShown = true;
		}
		// A dialog that already existed gets the new Sord here; a fresh one received it through
		// its constructor.
		if (!configDialAlreadyShown) {
			configuration.setSelSord(selSord);
		}
		configuration.setVisible(true);

		// only show the report if the user clicked OK and there is a result
		boolean show = configuration.wasClosedByOK() && configuration.hasResult();
		if (show) {
			try {
				// On the first report the list is created inside the new dialog and init is
				// called; init runs only on this path.
				if (showReport == null) {
					FindReportInfo findReportInfo = configuration.getFindReportInfo();
					boolean loadShowTimeSelected = configuration.isLoadShowTimeSelected();
					showReport = new ReportDialog(workspace, findReportInfo,
							loadShowTimeSelected);
					showReport.init();
				} else {
					// reuse the old list: clear its sorting and remove the key
					// listener of the old dialog
					ReportList currentList = showReport.getReportList();
					// Clearing the sort model and removing the previous dialog's key listener
					// stops the reused list from keeping the old order and from sending key events
					// to the dialog being replaced.
					currentList.getSortModel().clear();
					removeOldKeyListener(currentList);
					// The old dialog is hidden before its replacement is built over the same list.
					if (showReport.isVisible()) {
						showReport.setVisible(false);
					}
					showReport = new ReportDialog(workspace,
							configuration.getFindReportInfo(), currentList, configuration
							.isLoadShowTimeSelected());
				}
				
				showReport.setVisible(true);

			} catch (RemoteException ex) {
				log.warn("Exception while showing the report dialog: ", ex);
				throw ex;
			}
		}
	}

	/**
	 * Removes only key listeners that are ReportDialog instances and leaves any other listener on
	 * the list; a null array means there is nothing to remove.
	 */
	private void removeOldKeyListener(ReportList reportList) {
		log.debug("called");
		KeyListener[] keyListeners = reportList.getKeyListeners();
		if (keyListeners == null) {
			log.debug("no keylistener exist, execution will be aborted");
			return;
		}

		for (KeyListener keyListener : keyListeners) {
			if (keyListener instanceof ReportDialog) {
				reportList.removeKeyListener(keyListener);
			}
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
		// Enabled for exactly one document or one structure, outside the tray view, and only when
		// no selected document lacks read access.
		return (selection.isSingleDocument() || selection.isSingleStructure())
				&& !selection.isInTrayView() && selection.getNumDocumentWithoutReadAccess() == 0;
	}

}
