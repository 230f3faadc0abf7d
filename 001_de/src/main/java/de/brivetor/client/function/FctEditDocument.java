package de.brivetor.client.function;

import de.brivetor.client.checkout.CheckOutData;
import de.brivetor.client.checkout.CheckOutList;
import de.brivetor.client.checkout.CheckOutManager;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.EloOfficePreview;
import de.brivetor.client.eloview.preview.components.BrowserOpener;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.functionshelper.AWTDesktopHelper;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Defines function for editing the selected documents. Each checked out
 * document will be edited by the program used for this document.
 */
public class FctEditDocument extends AbstractFunction implements
		SidebarFunctionInterface {

	private static Log log = LogFactory.getLog(FctEditDocument.class);

	// ------------------------------------------------------------------------
	// Constructor
	// ------------------------------------------------------------------------
	public FctEditDocument(Workspace workspace) {
		super(workspace);
	}

	// ------------------------------------------------------------------------
	// Implement AbstractFunction abstract methods
	// ------------------------------------------------------------------------
	@Override
	public void execute() throws Exception {
		log.debug("called");
		execute(workspace.getFunctionManager().getLastSelectionInfo(),
				workspace, workspace);
	}

	/**
	 * Dispatches on the view the selection came from; every view not named here, including a
	 * null-free default, is treated as the archive view.
	 */
	@Override
	public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {
		log.debug("called");
		
		switch(selectionInfo.getViewType())
		{
		case CheckOutView:
			executeInCheckoutView();
			break;
		case InTrayView:
			executeInIntrayView();
			break;
		default:
			executeInArchiveView(selectionData);
		}
	}

	private void executeInIntrayView() throws Exception {
		log.debug("called");
		
		List<File> selectedFiles = workspace.getNavigationBar().getSelectedFiles();
		
		// check selected files
		if (selectedFiles == null || selectedFiles.size() == 0) {
			log.debug("No intray files selected, execution will be aborted");

			throw new Exception("nothing selected");
		}
		// A cancelled limit dialog ends the call quietly, without an exception and without opening
		// any file.
		if (checkDocumentCount(workspace, selectedFiles.size())) {
			DocumentPreview docPreview = workspace.getView().getDocumentPreview();
			// The preview is deactivated and, for an office preview, waited on before any file is
			// opened, so the previewed file is released before the editor tries to open it.
			workspace.getView().deactivateView();
			if(docPreview instanceof EloOfficePreview) {
				((EloOfficePreview) docPreview).waitForClose();
			}
			for(File file : selectedFiles) {
				editFile(workspace, file);
			}
		}
		
	} 
	
	/**
	 * Unlike the in-tray and archive paths, an empty selection here is not rejected: the count
	 * check passes and the loop opens nothing.
	 */
	private void executeInCheckoutView() throws MalformedURLException, IOException, URISyntaxException {

		CheckOutList checkoutList = (CheckOutList) workspace.getNavigationBar().getActive().getDisplayComponent();
		List<CheckOutData> selecedData = checkoutList.getSelectedData();
		if(checkDocumentCount(workspace, selecedData.size())) {
			DocumentPreview docPreview = workspace.getView().getDocumentPreview();
			workspace.getView().deactivateView();
			if(docPreview instanceof EloOfficePreview) {
				((EloOfficePreview) docPreview).waitForClose();
			}
			for(CheckOutData checkOutData : selecedData) {
				editFile(workspace, checkOutData);
			}
		}
	}

	/**
	 * Edit data. Cloud documents are opened in the browser.
	 *
	 * @param workspace the workspace
	 * @param data the data
	 * @throws IOException Signals that an I/O exception has occurred.
	 * @throws URISyntaxException 
	 */
	public static void editFile(Workspace workspace, CheckOutData data) throws IOException, URISyntaxException {
		// Cloud documents have no local file to launch, so only their URL is handed to the
		// browser.
		if(!data.isCloudEditor()) {
			editFile(workspace, data.getDocumentFile());
		} else {
			BrowserOpener.openBrowser(data.getCloudURL());
		}
	}

	/**
	 * Helper do extract editing of file selected from ArchiveView only
	 * 
	 * @param selectionData data holding information for selected elements
	 * @throws Exception
	 */
	private void executeInArchiveView(SelectionData selectionData) throws Exception {
		log.debug("called");
		
		int[] selIds = selectionData.getSelectedIds();

		// check selected ids
		if (selIds.length < 1) {
			log.debug("No archive documents selected, execution will be aborted");

			throw new Exception("nothing selected");
		}
		// Only the number of ids is checked against the limit, including ids that are not checked
		// out and will be skipped later.
		if (checkDocumentCount(workspace, selIds.length)) {
			editSelectedFiles(selIds);
		}
	}

	/**
	 * Asks the user for confirmation if more documents than allowed by the
	 * options should be opened.
	 * 
	 * @param workspace the workspace
	 * @param documentCnt number of documents to open
	 * @return false if the user cancelled
	 */
	public static boolean checkDocumentCount(Workspace workspace, int documentCnt) {
		log.debug("documentCnt=" + documentCnt);

		int maxDocumentsToOpen = workspace.getConnectionInfo().getOptions()
				.getInteger("EloJ.I.MaxDocumentsToOpen");

		if (documentCnt > maxDocumentsToOpen) {
			ELODialog.Button decision = MessageDialog.showResource(workspace,
					"LimitWarnHdr", "LimitWarnMsg",
					MessageDialog.ICON_QUESTION, 2, maxDocumentsToOpen);

			// Any answer other than OK, including closing the dialog, counts as a cancel.
			if (decision != ELODialog.Button.OK) {
				return false;
			}
		}
		return true;
	}

	/**
	 * edits each checked out entry in array of object IDs
	 * 
	 * @param ids the ObjIDs of the wanted files
	 */
	private void editSelectedFiles(int[] ids) throws Exception {
		log.debug("called");
		
		CheckOutManager checkoutManager = workspace.getConnectionInfo()
				.getCheckOutManager();

		for (int objId : ids) {
			log.debug("read entry: " + objId);
			
			try {
				// Ids that are not checked out are skipped without a message, so mixed selections
				// edit only their checked out entries.
				if (checkoutManager.isCheckedOut(objId)) {
					CheckOutData data = checkoutManager.getDatas(new int[] { objId }).get(0);
					editFile(workspace, data);
				}
			} catch (Exception ex) {
				log.warn("Cannot edit document: ", ex);
				
				// The first failure is rethrown, so the remaining ids in the array are not opened.
				throw ex;
			}
		}
	}

	/**
	 * Opens the given file directly with MS Office or with the default
	 * desktop program registered for this type. Shows an error dialog if
	 * neither succeeds.
	 * 
	 * @param workspace the workspace
	 * @param file the file
	 */
	public static void editFile( Workspace workspace,File file ) {
		log.debug("file="+file);
		
		boolean opened = false;

		opened = openMsOffice( workspace,file);
		if (!opened) {
			opened = openFileWithJava(file);
		}
		if (!opened) {
			showOpenErrorDialog(workspace);
		}
	}
	
	/**
	 * Try to open MS Office document.
	 * This method does NOT wait until the document is closed
	 * 
	 * @param workspace
	 * @param file the file
	 * @return true if open succeeded
	 */
	public static boolean openMsOffice(Workspace workspace,File file)
	{
		log.debug("file="+file);
		
		boolean directOpen = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.DirectOpenMsOffice");
		
		// Direct start only applies when the option is set and the platform is Windows; otherwise
		// the caller falls back to the desktop handler.
		if(directOpen && EloLookAndFeel.isWindows())
		{
			try
			{
				String ext = FileUtil.getExt(file);
				// The extension is lowered with the English locale so that the comparison does not
				// depend on the user's default locale.
				ext = ext.toLowerCase(Locale.ENGLISH);
				
				String[] command = null;
				
				if(FileUtil.isWordFile(ext)) {
					command = new String[]{"cmd","/c","start","winword.exe","/w","/q",file.getAbsolutePath()};
				} else if(FileUtil.isExcelFile(ext)) {
					command = new String[]{"cmd","/c","start","excel.exe",file.getAbsolutePath()};
				}
				
				// Extensions that are neither Word nor Excel return false so the desktop handler
				// can take over.
				if(command==null) {
					return false;
				}
				
				Runtime.getRuntime().exec(command);
				
				// Success means only that the start command was launched; the editor process is
				// not awaited and its outcome is not checked.
				return true;
				
			}
			catch(Exception ex)
			{
				log.warn("Exception while editing the file ["+file+"] : ", ex);
			}
		}
		return false;
	}
	/**
	 * Try to open the file with java desktop. This version does not wait on
	 * the closing process of the opened editor/viewer.
	 * 
	 * @param file the file
	 */
	private static boolean openFileWithJava(File file) {
		log.debug("file="+file);
		
		boolean opened = false;
		
        // check for desktop manager
		if(Desktop.isDesktopSupported())
		{
	        // COM is uninitialized on this thread before the desktop call.
	        AWTDesktopHelper.coUninitialize();
	        
			Desktop desktop = Desktop.getDesktop();
			
			log.debug("awt.Desktop.edit supported : "+desktop.isSupported(Desktop.Action.EDIT));
			try 
			{
			    // Edit is tried before open; if edit throws, open is used as a fallback, and
			    // failures are only logged at debug level.
			    desktop.edit(file);
			    opened = true;
			} 
			catch (Exception ex) 
			{
				log.debug("awt.Desktop.edit exception was: ",ex);
				
				log.debug("awt.Desktop.open supported : "+desktop.isSupported(Desktop.Action.OPEN));
				log.debug("could not edit file, trying to open it");
			    try 
			    {
			      desktop.open(file);
			      opened = true;
			    } 
				catch (Exception ex2)
				{
					log.debug("awt.Desktop.open exception: ",ex2);
				}
			}
		}
		else
		{
			log.warn("This Desktop is not supported.");
		}
		
		return opened;
	}

	
	/**
	 * Shows the error dialog.
	 *
	 * @param workspace the workspace
	 */
	private static void showOpenErrorDialog(Workspace workspace) {
		log.debug("called");
		
		MessageDialog.showResource(workspace, "DocumentOpenDesktopErrorTitle",	"DocumentOpenDesktopErrorText", MessageDialog.ICON_EXCLAMATION, 0);
	}
	
	/**
	 * Function is enabled, when checked out documents are selected (checkout
	 * view), when a document is selected (in-tray view) or when all selected
	 * elements are checked out (archive view).
	 * 
	 * @param selection object which holds information about current selected
	 *            elements
	 * @return true if function is enabled
	 */
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		
		if(selection.isCheckOutView())
		{
			return selection.getNumCheckedOut()>0;
		}
		else if(selection.isInTrayView())
		{
			return selection.isDocument() && !selection.isStructure();
		}
		else
		{
			return selection.getNumCheckedOut() == selection.getSelectedItemCount()
					&& selection.getNumCheckedOut() > 0;
		}
	}
}
