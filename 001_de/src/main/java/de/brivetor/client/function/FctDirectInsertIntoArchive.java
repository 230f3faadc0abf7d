/*
 * Moves files selected in the in-tray into the archive in one pass: only the first file goes
 * through the index dialog, and its metadata is reused for the rest. execute hands the selection
 * to executeAnonymeInsertIntoArchive, which warns about items that already carry indexing and
 * shows the index dialog. It then either passes every item to the automated-archiving function, or
 * asks for a target folder and calls insertMultipleIntrayFiles, which uploads file by file through
 * uploadCurrentIntrayFile. Names and index values are resolved per file by resolvePlaceholders,
 * processText and processIndexDefault. These share the fields newDocumentsName and counter, so a
 * batch must first set the template and reset the counter before items are resolved in order.
 */
package de.brivetor.client.function;

import com.google.gson.JsonObject;
import com.lowagie.text.DocumentException;

import de.brivetor.client.dialogs.elementselectiondialog.ElementSelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialog;
import de.brivetor.client.dialogs.selectionDialog.SelectionDialogParams;
import de.brivetor.client.eloview.preview.Mail_EML_Preview;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.VersionCheckinDialog;
import de.brivetor.client.guiutil.dnd.OutlookData;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.exception.WorkflowIdNotFoundException;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.ExifReader;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.items.ArchiveDocument;
import de.brivetor.client.scripting.items.VersionInfo;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Note;
import de.brivetor.ix.client.ObjKey;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.ResourceBundle;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctDirectInsertIntoArchive extends AbstractFunction
{
    // ########################################################################
    // PRIVATE CONSTANTS
    // ########################################################################
    private static final Log log = LogFactory.getLog(FctDirectInsertIntoArchive.class);
    /**
     * Supplies the localized title and message texts for the target selection dialog.
     */
    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    /**
     * Name of the first selected item as it was before the index dialog; used for that item's
     * doublet check and for the first-version dialog.
     */
    private String previousDocumentsName;
    /**
     * Name template for the batch, possibly holding placeholders such as #F# or #1#; null means
     * the next resolvePlaceholders call takes it from the sord it is given.
     */
    private String newDocumentsName;

    /**
     * Running index of the item being resolved in the current batch. It is reset to 0 at batch
     * start, raised by one at the end of each resolvePlaceholders call, and added to the number in
     * a #n# counter token.
     */
    private int counter = -1;

    // ########################################################################
    // CONSTRUCTORS
    // ########################################################################

    public FctDirectInsertIntoArchive(Workspace workspace)
    {
        super(workspace);
    }

    // ########################################################################
    // PUBLIC METHODS
    // ########################################################################

    @Override
    public void execute() throws Exception
    {
        log.debug("called");

        // Only the in-tray view is handled; with any other view type the function does nothing.
        switch (this.workspace.getNavigationBar().getSelectedType())
        {
           case NavigationBar.INTRAY_VIEW_TYPE:
               final List<IntrayData> selIntrayDatas = ((IntrayList) this.workspace.getNavigationBar().getViewForType(NavigationBar.INTRAY_VIEW_TYPE).getDisplayComponent()).getSelectedData();
               // A null or empty selection aborts with an exception, because every later step
               // reads the first element of the list.
               if (selIntrayDatas == null) {
                   log.debug("selIntrayDatas is null, execution will be aborted");
                   throw new Exception("No files were selected");
               }
               if (selIntrayDatas.size() == 0) {
                   log.debug("selIntrayDatas is empty, execution will be aborted");
                   throw new Exception("No files were selected");
               }

               executeAnonymeInsertIntoArchive(selIntrayDatas);
               break;
           default:
               break;
        }

    }


    /**
     * Returns true when the user cancels the warning dialog, false when there is nothing to warn
     * about or the user confirms. An empty list returns false without showing a dialog.
     */
    public static boolean showElementsHaveIndexingWarning(Workspace workspace, ArrayList<String> indexedElementNames)
    {
        if (indexedElementNames.size() > 0)
        {
            String ressourceKey;
            // Exactly one indexed element selects the singular text, two or more select the plural
            // text.
            if (indexedElementNames.size() == 1)
            { ressourceKey = "DirectInsertIndexedDocWarning"; }
            else
            { ressourceKey = "DirectInsertIndexedDocsWarning"; }

            ElementSelectionDialog indexedElementsSelectedDialog = new ElementSelectionDialog(workspace, ressourceKey, "DirectInsertIndexedDocWarning", indexedElementNames.toArray(new String[indexedElementNames.size()]));

            // The extra check box lets the user turn this warning off.
            indexedElementsSelectedDialog.addSwitchCheckBox();

            indexedElementsSelectedDialog.setVisible(true);
            // Cancel or close counts as not confirmed, and the caller stops the whole insert.
            if (!indexedElementsSelectedDialog.wasClosedByOK())
            {
                log.debug("canceled by user");
                return true;
            }
            else
            {
                if (indexedElementsSelectedDialog.isSwitchCheckBoxSelected())
                {
                    // Ticking the check box clears the same option that
                    // executeAnonymeInsertIntoArchive reads, so this warning is skipped on later
                    // runs.
                    workspace.getConnectionInfo().getOptions().setBoolean("EloJ.B.ShowDirectInsertOverwriteWarning", false);
                }
            }
        }
        return false;
    }

    // ########################################################################
    // PRIVATE HELP METHODS
    // ########################################################################

    private void executeAnonymeInsertIntoArchive(final List<IntrayData> selIntrayDatas) throws Exception
    {
        log.debug("called");

        try
        {
            // The warning only lists items that already have indexing; when this option is off,
            // such items are inserted without asking.
            boolean showAlreadyIndexedWarning = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowDirectInsertOverwriteWarning");
            if (showAlreadyIndexedWarning)
            {
                ArrayList<String> indexedElementNames = new ArrayList<String>();

                for (IntrayData intrayData : selIntrayDatas)
                {
                    if (intrayData.hasIndexing())
                    {
                        indexedElementNames.add(intrayData.getName());
                    }
                }
                if (indexedElementNames.size() > 0)
                {
                    if (showElementsHaveIndexingWarning(workspace, indexedElementNames))
                    {
                        log.debug("canceled by user");
                        return;
                    }
                }
            }

            // The first item stands for the whole batch. Its name before indexing is stored now,
            // because the index dialog below edits this item's sord.
            final IntrayData firstIntrayData = selIntrayDatas.get(0);
            this.previousDocumentsName = firstIntrayData.getEditInfo().getSord().getName();

            IndexDialog indexDialog = this.workspace.getIndexDialog();
            // The index dialog is shown for the first item only; what the user enters there
            // becomes the metadata of every selected file.
            indexDialog.showDialogIntray(firstIntrayData, true, true, false, false, false);

            if (!indexDialog.wasClosedByOK())
            {
                return;
            }

            // The sord filled in the index dialog decides between automated archiving and the
            // manual target selection below.
            Sord newSord = indexDialog.getDataIO().getSord();
            if (SordUtil.isAutomatedArchiving(workspace.getConnectionInfo(), newSord))
            {
                // The function with id 64 is cast to FctAutomatedArchiving and used for the whole
                // batch, so the rest of this method is skipped.
                FctAutomatedArchiving fctAutomArchiving = (FctAutomatedArchiving) this.workspace.getFunctionManager().getFunction(64);

                // Resets the template and the counter so that the first resolved item sees counter
                // 0 and takes its name template from the copied sord.
                clearNewDocumentsName();
                for (IntrayData intrayData : selIntrayDatas) {
                    // Set new Sord for dlialogSord to not destroy Indexing
                    int objType = intrayData.getEditInfo().getSord().getType();
                    // Each item gets its own copy of the dialog sord with id -1 and an empty guid,
                    // so it is stored as a new object. Only the object type of the item's old sord
                    // is kept.
                    intrayData.getEditInfo().setSord(new Sord(newSord));
                    intrayData.getEditInfo().getSord().setId(-1);
                    intrayData.getEditInfo().getSord().setGuid("");
                    intrayData.getEditInfo().getSord().setType(objType);
                    // Placeholders are resolved here, before handing over, because each file
                    // supplies its own name, extension, date and mail data.
                    resolvePlaceholders(intrayData.getEditInfo(), intrayData.getFile());
                }
                fctAutomArchiving.runAutomatedArchiving(selIntrayDatas);
                return;
            }

            // A null target means the user cancelled the folder selection, and nothing is
            // uploaded.
            Sord targetSord = processSelectDialog(selIntrayDatas.size());
            if (targetSord == null)
            {
                return;
            }

            insertMultipleIntrayFiles(selIntrayDatas, targetSord.getId());
        }
        catch (DecryptCanceledException | CanceledByScriptException exc)
        {
            // ignore
            log.info(exc); // intended
        }
        catch (WorkflowIdNotFoundException exc)
        {
            // ignore
            log.warn(exc); // intended
        }
        catch (Exception e)
        {
            // Cancel and workflow exceptions are only logged above; every other failure is logged
            // and rethrown to the caller of execute.
            log.warn("Exception by inserting into archive: ", e);
            throw e;
        }
    }


    /**
     * Returns false when the doublet check or the first-version dialog aborts the batch, true
     * after the loop finishes. Files uploaded before an abort or an exception are still removed
     * from the in-tray by the finally block.
     */
    private boolean insertMultipleIntrayFiles(List<IntrayData> selIntrayDatas, int targetId) throws Exception
    {
        log.debug("targetId=" + targetId);

        IntrayData firstIntrayData = selIntrayDatas.get(0);
        // Every upload starts from this copy of the first item's edit info, not from the item
        // itself, so the name template entered in the dialog is read again for each file.
        EditInfo userEditInfo = this.getEditInfoCopy(firstIntrayData.getEditInfo());
        // The first item's form data is used for every file; each upload receives its own deepCopy
        // so that one upload cannot change the data seen by the next.
        JsonObject formData = firstIntrayData.getFormData();
        // The template is set and the counter is reset before the loop, so the first file resolves
        // #1# to 1 and the second to 2.
        this.newDocumentsName = firstIntrayData.getEditInfo().getSord().getName();
        this.counter = 0;

        // Collects only files whose upload returned an id above zero; these alone are removed from
        // the in-tray.
        List<File> filesToDelete = new ArrayList<>();

        try {
            for (int i = 0; i < selIntrayDatas.size(); i++)
            {
                IntrayData selIntrayData = selIntrayDatas.get(i);
                File selIntrayFile = selIntrayData.getFile();
                try {
                    // Read again on every pass. When it is set and the file is a TIFF, the file is
                    // converted to a PDF, the original is deleted, and the item's file and sord
                    // extension are switched to the PDF.
                    boolean tiffToPdf = this.workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.TiffToPdfOnArchiving");
                    if (tiffToPdf && TiffHelper.isTiffSimple(selIntrayFile)) {
                        // The PDF is written next to the original under the same base name with
                        // the extension pdf.
                        File tempPdfFile = FileUtil.changeExt(selIntrayFile, "pdf");
                        try {
                            TiffHelper.tiffToPdf(selIntrayFile, tempPdfFile);
                            // The original is deleted only after the conversion call returned. A
                            // DocumentException skips this and the following steps, and the TIFF
                            // is archived unchanged.
                            FileUtil.delete(selIntrayFile, "deleting converted original");
                            selIntrayFile = tempPdfFile;
                            selIntrayData.setFile(selIntrayFile);
                            // The page scale of the sord is reset together with the file
                            // extension, so the stored metadata matches the converted file.
                            SordUtil.setMainScaleInSord(selIntrayData.getEditInfo().getSord(), 1, 1, 0, 0);
                            SordUtil.setFileExtension(selIntrayData.getEditInfo().getSord(), workspace.getConnectionInfo(), selIntrayFile.getName());
                        } catch (DocumentException ex) {
                            log.warn("Error converting Tiff to Pdf: " + selIntrayFile.getName() + " : " + ex);
                        }
                    }

                    // For the first file only, the doublet check sees a copy carrying the name
                    // from before the index dialog; the item itself keeps the indexed name.
                    IntrayData intrayDataForDoublet = selIntrayData;
                    if (i==0) {
                        IntrayData tempIntrayData = new IntrayData(selIntrayData);
                        tempIntrayData.getEditInfo().getSord().setName(this.previousDocumentsName);
                        intrayDataForDoublet = tempIntrayData;
                    }
                    int checkResult = FctInsertIntoArchive.checkDubletOption(this.workspace, selIntrayFile, intrayDataForDoublet, targetId, ParameterScriptEvent.InsertDocumentStartMode.INTRAY, true);
                    // -1 stops the whole batch and returns false. Only results of 0 or below lead
                    // to an upload, so any positive result skips this file and leaves it in the
                    // in-tray.
                    if (checkResult == -1)
                        return false;
                    if (checkResult <= 0)
                    {
                        VersionDescription versDescr = null;
                        if (userEditInfo == null)
                        {
                            versDescr = VersionCommentHelper.checkVersionDialogForFirstVersion(workspace, this.previousDocumentsName, firstIntrayData.getEditInfo().getSord());
                            if (versDescr == null)
                                return false;
                        }
                        else {
                            // With user edit info present, no dialog is shown. The version number
                            // is derived from the user's sord, with an empty comment, no milestone
                            // and no document date update.
                            String version = VersionCommentHelper.increaseVersion(workspace, VersionInfo.VersionInfoType.NEW_DOCUMENT, userEditInfo.getSord(), "");
                            versDescr = new VersionDescription(version, "", false, false);
                        }


                        // The file is read from the item again because the TIFF conversion above
                        // may have replaced it.
                        int uploadResult = uploadCurrentIntrayFile(selIntrayData.getFile(), selIntrayData.getEditInfo(), userEditInfo, targetId, versDescr.getVersion(), versDescr.getComment(), versDescr.isMilestone(), versDescr.getUpdateDocDate(), formData != null ? formData.deepCopy() : null);

                        if (uploadResult > 0)
                            filesToDelete.add(selIntrayData.getFile());
                    }
                }
                catch (CanceledByScriptException exc)
                {
                    // A script cancel affects only this file; the loop goes on with the next one.
                    log.debug("canceled by script: " + selIntrayFile.getName());
                    // nothing to do
                }
            }
        } finally {
            // Runs on normal end, early return and exception alike, so the in-tray never keeps
            // entries for documents that were already uploaded.
            File []files = filesToDelete.toArray(new File[0]);
            this.workspace.getInTrayList().removeFiles(files);
        }

        // Records the user's sord, not an uploaded document, in the list of last used entries.
        LastUsedSordsHelper.addLastUsedSord(workspace, userEditInfo.getSord());
        return true;
    }

    /**
     * Returns the id read from the sord after the upload, or -1 when a script cancels it. After a
     * successful upload it refreshes the list cache, records the last inserted document and fires
     * the insert-end script event with that id.
     */
    public int uploadCurrentIntrayFile(File sourceFile, EditInfo sourceFileEditInfo, EditInfo userEditInfo, int targetId, String version, String comment, boolean isMilestone, boolean updateDocDate, JsonObject formData) throws Exception
    {
        log.debug("targetId=" + targetId + ", isMilestone=" + isMilestone + ", updateDocDate=" + updateDocDate + "Version" + version);
        ConnectionInfo connInfo = this.workspace.getConnectionInfo();
        File file = sourceFile;
        VersionDescription.DocDateUpdateAction dateUpdateAction = VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE;

        // The metadata comes from userEditInfo when given, otherwise from the file's own edit
        // info; in both cases a copy is changed, never the source.
        EditInfo editInfo = getEditInfoCopy((userEditInfo != null) ? userEditInfo : sourceFileEditInfo);
        // The object type is always taken from the source file, because userEditInfo carries the
        // type of the first item.
        editInfo.getSord().setType(sourceFileEditInfo.getSord().getType());
        // The file-name index value of the source file replaces the one inherited from
        // userEditInfo.
        setIntrayFileName(editInfo, sourceFileEditInfo);
        if (sourceFileEditInfo.getNotes() != null)
        {
            Note[] notes = sourceFileEditInfo.getNotes();
            // Each note is rebuilt with the Note copy constructor, so the new document holds its
            // own note objects.
            Note[] copy = Arrays.stream(notes).map(note -> new Note(note)).toArray(Note[]::new);
            editInfo.setNotes(copy);
        }
        // Resolves placeholders and advances the shared counter, so calls must come in batch
        // order.
        resolvePlaceholders(editInfo, file);

        editInfo.getSord().setParentId(targetId);
        // Id -1 and an empty guid make the upload create a new object under targetId.
        editInfo.getSord().setId(-1);
        editInfo.getSord().setGuid("");

        if (userEditInfo == null)
        {
            // The check-in dialog appears only for an option value of 0 and only when no
            // userEditInfo was given. If the dialog is cancelled, the version values passed in are
            // used.
            int showVersCommentDialog = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.ShowVersionCommentDialog");
            if (showVersCommentDialog == 0)
            {
                VersionCheckinDialog versCheckinDlg = new VersionCheckinDialog(workspace, true);

                versCheckinDlg.updateMilestoneCheckBox(editInfo.getSord());
                versCheckinDlg.updateDocDateRadioBtn(editInfo.getSord());
                versCheckinDlg.setVersion(version);
                versCheckinDlg.setMilestone(isMilestone);
                versCheckinDlg.setComment(comment);
                versCheckinDlg.show();
                if (versCheckinDlg.wasClosedByOK())
                {
                    version = versCheckinDlg.getVersion();
                    comment = versCheckinDlg.getComment();
                    isMilestone = versCheckinDlg.getMilestone();
                    dateUpdateAction = versCheckinDlg.getDateUpdateAction();
                }
            }
        }

        try
        {
            // For an encryption set above 0, the password is requested before the upload; a cancel
            // there surfaces as DecryptCanceledException to the callers above.
            int encryptSet = editInfo.getSord().getDetails().getEncryptionSet();
            if (encryptSet > 0)
            {
                connInfo.getEncryptionCache().requestPassword(this.workspace, encryptSet);
            }

            SordUtil.uploadFromFile(workspace, editInfo, file, version, comment, isMilestone, dateUpdateAction, formData);
        }
        catch (CanceledByScriptException exc)
        {
            // Returns -1 so that insertMultipleIntrayFiles keeps the file in the in-tray.
            return -1;
        }

        // reload the edit info of the uploaded document
        connInfo.getListCache().clearEditInfoCache(Integer.toString(editInfo.getSord().getId()));
        // Taken before the reload, so the id survives even when the document cannot be read back.
        int newId = editInfo.getSord().getId();
        try {
            // If reading fails, editInfo keeps the local copy and the upload still counts as done.
            editInfo = connInfo.getListCache().getEditInfo(editInfo.getSord().getId(), false, false);
        }
        catch (Exception e) {
            log.debug("updated edit info can not be read due to missing right to read, objId=" + newId);
        }
        if (editInfo != null)
        {
            connInfo.getListCache().addedToParent(editInfo.getSord().getParentId(), editInfo.getSord());
            log.debug("upload done, objId=" + editInfo.getSord().getId() + " guid=" + editInfo.getSord().getGuid());
        }
        else {
            log.debug("upload done, objId=" + newId);
        }
        // newId is used from here on, so these steps do not depend on whether the reload
        // succeeded.
        this.workspace.setLastInsertedDocument(newId);

        ArchiveDocument doc = new ArchiveDocument(this.workspace, newId);
        Object []parameters = { doc };

        // Scripts receive the new document wrapped as an ArchiveDocument.
        this.workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloInsertDocumentEnd, parameters);

        return newId;
        }


    /**
     * Copies the first non-null file-name value of the source into the first file-name key of the
     * target. If either side lacks that key, the target stays unchanged; an empty target array
     * gets one slot first.
     */
    private void setIntrayFileName(EditInfo editInfo, EditInfo sourceFileEditInfo)
    {
        log.debug("called");
        int fileNameID = workspace.getConnectionInfo().getConst().getDOC_MASK_LINE().getID_FILENAME();
        String currFileName = null;

        // The file-name key is located by the id the connection constants give for the file-name
        // mask line, not by its name.
        ObjKey[] currObjKeys = sourceFileEditInfo.getSord().getObjKeys();
        if (currObjKeys != null)
        {
            for (ObjKey objKey : currObjKeys)
            {
                if (objKey.getId() == fileNameID)
                {
                    String[] fileNameData = objKey.getData();
                    if ((fileNameData != null) && (fileNameData.length > 0) && (fileNameData[0]!=null))
                    {
                        currFileName = fileNameData[0];
                        break;
                    }
                }
            }
        }

        if (currFileName != null)
        {
            ObjKey[] objKeys = editInfo.getSord().getObjKeys();
            for (ObjKey objKey : objKeys)
            {
                if (objKey.getId() == fileNameID)
                {
                    if (objKey.getData().length == 0)
                    {
                        objKey.setData(new String[1]);
                    }
                    objKey.getData()[0] = currFileName;

                    return;
                }
            }
        }
    }

    /**
     * Wraps the EditInfo copy constructor, so callers can change the result without touching the
     * given edit info.
     */
    private EditInfo getEditInfoCopy(EditInfo editInfo) throws RemoteException
    {
        log.debug("called");
        EditInfo retEditInfo = new EditInfo(editInfo);
        return retEditInfo;
    }


    /**
     * Replaces placeholders in the sord name and in every index value of currentEditInfo. It fills
     * an empty document date, splits multi-values, writes the file name into the file-name field
     * and finally raises the counter by one.
     */
    private void resolvePlaceholders(EditInfo currentEditInfo, File currIntrayFile) throws RemoteException
    {
        log.debug("called");
        // When no batch template is set, the name of the given sord becomes the template and stays
        // in place for the items that follow.
        if (this.newDocumentsName == null)
        {
            this.newDocumentsName = currentEditInfo.getSord().getName();
        }
        String docName = new String(this.newDocumentsName);
        ExifReader exifReader = null;
        OutlookData outlookData = null;

        // For .eml and .msg files, the mail data drives the #.# text, the document date and the
        // ELOOUTL fields; a .msg that fails to parse is handled like an ordinary file.
        if (FileUtil.isEmlFile(currIntrayFile))
        {
            outlookData = Mail_EML_Preview.getEmlFileContent(currIntrayFile, true);
        }
        else if (FileUtil.isMsgFile(currIntrayFile))
        {
            try
            {
                outlookData = IntrayData.getMsgData(workspace.getConnectionInfo(), currIntrayFile, true);
            }
            catch (Exception exc)
            {
                log.warn("failed to parse mail", exc); // ignore, assume no outlook data
            }
        }

        String fileName = currIntrayFile.getName();
        // For mails, #.# becomes the mail subject rather than the file name without its extension.
        String fileNameNoExt = ((outlookData == null) ? FileUtil.getNameWithoutExtension(currIntrayFile.getPath()) : outlookData.getSubject());
        String fileExt = FileUtil.getExt(currIntrayFile);
        // The file's ISO date feeds both #D# in display form and the document date in ISO form.
        String intrayFileIsoDate = FileUtil.getIsoDate(currIntrayFile);
        String fileDate = DateUtil.displayDateFromIsoWithTime(intrayFileIsoDate);

        // Process Namen target element
        docName = processText(docName, fileName, fileNameNoExt, fileExt, fileDate);

        // Wenn Name gesetzt wurde, Invalide Zeichen ersetzen
        Sord sord = currentEditInfo.getSord();
        // The resolved name is passed through getLegalArchiveElementName before it is stored in
        // the sord.
        sord.setName(FileUtil.getLegalArchiveElementName(docName, this.workspace.getConnectionInfo()));

        // Dokumentdatum leer oder enthaelt String '#D#'
        String xDateIso = sord.getXDateIso();
        // Only an empty date or exactly #D# is replaced: the mail date is used when present,
        // otherwise the file date.
        if (StringUtils.isEmpty(xDateIso) || xDateIso.equals("#D#"))
        {
            // Dokumentdatum mit E-Mail-Datum fuellen, wenn vorhanden
            if ((outlookData != null) && (outlookData.getDate() != null))
            {
                sord.setXDateIso(DateUtil.isoFromDate(outlookData.getDate()));
            }
            // Dokumentdatum mit Datei-Datum fuellen
            else
            {
                sord.setXDateIso(intrayFileIsoDate);
            }
        }

        ObjKey[] objKeys = sord.getObjKeys();
        // Mask lines are looked up by the sord's mask so each index field can find its default
        // value and external-data key.
        DocMaskLine[] lines = workspace.getConnectionInfo().getListCache().getDocMask(sord.getMask()).getLines();

        //Look if we need Exif Data for any doc line
        if(Arrays.stream(lines).anyMatch(e->!StringUtils.isEmpty(e.getExternalData()))) {
            // EXIF data is read only when some mask line names external data and the extension, in
            // any case, is jpg, jpeg, tif or tiff; a read failure leaves exifReader without data.
            String ext =  FileUtil.getExt(currIntrayFile).toLowerCase(Locale.ENGLISH);
            if (ext.equals("jpg") ||  ext.equals("jpeg") || ext.equals("tif") ||  ext.equals("tiff")) {
                try {
                    exifReader = new ExifReader();
                    exifReader.read(currIntrayFile);
                } catch (Exception exc) {
                    log.warn("failed to parse image", exc); // ignore, assume no exif data
                }
            }
        }
        for(int i=0;i< objKeys.length;i++){
            String []data = objKeys[i].getData();
            int lineId =  objKeys[i].getId();
            // Fields without a data array are skipped and keep their values.
            if (data != null)
            {
                // The matching mask line may be absent; processIndexDefault then gets null for it.
                Optional<DocMaskLine> line = Arrays.stream(lines).filter(l->l.getId() == lineId).findFirst();
                for (int d=0;d< data.length;d++) {
                    data[d] = processText(data[d], fileName, fileNameNoExt, fileExt, fileDate);
                    data[d] =  processIndexDefault(objKeys[i].getName(), data[d],outlookData, exifReader,line.orElse(null));
                }
                // A value holding ¶ becomes several values. For example, #I# in the recipient
                // field with To "a;b" becomes "a¶b" and then the two values "a" and "b".
                Function<String, Stream<String>> mapfct = e -> Arrays.stream(e.split("¶"));
                data = Arrays.stream(data).flatMap(mapfct).toArray(String[]::new);
                objKeys[i].setData(data);
                // Dateiname
                int fileNameID = this.workspace.getConnectionInfo().getConst().getDOC_MASK_LINE().getID_FILENAME();
                // The first value of the file-name field is always overwritten with the intray
                // file's name, whatever the template resolved to.
                if (objKeys[i].getId() == fileNameID)
                {
                    String []fileNameData = objKeys[i].getData();
                    if ((fileNameData != null) && (fileNameData.length > 0))
                    {
                        fileNameData[0] = fileName;
                        // Goes on with the next index field, so fields after the filename field
                        // are resolved as well; the field order does not matter here.
                        continue;
                    }
                }
            }
        }
        // Raised once per resolved item, so the next item's #n# token yields one higher.
        this.counter++;
    }

    /**
     * Returns true for the listed ELOOUTL keys and for any mask line with external data set; a
     * null line gives false.
     */
    public static boolean hasSpecialValue(DocMaskLine line)
    {
       if (line != null)
       {
            switch(line.getKey())
            {
                case "ELOOUTL1": // Outlook sender
                case "ELOOUTL2": // Outlook recipient
                case "ELOOUTL3": // Outlook searchKey
                case "ELOOUTL4": // Outlook cc
                case "ELOOUTL5": // Outlook conversation id
                case "ELOOUTL6":
                case "ELOOUTLREF":
                    return true;
                default:
                    return !StringUtils.isEmpty(line.getExternalData());
            }
        }
        return false;
    }

    /**
     * Only values containing #I# are changed, and every occurrence of #I# is replaced. With mail
     * data, the group name picks the mail field and any mask default is ignored; otherwise the
     * EXIF value or the line's default is used.
     */
    private String processIndexDefault(String group, String data, OutlookData outlookData, ExifReader exifReader, DocMaskLine line)
    {
        if (data.contains("#I#"))
        {
            if(outlookData!=null) {
                boolean multivalue=false;
                String value;
                // The group is the index field's name; groups not listed here get an empty string.
                switch (group) {
                   case "ELOOUTL1": // sender
                       value = outlookData.getFrom();
                       multivalue=true;
                       break;
                   case "ELOOUTL2": // recipient
                       value = outlookData.getTo();
                       multivalue=true;
                       break;
                   case "ELOOUTL3": // searchKey
                       value = outlookData.getSearchKey();
                       break;
                   case "ELOOUTL4": // cc
                       value = outlookData.getCc();
                       multivalue=true;
                       break;
                   case "ELOOUTL5": // convid
                       value = outlookData.getConversationId();
                       break;
                   default:
                       value = "";
                       break;
                }
                if (value == null)
                    value = "";
                // Sender, recipient and cc lists are split on semicolons, turned into ¶ so
                // resolvePlaceholders splits them into separate values.
                if(multivalue) {
                   // split the list into separate values
                   value = value.replaceAll(";", "¶");
                }
                return data.replace("#I#", value);
            } else if (line != null)
            {
                // The EXIF value wins over the mask default only when the line names external data
                // and an EXIF reader exists.
                if(!StringUtils.isEmpty(line.getExternalData()) && exifReader != null) {
                   String value = exifReader.valueOf(line.getExternalData());
                   return data.replace("#I#", value);
                }
                return data.replace("#I#", line.getDefaultValue());
            } else
            {
                //Set it to empty if there is no mask line
                return data.replace("#I#", "");
            }
        }
        return data;
    }

    /**
     * Replaces #.#, #F#, #E# and #D#, then one counter token of the form # followed by digits and
     * #. Text without any # is returned unchanged.
     */
    private String processText(String docName, String fileName, String fileNameNoExt, String fileExt, String fileDate)
    {
        log.debug("docName="+docName+", fileName="+fileName+", fileDate="+fileDate);
        if (docName.indexOf("#") < 0)
        {
            return docName;
        }
        docName = docName.replace("#.#", fileNameNoExt);
        // Dateiname mit Erweiterung
        docName = docName.replace("#F#", fileName);
        // Dateierweiterung
        docName = docName.replace("#E#", fileExt);
        // Datum aus der Datei
        docName = docName.replace("#D#", fileDate);

        // Matches ## as well as tokens such as #3# or #003#; only the first match is used, and
        // every copy of that same token is then replaced.
        String regExpr = "\\#([0-9]*)\\#";
        Pattern pattern = Pattern.compile(regExpr);
        Matcher matcher = pattern.matcher(docName);
        if (matcher.find())
        {
            String regExprCounterValue = matcher.group();

            String counterValue = regExprCounterValue.substring(1, regExprCounterValue.length() - 1);
            // One less than the token length; the padding below pads the result to the number of
            // digits in the token.
            int counterLength = regExprCounterValue.length() - 1;
            if (counterLength < 1)
            {
                counterLength = 1;
            }

            int parsedCounterValue = 1;
            // ## counts as #1#.
            if (!counterValue.equals(""))
            {
                parsedCounterValue = Integer.parseInt(counterValue, 10);
            }

            // For example, #003# with counter 7 gives 10, padded by one zero to 010; with counter
            // 0 it gives 3, padded to 003.
            String newCounterValue = Integer.toString (this.counter + parsedCounterValue);
            if (newCounterValue.length() < counterLength)
            {
                // The zero prefix is two characters shorter than counterLength; a result already
                // as long as the token's digits, or longer, is not padded.
                newCounterValue = "0000000000".substring(0, counterLength - newCounterValue.length() - 1) + newCounterValue;
            }

            docName = docName.replace (regExprCounterValue, newCounterValue);
        }

        return docName;
    }

    /**
     * Must be called before resolving a new batch outside insertMultipleIntrayFiles, otherwise the
     * previous template and count carry over.
     */
    public void clearNewDocumentsName()
    {
        log.debug("called");
        this.newDocumentsName = null;
        this.counter = 0;
    }


    /**
     * Returns the chosen folder sord, or null when the user cancels. The dialog reopens after an
     * error message until a target passing the access check below is chosen.
     */
    private Sord processSelectDialog(int selDocumentsCount)
    {
        log.debug("called");
        SelectionDialog selectionDialog = new SelectionDialog (  this.workspace,
                                                                 SelectionDialogParams.build()
                                                                         .setTitle(commonText.getString("SelectMultipleArchiveTarget"))
                                                                         .setMessage((selDocumentsCount > 1) ? commonText.getString("SelectArchiveTargetTextMultiple") : commonText.getString("SelectArchiveTargetText"))
                                                                         .setMode(SelectionDialogParams.SelectionMode.Structures)
                                                                         .setShowLastUsedObjects(true)
                                                                         .setShowFavoriteObjects(true)
                                                                         .setShowAddFolderButton(true)
                                                                         .setHelpId("TreeSelectDialogDirectInsertInArchive"));
        selectionDialog.setVisible(true);
        // Each OK with a target lacking that right shows an error and reopens the same dialog;
        // only cancel leaves the loop without a result.
        while (selectionDialog.wasClosedByOK())
        {
            // list right required on the target
            if ((selectionDialog.getSelectedSord().getAccess() & 0x10) != 0)
            {
                return selectionDialog.getSelectedSord();
            }
            MessageDialog.showError(this.workspace, "MissingListRightErrorTitle", "MissingListRightErrorText");

            selectionDialog.setVisible(true);
        }
        log.debug("Canceled ineSelectionDialog");
        return null;
    }


    @Override
    public boolean isEnabled(SelectionInfo selection)
    {
        // Enabled only for a document selection in the in-tray view and only when the connection
        // grants the edit document right.
        return selection.isInTrayView() && selection.isDocument() && this.workspace.getConnectionInfo().hasEditDocumentRight();
    }
}
