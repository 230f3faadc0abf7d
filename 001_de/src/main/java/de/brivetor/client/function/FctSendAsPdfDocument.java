package de.brivetor.client.function;

import de.brivetor.client.dialogs.sendaspdfannotdialog.SendAsPdfAnnotationsHelper;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.converter.helper.DeletePrintFilesHelper;
import de.brivetor.client.guiutil.functionshelper.SendMailHelper;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.EloPrinter;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.printer.ImageIOPrinter;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This function creates a mail with the selected documents attached
 * after they have been converted to pdf.
 * 
 */
public class FctSendAsPdfDocument extends FctCreatePdfDocument
{
	private static final Log logger = LogFactory.getLog( FctSendAsPdfDocument.class );
	
	private final ResourceBundle messDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");

	/**
	 * Creates the action using the given workspace.
	 * 
	 * @param wks
	 *            the workspace to use
	 */
	public FctSendAsPdfDocument( Workspace wks )
	{
		super( wks );
		
		// Sending must not change the intray list or delete the converted files before they are
		// attached.
		setUpdateDocumentsInIntrayList( false );
		setDeleteConvertedFiles( false );
	}
	
	@Override
	public void execute() throws Exception
	{
		logger.debug( "called" );

		// Must run before super.execute(), which presumably performs the conversion using these
		// settings.
		setConvertPdfFilesMember();
		
		super.execute();
		
		List<String> mailAttachments = null;
		// Selected type 2 is the intray; every other type is treated as the archive.
		switch( workspace.getNavigationBar().getSelectedType() )
		{
			case NavigationBar.INTRAY_VIEW_TYPE: // intray
			{
				mailAttachments = getPdfFilesForIntray();
				break;
			}
			default:
			{
				mailAttachments = getPdfFilesForArchive();
				break;
			}
		}
		
		// Nothing was converted, so no mail is opened and no files are deleted.
		if( mailAttachments.isEmpty() )
		{
			logger.debug( "No e-mail attachments exist, execution will be aborted" );
			
			return;
		}
		
		// Order matters: the mail is sent first, then the printed files and the copies are
		// deleted.
		sendMailWithPdfFiles( mailAttachments );
		deletePrintedFiles( mailAttachments );
		deleteTempFiles( getTempFiles() );
	}
	
	/**
	 * Deletes the original files, that were temporary printed.
	 * 
	 * @param mailAttachments the files to delete
	 */
	private void deletePrintedFiles( List<String> mailAttachments )
	{
		logger.debug( "called" );
		
		for( String mailAttachment : mailAttachments )
		{
			DeletePrintFilesHelper.deletePrintFile( new File( mailAttachment ) );
		}
		
		// Also deletes the converted PDFs held in the superclass maps, not only the attachment
		// paths.
		switch( workspace.getNavigationBar().getSelectedType() )
		{
			case NavigationBar.INTRAY_VIEW_TYPE: // intray
			{
				HashMap<File, File> pdfFilesIntray = getPdfFilesIntray();
				Iterator<File> iteratorIntray = pdfFilesIntray.keySet().iterator();
				while( iteratorIntray.hasNext() )
				{
					File currPdfFileIntray = pdfFilesIntray.get( iteratorIntray.next() );
					
					DeletePrintFilesHelper.deletePrintFile( currPdfFileIntray );
				}
				break;
			}
			default:
			{
				HashMap<Integer, File> pdfFilesArchive = getPdfFilesArchive();
				Iterator<Integer> iteratorArchive = pdfFilesArchive.keySet().iterator();
				while( iteratorArchive.hasNext() )
				{
					File currPdfFileArchive = pdfFilesArchive.get( iteratorArchive.next() );
					
					DeletePrintFilesHelper.deletePrintFile( currPdfFileArchive );
				}
				break;
			}
		}
	}
	
	/**
	 * Sets the member convertPdfFiles of the superclass.
	 * Depends on the config of the annotations and the selected ImageView.
	 */
	private void setConvertPdfFilesMember()
	{
		logger.debug( "called" );

		// Annotations are embedded when an image preview shows annotations, or when the annotation
		// option is anything other than 1.
		boolean embedAnnotations = false;
		
		DocumentPreview docPreview = workspace.getView().getDocumentPreview();
		boolean showAnnotations = workspace.getConnectionInfo().getOptions().getBoolean( "EloJ.B.ShowAnnotations" );
		if( (docPreview instanceof AbstractImagePreview) && showAnnotations )
		{
			embedAnnotations = true;
		}
		
		int currentSendAsPdfAnnotOption = workspace.getConnectionInfo().getOptions().getInteger( "EloJ.I.SendAsPdfAnnotationsConfig" );
		if( currentSendAsPdfAnnotOption != 1 )
		{
			embedAnnotations = true;
		}
		
		setConvertPdfFiles( false, embedAnnotations );		
	}
	
