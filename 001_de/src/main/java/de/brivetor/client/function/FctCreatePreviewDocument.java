/*
 * Produces a TIFF or PDF preview for selected documents by printing each one to a print driver
 * that writes into a configured directory. The result is then uploaded, or in the intray view
 * swapped in for the intray file. execute reads the format option, saves and overwrites three
 * registry values under the chosen printer's key, switches the default printer, closes any open
 * preview and converts. A finally block restores the old default printer and the saved registry
 * values. The format flags and saved values are instance state shared across these steps.
 */
package de.brivetor.client.function;

import at.jta.Key;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.EloOfficePreview;
import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.converter.helper.DeletePrintFilesHelper;
import de.brivetor.client.guiutil.converter.helper.IntrayConvertHelper;
import de.brivetor.client.guiutil.converter.helper.RegistryDelegate;
import de.brivetor.client.guiutil.converter.helper.ResolvePathHelper;
import de.brivetor.client.guiutil.converter.pdf.PdfConvertErrorHelper;
import de.brivetor.client.guiutil.converter.pdf.PdfFilter;
import de.brivetor.client.guiutil.converter.pdf.PdfPrinterSynchronizer;
import de.brivetor.client.guiutil.converter.tiff.TiffConverterErrorHelper;
import de.brivetor.client.guiutil.converter.tiff.TiffPrinterSynchronizer;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.DefaultPrinter;
import de.brivetor.client.ioutil.DefaultPrinterImpl;
import de.brivetor.client.ioutil.EloPrinter;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.LockC;
import de.brivetor.ix.client.Sord;
import de.brivetor.ix.client.SordC;
import de.brivetor.ix.client.SordZ;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Erzeugt für die selektierten Dokumente eine Vorschau-Datei (TIFF oder PDF),
 * indem sie über den entsprechenden Drucker ausgedruckt werden.
 */
public class FctCreatePreviewDocument extends AbstractFunction {
    /**
     * Names of the registry values that updateRegistry saves and overwrites and
     * restorePreviousRegistryValues writes back.
     */
    private static final String PRINT_TO_ARCHIVE = "PrintToArchive";
    private static final String IS_JAVA_CLIENT = "IsJavaClient";
    private static final String PRINT_GRP_FILE = "PrintGrpFile";
    /**
     * Key under HKEY_CURRENT_USER used for TIFF output; getPathToPrinter switches to the PDF
     * printer key when PDF output is active.
     */
    private static final String PATH_TO_TIFF_PRINTER = "Software\\ELO Digital\\Tiffprinter";
    private static final Log logger = LogFactory.getLog(FctCreatePreviewDocument.class);
    /**
     * Filled by updateRegistry from the registry before it overwrites the values, and written back
     * unchanged by restorePreviousRegistryValues.
     */
    private String prevIsJavaClient = "";
    private String prevPrintGrpFile = "";
    private String prevPrintToArchive = "";
    private final DefaultPrinter defaultPrinter;
    private final RegistryDelegate registryDelegate = new RegistryDelegate();
    /**
     * Taken from the registry delegate at construction except on macOS, where it stays false;
     * nothing in this class reads it.
     */
    protected boolean printerConfigFound = false;
    /**
     * Cleared at the start of each archive run; only its size is used afterwards, to decide
     * whether to reactivate the view.
     */
    private ArrayList<File> generatedPreviewFiles = new ArrayList<File>();
    /**
     * Maps each selected intray file to its TIFF output; cleared at the start of each intray run.
     */
    private HashMap<File, File> tiffFilesIntray = new HashMap<File, File>();
    /**
     * When false, every branch that tests for PDF falls through to TIFF, so output and registry
     * key are always TIFF whatever the option says.
     */
    private boolean checkCreatePreviewOption = true;
    /**
     * Overwritten on each execute from the server option: only value 0 keeps TIFF, and any other
     * value, not just CREATE_PDF_FILE_PREVIEW, selects PDF.
     */
    private boolean createTifFilePreview = true;
    public static final int CREATE_TIF_FILE_PREVIEW = 0;
    public static final int CREATE_PDF_FILE_PREVIEW = 1;
    public static final String PDF_EXTENSION = "pdf";

    public FctCreatePreviewDocument(Workspace workspace, DefaultPrinter defaultPrinter) {
        super(workspace);
        // A null printer wrapper is rejected here; the workspace-only constructor supplies a
        // DefaultPrinterImpl.
        Validate.notNull(defaultPrinter, "default printer must not be null");
        this.defaultPrinter = defaultPrinter;
        if (!EloLookAndFeel.isMacOSX()) {
            printerConfigFound = registryDelegate.isTiffPrinterEnabled();
        }
        checkCreatePreviewOption = true;
    }

