/*
 * Scans pages into the archive folder of the single selected entry. It resolves a folder id
 * through the list cache, registers that id with ScanActionHelper as an ADD_TO_FOLDER target, then
 * runs a multipage scan. When the selection is a document, its parent folder is used instead.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.ScanActionHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Scan Pages and "Add to Archive"
 */
public class FctScanToArchive extends AbstractFunction {

	private static Log log = LogFactory.getLog(FctScanToArchive.class);

	public FctScanToArchive(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		// Exactly one selected id is required; zero or several ids raise an exception before any
		// lookup.
		int[] selIds = workspace.getSelectedIds();
		if (selIds.length != 1) {
			throw new Exception("Only single selection allowed");
		}
		scanToArchive(selIds[0]);
	}

	private void scanToArchive(int destId) throws Exception {
		EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(destId, false);
		if (editInfo == null || editInfo.getSord() == null) {
			throw new Exception("Destination not readable.");
		}
		Sord sord = editInfo.getSord();
		// For a document, the destination becomes its parent, read again from the list cache. For
		// example, a document whose parent id is 42 scans into 42. An unreadable parent throws the
		// same exception.
		if (SordUtil.isDocument(sord)) {
			editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(sord.getParentId(), false);
			if (editInfo == null || editInfo.getSord() == null) {
				throw new Exception("Destination not readable.");
			}
			sord = editInfo.getSord();
		}
		doScan(sord.getId());
	}

	private void doScan(int destinationId) throws Exception {
		// The destination is registered before the multipage scan is started.
		ScanActionHelper.getInstance(workspace).setAction(ScanActionHelper.ScanAction.ADD_TO_FOLDER, destinationId);
		FctScanMultipage fsm = new FctScanMultipage(workspace);
		fsm.execute();
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// valid destination needed
		return selection.hasSingleSelection() && !selection.isInTrayView();
	}
}
