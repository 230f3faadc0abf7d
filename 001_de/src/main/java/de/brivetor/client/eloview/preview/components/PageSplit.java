package de.brivetor.client.eloview.preview.components;

import com.twelvemonkeys.contrib.tiff.TIFFUtilities;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.function.FctInsertIntoArchive;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayManager;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;
import javax.imageio.stream.ImageInputStream;
import javax.imageio.stream.ImageOutputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Splits a TIFF file at every selected page. The first part stays as the original document. Every
 * later part becomes a new intray file with its own copies of the notes.
 */
public class PageSplit {
	
	private static final Log log = LogFactory.getLog(PageSplit.class);
	
	private final File file;
	private final MultiSelect multiSelect;
	private final Workspace workspace;
	private final AnnotationIO annotationIO;

	private ArrayList<IntrayData> newFiles = new ArrayList<>();

	public PageSplit(File file,
			MultiSelect multiSelect,
			Workspace workspace,
			AnnotationIO annotationIO) {

		this.file = file;
		this.multiSelect = multiSelect;
		this.workspace = workspace;
		this.annotationIO = annotationIO;
	}
	
	/**
	 * Returns the original page numbers that were moved out into new files. If the user cancels an
	 * insertion, an empty selection is returned.
	 */
	public MultiSelect split() throws Exception {

		log.debug("called");

		int splitFileNr = 1;
		int removedPages = 0;

		newFiles.clear();

		MultiSelect changed = new MultiSelect();

		
		// A split at page 1 alone would leave the first part empty.
		if (multiSelect.isSingleselect() && multiSelect.contains(1)) {
			/*
			 * The user had selected the first page, so the document can't be
			 * splitted
			 */
			return changed;
		}

		ArrayList<Note> tempOutFileNotes = new ArrayList<Note>();
		ArrayList<String> deleteNoteIds = new ArrayList<String>();

		File firstFile = null;
		ArrayList<Note> firstFileNotes = new ArrayList<Note>();

		int pageInCurrentPart = 1;
		int currentPartFirstOriginalPage = 1;
		
		List<TIFFUtilities.TIFFPage> nextOutput = new ArrayList<TIFFUtilities.TIFFPage>();
		
		// The "try" closes the ImageInputStream in any case.
		try (ImageInputStream imageInput 
				= ImageIO.createImageInputStream(file)) {
		
			List<TIFFUtilities.TIFFPage> pages = TIFFUtilities.getPages(imageInput);

			// The loop runs one step past the last page, where i equals pages.size(). That extra
			// step writes out the final part.
			for (int i = 0; i <= pages.size(); i++) {

				int pageInOriginal = i+1;

				// The part built so far is written before the selected page is added, so each
				// selected page starts a new part. A selected page 1 does not start a new part, so
				// the first part always keeps at least page 1.
				if ((multiSelect.contains(pageInOriginal) && i > 0) || i == pages.size()) {

					// write a new output file
					File tempOutFile = this.createTempFile(splitFileNr);


					try (ImageOutputStream imageOutput = ImageIO
							.createImageOutputStream(tempOutFile)) {

						TIFFUtilities.writePages(imageOutput, nextOutput);
					}

					nextOutput.clear();

					if (splitFileNr > 1) {
						// add the document for the intray, except for the first
						// document
						
						/*
						 * Save attribute values for the new file an insert the file into
						 * the intray. This marks the image as "modified". But the 
						 * content is not yet removed from the preview, so the image
						 * isn't changed on the server.
						 */
						boolean inserted = addToIntray(
								tempOutFile, 
								tempOutFileNotes,
								currentPartFirstOriginalPage,
								pageInOriginal-1);
						
						if (!inserted) {
							/*
							 * The user canceled the insertion. The original file has not been
							 * replaced, so the notes taken from its pages are read again from
							 * the server. Parts inserted before stay in the archive.
							 */
							workspace.getConnectionInfo().getListCache().clearEditInfoCache(
									Integer.toString(annotationIO.getData().getSord().getId()));
							annotationIO.getData().updateEditInfo();
							return new MultiSelect();
						}
						
					} else {
						// so save the annotations for the first file if it is
						// the active file
						firstFileNotes.addAll(tempOutFileNotes);
					}

					/*
					 * move the effective change over the original File. The 
					 * modified data is displayed in the preview, but not
					 * yet written to the server. The server won't be updated
					 * until first page is written to the file later.
					 */
					if (splitFileNr == 1) {
						firstFile = tempOutFile;
					}

					tempOutFileNotes.clear();

					pageInCurrentPart = 1;
					currentPartFirstOriginalPage = pageInOriginal;
					splitFileNr++;
				}

				if (i < pages.size()) {
					nextOutput.add(pages.get(i));

					// The annotation pages before this one have already been shifted down by the
					// removals, so removedPages is subtracted.
					ArrayList<ExtendedNote> notes = annotationIO.getNotes(pageInOriginal-removedPages);

					for (ExtendedNote extendedNote : notes) {

						Note note = new Note(extendedNote.getNote());

						if (splitFileNr == 1) {
							tempOutFileNotes.add(note);
						} else {
							// Each note that moves to a split part gets a new server note with its
							// own GUID and id, and its page number is set relative to that part.
							// The old id is recorded in deleteNoteIds.
							deleteNoteIds.add(Integer.toString(note.getId()));
							
							Note serverNote = workspace.getConnectionInfo().getIx().createNote2(null,
									note.getType(), null);
							
							note.setGuid(serverNote.getGuid());
							note.setId(serverNote.getId());
							note.setObjId(serverNote.getObjId());
							note.setPageNo(pageInCurrentPart);

							tempOutFileNotes.add(note);
						}

					}
						
					if (splitFileNr != 1) {
						
						/*
						 * Do not change data of the first document, but
						 * remove page 1 from the files of splitted out pages. 
						 */
						annotationIO.removePage(pageInOriginal-removedPages);
						changed.toggle(pageInOriginal);
						// removedPages only counts pages taken from parts after the first. These
						// are also the pages reported in the changed selection.
						removedPages++;
					}

					pageInCurrentPart++;
				}
			}
		}

		/*
		 * Insert the first part of the file back into the document
		 */
		FileUtil.moveFile(firstFile, file);
		file.setWritable(true);
		
		saveChangesInOriginal(file, firstFileNotes, deleteNoteIds);

		IntrayManager intrayManager = workspace.getConnectionInfo().getIntrayManager();
		// The new parts are only registered with the intray after the original document has been
		// saved.
		newFiles.forEach(intrayManager::addIntrayData);
		workspace.getInTrayList().addData(newFiles);

		return changed;
	}
	
