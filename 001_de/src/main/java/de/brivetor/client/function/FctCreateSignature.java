/*
 * Signs the selected documents, choosing the path by the view type of the selection. In the
 * in-tray view, one selected file is signed into a signature file next to it, and several files
 * are passed to a batch signing call through a list file in the temp directory. In any other view,
 * archive object ids are signed one by one, or in a single batch call when the license has the
 * stack flag and more than one id is selected. Each path deactivates the workspace view before
 * signing and reactivates it afterwards. isEnabled gates the command on the license, on signing
 * being available and on the user's edit right.
 */
package de.brivetor.client.function;

import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.jni.Signature;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: Functioncontrol command to create of signature
 */

public class FctCreateSignature extends AbstractFunction implements
        SidebarFunctionInterface {

    private static final Log log = LogFactory.getLog(FctCreateSignature.class);

    public FctCreateSignature(Workspace workspace) {
        super(workspace);
    }

    @Override
    public void execute() throws Exception {
        // The no-argument form reuses the function manager's last selection info and passes the
        // workspace as both the selection data and the view controller.
        execute(workspace.getFunctionManager().getLastSelectionInfo(),
                workspace, workspace);
    }

    @Override
    public void execute(SelectionInfo selectionInfo,
                        SelectionData selectionData, ViewController viewController)
            throws Exception {
        log.debug("Command: CreateSignature (for a document)");

        // Only the in-tray view type gets its own case; every other view type goes to the
        // archive-id path in the default branch.
        switch (selectionInfo.getViewType()) {
        case InTrayView:
            // The selected files come from the in-tray list component itself, not from the
            // selection info, so the view has to be looked up through the navigation bar.
            final IntrayList intray = (IntrayList) workspace.getNavigationBar()
                    .getViewForType(NavigationBar.INTRAY_VIEW_TYPE)
                    .getDisplayComponent();
            List<IntrayData> files = intray.getSelectedData();
            // A null or empty selection skips signing, and the view is neither deactivated nor
            // reactivated.
            if (files != null && files.size() > 0) {
                log.debug("deactivateView");
                workspace.getView().deactivateView();
                // Exactly one file takes the single-sign path. Two or more files take the batch
                // path, so signing two files produces one batch call, not two single signatures.
                if (files.size() == 1) {
                	IntrayData data = files.get(0);
                	File docFile = data.getFile();
                    // The signature file location is first derived from the connection options.
                    // When that lookup returns null, the overload without options supplies the
                    // location.
                    File zipDoc = FileUtil.getSignatureFile(docFile, workspace.getConnectionInfo().getOptions());
                    if (zipDoc == null) {
                        zipDoc = FileUtil.getSignatureFile(docFile);
                    }
                    Signature.SigResult sig_result;
					try {
						sig_result = Signature.sign(workspace, docFile, zipDoc);
					} catch (Exception e) {
						log.error(e);
                        MessageDialog.showWarning(workspace,
                                "DocumentSigningErrorTitle",
                                "DocSignErrorTextWithoutParam");
                        // The view is reactivated before this early return after a signing
                        // exception.
                        workspace.getView().reactivateView();
                        // Returning here skips the reactivateView call after the if/else, which is
                        // why the view is reactivated just above.
                        return;
					}
                	// An ERROR result does not throw. The user gets a warning, and the file is
                	// selected again in the in-tray list.
                	if (sig_result == Signature.SigResult.ERROR) {
                        // show a warning that there was a problem in signing
                        MessageDialog.showWarning(workspace,
                                "DocumentSigningErrorTitle",
                                "DocSignErrorTextWithoutParam");
                		
                		// re-select the docData
                        final IntrayList intrayList = (IntrayList) workspace.getNavigationBar()
                                .getViewForType(NavigationBar.INTRAY_VIEW_TYPE).getDisplayComponent();
                        IntrayData intrayData = files.get(0);
                        intrayList.selectFile(intrayData.getFile());
                	}
                } else {
                	// batch sign for Intray
                	log.debug("Start batch sign.");
                	File tempDir = workspace.getConnectionInfo().getDirectories().getTempDir();
                    // Get a file name for the batch file
                    File batchFile = FileUtil.getUniqueFile(tempDir, "batchsign.lst");
                    List<File> filesToSign = new ArrayList<File>();
                    
                    // Only the File of each IntrayData is collected, in selection order, for the
                    // batch call.
                    Iterator<IntrayData> i = files.iterator();
                    while (i.hasNext()) {
                    	filesToSign.add(i.next().getFile());
                    }

                    try {
                        Signature.sign_batch(workspace, batchFile, filesToSign );
                        log.debug("Batch sign done.");
                    	
                    } catch(IOException exc) {
                        log.info("Exception in batch sign: " + exc);
                        MessageDialog.showException(workspace, 
                                    exc,
                                "DocumentSigningErrorTitle",
                                "DocumentSigningErrorText");
                    }
                }
                workspace.getView().reactivateView();
            }
            // Returning ends the in-tray case so that control does not fall through into the
            // default archive-id branch.
            return;
        default:
            int[] ids = workspace.getSelectedIds();
            // An empty selection throws before the view is deactivated, so the view stays
            // untouched.
            if (ids.length < 1) {
                throw new Exception("nothing selected");
            }
            
            // deactivate the view (document preview or video)
            log.debug("deactivateView");
            workspace.getView().deactivateView();
            try {
                // The batch call is used only when both conditions hold. With the stack flag but a
                // single id, the loop below signs that id alone.
                if (workspace.getConnectionInfo()
                        .getServerInfo()
                        .getLicense().isStack()
                        && ids.length > 1) {
                    if (!Signature.sign_batch(workspace, ids)) {
                        MessageDialog.showWarning(workspace,
                                "DocumentSigningErrorTitle",
                                "DocSignErrorTextWithoutParam");
                    }
                } else {
                    // Each id is signed on its own and the loop keeps going after a failure, with
                    // one warning per failed id. For example, three ids with two failures show two
                    // warnings and still try all three.
                    for (int objId : ids) {
                        log.debug("try to sign the element with id: " + objId);
                        if (!Signature.sign(workspace, objId)) {
                            MessageDialog.showWarning(workspace,
                                    "DocumentSigningErrorTitle",
                                    "DocSignErrorTextWithoutParam");
                        }
                    }
                }
            } catch (Exception exc) {
                log.debug("Error while creating the signature: ", exc);
                MessageDialog.showException(workspace, 
                            exc,
                        "DocumentSigningErrorTitle",
                        "DocumentSigningErrorText");
            }
            // reloads the document preview
            workspace.getView().reactivateView();
        }
    }

    @Override
    public boolean isEnabled(SelectionInfo selInfo) {

        // die Lizenz muss die Signatur-Funktion enthalten
        try {
            // A missing signature flag or an exception while reading the license both disable the
            // command. The exception is logged as a warning.
            if (!workspace.getConnectionInfo().getServerInfo().getLicense().isSignature()) {
                return false;
            }
        } catch (Exception exc) {
            log.warn("Exception while reading the signature flag from the license: " + exc);
            return false;
        }

        // Signing also requires the native signature component to report itself as available.
        if (!Signature.available()) {
            return false;
        }
        
        boolean canEditDocument = workspace.getConnectionInfo().hasEditDocumentRight();
        // The command needs the edit-document right and at least one selected document. No deleted
        // elements and no structures may be in the selection.
        return canEditDocument && 
               selInfo.getNumDeletedElements() == 0     &&
               selInfo.getNumDocsSelected() > 0         &&
               selInfo.getNumStructsSelected() == 0; 
    }
}