	@Override
	protected boolean isIllegalElement( Sord sord )
	{
		logger.debug( "called" );

		return SordUtil.isStructure( sord );
	}
	
	@Override
	protected boolean printFileWithPdfPrinter( File selectedFile, EditInfo editInfo, boolean embedAnnotations ) throws Exception
	{
		logger.debug( "called" );

		// The printer is created only to test whether the file can be printed as an image and is
		// destroyed right away; after destroy(), only the null check is used.
		ImageIOPrinter imageIOPrinter = ImageIOPrinter.create( workspace, selectedFile, true, editInfo );
		if( imageIOPrinter != null )
		{
			imageIOPrinter.destroy();
		}
		
		//we need to create a pdf document if the file has annotations
		if( SendAsPdfAnnotationsHelper.hasAnnotations( editInfo ) && (imageIOPrinter != null) )
		{
			// Without embedding, the plain PDF print of the superclass is used, but true is
			// returned even if that print fails.
			if( !embedAnnotations )
			{
				super.printFileWithPdfPrinter( selectedFile, editInfo, embedAnnotations );
			}
			else
			{
				EloPrinter.printDocumentWithAnnotations( workspace, selectedFile, editInfo, true );
			}
			
			return true;
		}

		return super.printFileWithPdfPrinter( selectedFile, editInfo, embedAnnotations );
	}
	
	/**
	 * Returns the attachments for the email and creates temporary files if needed.
	 * 
	 * @return the attachments for the email
	 * @throws IOException exception on IO problems
	 */
	private List<String> getPdfFilesForArchive() throws IOException
	{
		logger.debug( "called" );

		List<String> mailAttachments = new ArrayList<String>();
		HashMap<Integer, File> pdfFiles = getPdfFilesArchive();
		Iterator<Integer> iterator = pdfFiles.keySet().iterator();
		while( iterator.hasNext() )
		{
			int objId = iterator.next();
			File pdfFile = pdfFiles.get( objId );
			
			// A PDF already in the temp directory is attached as it is; any other file is copied
			// to a uniquely named temp file first.
			if( pdfFile.getPath().startsWith( workspace.getConnectionInfo().getDirectories().getTempDir().getPath() ) )
			{
				mailAttachments.add( pdfFile.getPath() );
				logger.debug( "add attachment: " + pdfFile.getPath() );
				
				continue;
			}
			
        	File tempFile = createTempFileArchive( objId, pdfFile );        	 
			mailAttachments.add( tempFile.getPath() );			
			logger.debug( "add attachment: " + tempFile.getPath() );	
        }
	
		return mailAttachments;
	}
	
	/**
	 * Returns the attachments for the email and creates temporary files if needed.
	 * 
	 * @return the attachments for the email
	 * @throws IOException exception on IO problems
	 */
	private List<String> getPdfFilesForIntray() throws IOException
	{
		logger.debug( "called" );

		List<String> mailAttachments = new ArrayList<String>();
		HashMap<File, File> pdfFiles = getPdfFilesIntray();
		Iterator<File> iterator = pdfFiles.keySet().iterator();
		while( iterator.hasNext() )
		{
			File intrayFile = iterator.next();
			File pdfFile = pdfFiles.get( intrayFile );
			
			// Same rule as for the archive: files outside the temp directory are copied before
			// they are attached.
			if( pdfFile.getPath().startsWith( workspace.getConnectionInfo().getDirectories().getTempDir().getPath() ) )
			{
				mailAttachments.add( pdfFile.getPath() );
				logger.debug( "add attachment: " + pdfFile.getPath() );
				
				continue;
			}
			
            File tempFile = createTempFileIntray( intrayFile, pdfFile );	
			mailAttachments.add( tempFile.getPath() );		
			logger.debug( "add attachment: " + tempFile.getPath() );		
        }
       
		return mailAttachments;
	}
	
