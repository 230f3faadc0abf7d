package de.brivetor.client.scripting.items;

import com.google.gson.JsonObject;

import de.brivetor.client.eloview.preview.io.TiffImageIO;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.function.FctExtractBarcodes;
import de.brivetor.client.function.FctInsertIntoArchive;
import de.brivetor.client.function.VersionDescription;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.OcrHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.ocr.OcrRectangle;
import de.brivetor.utils.io.EloFile;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.SortedSet;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * scripting interface for intray entries.
 *
 */
public class IntrayDocument extends IndexedElement {

    /**
     * Scripting access to an intray entry; the sord lives inside the entry's edit info, not on the
     * server.
     */
    private static Log log = LogFactory.getLog(IntrayDocument.class);

    private IntrayData intrayData;

    public IntrayDocument(Workspace workspace, IntrayData data) {
        super(workspace);
        log.debug("data : fileName=" + data.getFileName() + " fileExt=" + data.getFileExt() + " filePath=" + data.getFile());
        this.intrayData = data;
    }

    public File getDocumentFile() {
        return this.intrayData.getFile();
    }

    /**
     * Adds a note to the Intray Entry
     *
     * @param note the Note that get added
     */
    public void addNote(Note note) {
        EditInfo editInfo = getEditInfo();
        Note[] oldNotes = editInfo.getNotes();
        Note[] newNotes;
        // With no notes yet, a one-element array is created; otherwise the array grows by one and
        // the note is appended.
        if (oldNotes == null) {
            newNotes = new Note[1];
            newNotes[0] = note;
        } else {
            int len = oldNotes.length;
            newNotes = Arrays.copyOf(oldNotes, len + 1);
            newNotes[len] = note;
        }
        editInfo.setNotes(newNotes);

        // Marks the entry as indexed and persists it locally; the UI list is not refreshed here.
        intrayData.setIndexing(true);
        workspace.getConnectionInfo().getIntrayManager().saveIntrayDataLocal(intrayData, false);
    }

    /**
     * Gets the first found doublet of the Intray Entry
     *
     * @return a EditInfo Object of the doublet, or null if no doublet was found
     */
    public EditInfo getDoublet() throws Exception {
        EloFile eloFile = new EloFile(intrayData.getFile());
        try {
            List<EditInfo> list = FileUtil.findDoublet(workspace, eloFile);
            if (list != null && !list.isEmpty()) {
                // Only the first doublet is returned, even when several match.
                log.debug("doublet found: objId=" + list.get(0).getSord().getId());
            } else {
                log.debug("no doublet found");
                return null;
            }
            return list.get(0);
        } catch (NullPointerException ex) {
            throw ex;
        }
    }

    /**
     * Checks if the Entry is a doublet
     *
     * @return boolean if it is a doublet
     */
    public boolean isDoublet() throws Exception {
        return getDoublet() != null;
    }

    /**
     * Gets the path of the File
     *
     * @return the filepath as string
     */
    public String getFilePath() {
        return intrayData.getFilePath();
    }

    @Override
    public Sord loadSord() throws Exception {
        return intrayData.getEditInfo().getSord();
    }

    @Override
    public EditInfo getEditInfo() {
        return intrayData.getEditInfo();
    }

    @Override
    public void setSord(Sord sord) throws Exception {
        // The public override always refreshes the intray list afterwards.
        setSord(sord, true);
    }

    public void setSord(Sord sord, boolean fireUIUpdate) throws Exception {
        intrayData.getEditInfo().setSord(sord);

        intrayData.setIndexing(true);
        workspace.getConnectionInfo().getIntrayManager().saveIntrayDataLocal(intrayData, false);
        if (fireUIUpdate) {
            workspace.getInTrayList().updateIntrayData(intrayData);
        }
    }

    /**
     * Insert the Entry file to the archive with a given parent and a given version
     *
     * @param parentId the destination parent folder
     * @param versionNumber the new version number as String
     * @param description version description
     * @return ArchiveDocument
     */
    public ArchiveDocument insertIntoArchive(int parentId, String versionNumber, String description) throws DecryptCanceledException, Exception {
        boolean isMilestone = false;
        boolean updateDocDate = false;
        return insertIntoArchive(parentId, versionNumber, description, isMilestone, updateDocDate);
    }