    public FctCreatePreviewDocument(Workspace workspace) {
        this(workspace, new DefaultPrinterImpl());
    }

    public void execute() throws Exception {
        logger.debug("called");
        readPreviewDocumentOption();
        // updateRegistry runs before the try, so if it throws, neither printer nor registry is
        // restored; once the try is entered, the finally block always restores both.
        updateRegistry();
        // Captured before any change so the finally block can switch back even when
        // setDefaultPrinter fails or returns false.
        String oldDefaultPrinter = defaultPrinter.getDefaultPrinter();
        try {
            // A false result means an error was already shown; the finally block still restores
            // the previous state.
            if (!setDefaultPrinter()) {
                return;
            }
            // Only evaluated when JVM assertions are enabled.
            assert PdfFilter.isAllDocuments(workspace, workspace.getSelectedIds());
            closeDocumentPreview();
            convertSelectedElements();
        } finally {
            // Standarddrucker und Registry-Werte wiederherstellen
            restorePreviousRegistryValues(oldDefaultPrinter);
        }
    }

    private void readPreviewDocumentOption() {
        logger.debug("called");
        int createPreviewDocOption = workspace.getConnectionInfo().getOptions()
                .getInteger("EloJ.I.CreatePreviewDocumentOption");
        if (createPreviewDocOption == CREATE_TIF_FILE_PREVIEW) {
            createTifFilePreview = true;
        } else {
            createTifFilePreview = false;
        }
    }

    /**
     * Switches the default printer to the PDF or TIFF driver named in the registry. Only the part
     * before the first comma of the stored name is compared with the current default. For example,
     * a stored name "P1,x" matches a default of "P1", so no switch is attempted. Returns false
     * after showing an error when the name is empty or the switch fails.
     */
    private boolean setDefaultPrinter() throws Exception {
        logger.debug("called");
        if (checkCreatePreviewOption && !createTifFilePreview) {
            String pdfPrinterName = registryDelegate.getPdfPrinterName();
            if (StringUtils.isEmpty(pdfPrinterName)) {
                PdfConvertErrorHelper.alertMissingPdfPrinterDirectory(workspace);
                return false;
            }
            if (!pdfPrinterName.split(",")[0].equals(defaultPrinter.getDefaultPrinter())
                    && !defaultPrinter.setDefaultPrinter(pdfPrinterName)) {
                MessageDialog.showError(workspace, "FctCreatePdfDocument.setDefaultPrinterFailed.title",
                        "FctCreatePdfDocument.setDefaultPrinterFailed.message");
                return false;
            }
        } else {
            String tiffPrinterName = registryDelegate.getTiffPrinterName();
            if (StringUtils.isEmpty(tiffPrinterName)) {
                TiffConverterErrorHelper.alertMissingTiffPrinterName(workspace);
                return false;
            }
            if (!tiffPrinterName.split(",")[0].equals(defaultPrinter.getDefaultPrinter())
                    && !defaultPrinter.setDefaultPrinter(tiffPrinterName)) {
                // The TIFF failure dialog combines a title key of this class with the message key
                // of the PDF function.
                MessageDialog.showError(workspace, "FctCreatePreviewDocument.missingTiffPrinterName.title",
                        "FctCreatePdfDocument.setDefaultPrinterFailed.message");
                return false;
            }
        }
        return true;
    }

    private void convertSelectedElements() throws Exception {
        logger.debug("called");
        // Only the intray view takes the intray path; every other navigation type converts archive
        // documents.
        switch (workspace.getNavigationBar().getSelectedType()) {
            case NavigationBar.INTRAY_VIEW_TYPE:
                convertSelectedIntrayFiles();
                break;
            default:
                convertSelectedArchiveDocuments();
                break;
        }
    }

    /**
     * Each selected intray file is printed to TIFF without an EditInfo, regardless of the format
     * option. Files whose print yields no output are left out of the map. The collected pairs are
     * handed to the intray helper in one call, and the TIFF print files are deleted after that.
     */
    private void convertSelectedIntrayFiles() throws Exception {
        logger.debug("called");
        IntrayList intrayList = workspace.getInTrayList();
        List<File> selOldIntrayFiles = intrayList.getSelectedFiles();
        tiffFilesIntray.clear();
        for (File selIntrayFile : selOldIntrayFiles) {
            File previewFile = createTiffPreviewFile(selIntrayFile, null);
            if (previewFile != null) {
                tiffFilesIntray.put(selIntrayFile, previewFile);
                // needsCalculateMainscale returns false in this class; when an override returns
                // true, the intray metadata is updated from the preview and saved locally.
                if (needsCalculateMainscale()) {
                    IntrayData intrayData = workspace.getConnectionInfo().getIntrayManager()
                            .getIntrayData(selIntrayFile);
                    EditInfo editInfo = intrayData.getEditInfo();
                    SordUtil.calculateMainScale(workspace, editInfo, selIntrayFile, previewFile);
                    workspace.getConnectionInfo().getIntrayManager().saveIntrayDataLocal(intrayData, false);
                }
            }
        }
        if (tiffFilesIntray.size() > 0) {
            IntrayConvertHelper.setConvertedFilesInIntray(workspace, tiffFilesIntray);
            DeletePrintFilesHelper.deletePrintFiles(tiffFilesIntray.values());
        }
    }