	/**
	 * Sends a mail with the current selection as attachments.
	 * 
	 * @param mailAttachments the current selection as attachments
	 * @throws Exception exception on problems with the mail library or wrong mailto settings
	 */
	private void sendMailWithPdfFiles( List<String> mailAttachments ) throws Exception
	{
		logger.debug( "called" );

		String subject = "";
		switch( workspace.getNavigationBar().getSelectedType() )
		{
			case NavigationBar.INTRAY_VIEW_TYPE: // intray
			{
				HashMap<File, File> intrayPdfFiles = getPdfFilesIntray();
				
				Iterator<File> intrayIterator = intrayPdfFiles.keySet().iterator();
				// Calling next() on an empty map would throw; execute() only gets here with at
				// least one attachment. Because this is a HashMap, the "first" file is arbitrary.
				File firstIntrayFile = intrayIterator.next();
				
				IntrayData firstIntrayData = workspace.getConnectionInfo().getIntrayManager().getIntrayData( firstIntrayFile );
				
		        if( firstIntrayData.hasIndexing() )
				{
		        	subject = firstIntrayData.getEditInfo().getSord().getName();
				}
				else
				{
					subject = FileUtil.getNameWithoutExtension( firstIntrayData.getName() );
				}
		        
		        break;
			}
			default:
			{
				HashMap<Integer, File> archivePdfFiles = getPdfFilesArchive();
				
				Iterator<Integer> archiveIterator = archivePdfFiles.keySet().iterator();
				// The subject comes from an arbitrary entry of the HashMap, not necessarily the
				// first one selected.
				int firstObjId = archiveIterator.next();
				
				EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo( firstObjId, false );
				subject = editInfo.getSord().getName();
				
				break;
			}
		}
		
    	SendMailHelper.send( workspace, subject, null, null, mailAttachments, messDialogText );
	}

	/**
	 * Deletes the given temporary files.
	 * 
	 * @param tempFiles the temporary files to delete
	 */
	private void deleteTempFiles( ArrayList<File> tempFiles )
	{
		logger.debug( "called" );

		for( File tempFile : tempFiles )
		{
			FileUtil.deleteIfExists( tempFile, "could not delete the file [" + tempFile + "]" );
		}	
	}
	
	/**
	 * Creates a temporary file for the appropriate temporary pdf file in the Intray.
	 * 
	 * @param intrayFile the appropriate file in the Intray
	 * @param pdfFile the appropriate temporary pdf file
	 * @return the temporary file for the appropriate temporary pdf file in the Intray
	 * @throws IOException exception on IO problrms
	 */
	private File createTempFileIntray( File intrayFile, File pdfFile ) throws IOException
	{
		logger.debug( "called" );

		IntrayData intrayData = workspace.getConnectionInfo().getIntrayManager().getIntrayData( intrayFile );	
        File tempFile = FileUtil.createUniqueTempFile( workspace, pdfFile, intrayData.getEditInfo() );

        return tempFile;
	}
	
	/**
	 * Creates a temporary file for the appropriate temporary pdf file in the Archive.
	 * 
	 * @param objId the ObjId of the appropriate file in the Archive
	 * @param pdfFile the appropriate temporary pdf file
	 * @return the temporary file for the appropriate temporary pdf file in the Archive
	 * @throws IOException exception on IO problems
	 */
	private File createTempFileArchive( int objId, File pdfFile ) throws IOException
	{
		logger.debug( "called" );

		EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo( objId, false );
		Sord sord = editInfo.getSord();
		
		// Side effect: each archived document that gets copied is also recorded as last used.
		LastUsedSordsHelper.addLastUsedSord( workspace, editInfo.getSord() );

		String newFileName = SordUtil.getFileNameWithOption( workspace, editInfo );
		// The file name comes from the options and its extension is forced to pdf, so the
		// attachment name matches its content.
		newFileName = FileUtil.changeExt( newFileName, "pdf" );
        File tempFile = FileUtil.createUniqueTempFile( workspace, pdfFile, newFileName, sord.getDetails().getEncryptionSet() );

        return tempFile;
	}
	
	@Override
	protected void uploadPdfFile( EditInfo editInfo, File pdfFile ) throws Exception
	{
		logger.debug( "called" );
		
		//do nothing on send as pdf document
	}
	
	@Override
	protected boolean needsCalculateMainscale()
	{
		return false;
	}
	
	@Override
	public boolean isEnabled( SelectionInfo selection )
	{
		// Disabled when more documents lack read access than are selected.
		if( selection.getSelectedItemCount() < selection.getNumDocumentWithoutReadAccess() )
		{
			return false;
			
		}
		
		// Requires a printer configuration, except on macOS.
		if( printerConfigFound || EloLookAndFeel.isMacOSX() )
		{
			try
			{
				if( selection.isInTrayView() )
				{
					// In the intray, at least one file must be selected.
					return (this.workspace.getInTrayList().getSelectedFiles().size() > 0);
				}
				else
				{
					return (selection.getNumDocsSelected() > 0 || selection.getNumCheckedOut() > 0) && selection.hasDocumentData();
				}
			}
			catch( NavigationViewNotFoundException exc )
			{
				logger.warn( "Could not get the navigation view: " + exc );
				
				return false;
			}
		}
		
		return false;
	}
}