	/**
	 * Outside the intray, the shortened file is saved as a new version of the Sord. Inside the
	 * intray, only the notes for the first part are stored in its edit info.
	 */
	private void saveChangesInOriginal(File file, ArrayList<Note> tempOutFileNotes,
			ArrayList<String> deleteNoteIds) throws Exception {

		log.debug("called");

		/*
		 * This is the data from the preview. It may differ from the original
		 * file resp. the original IntrayData, because the preview has to
		 * display the data without changing it. Only changes made by the user
		 * in the preview should be written to the server.
		 */
		boolean intray = annotationIO.getData().getViewMode() == EViewData.ViewMode.INTRAY_DOCUMENT;

		IntrayManager intrayManager = workspace.getConnectionInfo().getIntrayManager();
		
		if (!intray) {
			/*
			 * Mark the file as "modified" and return the new IntrayData
			 * with "modified=true". Display in preview is updated lazily.
			 */
			IntrayData intrayData = intrayManager.addFile(file,
					workspace.getInTrayList());

			boolean updated = SordUtil.updateVersionInteractive(
					workspace, 
					annotationIO.getData().getSord().getId(), 
					file, 
					intrayData, 
					0, 
					false, 
					false);
			
			// the notes that moved to the new parts leave the shortened document
			if (updated && !deleteNoteIds.isEmpty()) {
				workspace.getConnectionInfo().getIx().deleteNotes(
						deleteNoteIds.toArray(new String[0]), LockC.NO);
			}
			
		} else {
			
			/*
			 * Mark the new file as "modified" and return the new IntrayData
			 * with "modified=true". Display in preview is updated lazily.
			 */ 
			intrayManager.getIntrayData(file).getEditInfo()
					.setNotes(tempOutFileNotes.toArray(new Note[0]));
		}
	}