    private void convertSelectedArchiveDocuments() throws Exception {
        logger.debug("called");
        generatedPreviewFiles.clear();
        int[] selIds = workspace.getSelectedIds();
        for (int selectedId : selIds) {
            // Ids for which the list cache returns no Sord are skipped without any message.
            if (workspace.getConnectionInfo().getListCache().getSords(new int[]{selectedId}).get(0) != null) {
                File documentFile = null;
                File renamedTempFile = null;
                EditInfo editInfo = null;
                // A cancelled decryption skips only this id after an info log; any other exception
                // from the lookups propagates and ends the whole run.
                try {
                    editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selectedId, false);
                    Sord sord = editInfo.getSord();
                    // Ordner, gesperrte, schreibgeschützte und gelöschte Einträge überspringen
                    if (SordUtil.isStructure(sord) || SordUtil.isLocked(sord) || SordUtil.isSordReadOnly(sord)
                            || sord.isDeleted()) {
                        continue;
                    }
                    documentFile = getDocumentFile(selectedId);
                    if (documentFile == null) {
                        continue;
                    }
                } catch (DecryptCanceledException exc) {
                    logger.info(exc);
                    continue;
                }
                // Printing works on a uniquely named temp copy built from the document file and
                // its EditInfo, and every branch below deletes that copy.
                renamedTempFile = FileUtil.createUniqueTempFile(workspace, documentFile, editInfo);
                File previewFile = null;
                if (checkCreatePreviewOption && !createTifFilePreview) {
                    previewFile = createPdfPreviewFile(renamedTempFile, editInfo);
                } else {
                    previewFile = createTiffPreviewFile(renamedTempFile, editInfo);
                }
                if (previewFile != null) {
                    // The scale calculation runs only when an override enables it. If it reports
                    // true, the Sord is checked in with its object keys and without a lock.
                    if (needsCalculateMainscale()
                            && SordUtil.calculateMainScale(workspace, editInfo, documentFile, previewFile)) {
                        SordC sordC = workspace.getConnectionInfo().getConst().getSORD();
                        workspace.getConnectionInfo().getIx()
                                .checkinSord(editInfo.getSord(), new SordZ(sordC.getMbObjKeys()), LockC.NO);
                    }
                    generatedPreviewFiles.add(previewFile);
                    // Both the print output and the temp copy are deleted after the upload, whether
                    // it succeeds or not; when no preview was produced the temp copy is deleted.
                    try {
                        uploadPreviewDocument(selectedId, previewFile);
                    } finally {
                        DeletePrintFilesHelper.deletePrintFile(previewFile);
                        DeletePrintFilesHelper.deletePrintFile(renamedTempFile);
                    }
                } else {
                    DeletePrintFilesHelper.deletePrintFile(renamedTempFile);
                }
            }
        }
        // Reached only when the loop completes; an exception from an upload skips the view update.
        updateDocPreviewAfterConversion(selIds);
    }

    /**
     * Reactivates the view only when exactly one id was selected, exactly one preview was made and
     * the sub-items table has no selection. For example, two selected ids with one successful
     * preview leave the view unchanged.
     */
    private void updateDocPreviewAfterConversion(int[] selIds) {
        logger.debug("called");
        EViewDisplayComponent eviewTable = workspace.getView().getSubItemsTable();
        if (eviewTable.getSelectedIds().length == 0 && selIds.length == 1 && generatedPreviewFiles.size() == 1) {
            workspace.getView().reactivateView();
        }
    }

    /**
     * Runs from execute's finally block. The key is chosen by getPathToPrinter from the same flags
     * as in updateRegistry, so the saved values return to the key they were read from. The key is
     * closed even when a save throws.
     */
    private void restorePreviousRegistryValues(String oldDefaultPrinter) throws Exception {
        logger.debug("oldDefaultPrinter=" + oldDefaultPrinter);
        defaultPrinter.setDefaultPrinter(oldDefaultPrinter);
        Regor reg = new Regor();
        String pathToPrinter = getPathToPrinter();
        Key key = reg.openKey(Regor.HKEY_CURRENT_USER, pathToPrinter);
        try {
            reg.saveValue(key, PRINT_GRP_FILE, prevPrintGrpFile);
            reg.saveValue(key, IS_JAVA_CLIENT, prevIsJavaClient);
            reg.saveValue(key, PRINT_TO_ARCHIVE, prevPrintToArchive);
        } finally {
            reg.closeKey(key);
        }
    }

    /**
     * Deactivates the view only when a document preview is open; for the office preview it also
     * blocks until waitForClose returns.
     */
    private void closeDocumentPreview() {
        logger.debug("called");
        EView eview = workspace.getView();
        DocumentPreview docPreview = workspace.getView().getDocumentPreview();
        if (docPreview != null) {
            eview.deactivateView();
            if (docPreview instanceof EloOfficePreview) {
                ((EloOfficePreview) docPreview).waitForClose();
            }
        }
    }

    /**
     * Protected, so a subclass can replace the upload; execute's archive path calls it once per
     * generated preview file.
     */
    protected void uploadPreviewDocument(int selectedId, File previewFile) throws Exception {
        logger.debug("selectedId=" + selectedId + ", previewFile=" + previewFile);
        SordUtil.uploadPreviewDocument(workspace, selectedId, previewFile);
    }

    /**
     * Creates any missing keys, then saves the three current values before setting PrintToArchive
     * and IsJavaClient to "0". PrintGrpFile becomes "1" only when its saved value starts with "0",
     * so "0" or "05" become "1" while "" or "1" stay as they are. The key is closed even when a
     * read or write fails.
     */
    private void updateRegistry() throws RegistryErrorException {
        logger.debug("called");
        String pathToPrinter = getPathToPrinter();
        ResolvePathHelper.createMissingRegistryKeys(pathToPrinter);
        Regor reg = new Regor();
        Key key = reg.openKey(Regor.HKEY_CURRENT_USER, pathToPrinter);
        try {
            // Bisherige Werte merken, damit sie danach wiederhergestellt werden können
            byte[] isJavaClientArray = reg.readValue(key, IS_JAVA_CLIENT);
            prevIsJavaClient = Regor.parseValue(isJavaClientArray);
            byte[] byteArray = reg.readValue(key, PRINT_GRP_FILE);
            prevPrintGrpFile = Regor.parseValue(byteArray);
            byte[] printToArchive = reg.readValue(key, PRINT_TO_ARCHIVE);
            prevPrintToArchive = Regor.parseValue(printToArchive);
            reg.saveValue(key, PRINT_TO_ARCHIVE, "0");
            reg.saveValue(key, IS_JAVA_CLIENT, "0");
            if (prevPrintGrpFile != null && prevPrintGrpFile.length() > 0
                    && prevPrintGrpFile.subSequence(0, 1).equals("0")) {
                reg.saveValue(key, PRINT_GRP_FILE, "1");
            }
        } finally {
            reg.closeKey(key);
        }
    }

    /**
     * Returns the PDF key only when the option check is on and PDF output is selected, and the
     * TIFF key otherwise.
     */
    private String getPathToPrinter() {
        logger.debug("called");
        String pathToPrinter = PATH_TO_TIFF_PRINTER;
        if (checkCreatePreviewOption && !createTifFilePreview) {
            pathToPrinter = "Software\\ELO Digital\\PdfPrinter";
        }
        return pathToPrinter;
    }

    /**
     * Read failures are logged and become null, so the caller skips the id; only
     * DecryptCanceledException is rethrown, so the caller can log it and continue.
     */
    private File getDocumentFile(int objectId) throws DecryptCanceledException {
        logger.debug("objectId=" + objectId);
        try {
            return SordUtil.getDocumentFile(workspace, objectId, null);
        } catch (Exception exc) {
            logger.warn("Exception while reading the document with id: " + objectId, exc);
            if (exc instanceof DecryptCanceledException) {
                throw (DecryptCanceledException) exc;
            }
            return null;
        }
    }

    /**
     * The timestamp is taken before printing and passed with the directory to getLatestTiffFile to
     * locate the output. On Windows the client printer is used with the EditInfo; on other systems
     * the Java desktop print action is used. The directory is checked and created only after the
     * print was sent. A missing or invalid directory, or no output file, shows an alert and
     * returns null.
     */
    private File createTiffPreviewFile(File selectedFile, EditInfo editInfo) throws Exception {
        logger.debug("selectedFile=" + selectedFile);
        Date printTime = new Date();
        if (EloLookAndFeel.isWindows()) {
            EloPrinter.print(workspace, selectedFile, true, editInfo);
        } else {
            EloPrinter.printWithJavaDesktop(selectedFile);
        }
        String tiffPrinterDirectory = registryDelegate.getTiffPrinterDirectory();
        if (StringUtils.isEmpty(tiffPrinterDirectory)) {
            TiffConverterErrorHelper.alertMissingTiffPrinterDirectory(workspace);
            return null;
        }
        File tiffDir = new File(tiffPrinterDirectory);
        if (!tiffDir.exists()) {
            tiffDir.mkdirs();
        }
        if (!PdfFilter.isValidDirectory(tiffDir)) {
            TiffConverterErrorHelper.alertInvalidTiffPrinterDirectory(workspace);
            return null;
        }
        TiffPrinterSynchronizer sync = new TiffPrinterSynchronizer();
        File tiffFile = sync.getLatestTiffFile(tiffDir, printTime);
        logger.debug("created tiff file: " + tiffFile);
        if (tiffFile != null && tiffFile.exists()) {
            sync.waitForPrintResult(tiffFile);
            return tiffFile;
        }
        TiffConverterErrorHelper.alertTiffFileNotFound(workspace);
        return null;
    }

    /**
     * Scripts registered for eloBeforeConvertToPdf receive the source file and a target with a pdf
     * extension. If a script asks to skip, that target is returned without checking that it
     * exists. Otherwise printing and locating the output follow the TIFF path, using the PDF
     * directory and synchronizer.
     */
    private File createPdfPreviewFile(File selectedFile, EditInfo editInfo) throws Exception {
        logger.debug("selectedFile=" + selectedFile);
        File tempFile = FileUtil.changeExt(selectedFile, PDF_EXTENSION);
        Object[] params = new File[]{selectedFile, tempFile};
        ScriptResult result = workspace.getScripting()
                .callScriptFunction(ParameterScriptEvent.eloBeforeConvertToPdf, params);
        // Ein Skript kann die Konvertierung selbst übernehmen
        if (result.isSkip()) {
            return tempFile;
        }
        Date printTime = new Date();
        if (EloLookAndFeel.isWindows()) {
            EloPrinter.print(workspace, selectedFile, true, editInfo);
        } else {
            EloPrinter.printWithJavaDesktop(selectedFile);
        }
        String pdfPrinterDirectory = registryDelegate.getPdfPrinterDirectory();
        if (StringUtils.isEmpty(pdfPrinterDirectory)) {
            PdfConvertErrorHelper.alertMissingPdfPrinterDirectory(workspace);
            return null;
        }
        File pdfDir = new File(pdfPrinterDirectory);
        if (!pdfDir.exists()) {
            pdfDir.mkdirs();
        }
        if (!PdfFilter.isValidDirectory(pdfDir)) {
            PdfConvertErrorHelper.alertInvalidPdfPrinterDirectory(workspace);
            return null;
        }
        PdfPrinterSynchronizer sync = new PdfPrinterSynchronizer();
        File pdfFile = sync.getLatestPdfFile(pdfDir, printTime);
        logger.debug("created pdf file: " + pdfFile);
        if (pdfFile != null && pdfFile.exists()) {
            sync.waitForPrintResult(pdfFile);
            return pdfFile;
        }
        PdfConvertErrorHelper.alertPdfFileNotFound(workspace);
        return null;
    }

    /**
     * Passing false forces TIFF output and the TIFF registry key for later runs.
     */
    protected void setCheckCreatePreviewOption(boolean checkCreatePreviewOption) {
        this.checkCreatePreviewOption = checkCreatePreviewOption;
    }

    /**
     * Always false here; an override returning true turns on the scale calculation in both the
     * intray and archive paths.
     */
    protected boolean needsCalculateMainscale() {
        return false;
    }

    /**
     * Enabled outside the intray view for selections with document data where checkout is possible
     * for some element and not every document is locked, read-only or deleted. The three counts
     * are summed, so a document in two of these groups counts twice. For example, 3 documents with
     * 2 locked and 1 read-only give 3, which is not below 3, so the function is disabled.
     */
    public boolean isEnabled(SelectionInfo selInfo) {
        int selDocsCount = selInfo.getNumDocsSelected();
        return !selInfo.isInTrayView() && selInfo.hasDocumentData() && selDocsCount > 0
                && selInfo.getNumLocked() + selInfo.getNumReadOnly() + selInfo.getNumDeletedDocuments() < selDocsCount
                && selInfo.getNumCheckoutPossible() != 0;
    }
}
