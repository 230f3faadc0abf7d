package de.brivetor.client.function;

import de.brivetor.client.eloview.notes.NotesHelper;
import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayData;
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
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.multipdf.Splitter;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.graphics.color.PDOutputIntent;

/**
 * Splits selected multipage TIFF or PDF in-tray documents into one document per page and replaces
 * each original.
 */
public class FctSplitMultipageTiff extends AbstractFunction {

	private static final Log log = LogFactory
			.getLog(FctSplitMultipageTiff.class);

	public FctSplitMultipageTiff(Workspace workspace) {
		super(workspace);
	}

	@Override
	public void execute() throws Exception {
		log.debug("called");
		switch (workspace.getNavigationBar().getSelectedType()) {
		// Only selection type 2 is handled; any other type does nothing.
		case NavigationBar.INTRAY_VIEW_TYPE:
			List<File> selectedFiles = workspace.getInTrayList()
					.getSelectedFiles();
			// throw exception if selectedFiles is invalid
			if (selectedFiles == null) {
				throw new Exception("selectedFiles is null");
			}
			if (selectedFiles.isEmpty()) {
				throw new Exception("No file selected");
			}
			boolean multipageTiffFound = TiffHelper
					.containsMultipageTiff(selectedFiles);
			boolean multipagePdfFound = TiffHelper
					.containsMultipagePdf(selectedFiles);
			// At least one selected file must be multipage; otherwise only a hint is shown and
			// nothing changes.
			if (!(multipageTiffFound || multipagePdfFound)) {
				showUserHintDialog();
				return;
			}
			workspace.getView().deactivateView();
			Vector<IntrayData> selIntrayDatas = workspace.getInTrayList()
					.getSelectedData();
			List<File> generatedFiles = null;
			List<File> newFilesForSelect = new ArrayList<File>();
			try {
				for (int i = 0; i < selectedFiles.size(); i++) {
					File originalFile = selectedFiles.get(i);
					// Selected data and selected files are paired by position, so both lists must
					// be in the same order.
					IntrayData selIntrayData = selIntrayDatas.get(i);
					// PDFs are split even when they have a single page, which replaces the file
					// with a one-page copy.
					if (PdfHelper.isPdfSimple(originalFile)) {
						generatedFiles = splitPdf(originalFile);
					} else if (TiffHelper.isMultipageTiff(originalFile)) {
						generatedFiles = TiffHelper.splitTiff(originalFile);
					} else {
						generatedFiles = null;
					}
					// The original is removed only after at least one page file exists and its
					// data was saved.
					if (generatedFiles != null && generatedFiles.size() > 0) {
						for (File file : generatedFiles) {
							newFilesForSelect.add(file);
						}
						// add generated files as new documents in the
						// intray
						saveIndexAndNotes(selIntrayData, generatedFiles);
						deleteOriginalFile(originalFile);
					}
				}
			} catch (Exception exc) {
				MessageDialog.showException(workspace, exc,
						"SplitMultipageTiffsDialogTitle", "FctErrorText");
				log.warn("Split aborted", exc);
			}
			// select the saved files
			if (newFilesForSelect.size() > 0) {
				workspace.getInTrayList().selectFiles(newFilesForSelect);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Saves the index and notes data of the original in tray document to the
	 * first generated page. The following data will be saved in the first
	 * generated page:
	 * <ol>
	 * <li>If the original in between document has an index, the index will be
	 * saved in the first page.</li>
	 * <li>If the original in between document has sticky notes or notes on
	 * its first page, they will be saved in the first page.</li>
	 * </ol>
	 * The following data will be saved in the resulting pages (2..n):
	 * <ol>
	 * <li>If the original in between document has any notes, the notes are
	 * splitted by page and saved in the appropeated generated page.</li>
	 * </ol>
	 * If the original in between document does <em>not</em> have notes or
	 * sticky notes, <em>no</em> notes will be saved in the resulting pages.
	 */
	private void saveIndexAndNotes(IntrayData selIntrayData,
			List<File> generatedFiles) throws IOException,
			NavigationViewNotFoundException {
		log.debug("called");
		// The first page comes first in the list passed to the in-tray list, so pages keep their
		// original order.
		IntrayData firstPage = saveIndexAndNotesInFirstPage(workspace,
				selIntrayData, generatedFiles);
		List<IntrayData> intrayDatas = saveNotesInAllPages(workspace,
				selIntrayData, generatedFiles);
		intrayDatas.add(0, firstPage);
		for (IntrayData intrayData : intrayDatas) {
			workspace.getConnectionInfo().getIntrayManager()
					.addIntrayData(intrayData);
		}
		// update view
		workspace.getInTrayList().addData(intrayDatas);
	}

	/**
	 * Copies the index information from the original in tray document and sets
	 * it to the newly generated in tray document of the first page of the
	 * resulting document.
	 */
	private static IntrayData saveIndexAndNotesInFirstPage(
			Workspace workspace, IntrayData selIntrayData,
			List<File> generatedFiles) throws IOException,
			NavigationViewNotFoundException {
		log.debug("called");
		EditInfo prevEditInfo = selIntrayData.getEditInfo();
		// Create new IntrayData
		IntrayData firstPageIntrayData = null;
		// The caller has checked that the list is not empty, so index 0 exists.
		File firstGeneratedFile = generatedFiles.get(0);
		if (prevEditInfo == null) {
			log.debug("The original intray document has no index, no index will be saved in the first generated page");
			firstPageIntrayData = new IntrayData(firstGeneratedFile,
					workspace.getConnectionInfo());
		} else {
			// create new EditInfo obj
			EditInfo firstPageEditInfo = createNewEditInfo(prevEditInfo);
			// set notes
			Note[] notes = prevEditInfo.getNotes();
			if (notes != null) {
				log.debug("The original intray document has notes, the sticky notes will be saved in the first generated page");
				// May return null when no note belongs to the first page, which leaves the copied
				// notes replaced by none.
				Note[] notesOfFirstPage = getNotesOfFirstPage(notes);
				firstPageEditInfo.setNotes(notesOfFirstPage);
			}
			// new IntrayData with EditInfo
			firstPageIntrayData = new IntrayData(firstGeneratedFile,
					firstPageEditInfo);
			// The first page also takes over the original indexing flag.
			firstPageIntrayData.setIndexing(selIntrayData.hasIndexing());
			workspace.getConnectionInfo().getIntrayManager()
					.saveIntrayDataLocal(firstPageIntrayData, false);
		}
		return firstPageIntrayData;
	}

	/**
	 * Giving an editInfo object, a new EditInfo object which holds the same
	 * information will be created and returned.
	 * 
	 * @param prevEditInfo
	 * @return The new EditInfo
	 */
	protected static EditInfo createNewEditInfo(EditInfo prevEditInfo) {
		log.debug("called");
		return new EditInfo(prevEditInfo);
	}

	/**
	 * Sticky notes are kept for the first page only, and notes of page 1 keep their page number;
	 * returns null instead of an empty array.
	 */
	private static Note[] getNotesOfFirstPage(Note[] notes) {
		log.debug("called");
		Vector<Note> notesOfFirstPage = new Vector<Note>();
		for (Note note : notes) {
			int pageNr = note.getPageNo();
			if (isStickyNote(note) || pageNr == 1) {
				notesOfFirstPage.add(note);
			}
		}
		if (notesOfFirstPage.size() == 0) {
			return null;
		}
		return notesOfFirstPage.toArray(new Note[notesOfFirstPage.size()]);
	}

	private static List<IntrayData> saveNotesInAllPages(Workspace workspace,
			IntrayData selIntrayData, List<File> generatedFiles)
			throws IOException, NavigationViewNotFoundException {
		log.debug("called");
		List<IntrayData> intrayDatas = new ArrayList<IntrayData>();
		EditInfo editInfo = selIntrayData.getEditInfo();
		Note[] notes = (editInfo != null) ? editInfo.getNotes() : null;
		if (notes == null) {
			log.debug("The original intray document has no notes, no notes will be saved in the generated pages");
		}
		// For all pages except the first one
		for (int i = 1; i < generatedFiles.size(); i++) {
			File generatedFile = generatedFiles.get(i);
			IntrayData newIntrayData = new IntrayData(generatedFile,
					workspace.getConnectionInfo());
			// set the notes of each page
			if (notes != null) {
				Note[] notesOfCurrPage = getNotesOfPage(notes, i);
				// Pages without notes get a plain in-tray entry and are not saved locally here.
				if (notesOfCurrPage != null) {
					// create new IntrayData with EditInfo
					newIntrayData = new IntrayData(generatedFile,
							workspace.getConnectionInfo());
					newIntrayData.getEditInfo().setNotes(notesOfCurrPage);
					workspace
							.getConnectionInfo()
							.getIntrayManager()
							.saveIntrayDataLocal(newIntrayData, true);
				}
			}
			intrayDatas.add(newIntrayData);
		}
		return intrayDatas;
	}

	/**
	 * Indicates whether the note object is a sticky note.
	 * 
	 * @param note
	 *            The note object to check.
	 * @return True if the submited note object is a sticky note; otherwise
	 *         false.
	 */
	public static boolean isStickyNote(Note note) {
		log.debug("called");
		if (note == null) {
			log.debug("note is null");
			return false;
		}
		return NotesHelper.isBorderNote(note);
	}

	/**
	 * Gets all normal notes of a specific page from a submitted note array.
	 * 
	 * @param notes
	 *            The notes to get the notes of the specific page from.
	 * @param intrayDocNumber
	 *            The zero-based index of the generated document; the normal
	 *            notes of page intrayDocNumber + 1 will be returned.
	 * @return An array of notes which represents all normal notes of the
	 *         specific intray document.
	 */
	private static Note[] getNotesOfPage(Note[] notes, int intrayDocNumber) {
		// Sticky notes are skipped here because the first page already received all of them.
		log.debug("called");
		Vector<Note> notesOfPage = new Vector<Note>();
		for (Note note : notes) {
			if (!isStickyNote(note)) {
				int pageNr = note.getPageNo();
				if (pageNr == intrayDocNumber + 1) {
					// Notes are copied before renumbering, so the original notes keep their page
					// numbers.
					Note newNote = new Note(note);
					// Each generated file has a single page, so every moved note lands on page 1.
					newNote.setPageNo(1);
					notesOfPage.add(newNote);
				}
			}
		}
		if (notesOfPage.size() > 0) {
			return notesOfPage.toArray(new Note[notesOfPage.size()]);
		}
		return null;
	}

	private void showUserHintDialog() {
		log.debug("No multiple page tiff document selected");
		String title = "SplitMultipageTiffsDialogTitle";
		String text = "SplitMultipageTiffsDialogText";
		MessageDialog.showResource(workspace, title, text,
				DialogIcons.ICON_INFO, JOptionPane.OK_OPTION);
	}

	/**
	 * Removes the original file from the intray.
	 * 
	 * @param originalFile
	 *            The original file.
	 */
	private void deleteOriginalFile(File originalFile) {
		log.debug("originalFile=" + originalFile);
		try {
			File[] filesToRemove = new File[] { originalFile };
			workspace.getInTrayList().removeFiles(filesToRemove);
		} catch (NavigationViewNotFoundException exc) {
			log.warn("Exception while deleting the original intray file: ["
					+ originalFile.getPath() + "]");
		}
	}

	/**
	 * Splits the given PDF file into one PDF file per page.
	 * 
	 * @param pdfFile
	 *            Pdf file to be splitted.
	 * @return The list of generated pdf files.
	 * @throws Exception
	 */
	public static List<File> splitPdf(File pdfFile) throws Exception {
		log.debug("pdfFile=" + pdfFile);
		// generates the names of the resulting files
		FilenameIterator filenames = new FilenameIterator(pdfFile);
		ArrayList<File> generatedFiles = new ArrayList<>();
		// read the last modified time the processing time might be long
		// to keep the original creation date and time
		long time = pdfFile.lastModified();
		try (PDDocument doc = Loader.loadPDF(pdfFile)) {
			// process the pages in batches of 50
			int batchSize = 50;
			int pages = doc.getNumberOfPages();
			// create batches
			for (int start = 1; start <= pages; start += batchSize) {
				splitBatch(doc, start, start + batchSize - 1, filenames,
						generatedFiles, time);
			}
		} catch (Exception e) {
			log.warn("An error occured when splitting the PDF "
					+ pdfFile.getAbsolutePath() + ": "
					+ e.getLocalizedMessage());
			throw e;
		}
		return generatedFiles;
	}

	/**
	 * 
	 * @param doc
	 *            original document
	 * @param start
	 *            first page
	 * @param end
	 *            last page
	 * @param filenames
	 *            filename generator
	 * @param generatedFiles
	 *            file list to update
	 * @param fileTime
	 *            time to set for resulting files
	 * @throws IOException
	 */
	private static void splitBatch(PDDocument doc, int start, int end,
			FilenameIterator filenames, ArrayList<File> generatedFiles,
			long fileTime) throws IOException {
		log.debug("start=" + start + " end=" + end);
		// create a document for each page of the PDF file
		Splitter splitter = new Splitter();
		splitter.setStartPage(start);
		splitter.setEndPage(end);
		List<PDDocument> Pages = splitter.split(doc);
		Iterator<PDDocument> iterator = Pages.listIterator();
		while (iterator.hasNext()) {
			// save new PDF file to disk
			File outputFile = filenames.next();
			// Closing each page document right after saving keeps memory bounded within a batch.
			try (PDDocument pd = iterator.next()) {
				// apply the metadata of the original file to each new
				// PDF file
				pd.getDocumentCatalog().setMetadata(
						doc.getDocumentCatalog().getMetadata());
				// apply intents to each new PDF file
				List<PDOutputIntent> intents = doc.getDocumentCatalog()
						.getOutputIntents();
				// Output intents and metadata are taken from the source document so each page
				// keeps the same colour profile and metadata.
				if (intents != null) {
					for (PDOutputIntent intent : intents) {
						pd.getDocumentCatalog().addOutputIntent(intent);
					}
				}
				pd.save(outputFile);
				// set the last modification date of all generated
				// files
				outputFile.setLastModified(fileTime);
				generatedFiles.add(outputFile);
			}
		}
	}

	@Override
	public boolean isEnabled(SelectionInfo selection) {
		// Check if data are in the intray
		if (selection.isInTrayView() && selection.isDocument()) {
			try {
				// Check if selected files exist
				List<File> selectedFiles = workspace.getInTrayList()
						.getSelectedFiles();
				// return false if selectedFiles is invalid
				if (selectedFiles == null) {
					return false;
				}
				if (selectedFiles.isEmpty()) {
					return false;
				}
				// check that all selected files are PDF or TIFF files
				for (File file : selectedFiles) {
					// All selected files must be PDF or TIFF, but they need not be multipage;
					// execute checks that later.
					if (!(PdfHelper.isPdfSimple(file) || TiffHelper
							.isTiffSimple(file))) {
						return false;
					}
				}
				return true;
			} catch (Throwable t) {
				log.warn("Exception: ", t);
			}
		}
		return false;
	}
}