	/**
	 * Moves the part into the intray folder and gives it a cloned Sord, named with its original
	 * page range. Returns false if the archive insertion is canceled, and in that case the part is
	 * removed again.
	 */
	private boolean addToIntray(File file, 
					ArrayList<Note> tempOutFileNotes,
					int originalPageStart,
					int originalPageEnd) 
							throws Exception {
		log.debug("called");
		// create a copy of the old doc for the split file
		Sord originalSord = annotationIO.getData().getSord();
		Sord newDoc = SordUtil.cloneSordForCopy(workspace,
				originalSord.getParentId(), originalSord);

		// cut the file from dir
		File outputFile = FileUtil.getUniqueFile(workspace.getInTrayList()
				.getBase(), file.getName());
		FileUtils.moveFile(file, outputFile, new StandardCopyOption[0]);

		IntrayData intrayData = new IntrayData(outputFile, workspace
				.getConnectionInfo());

		newFiles.add(intrayData);

		// change sord for the new file
		String pagesString = " " + Integer.toString(originalPageStart);

		if (originalPageStart != originalPageEnd) {
			pagesString += "-" + originalPageEnd;
		}

		SordUtil.setFileNameInSord(newDoc, outputFile.getName());
		newDoc.setName(newDoc.getName() + pagesString);
		newDoc.setDoc(intrayData.getEditInfo().getSord().getDoc());
		newDoc.setDocVersion(intrayData.getEditInfo().getSord()
				.getDocVersion());
		newDoc.setOwnerId(intrayData.getEditInfo().getSord()
				.getOwnerId());
		newDoc.setOwnerName(intrayData.getEditInfo().getSord()
				.getOwnerName());
		intrayData.getEditInfo().setSord(newDoc);
		intrayData.getEditInfo().setNotes(tempOutFileNotes.toArray(new Note[0]));

		// decide the command to insert the file
		boolean intray = annotationIO.getData().getViewMode() == EViewData.ViewMode.INTRAY_DOCUMENT;

		if (!intray) {
			FctInsertIntoArchive fctInsertIntoArchive = 
					(FctInsertIntoArchive) workspace.getFunctionManager().
							getFunction(31);

			int result = fctInsertIntoArchive.insertFileDoubletCheck(outputFile,
					intrayData, originalSord.getParentId(),
					ParameterScriptEvent.InsertDocumentStartMode.INTRAY, intrayData.getEditInfo());

			// A result of -1 means the insertion was abandoned, so the file is taken out of the
			// intray list and out of newFiles.
			if (result == -1) {
				workspace.getInTrayList().removeFileList(new File[] { intrayData.getFile() },
						false);
				newFiles.remove(intrayData);
				return false;
			}
		} else {

			// now we have to get the state of the indexing from the original
			// IntrayData
			Object data = annotationIO.getData().getData();
			// The indexing state is copied only when the preview data is an IntrayData; otherwise
			// it is false.
			boolean hasIndexing = ((data instanceof IntrayData) && ((IntrayData) data)
					.hasIndexing());
			intrayData.setIndexing(hasIndexing);
		}
		return true;
	}

	private File createTempFile(int splitFileNr) {

		log.debug("splitFileNr=" + splitFileNr);

		// create a file object with the new name
		String fileName = FileUtil.getNameWithoutExtension(file.getName());
		String ext = FileUtil.getExt(file.getName());

		// create the temp file
		File tempDir = workspace.getConnectionInfo().getDirectories()
					.getTempDir();

		// Example: "doc.tif" with splitFileNr 2 becomes "doc_002.tif", made unique inside the temp
		// directory.
		File uniqueTempFile = FileUtil.getUniqueFile(tempDir,
				fileName + "_" + String.format("%03d", splitFileNr) + "." + ext);
		uniqueTempFile.deleteOnExit();

		return uniqueTempFile;
	}
}
