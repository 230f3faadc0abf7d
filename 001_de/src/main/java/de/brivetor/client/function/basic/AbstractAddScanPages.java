package de.brivetor.client.function.basic;

import de.brivetor.client.function.AbstractFunction;
import de.brivetor.client.function.FctScanMultipage;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.ScanActionHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Scans pages and adds them to an existing tiff document.
 */
public abstract class AbstractAddScanPages extends AbstractFunction {
	private static Log log = LogFactory.getLog(AbstractAddScanPages.class);

	public AbstractAddScanPages(Workspace wp) {
		super(wp);
	}

	
	/**
	 * scan tiff and append it to a destination document.
	 */
	@Override
	public void execute() throws Exception {
		log.debug("called");

		// Exactly one document id is required; an empty or multiple selection fails before any
		// lookup.
		int[] selIds = workspace.getSelectedIds();
        if (selIds.length != 1)
            throw new Exception("Only single selection allowed");

        addToDocument(selIds[0]);
	}


	/**
	 * @param selectedId the id of the document the scans are added
	 */
	private void addToDocument(int selectedId) throws Exception {
        // The cached edit info is read without a lock; a missing entry or a missing Sord ends the
        // call with an exception.
        EditInfo ei = workspace.getConnectionInfo().getListCache().getEditInfo(selectedId, false);
        if (ei == null || ei.getSord() == null)
            throw new Exception("Destination not readable.");

        Sord sord = ei.getSord();
        if (!SordUtil.isDocument(sord))
            throw new Exception("Destination has to be a document.");

        File targetFile = SordUtil.getDocumentFile(workspace, sord.getId(), null);
        // Only a TIFF file can take new pages, so any other format shows an error dialog and stops
        // without scanning.
        if (!TiffHelper.isTiff(targetFile)) {
            MessageDialog.showError(workspace, "AppendDocument.mustBeTiff.header", "AppendDocument.mustBeTiff");
            return;
        }

        doScan(sord.getId());
	}

	
	protected abstract void setDestination();
	

	/**
	 * save the destination document id for use by the
	 * scan-module and call the scan-function
     *
     * @param destinationId the destination id
	 */
	private void doScan(int destinationId)  throws Exception {
		// Subclasses set their destination first, before the scan helper gets the ADD_TO_DOCUMENT
		// action and the target id.
		setDestination();
		
	    // The scan function reads this action and id when it runs, so they must be set before
	    // execute is called.
	    ScanActionHelper.getInstance(workspace).setAction(ScanActionHelper.ScanAction.ADD_TO_DOCUMENT, destinationId);

        // create the scan function
        FctScanMultipage fsm = new FctScanMultipage(workspace);
        
        // call its execute method
        fsm.execute();
	}


    @Override
	public boolean isEnabled(SelectionInfo si) {
	    // Enabled only for a single selection with document data, outside the tray view, and only
	    // when the user has the edit-document right.
	    if (!si.hasSingleSelection() || !si.hasDocumentData())
	        return false;

	    if (si.isInTrayView())
            return false;

        if (!workspace.getConnectionInfo().hasEditDocumentRight())
            return false;

	    return true;
	}
}
