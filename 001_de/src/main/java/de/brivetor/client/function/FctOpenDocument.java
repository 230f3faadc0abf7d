package de.brivetor.client.function;

import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.EloOfficePreview;
import de.brivetor.client.eloview.preview.ShowDxlFileHelper;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.functionshelper.AWTDesktopHelper;
import de.brivetor.client.intray.IntrayManager;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.Locale;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * execute the function 'open document'
 */
public class FctOpenDocument extends AbstractFunction implements SidebarFunctionInterface {
	static private final Log log = LogFactory.getLog(FctOpenDocument.class);

	/**
	 * constructor
	 * @param workspace
	 */
	public FctOpenDocument(Workspace workspace) {
		super(workspace); 
	}
	
	@Override
	public void execute() throws Exception
	{
		log.debug("called"); 
		execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace); 
	}
 
	@Override
	public void execute(SelectionInfo selectionInfo, SelectionData selData, ViewController viewCtrl) throws Exception
	{
		log.debug("called");	

		try {
			openSelectedFiles(selData);	
			
		} catch( DecryptCanceledException exc) { 
			log.info(exc); 
			// A cancelled decryption ends opening without an error; other exceptions reach the
			// caller.
			return; 
		}
	}

	/**
	 * Open the selected files.
	 * The Selected Id's will be gotten from the given selection-data
	 * @param selData
	 * @throws DecryptCanceledException
	 * @throws Exception
	 */
	private void openSelectedFiles(SelectionData selData) throws DecryptCanceledException, Exception {
		log.debug("called"); 
		
		int[] selIds = selData.getSelectedIds();
		if(selIds.length < 1) {
			throw new Exception("nothing selected");
		}
		
		// Above the configured limit the user confirms first; declining opens nothing.
		if ( !checkDocumentCount(workspace, selIds.length) )
		{
			return; 
		}
		
		final EView eview = workspace.getView(); 		
		final DocumentPreview docPreview = workspace.getView().getDocumentPreview(); 
		// Some previews keep the file busy, so the view is deactivated before opening. An Office
		// preview is also waited on until it closes.
		if(docPreview != null && docPreview.isDeactivatePreviewOnOpen()) {
			
			// deactivate the view first
			eview.deactivateView(); 
				
			// wait for close of the office preview
			if(docPreview instanceof EloOfficePreview ) {
				((EloOfficePreview)docPreview).waitForClose(); 
			}
		}
		
		for(int objId : selIds) {
			// Ids for which the list cache returns no entry are skipped.
			if(workspace.getConnectionInfo().getListCache().getSords(new int[]{objId}).get(0) != null) {
				open(objId, true); 				
			}
		} 		
	}
	
	/**
	 * Open the given document in a read-only temporary copy. 
	 * @param objId Id of the document
	 * @param useErrorDialog not evaluated, the error dialog is always enabled  
	 * @throws DecryptCanceledException
	 * @throws Exception
	 */
	public void open(int objId,boolean useErrorDialog) throws DecryptCanceledException, Exception
	{
		log.debug("objId=" + objId + ", useErrorDialog=" + useErrorDialog); 
		
		EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId,false);
		Sord sord = editInfo.getSord();		

		if(SordUtil.isDocument(sord))
		{
			// A document entry without stored document data has nothing to open.
			if(sord.getDoc() < 1) {
				log.debug("no document data found");
				return;
			}
				
			File file = SordUtil.getDocumentFile(workspace, objId, null);					
			File tempFile = null; 
			
			// get encryption set
			int encryptionSet = sord.getDetails().getEncryptionSet();
			// When document versions are present, the first one's encryption set takes precedence
			// over the entry's own.
			if (editInfo.getDocument().getDocs().length > 0)
			{
				encryptionSet = editInfo.getDocument().getDocs()[0].getEncryptionSet(); 
			}			

			// get the file name
			String fileName = SordUtil.getFileNameWithOption(workspace, editInfo);
			
			log.debug("fileName=[" + fileName + "]");

			// Encrypted files use the stored file's extension, so the temp copy gets the matching
			// type.
			if(encryptionSet > 0) {
				// use the extension of the stored document file for the file name
				String ext = FileUtil.getExt(file); 
				fileName = FileUtil.changeExt(fileName, ext);
			}
			
			// copy the file to a new temp folder, the file is decrypted if needed
			tempFile = FileUtil.createUniqueTempFile(workspace, file, fileName, encryptionSet);
			log.debug("tempFile=[" + tempFile.getName() + "]");
			
			// Do not set readonly for eml and msg files 
			if( !FileUtil.isEmlFile(tempFile) && !FileUtil.isMsgFile(tempFile)) {
				// set temporary readonly
				boolean readOnlyIsSet = tempFile.setReadOnly();
				// A read-only failure is only logged; opening still goes ahead.
				if(readOnlyIsSet == false) { 
					log.warn("could not set readonly for file [" + tempFile + "]");
				}
			}
			// Write the ES8 file
			IntrayManager.writeES8File(tempFile, editInfo, workspace); 

			// The useErrorDialog parameter of this method is not passed on; the error dialog is
			// always requested.
			open(workspace, tempFile, true); 
			
			// add to the last used documents
			LastUsedSordsHelper.addLastUsedSord(workspace, sord);
			
		} else { 
			log.debug("element with objId " + objId + " is not a document");
		}
	}
	
	/**
	 * tries to open a given file with several methods
	 *
	 * @param workspace 
	 * @param file file name of file to open
	 * @param useErrorDialog flag. is set to true an error dialog will be shown if
	 * 						the document could not be opened.
	 * @return let the document be opened by the operation system or not
	 */
	public static boolean open( Workspace workspace, File file, boolean useErrorDialog )
	{
		log.debug("Desktop supported : " + Desktop.isDesktopSupported());  
		boolean opened = false;

		// try to open direct in Microsoft Office
		opened = FctOpenDocument.openMsOffice(workspace, file);

		// try to open dxl-file with NotesClient if running in NotesClient
		if(!opened && workspace.isNotesClient())
		{
			try {
				if(FileUtil.getExt(file).equalsIgnoreCase("dxl")) {
					opened = ShowDxlFileHelper.openDocumentInLotusNotes(workspace, file);	
				}
			} catch (Throwable ex) {
				// leave document unopen
				log.debug("The dxl file could not be opened with notes : ", ex);
			}

		}

		// try to open the document with the operation system
		if(!opened) {  
			if (Desktop.isDesktopSupported()) { 
				log.debug("Desktop OPEN supported : " + Desktop.getDesktop().isSupported(Desktop.Action.OPEN)); 
				log.debug("Desktop EDIT supported : " + Desktop.getDesktop().isSupported(Desktop.Action.EDIT)); 
				log.debug("Desktop MAIL supported : " + Desktop.getDesktop().isSupported(Desktop.Action.MAIL)); 
				log.debug("Desktop PRINT supported : " + Desktop.getDesktop().isSupported(Desktop.Action.PRINT)); 
				log.debug("Desktop BROWSE supported : " + Desktop.getDesktop().isSupported(Desktop.Action.BROWSE));

				// Done right before the desktop call, and only when Desktop is supported.
				AWTDesktopHelper.coUninitialize(); 
		
				try {
					Desktop desktop = Desktop.getDesktop();
					// A .URL shortcut is browsed to its target address rather than opened as a
					// file.
					if(FileUtil.getExt(file).equalsIgnoreCase("URL")) {
						// read the target URL from the shortcut file and browse it
						String fileUrl = FileUtil.getUrl(file);
						desktop.browse(new URI(fileUrl));
						
					} else { 
						desktop.open(file);
					}
					opened = true;
				} catch (IOException|URISyntaxException ex) {
					log.warn("The file could not be opened by awt.Desktop : ", ex); 	
				}
				
			} else {
				log.warn("This Desktop is not supported.");
			}	
		}	
		
		// open was not possible
		if (!opened && useErrorDialog)
		{
			MessageDialog.showResource(workspace, "DocumentOpenDesktopErrorTitle", "DocumentOpenDesktopErrorText", MessageDialog.ICON_EXCLAMATION, 0);
		}
		
		return opened; 		
	}
	
	/**
	 * Open the given file in Microsoft Office (if possible depending to the option) 
	 * @param file
	 * @return true if the file was opened in MsOffice
	 */
	public static boolean openMsOffice(Workspace workspace, File file) {

		boolean directOpen = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.DirectOpenMsOffice");
		
		// direct open allowed for the current operating system (only Windows)
		if(directOpen && EloLookAndFeel.isWindows() ) {
			try {
				String ext = FileUtil.getExt(file); 
				ext = ext.toLowerCase(Locale.ENGLISH);
				String[] command = null;
				
				if(FileUtil.isWordFile(ext)) {
					command = new String[] { "cmd", "/c", "start", "winword.exe", "/eloembedded", file.getAbsolutePath() };
				}
				else if(FileUtil.isExcelFile(ext)) {
					// Excel is passed an extra /r switch before the file path.
					command = new String[] { "cmd", "/c", "start", "excel.exe", "/eloembedded", "/r", file.getAbsolutePath() };
				}
				
				// File types that are neither Word nor Excel fall back to the other open methods.
				if( command == null) return false; 	
				
				Runtime.getRuntime().exec(command); 
				// True only means the process was started, not that the document actually opened.
				return true;
			
			} catch (Exception ex) {
				log.warn("Exception editing file ["+file+"] : ",ex);  
			}
		}
		return false; 
	}
	
	/**
	 * Check, if the number of documents exceeds the maximum number 
	 * @param workspace
	 * @param documentCnt
	 * @return true if open should continue
	 */
	public static boolean checkDocumentCount( Workspace workspace, int documentCnt ){
		log.debug("called");

		int maxDocumentsToOpen = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.MaxDocumentsToOpen");

		// Only counts above the limit ask; a count equal to the limit opens without a question.
		if ( documentCnt > maxDocumentsToOpen )
		{
			// warn user and possibly abort
			ELODialog.Button decision = MessageDialog.showResource(workspace, "LimitOpenDocumentsTitel", "LimitOpenDocumentsText", MessageDialog.ICON_QUESTION, 2, maxDocumentsToOpen);
			// Any answer other than OK cancels opening.
			return decision == ELODialog.Button.OK;
		}

		return true;
	}
		
	@Override
	public boolean isEnabled(SelectionInfo selection) {
		return (selection.isDocument() && selection.hasDocumentData() 
				&& !selection.isInTrayView() && !selection.isCheckOutView());
	}
}
