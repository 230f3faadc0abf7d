/*
 * Prints the selected documents along one of three routes, chosen by the view type of the
 * selection: in-tray files, checked-out documents or archive entries. Each route turns the
 * selection into local files and hands each one to processIntrayFile or processArchiveFile. Those
 * either queue the file on the static EloPrinter print-tool stack, together with a companion ES8
 * file, or print it at once. A route flushes the stack once after its loop, and only if at least
 * one file was queued. When exactly one item is selected and an image preview is shown, its active
 * page is passed to EloPrinter before anything is processed.
 */
package de.brivetor.client.function;

import de.brivetor.client.checkout.CheckOutManager;
import de.brivetor.client.compatibility.ActionKeys;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.EloOfficePreview;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.intray.IntrayManager;
import de.brivetor.client.ioutil.EloPrinter;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;

import java.io.File;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctPrint extends AbstractFunction implements SidebarFunctionInterface {
    private static Log log = LogFactory.getLog(FctPrint.class);

    public FctPrint(Workspace workspace) {
        super(workspace);
    }

    @Override
	public void execute() throws Exception {
        log.debug("called");
        // Uses the function manager's last selection info and passes the workspace as both the
        // SelectionData and the ViewController.
        execute( workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
    }

    @Override
	public void execute( SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) 
    	throws Exception {
        log.debug("called");
        // The action key is set before dispatching, so it is in place for whichever route runs.
        workspace.setActionKey(ActionKeys.BEFORE_PRINTING);
        
        // Only the checkout and in-tray view types have their own routes; every other view type is
        // printed as archive entries.
        switch( selectionInfo.getViewType() ) {
	        case CheckOutView:
	        	inCheckoutView();
	            break;
	        case InTrayView:
	            inIntrayView();
	            break;
	        default:
	        	inArchiveView( selectionData );
	            break;
        }
    }
    
    private void inIntrayView() throws Exception {
        log.debug("called");
        // A null list aborts quietly. An empty list still deactivates the view, but queues and
        // flushes nothing.
        List<File> selectedFiles = workspace.getNavigationBar().getSelectedFiles();
        if (selectedFiles == null) {
            log.debug("no files selected, execution will be aborted");
            return;
        }
    	DocumentPreview docPreview = workspace.getView().getDocumentPreview();
        // The page is only handed over for a single selection. With three files selected, no page
        // is set and the print tool gets no start page.
        if (selectedFiles.size() == 1) {
            if (docPreview instanceof AbstractImagePreview) {
                int activePageNumber = ((AbstractImagePreview) docPreview).getActivePageNumber();
                EloPrinter.setCurrentPageForEloPrintTool(activePageNumber);
            }
        }

        workspace.getView().deactivateView();

        IntrayManager intrayManager = workspace.getConnectionInfo().getIntrayManager();
        // The |= keeps the flag true once any file has been queued. For files A (printed directly)
        // and B (queued) it becomes false|true = true, which causes one flush for the whole batch.
        boolean needsPrintToolFlush = false;
        try {
	        for( File file : selectedFiles ) {
	            EditInfo editInfo = intrayManager.getIntrayData(file).getEditInfo();
	            needsPrintToolFlush |= processIntrayFile(file, editInfo);
	        }
        	if (needsPrintToolFlush) {
        		EloPrinter.flushEloPrintToolStack( workspace );        	
        	}
        }
        finally {
            // Clearing in finally empties the shared stack even when reading a file, printing or
            // the flush throws, so no queued file is carried into the next print.
            EloPrinter.clearEloPrintToolStack();
        }
    }

    private void inCheckoutView() throws Exception {
        log.debug("called");
        // In checkout view the selection is a set of object ids. Each id is resolved to its
        // checked-out file through CheckOutManager and to edit info through the list cache.
        int[] selectedIds = workspace.getNavigationBar().getSelectedIds();
        if (selectedIds == null) {
            log.debug("no files selected, execution will be aborted");
            return;
        }
    	DocumentPreview docPreview = workspace.getView().getDocumentPreview();
        if (selectedIds.length == 1) {
            if (docPreview instanceof AbstractImagePreview) {
                int activePageNumber = ((AbstractImagePreview) docPreview).getActivePageNumber();
                EloPrinter.setCurrentPageForEloPrintTool(activePageNumber);
            }
        }

        workspace.getView().deactivateView();

        CheckOutManager checkoutManager = workspace.getConnectionInfo().getCheckOutManager();
        boolean needsPrintToolFlush = false;
        try {
	        for( int id : selectedIds ) {
	            File checkoutFile = checkoutManager.getDocumentFile(id);
	            EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(id, false);
	            // Checked-out files take the in-tray path, so, unlike archive entries, they are
	            // not added to the last-used list.
	            needsPrintToolFlush |= processIntrayFile(checkoutFile, editInfo);
	        }
        	if (needsPrintToolFlush) {
        		EloPrinter.flushEloPrintToolStack( workspace );        	
        	}
        }
        finally {
            EloPrinter.clearEloPrintToolStack();
        }
    }
    
    private void inArchiveView( SelectionData selectionData ) throws Exception {
        log.debug("called");
        int[] ids = selectionData.getSelectedIds();
        // Unlike the other routes, an empty archive selection throws instead of returning quietly.
        if (ids.length < 1) {
            throw new Exception("nothing selected");
        } 
        
        boolean needsPrintToolFlush = false;
        // Read once before the loop, so every entry in this run uses the same preview setting.
        boolean usePreviewIfAvailable = workspace.getView().getDocumentPanel().isShowPreviewDocumentsActive();
        for (int objId : ids) {       	
			log.debug( "read entry: " + objId );

			// The list cache yields null for an entry without read access. Such ids are skipped
			// without any message to the user.
			if ( workspace.getConnectionInfo().getListCache().getSords( new int[] {objId} ).get(0) == null ) {
				log.debug( "no read access for id "+objId );
				continue;
			}			
        	try {
				/*
				 * if any EloOffice document is active, close it
				 */
				DocumentPreview docPreview = workspace.getView().getDocumentPreview();
				// An open EloOffice preview is deactivated and waited on before the document file
				// is fetched.
				if ( docPreview != null ) {
					if ( docPreview instanceof EloOfficePreview ) {
						workspace.getView().deactivateView();
						((EloOfficePreview)docPreview).waitForClose();
					}
				}
				// ids.length counts the whole selection, so the page is set only when a single
				// entry is printed.
				if (ids.length == 1) {
					if (docPreview instanceof AbstractImagePreview) {
						int activePageNumber = ((AbstractImagePreview) docPreview).getActivePageNumber();
						EloPrinter.setCurrentPageForEloPrintTool(activePageNumber);
					}
				}
	 
	            EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
	            File file = null;
	            DocVersion preview = editInfo.getSord().getDocVersion().getPreview();
				// The preview file is used only when the document panel shows previews and the
				// sord's document version has one. Otherwise the full document file comes from
				// SordUtil.
				if (usePreviewIfAvailable && preview != null) {
	            	log.debug("use prevew file for objId=" + objId );
	            	file = workspace.getConnectionInfo().getDocumentCache().getPreviewFile( editInfo.getSord().getDocVersion() );
	            }else {
	            	file = SordUtil.getDocumentFile(workspace, editInfo, null);
	            }
	            needsPrintToolFlush |= processArchiveFile(file, objId, editInfo);
			}
			catch (Exception ex) {
				// On any failure the stack is cleared and the exception rethrown. Files queued for
				// earlier ids are dropped and later ids are not processed, but files already
				// printed directly stay printed.
				log.warn("Could not print the document with id [" + objId + "]: ", ex);
				EloPrinter.clearEloPrintToolStack();
				throw ex;
			}			
		}
        
    	// One flush covers all files queued in the loop.
    	if (needsPrintToolFlush) {
    		EloPrinter.flushEloPrintToolStack( workspace );        	
    	}    
           
    }
    
    /**
     * print SORD identified by id directly
     */
    public void printId(int id) throws Exception {
        log.debug("id="+id);
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(id, false);
        boolean addedToStack = false;
        // Only document entries are printed; for any other entry the call does nothing.
        if( SordUtil.isDocument(editInfo.getSord())) {
			try {
				File file = SordUtil.getDocumentFile(workspace, editInfo, null);
	            addedToStack = processArchiveFile(file, id, editInfo);

			}
			catch(DecryptCanceledException exc) {
	            // A cancelled decryption is logged at info level and clears the stack, then the
	            // method returns without printing. Any other exception propagates.
	            log.info(exc);
	            EloPrinter.clearEloPrintToolStack();
	            return;
			}

			// The flush is needed only when processArchiveFile queued the file rather than
			// printing it directly.
			if (addedToStack) {
				EloPrinter.flushEloPrintToolStack(workspace);
			}
        }
    }

    /**
     * print SORD identified by id directly with the given page range and number of copies
     */
    public void printIdDirect(int objId, int startPage, int endPage, int numCopies) throws Exception {
    	log.debug("objId="+objId+", startPage="+startPage+", numCopies="+numCopies );
        EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
		File docFile = SordUtil.getDocumentFile(workspace, editInfo, null);
		// Prints straight away with the given page range and copy count, without using the
		// print-tool stack. The entry is added to the last-used list only if this call does not
		// throw.
		EloPrinter.printDocumentDirect(workspace, docFile, editInfo, startPage, endPage, numCopies);
        LastUsedSordsHelper.addLastUsedSord(workspace, editInfo.getSord());
    }
    
    /**
     * Returns true when the file was queued on the print-tool stack and false when it was printed
     * directly. The ES8 file is written before the file is pushed.
     */
    private boolean processIntrayFile( File file, EditInfo editInfo ) throws Exception {
        log.debug("file="+file.getPath());
        if (EloPrinter.isPrintFileWithEloPrintTool(workspace, file, false))  {
            IntrayManager.writeES8File(file, editInfo, workspace);
            EloPrinter.addToEloPrintToolStack(file);
            return true;
        } else {
            EloPrinter.print( workspace, file, false, editInfo);
            return false;
        }
    }

    /**
     * Same decision as processIntrayFile, but the file is pushed before its ES8 file is written.
     * In both branches the sord is also recorded as last used.
     */
    private boolean processArchiveFile( File file, int id, EditInfo editInfo ) throws Exception {
        log.debug("file="+file.getAbsolutePath()+", id="+id);

        boolean hasPrintToolFile = false;
		if (EloPrinter.isPrintFileWithEloPrintTool(workspace, file, false)) {
			EloPrinter.addToEloPrintToolStack(file);
			IntrayManager.writeES8File(file, editInfo, workspace);
			hasPrintToolFile = true;
		} else {
			EloPrinter.print(workspace, file, false, editInfo);
		}
		LastUsedSordsHelper.addLastUsedSord(workspace, editInfo.getSord());

		return hasPrintToolFile;
    }

    @Override
    public boolean isEnabled(SelectionInfo selection) {
        // In in-tray and checkout views any document may be printed. Elsewhere the selection also
        // needs document data and no structure; a document selected together with a folder
        // disables the function.
        if( selection.isDocument() && (selection.isInTrayView() || selection.isCheckOutView())) {
            return true;
        } else {
            return selection.isDocument() && 
            		selection.hasDocumentData() && 
            		(selection.getNumStructsSelected() == 0);
        }
    }
}