    /**
     * Insert the Entry file to the archive with a given parent and a given version
     *
     * @param parentId the destination parent folder
     * @param versionNumber the new voersion number as String
     * @param description version description
     * @param milestone set milestone
     * @param updateDocDate if true, doc date is updated
     * 
     * @return ArchiveDocument
     */
    public ArchiveDocument insertIntoArchive(int parentId, String versionNumber, String description, boolean milestone, boolean updateDocDate) throws DecryptCanceledException, Exception {
        FctInsertIntoArchive fctInsert = new FctInsertIntoArchive(this.workspace);
        // The update flag only chooses between setting the doc date to today or leaving it
        // unchanged.
        int newObjId = fctInsert.insertFileFromIntray(intrayData, null, parentId, versionNumber, description, milestone, updateDocDate ? VersionDescription.DocDateUpdateAction.TO_TODAY : VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, ParameterScriptEvent.InsertDocumentStartMode.SCRIPTING);
        return new ArchiveDocument(workspace, newObjId);
    }

    /**
     * Read barcodes from the file.
     *
     * @param barcodeRules
     *            Specifies the different types and number of barcodes.
     *
     * @return list with barcodes
     * @throws Exception
     */
    public List<String> getBarcodes(String barcodeRules) throws Exception {
        return new FctExtractBarcodes(workspace).readBarcodes(barcodeRules, getDocumentFile());
    }

    /**
     * @return whether or not Ocr has been done
     */
    public boolean isOcrDone() {
        return intrayData.ocrDone;
    }

    /**
     * @return whether or not the entry has Ocr
     */
    public boolean hasOcrText() {
        return intrayData.hasOcrFile;
    }

    /**
     * @return entry ocr-text
     */
    public String getOcrText() throws Exception {
        return OcrHelper.getString(intrayData.getOcrCharPos());
    }

    /**
     * Returns a sorted set of Strings representing every word of the Intray entry
     *
     * @return Sorted Set of Words
     */
    public SortedSet<String> getOcrWords() {
        return intrayData.getOcrWords();
    }

    /**
     * @return form data of the entry
     */
    public JsonObject getFormData() {
        return intrayData.getFormData();
    }

    /**
     * Returns the String under the selected Rectangle from first page
     *
     * @param startX upper left x
     * @param startY upper left y
     * @param endX lower right x
     * @param endY lower right y
     */
    public String getOcrRectangleText(int startX, int startY, int endX, int endY) throws Exception {
        // Pages are 1-based here; page 1 is the first page.
        int page = 1;
        return getOcrRectangleText(startX, startY, endX, endY, page);
    }

    /**
     * Returns the String under the selected Rectangle
     *
     * @param startX upper left x
     * @param startY upper left y
     * @param endX lower right x
     * @param endY lower right y
     * @param page the concerned page
     */
    public String getOcrRectangleText(int startX, int startY, int endX, int endY, int page) throws Exception {
        ImageState.PageOrientation orientation;

        if (FileUtil.isTiffFile(intrayData.getFile())) {
            // get stored orientation from TiffImageIO, don't cache it here
            TiffImageIO imageIO = new TiffImageIO(intrayData.getFile(), workspace);
            ImageState imageState = new ImageState();
            try {
                imageIO.getImageSize(imageState);
            } finally {
                imageIO.closeDocument();
            }
            orientation = imageState.getPageOrientation(page);
        } else {
            orientation = ImageState.PageOrientation.NORMAL;
        }
        // OcrHelper takes a 0-based page index, hence page - 1; for example page 1 becomes 0.
        return OcrHelper.getOcrRectangleText(intrayData.getFile(), new OcrRectangle(startX, startY, endX, endY), page - 1, orientation);
    }

    /**
     * @return has this file been indexed already
     */
    public boolean hasIndexing() {
        return intrayData.hasIndexing();
    }

    @Override
    public boolean del() throws Exception {

        // Delete removes the file through the intray view and always reports true, since intray
        // entries have no links.
        IntrayList inTray = (IntrayList) workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE).getDisplayComponent();

        File[] files = new File[1];
        files[0] = this.intrayData.getFile();
        inTray.removeFiles(files);
        return true;
    }

    public void deleteIndexing() throws Exception {

        Vector<IntrayData> data = new Vector<>();
        data.add(this.intrayData);
        this.workspace.getConnectionInfo().getIntrayManager().removeIndexing(data);

    }

    @Override
    public boolean isDocument() {
        return true;
    }

    @Override
    public boolean isStructure() {
        return false;
    }

}
