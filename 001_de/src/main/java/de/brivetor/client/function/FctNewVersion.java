/*
 * Lets the user check in a file from disk as a new version of the single selected document.
 * execute takes the first selected id and reads its edit info from the list cache. It then asks
 * for a source file, runs the same-version check and the version and comment dialog, and checks
 * the file in using the configured date-update option. Finally it reloads the view. A cancel in
 * any of these dialogs returns quietly, check-in failures are shown in a message dialog, and other
 * exceptions are logged and rethrown; the wait cursor is reset on every path.
 */
package de.brivetor.client.function;

import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.functionshelper.NewVersionCheckHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * execute the function 'load new version' 
 */
public class FctNewVersion extends AbstractFunction implements SidebarFunctionInterface {
	private static final Log log = LogFactory.getLog(FctNewVersion.class);

	/**
	 * Translation of function strings of elo-client-apps
	 */
	private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");

	/**
	 * Translation of MessageDialog strings of elo-client-apps
	 */
	private final ResourceBundle messDialText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
	
	/**
	 * constructor
	 * @param workspace
	 */
	public FctNewVersion(Workspace workspace) {
		super(workspace); 
	}
	
	@Override
	public void execute() throws Exception
	{
		log.debug("Command: NewVersion (load new document version from file)");
		// The workspace is passed both as the selection data and as the view controller, and the
		// selection info is the last one recorded by the function manager.
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace); 
	}

	@Override
	public void execute(SelectionInfo selectionInfo, SelectionData selData, ViewController viewCtrl) throws Exception
	{
		log.debug("called");	
		
		try {
			// Only the first id is used; isEnabled requires a single document, so a larger
			// selection is not expected here.
			int selObjectId = getSelectedId(selData); 
			log.debug("selObjId=" + selObjectId); 
			
			EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selObjectId, false); 
			// A null edit info means the document could not be read, so the call ends without an
			// error dialog or exception.
			if(editInfo == null) {
				log.info("Could not read the selected document, execution will be aborted"); 
				return; 
			}
			
			File sourceFile = getSourceFile();
			// getSourceFile returns null when the chooser was aborted or returned no files.
			if(sourceFile == null) {
				log.debug("Process was canceled by the user");
				return;
			}
			
			// checkAppendSameDocVersion
			boolean appendResult = NewVersionCheckHelper.checkAppendSameDocVersion(workspace, sourceFile, selObjectId); 
			
			// process was canceled by user
			if( !appendResult) return; 
			
			// add to the last used documents
			Sord sord = editInfo.getSord();
			LastUsedSordsHelper.addLastUsedSord(workspace, sord);
			
			// ask the user for the new version and comment
			final VersionDescription versDescr = VersionCommentHelper.checkVersionDialogExistingVersion(workspace, sord, sourceFile); 
			// A null description means the version dialog was cancelled; the finally block still
			// resets the cursor, even though the wait cursor was never set.
			if(versDescr == null) return;
			
			// The wait cursor is set only after every user dialog has finished.
			workspace.setWaitCursor(); 
			
			try {
				// An empty file is thrown inside the inner try, so it ends in the error dialog
				// rather than being rethrown to the caller.
				if(sourceFile.length() == 0) {
					throw new Exception(messDialText.getString("ErrorEmptyFile"));
				}
				
				// Read option "update document date" 
				int dateUpdateAction = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.updateDocumentAction");

				// call the CheckIn-function now: 
				CheckInOutUtil.checkinDoc(workspace, sord, sourceFile, versDescr.getVersion(), versDescr.getComment(), versDescr.isMilestone(), 
						VersionDescription.DocDateUpdateAction.getDocDateUpdateAction(dateUpdateAction), true, false);
				
			} catch ( DecryptCanceledException exc) { 
				log.info(exc); 
				// A cancelled decryption leaves the view unchanged, because this return skips the
				// reload below.
				return; 
			} catch (Exception e) {
				log.warn("Could not checkin new document version: ", e); 
				// After the error dialog, execution continues, so the view is still reloaded.
				MessageDialog.showException(workspace, e, "UpdateVersionHdr", "UpdateVersionError");
			}
			
			// reload the view 
			workspace.getView().deactivateView();
			// Reactivating right after deactivating reloads the view, so it shows the new state of
			// the document.
			workspace.getView().reactivateView();
			
		} catch(Exception exc) {
			log.error("Exception while loading new version from the selected file: ", exc);
			// The exception is rethrown to the caller after logging; the finally block still runs
			// first.
			throw exc;
			
		} finally {
			workspace.setNormalCursor();
		}
	}
	
	/**
	 * Returns the first (=the only) selected ID
	 * @param selData
	 * @return
	 * @throws Exception 
	 */
	private int getSelectedId(SelectionData selData) throws Exception  {
		log.debug("called");
		
		int[] selIds = selData.getSelectedIds();
		// An empty id array is turned into an exception, which execute logs and rethrows.
		if(selIds.length < 1) {
			// the function is disabled if no object is selected:
			throw new Exception("nothing selected");
		}
		return selIds[0]; 
	}
	
	/**
	 * asks the user for a file to load and returns the file name
	 * @return The file without any filter
	 */
	private File getSourceFile() {
		log.debug("called");
				
		int fileSelectionMode = JFileChooser.FILES_ONLY;
		// The chooser title comes from the FctText bundle entry for Fct.string(29), with the
		// dialog dots removed.
		String dialogTitel = RibbonFactory.removeDialogDots( fctText.getString( Fct.string( 29 ) ) );
		File[] selectedFiles = FileUtil.loadFiles( workspace.getRootPane(), workspace, null, dialogTitel, fileSelectionMode, false);
		
		// A null result and an empty array are both treated as a user cancel.
		if (selectedFiles == null || selectedFiles.length == 0)
		{
			log.debug("File selection was aborted by user"); 
			return null;
		}
		
		// return the selected file
		return selectedFiles[0]; 
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// without right to edit documents:
		if( !workspace.getConnectionInfo().hasEditDocumentRight()) return false;
			
		// The function is also unavailable in the in-tray and checkout views.
		if( selection.isInTrayView() || selection.isCheckOutView()) return false;

		// Every condition must hold: a single, writable document that is not checked out, not
		// locked, not deleted and fully readable.
		return (selection.isSingleDocument() && !selection.isReadOnlyDocument() && selection.getNumCheckedOut() == 0 
				&& selection.getNumLocked() == 0  && selection.getNumDeletedElements() == 0 
				&& selection.getNumDocumentWithoutReadAccess() == 0); 
	}
}
