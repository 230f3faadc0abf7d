/*
 * Merges two or more selected in-tray files, TIFF or PDF, into one file that takes the place of
 * the first selected file. When the selection mixes the two types and the user confirms, each TIFF
 * is first converted to a PDF, and its in-tray data is rebuilt. The merge is written to a temp
 * file. The first file is moved to a backup, the selected files are passed to the in-tray list's
 * removeFiles, and the merged file is moved onto the first file's path. Notes from all parts are
 * shifted by page offsets in readNotes. updateTargetIndexAndNotes then attaches them, together
 * with the first document's index data.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.PdfIOHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.tiff.FilenameIterator;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.workflow.helper.PdfHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Note;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctMergeTiffs extends AbstractFunction
{
	private static final Log log = LogFactory.getLog(FctMergeTiffs.class);

	public FctMergeTiffs(Workspace workspace)
	{
		super(workspace);
	}
	
	@Override
  public void execute() throws Exception
	{
		log.debug("called");

		
		// Only the in-tray view type is handled; for any other selected view type execute does
		// nothing.
		switch(workspace.getNavigationBar().getSelectedType())
		{
			case NavigationBar.INTRAY_VIEW_TYPE: // intray view
				List<File> selectedFiles = workspace.getInTrayList().getSelectedFiles();
				// selectedFiles and selIntrayDatas are used as parallel lists: the conversion loop
				// indexes both with the same i, so entry i of each must describe the same file.
				List<IntrayData> selIntrayDatas = workspace.getInTrayList().getSelectedData(); 		
				if(selectedFiles == null){
					throw new Exception("selectedFiles is null");
				}					
				// Zero files is an error and exactly one only shows a hint, so a merge always has
				// at least two parts.
				if(selectedFiles.size() == 0)
				{
					throw new Exception("No file selected");
				}
				else if(selectedFiles.size() == 1)
				{
					showUserHintDialog();
					return;
				}
				//check if pdf files are selected
				List<File> tiffFilesAmongPdfs = new ArrayList<>();
				// A mixed selection is merged as PDF: each TIFF is converted and replaces its
				// entry in both lists, while the TIFF is kept in tiffFilesAmongPdfs for removal at
				// the end.
				if (!PdfHelper.isAllPdfs(selectedFiles) && !TiffHelper.isAllTiffs(selectedFiles))
				{
					String title = "MergeTiffPdfInTray";
					String text = "QueryMergeTiffPdfInTray";
					ELODialog.Button userReaction = MessageDialog.showResource(workspace, title, text, MessageDialog.ICON_QUESTION, 2);
					// Any reaction other than OK cancels the merge before anything is converted.
					if (!(userReaction == ELODialog.Button.OK))
						return;
					//convert all tiff among pdfs
					for (int i=0; i<selectedFiles.size(); i++)
					{
						File file = selectedFiles.get(i);
						IntrayData intrayData = selIntrayDatas.get(i);
						if (TiffHelper.isTiffSimple(file))
						{
							tiffFilesAmongPdfs.add(file);
							File pdfFile = FileUtil.changeExt(file, "pdf");
							// When a PDF with the TIFF's base name already exists, the next name
							// from a FilenameIterator over it is used instead of that existing
							// file.
							if (pdfFile.exists())
							{
								FilenameIterator filenames = new FilenameIterator(pdfFile);
								pdfFile = filenames.next();
							}
							try
							{
								TiffHelper.tiffToPdf(file, pdfFile);
								selectedFiles.set(i, pdfFile);
								if (intrayData.getEditInfo() != null)
									SordUtil.setFileExtension(intrayData.getEditInfo().getSord(), workspace.getConnectionInfo(), pdfFile.getName());
								// With an empty note vector the new PDF's in-tray data only gets a
								// copy of the TIFF's edit info, or plain data when there is none.
								intrayData = updateTargetIndexAndNotes(workspace, pdfFile, new Vector<>(), intrayData);
								selIntrayDatas.set(i, intrayData);
							}
							catch (Exception ex)
							{
								String msg = "Error while converting Tiff to Pdf: " + file.getName() + ": " + ex;
								log.warn(msg);
								// Any conversion failure aborts the whole merge with an exception
								// naming the file.
								throw new Exception("Error while converting Tiff to Pdf: " + file.getName() + " : " + ex);
							}
						}
					}
				}
				
				//first part
				File firstSelFile = selectedFiles.get(0);
				// Read while the original first file is still in place; readNotes uses this count
				// as the offset for the second part's notes.
				int firstSelFilePages = getTiffOrPdfFilePagesNumber(firstSelFile);
				
				workspace.getView().clearView();
				
				// The temp output keeps the first file's extension, matching the merge chosen
				// below from the first file's type.
				File outFile = File.createTempFile("temp", "." + FilenameUtils.getExtension(firstSelFile.getName()));
				
				//merge		
				if (PdfHelper.isPdfSimple(firstSelFile))
					PdfIOHelper.mergePdfs(selectedFiles, outFile);
				else if (TiffHelper.isTiffSimple(firstSelFile))
					TiffHelper.mergeTiffs(selectedFiles, outFile);
				
				
				// Notes are gathered before any file is moved, because readNotes reads the later
				// parts' page counts from their current paths.
				Vector<Note> notes = readNotes(selIntrayDatas, selectedFiles, firstSelFilePages);	
				IntrayData firstDoc = selIntrayDatas.get(0);			
				//Get unique file
				File backup = FileUtil.getUniqueFile(workspace.getConnectionInfo().getDirectories().getTempDir(), firstSelFile.getName());				

				//Move currrent first file to temp
				Files.move(firstSelFile.toPath(), backup.toPath());

				//Delete the old intray files
				deleteFiles(selectedFiles);

				//Move merged to first element
				Files.move(outFile.toPath(), firstSelFile.toPath());

				//Move esw if necessary, from outFile to firstFile
				moveEswFile(outFile, firstSelFile);
				
				//Delete Back up of first element
				FileUtil.delete(backup, "deleting old first part file");

				//apply the notes and index entries to the merged file
				IntrayData outIntrayData = updateTargetIndexAndNotes(workspace, firstSelFile, notes, firstDoc);
				workspace.getConnectionInfo().getIntrayManager().addIntrayData(outIntrayData, workspace.getInTrayList());						

				//select the first element
				workspace.getInTrayList().selectFile(firstSelFile);
				
				//delete tiff files among pdf merged
				deleteFiles(tiffFilesAmongPdfs);
				//refresh intray list
				workspace.getInTrayList().refresh();
		}
	}
	
	/**
	 * Moves sourceDocument's ESW file to targetDocument's ESW path; nothing happens when the
	 * source has none, and Files.move without options fails if the target ESW already exists.
	 */
	private static void moveEswFile (File sourceDocument, File targetDocument) throws IOException
	{
		File sourceEsw = FileUtil.getEswFile(sourceDocument);
		File targetEsw = FileUtil.getEswFile(targetDocument);
		if (sourceEsw.exists())
		{			
			Files.move(sourceEsw.toPath(), targetEsw.toPath());			
		}
	}

	/**
	 * Returns the number of pages of the selected tiff or pdf file
	 */
	private static int getTiffOrPdfFilePagesNumber(File file)
	{
		log.debug("called");
		try
		{
			if(TiffHelper.isTiff(file))
			{
				return TiffHelper.getNumImages(file);
			}
			else if(FileUtil.isPdfFile(file))
			{
				return TiffHelper.getPdfFilePagesNum(file);
			}
		}
		catch(Exception exc)
		{
			log.warn("Exception while reading the page number of the intray file: ",exc);
		}
		
		// Files that are neither TIFF nor PDF, and any read failure, count as zero pages.
		return 0;
	}
	/**
	 * Read the notes of the selected tiff files
	 */
	public static Vector <Note> readNotes(List <IntrayData> selIntrayDatas, List<File> selectedFiles, int firstSelFilePages) throws IOException
	{
		Vector<Note> newNotes = new Vector<>();
				
		// pageOffset is the page total of all earlier parts; parts of 3, 2 and 4 pages give
		// offsets 0, 3 and 5, so a note on page 1 of the third part becomes page 6.
		int pageOffset=0;
		
		for(int i=0; i< selIntrayDatas.size();i++)
		{
			IntrayData selIntrayData = selIntrayDatas.get(i);
			
			int newPageOffset = pageOffset;		
			if(i==0)
			{
				newPageOffset += firstSelFilePages;
			}
			else
			{					
				// Parts after the first are counted by their own type, TIFF or PDF.
				newPageOffset += getTiffOrPdfFilePagesNumber(selectedFiles.get(i));
			}
			
			EditInfo intrayFileEditInfo = selIntrayData.getEditInfo();
			// The offset still advances for parts without edit info or notes, so later parts land
			// after their pages.
			if(intrayFileEditInfo == null)
			{
				//no editinfo -> nothing to do 
				//increase the page offset
				pageOffset = newPageOffset;
				continue;
			}
			
			Note[] notes = intrayFileEditInfo.getNotes();
			if (notes == null || notes.length ==0)
			{					
				//no notes or empty note list
				//increase the page offset
				pageOffset = newPageOffset;
				continue;					
			}
			for(Note note:notes)
			{
				// setPageNo acts on the copy; sticky notes keep their page number unshifted.
				Note newNote = new Note(note);					
				if(!FctSplitMultipageTiff.isStickyNote(note)) // no sticky notes
				{
					int pageNo = note.getPageNo();
					log.info("pageNo=" + pageNo + " pageOffset=" + pageOffset);
					newNote.setPageNo(pageNo + pageOffset);					
				}
				newNotes.add(newNote);
			}
			// increase the page offset			
			pageOffset = newPageOffset;
		}
		return newNotes;
	}
	
	/**
	 * Updates the index document information
	 * The updated information is taken from the firstDocument
	 * 
	 * @param workspace
	 * @param targetFile
	 * @param notes
	 * @param firstDocument
	 * @return the intrayData with the updated Edit Info
	 * @throws IOException 
	 */
	public static IntrayData updateTargetIndexAndNotes(Workspace workspace, File targetFile, Vector<Note> notes, IntrayData firstDocument) throws IOException
	{
		EditInfo firstDocumentEditInfo = firstDocument.getEditInfo();
		
		// we don't have any information to apply
		if(notes.size() <= 0 && firstDocumentEditInfo == null)
		{
			return new IntrayData(targetFile, workspace.getConnectionInfo());
		}
		
		IntrayData newIntrayData = null;
		if(firstDocumentEditInfo != null)
		{			
			// The edit info is rebuilt from the first document's, and its indexing flag is carried
			// over.
			newIntrayData = new IntrayData(targetFile, FctSplitMultipageTiff.createNewEditInfo(firstDocumentEditInfo));	
			newIntrayData.setIndexing(firstDocument.hasIndexing());
		}
		else
		{
			newIntrayData = new IntrayData(targetFile, workspace.getConnectionInfo());	
		}
		
		if(notes.size() > 0)
		{				
			 EditInfo newEditInfo = newIntrayData.getEditInfo();
			newEditInfo.setNotes(notes.toArray(new Note[notes.size()]));
		}
		
		//save the intray data locally
		workspace.getConnectionInfo().getIntrayManager().saveIntrayDataLocal(newIntrayData, false);
		
		return newIntrayData;
	}
	
	private void showUserHintDialog()
	{
		log.debug("called");
		String title = "MergeTiffsMessageDialogTitle";
		String text = "MergeTiffsMessageDialogText";
		MessageDialog.showResource(workspace, title, text, DialogIcons.ICON_INFO, 0);
	}
	
	private void deleteFiles(List<File> files){
		
		// An empty list skips the call, and a missing in-tray view is only logged, so callers
		// carry on.
		if(!files.isEmpty())
		{
			try {
				workspace.getInTrayList().removeFiles(files.toArray(new File [files.size()]));
			} catch (NavigationViewNotFoundException exc) {
				log.warn("Could not get the intray list: ");
			}
		}
	}

	@Override
  public boolean isEnabled(SelectionInfo selection)
	{	
		return selection.hasSelection() && selection.isInTrayView() && isAllTiffsAndPdfs();
	}
	
	
	private boolean isAllTiffsAndPdfs()
	{
		// Any exception while reading the selection disables the function instead of propagating;
		// an empty selection yields true here and is caught by hasSelection.
		try
		{
			List <File> selectedFiles = workspace.getInTrayList().getSelectedFiles();
			for (File file : selectedFiles)
			{
				if (!PdfHelper.isPdfSimple(file) && !TiffHelper.isTiffSimple(file))
					return false;
			}
			return true;
		}
		catch(Exception e) 
		{
			log.debug(e);
			return false;
		}
	}
}
