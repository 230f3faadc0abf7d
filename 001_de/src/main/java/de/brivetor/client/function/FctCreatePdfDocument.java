/*
 * Converts the selected archive documents or intray files to PDF and stores the results back in
 * the archive or the intray. On MS Windows it prints through a configured PDF printer: execute
 * switches the default printer and several registry values before the run and restores them in a
 * finally block. On macOS it converts TIFF files directly, renders annotated pages into a PDF, or
 * uses an AppleScript helper; other systems print through the desktop. A printed result is located
 * by picking the newest PDF in the printer's output directory after the print time. The pdfFiles,
 * pdfFilesIntray and tempFiles collections are cleared at the start of each run and filled as
 * documents convert.
 */
package de.brivetor.client.function;

import at.jta.Key;
import at.jta.RegistryErrorException;
import at.jta.Regor;

import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.dialogs.sendaspdfannotdialog.SendAsPdfAnnotationsHelper;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.EloOfficePreview;
import de.brivetor.client.eloview.preview.actions.ImageStateFactory;
import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.client.eloview.preview.io.EloImageIO;
import de.brivetor.client.eloview.preview.io.MultipageImageIO;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ImageState;
import de.brivetor.client.eloview.preview.renderer.AnnotationRenderer;
import de.brivetor.client.eloview.preview.renderer.EloImageException;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.converter.helper.DeletePrintFilesHelper;
import de.brivetor.client.guiutil.converter.helper.IntrayConvertHelper;
import de.brivetor.client.guiutil.converter.helper.RegistryDelegate;
import de.brivetor.client.guiutil.converter.helper.ResolvePathHelper;
import de.brivetor.client.guiutil.converter.pdf.PdfConvertErrorHelper;
import de.brivetor.client.guiutil.converter.pdf.PdfFilter;
import de.brivetor.client.guiutil.converter.pdf.PdfPrinterSynchronizer;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.guiutil.functionshelper.OSXConversionHelper;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.DefaultPrinter;
import de.brivetor.client.ioutil.DefaultPrinterImpl;
import de.brivetor.client.ioutil.EloPrinter;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.printer.ImageIOPrinter;
import de.brivetor.client.ioutil.tiff.ImageMetadata;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.ioutil.tiff.WriteableImage;
import de.brivetor.client.main.osx.AppleScriptException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.newoptiondialog.helper.VersionCommentHelper;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.scripting.internal.ScriptResult;
import de.brivetor.client.scripting.items.VersionInfo;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloLookAndFeel;

import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Protected setters and hooks (isIllegalElement, printFileWithPdfPrinter, needsCalculateMainscale,
 * uploadPdfFile) let a subclass change which documents are converted and what happens to the
 * results.
 */
public class FctCreatePdfDocument extends AbstractFunction {
	
	/**
	 * Registry value names under PATH_TO_PDF_PRINTER; updateRegistryBeforePrint reads them into
	 * the prev fields and restorePreviousRegistryValues writes them back.
	 */
	public static final String PRINT_TO_ARCHIVE = "PrintToArchive";
	public static final String PRINT_AND_ARCHIVE = "PrintAndArchive";
	public static final String IS_JAVA_CLIENT = "IsJavaClient";
	/**
	 * Key path below HKEY_CURRENT_USER; the doubled backslashes are Java escapes for single
	 * separators.
	 */
	public static final String PATH_TO_PDF_PRINTER = "Software\\ELO Digital\\PdfPrinter";
	public static final String PRINT_GRP_FILE = "PrintGrpFile";
	
	private static final Log logger = LogFactory.getLog(FctCreatePdfDocument.class);

	/**
	 * Supplies the "AutomatedConversionPdf" text used as the check-in version comment.
	 */
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private final DefaultPrinter defaultPrinter;
	/**
	 * Source of the PDF printer name, its output directory and the enabled flag read in the
	 * constructor.
	 */
	private final RegistryDelegate registryDelegate;

	// indicates whether or not the printer has been correctly configured
	protected boolean printerConfigFound = false;

	/**
	 * Registry values captured before printing; they are written back unchanged after the run,
	 * including any values that were absent or empty.
	 */
	private String prevIsJavaClient = "";
	private String prevPrintGrpFile = "";
	private String prevPrintToArchive = "";
	/**
	 * Archive results, keyed by sord id and mapped to the PDF file produced; read by
	 * updateDocPreviewAfterConversion and exposed through getPdfFilesArchive.
	 */
	private HashMap <Integer ,File> pdfFiles  = new HashMap <Integer, File> ();
	/**
	 * Intray results, mapping each selected intray file to its PDF; handed to IntrayConvertHelper
	 * when the intray list is updated.
	 */
	private HashMap <File, File> pdfFilesIntray = new HashMap <File, File>();
	/**
	 * Collects every temporary copy and target path created across the run; this class only adds
	 * to it and exposes it through getTempFiles.
	 */
	private ArrayList<File> tempFiles = new ArrayList <File> ();
	public static final String PDF_EXTENSION = "pdf";
	/**
	 * Default behaviour: update the intray list, convert PDFs again, skip annotation embedding and
	 * delete converted print files.
	 */
	private boolean updateDocumentsInIntrayList = true;
	private boolean convertPdfFiles = true;
	private boolean allowEmbedAnnotations = false;
	private boolean deleteConvertedPdfFiles = true;
	private String prevPrintAndArchive;
	/**
	 * Set by createPdfFile just before createPdfFromRenderImage and read by createImageIO,
	 * paintAnnotaions and createPdfFromTiff, so they hold the document of the current conversion.
	 */
	private File renderSourceFile;
	private EditInfo renderEditInfo;
	
	/**
	 * printerConfigFound is only evaluated off macOS; on macOS it stays false, and isEnabled skips
	 * that check there.
	 */
	public FctCreatePdfDocument(Workspace workspace, DefaultPrinter defaultPrinter) {
		super(workspace);
		Validate.notNull(defaultPrinter, "default printer must not be null" );
		this.defaultPrinter = defaultPrinter;
		registryDelegate = new RegistryDelegate();  //pass in
		if (!EloLookAndFeel.isMacOSX())
			this.printerConfigFound = registryDelegate.isPdfPrinterEnabled();
	}
	
	public FctCreatePdfDocument(Workspace workspace) {
		this(workspace, new DefaultPrinterImpl());
	}

	/**
	 * On Windows the old default printer is saved and the registry prepared before the printer
	 * name is checked, so the finally block restores both even after an early return or an
	 * exception.
	 */
	@Override
	public void execute() throws Exception {
		logger.debug("called");
		String oldDefaultPrinter = null;
		try {
			// backup existing default printer for MS Windows
			if (EloLookAndFeel.isWindows()) {
				oldDefaultPrinter = defaultPrinter.getDefaultPrinter();
				updateRegistryBeforePrint();
				String pdfPrinterName = registryDelegate.getPdfPrinterName();
				if (StringUtils.isEmpty(pdfPrinterName)) {
					PdfConvertErrorHelper.alertMissingPdfPrinterName(workspace);
					return;
				}
				// The configured name may be a comma-separated value; only its first part is
				// compared with the current default (for "A,B" that is "A"), but the full string
				// is passed to setDefaultPrinter.
				if (!pdfPrinterName.split(",")[0].equals(defaultPrinter.getDefaultPrinter())) {
					if (!defaultPrinter.setDefaultPrinter(pdfPrinterName)) {
						MessageDialog.showError(workspace, "FctCreatePdfDocument.setDefaultPrinterFailed.title",
								"FctCreatePdfDocument.setDefaultPrinterFailed.message");
						return;
					}
				}
			}

			// preconditions
			assert PdfFilter.isAllDocuments(workspace, workspace.getSelectedIds());

			// An office preview blocks here until it has closed, so conversion starts only after
			// the preview is gone.
			closeDocumentPreview();
			createPdfFiles();
			// redisplay the document preview
			EView eview = workspace.getView();

			// Reached only when conversion finishes without an exception; the restore in finally
			// runs either way.
			eview.reactivateView();
		} finally {
			if (EloLookAndFeel.isWindows()) {
				restorePreviousRegistryValues(oldDefaultPrinter);
			}
		}
	}

	/**
	 * Setters that adjust the run; they take effect only if called before execute.
	 */
	protected void setUpdateDocumentsInIntrayList(boolean updateDocumentsInIntrayList) {
		logger.debug("called");
		this.updateDocumentsInIntrayList = updateDocumentsInIntrayList;
	}

	protected void setConvertPdfFiles(boolean convertPdfFiles, boolean allowEmbedAnnotations) {
		logger.debug("called");
		this.convertPdfFiles = convertPdfFiles;
		this.allowEmbedAnnotations = allowEmbedAnnotations;
	}

	protected void setDeleteConvertedFiles(boolean deleteConvertedPdfFiles) {
		logger.debug("called");
		this.deleteConvertedPdfFiles = deleteConvertedPdfFiles;
	}

	/**
	 * Only the intray view uses the intray path; every other navigation type is handled as archive
	 * documents.
	 */
	private void createPdfFiles() throws Exception {
		logger.debug("called");
		switch (workspace.getNavigationBar().getSelectedType()) {
		case NavigationBar.INTRAY_VIEW_TYPE: // intray
			createPdfFilesIntray();
			break;

		default:
			createPdfFilesArchive();
			break;
		}
	}

	/**
	 * The default printer is restored first, then all four registry values; the key is closed even
	 * if a write fails.
	 */
	private void restorePreviousRegistryValues(String oldDefaultPrinter) throws Exception {
		logger.debug("called");
		// restore default printer
		defaultPrinter.setDefaultPrinter(oldDefaultPrinter);
		// restore registry
		Regor reg = new Regor();
		Key key = reg.openKey(Regor.HKEY_CURRENT_USER, PATH_TO_PDF_PRINTER);
		try {
			reg.saveValue(key, PRINT_GRP_FILE, prevPrintGrpFile);
			reg.saveValue(key, IS_JAVA_CLIENT, prevIsJavaClient);
			reg.saveValue(key, PRINT_TO_ARCHIVE, prevPrintToArchive);
			reg.saveValue(key, PRINT_AND_ARCHIVE, prevPrintAndArchive);
		} finally {
			reg.closeKey(key);
		}
	}

	/**
	 * Nothing happens when no preview is shown.
	 */
	private void closeDocumentPreview() {
		logger.debug("called");
		EView eview = workspace.getView();
		DocumentPreview docPreview = workspace.getView().getDocumentPreview();
		if (docPreview != null) {
			eview.deactivateView();
			if (docPreview instanceof EloOfficePreview)
				((EloOfficePreview)docPreview).waitForClose();
		}
	}
	
	/**
	 * Converts each usable selected archive document, checks changed results back in as a new or
	 * updated version, and records them in pdfFiles.
	 */
	private void createPdfFilesArchive() throws Exception {
		logger.debug("called");
		pdfFiles.clear();
		tempFiles.clear();

		// skip selected ids that are no longer in the list cache
		List<Integer> objIdList = new ArrayList<Integer>(); 
		// getSords is asked for one id at a time; a null first entry means the id is no longer in
		// the list cache, so it is dropped.
		for (int objId : workspace.getSelectedIds()) {
			if (workspace.getConnectionInfo().getListCache().getSords(new int[] {objId})
					.get(0) != null)
				objIdList.add(objId);
		}
		// Copies the filtered ids into an array, which is also passed to
		// updateDocPreviewAfterConversion.
		int[] selIds = new int[objIdList.size()];
		for (int i = 0; i < objIdList.size(); ++i)
			selIds[i] = objIdList.get(i);

		// convert all selected files
		for (int selectedId : selIds) {
			File documentFile = null;
			EditInfo editInfo = null;
			// A DecryptCanceledException from getEditInfo or getDocumentFile is only logged here,
			// and the loop moves on to the next document.
			try {
				editInfo = workspace.getConnectionInfo().getListCache()
						.getEditInfo(selectedId, false);
				Sord sord = editInfo.getSord();
				if (isIllegalElement(sord))
					continue;
				documentFile = getDocumentFile(selectedId);
				if (documentFile == null)
					continue;
			} catch (DecryptCanceledException exc) {
				logger.info(exc);
				continue;
			}

			// createPdfFile returns null on any failure or abort; such documents get no map entry
			// and no upload.
			File pdfFile = createPdfFile(documentFile, editInfo);
			if (pdfFile != null) {
				// Upload is skipped when the source already was a PDF and the result has identical
				// content, for example when createPdfFile returned the unchanged copy of a PDF
				// because conversion was turned off.
				if (!(FileUtil.isPdfFile(documentFile) && FileUtils.contentEquals(documentFile, pdfFile))) {
					if (needsCalculateMainscale())
						SordUtil.calculateMainScale(workspace, editInfo, documentFile, pdfFile);

					// now save the changed file to the archive
					uploadPdfFile(editInfo, pdfFile);
				}
				// Recorded even when nothing was uploaded; the print file is deleted only after
				// its path has been stored.
				pdfFiles.put(editInfo.getSord().getId(), pdfFile);
				if (deleteConvertedPdfFiles)
					DeletePrintFilesHelper.deletePrintFile(pdfFile);
			}
		}
		updateDocPreviewAfterConversion(selIds);
	}

	/**
	 * Structure entries, locked, read-only and deleted sords are never converted.
	 */
	protected boolean isIllegalElement(Sord sord) {
		logger.debug("called");
		return SordUtil.isStructure(sord)
				|| SordUtil.isLocked(sord)
				|| SordUtil.isSordReadOnly(sord)
				|| sord.isDeleted();
	}

	/**
	 * Converts each selected intray file and saves its intray data; the intray list itself is
	 * updated only at the end, in one call for all results.
	 */
	private void createPdfFilesIntray() throws Exception {
		logger.debug("called");
		pdfFilesIntray.clear();
		tempFiles.clear();

		// iterate through all selected intray files
		IntrayList intrayList = workspace.getInTrayList();
		List<File> selOldIntrayFiles = intrayList.getSelectedFiles();
		for (File selIntrayFile : selOldIntrayFiles) {

			IntrayData intrayData = workspace.getConnectionInfo()
					.getIntrayManager()
					.getIntrayData(selIntrayFile);

			File pdfFile = createPdfFile(selIntrayFile, intrayData.getEditInfo());
			if (pdfFile != null) {
				pdfFilesIntray.put(selIntrayFile, pdfFile);

				// Main scale is computed from the original intray file and its PDF before the
				// intray data is saved.
				if (needsCalculateMainscale()) {
					EditInfo editInfo = intrayData.getEditInfo();
					SordUtil.calculateMainScale(workspace, editInfo, selIntrayFile, pdfFile);
				}
				// save the intray data locally in any case
				workspace.getConnectionInfo()
						.getIntrayManager()
						.saveIntrayDataLocal(intrayData, false);
			}
		}
		// With no successful conversion, or with list updates turned off, nothing is replaced and
		// no PDF is deleted.
		if (updateDocumentsInIntrayList && pdfFilesIntray.size() > 0) {
			IntrayConvertHelper.setConvertedFilesInIntray(workspace, pdfFilesIntray);
			if (deleteConvertedPdfFiles)
				DeletePrintFilesHelper.deletePrintFiles(pdfFilesIntray.values());
		}
	}

	/**
	 * Checks the PDF in over the sord's current document, either under an increased version string
	 * or under the same one, depending on an option.
	 */
	protected void uploadPdfFile(EditInfo editInfo, File pdfFile) throws Exception {
		logger.debug("called");
		ConnectionInfo connectionInfo = workspace.getConnectionInfo();
		Sord sord = editInfo.getSord();
		DocVersion version = new DocVersion();
		Options options = workspace.getConnectionInfo().getOptions();
		version.setComment(commonText.getString("AutomatedConversionPdf"));
		
		// With the option set, VersionCommentHelper derives the next version from the current one
		// as a new document version.
		boolean updateVersion = options.getBoolean("EloJ.B.UpdateVersionOnPdfConversion");
		if (updateVersion) {
			VersionInfo.VersionInfoType type = VersionInfo.VersionInfoType.NEW_DOCUMENT_VERSION;
			String newVersion = VersionCommentHelper.increaseVersion(workspace,type, sord, sord.getDocVersion().getVersion());
			version.setVersion(newVersion);
		}
		else {
			version.setVersion(sord.getDocVersion().getVersion());
		}
		version.setOwnerId(connectionInfo.getActiveUserId());
		version.setOwnerName(connectionInfo.getActiveUserName());
		version.setDeleted(false);

		// check in the converted file
		VersionDescription.DocDateUpdateAction docDateUpdateAction = VersionDescription.DocDateUpdateAction.getDocDateUpdateAction(
				options.getInteger("EloJ.I.updateDocumentAction"));
		CheckInOutUtil.checkinDoc(workspace, sord, pdfFile, version.getVersion(), version.getComment(), false, docDateUpdateAction, true, true);
	}

	/*
	 * if one file was in preview mode and the content was changed, reload preview
	 */
	private void updateDocPreviewAfterConversion(int[] selIds) {
		// The preview is reactivated a second time only when no sub-item is selected and exactly
		// one document was selected and converted.
		logger.debug("called");
		// determine table view and selection
		EViewDisplayComponent eviewTable = workspace.getView().getSubItemsTable();

		if (eviewTable.getSelectedIds().length == 0
				&& selIds.length == 1 && pdfFiles.size() == 1) {
			workspace.getView().reactivateView();
		}
	}

	/**
	 * Both getters return the live maps, so callers see and can change this object's state.
	 */
	protected HashMap<Integer, File> getPdfFilesArchive () {
		return pdfFiles;
	}

	protected HashMap <File, File> getPdfFilesIntray () {
		return pdfFilesIntray;
	}
	protected ArrayList <File> getTempFiles() {
		return tempFiles;
	}

	/**
	 * Each listed file is passed to deleteIfExists; the copied source appears twice in the list
	 * from createPdfFile, so it is passed twice.
	 */
	private void deleteTempFiles(List<File> localTmpFileList) {
		logger.debug("called");
		for (File tempFile: localTmpFileList) {
			FileUtil.deleteIfExists(tempFile, "deleting temp file");
		}
	}

	/**
	 * Creates missing keys, reads the four values into the prev fields, then sets three flags to
	 * "0". PrintGrpFile is set to "1" only when its old value starts with "0"; "1" or an empty
	 * value stays unchanged.
	 */
	private void updateRegistryBeforePrint() throws RegistryErrorException {
		logger.debug("called");
		ResolvePathHelper.createMissingRegistryKeys(PATH_TO_PDF_PRINTER);

		Regor reg = new Regor();
		Key key = reg.openKey(Regor.HKEY_CURRENT_USER, PATH_TO_PDF_PRINTER);
		// read the previous values
		byte [] isJavaClientArray= reg.readValue(key, IS_JAVA_CLIENT);
		prevIsJavaClient = Regor.parseValue(isJavaClientArray);
		byte [] byteArray= reg.readValue(key, PRINT_GRP_FILE);
		prevPrintGrpFile = Regor.parseValue(byteArray);
		byte [] printToArchive= reg.readValue(key, PRINT_TO_ARCHIVE);
		prevPrintToArchive = Regor.parseValue(printToArchive);
		byte [] printAndArchive = reg.readValue(key, PRINT_AND_ARCHIVE);
		prevPrintAndArchive = Regor.parseValue(printAndArchive);
		try {
			// set to false
			reg.saveValue(key, IS_JAVA_CLIENT, "0");
			reg.saveValue(key, PRINT_TO_ARCHIVE, "0");
			reg.saveValue(key, PRINT_AND_ARCHIVE, "0");
			if (prevPrintGrpFile != null && prevPrintGrpFile.length() > 0 && prevPrintGrpFile.subSequence(0, 1).equals("0")) {
				reg.saveValue(key, PRINT_GRP_FILE, "1");}
		} finally {
			reg.closeKey(key);
		}
	}

	/**
	 * Exceptions other than DecryptCanceledException are logged and turned into null, which the
	 * caller treats as skip.
	 */
	private File getDocumentFile(int objectId) throws DecryptCanceledException {
		logger.debug("called");
		try {

			return SordUtil.getDocumentFile(workspace, objectId, null);
		} catch (Exception exc) {
			logger.warn("Exception while reading the document file for document with id: " + objectId,exc);
			// we throw the exception in case of decryption cancelled, so that the controller can abort batch processing
			if (exc instanceof DecryptCanceledException) {
				throw (DecryptCanceledException)exc;
			} else {
				return null;
			}
		}
	}

	/**
	 * Copies the source to a unique temp file, runs the before-conversion script hook, and decides
	 * from the annotation and conversion settings whether to return the file as is, abort, or
	 * convert it. Conversion then follows the platform, and the printed result is found in the
	 * printer directory. Returns null on abort or failure.
	 */
	private File createPdfFile(File selectedFile, EditInfo editInfo) throws Exception {
		logger.debug("called");
		List<File> localTmpFiles = new ArrayList<File>();
		File tempFile;
		// Tested on the original file, before it is replaced by the temp copy.
		boolean isTiffFile = FileUtil.isTiffFile(selectedFile);
		// copy to a unique file in the local temp folder, so that it can be deleted later
		selectedFile = FileUtil.createUniqueTempFile(workspace, selectedFile, editInfo);
		addTempFiles(localTmpFiles, selectedFile);
		// prepared a local PDF temp file
		tempFile = FileUtil.changeExt(selectedFile, PDF_EXTENSION);
		addTempFiles(localTmpFiles, tempFile);
		// the copied source file is listed once more
		localTmpFiles.add(selectedFile);

		Object[] params = new Object[] {selectedFile, tempFile};

		// When the script asks to skip, tempFile is returned as the result without any conversion
		// here.
		ScriptResult result = workspace.getScripting().callScriptFunction(ParameterScriptEvent.eloBeforeConvertToPdf, params);
		if (result.isSkip()) {
			return tempFile;
		}
		// A PDF is returned as its temp copy when neither conversion nor annotation embedding is
		// allowed.
		if (!convertPdfFiles && !allowEmbedAnnotations &&
				FileUtil.getExt(selectedFile).equalsIgnoreCase(PDF_EXTENSION))
			return selectedFile;

		boolean embedAnnotations = false;
		boolean isPDF = FileUtil.getExt(selectedFile).equalsIgnoreCase(PDF_EXTENSION);
		// Option 1 keeps a PDF as is but converts other files without annotations, option 2 embeds
		// annotations, and any other value aborts this file with null.
		if (allowEmbedAnnotations && SendAsPdfAnnotationsHelper.hasAnnotations(editInfo)) {
			int currAnnotOption = SendAsPdfAnnotationsHelper.getCurrentSendAsPdfAnnotOption(workspace);
			switch (currAnnotOption) {
			case 1: // ignore annotations
			{
				if (isPDF)
					return selectedFile;
				else
					break;
			}
			case 2: // embed annotations
				embedAnnotations = true;
				break;
			default:
				return null;
			}

			// When no image reader exists for a non-PDF file, the cached preview is used instead,
			// but only if it is a PDF or TIFF.
			if(!isPDF) {
				EloImageIO eloImageIO = ImageIOPrinter.getImageIO(workspace, selectedFile, false, editInfo);
				if(eloImageIO == null){
					File previewFile = workspace.getConnectionInfo().getDocumentCache().getPreviewFile(editInfo.getSord().getDocVersion());
					if(previewFile != null && (FileUtil.getExt(previewFile).equalsIgnoreCase(PDF_EXTENSION) || FileUtil.isTiffFile(previewFile))){
						selectedFile = previewFile;
					}
				}
			}

		} else if (!convertPdfFiles) {
			if (isPDF)
				return selectedFile;
		}

		// retrieve current time to identify the created PDF file
		Date printTime = new Date();

		// on MS Windows
		if (EloLookAndFeel.isWindows()) {
			// print it on the default printer i.e. PdfPrinter
			boolean printResult = printFileWithPdfPrinter(selectedFile, editInfo, embedAnnotations);
			// The base printFileWithPdfPrinter always returns true; only an override can make this
			// abort.
			if (!printResult) {
				return null;
			}

		} else if (EloLookAndFeel.isMacOSX()) {
			// TIFF files are converted straight into tempFile and returned without the printer
			// directory lookup.
			if (isTiffFile) {
				TiffHelper.tiffToPdf(selectedFile, tempFile);
				return tempFile;
			} else if (embedAnnotations) {
				// The render path reads the source and edit info from these fields, so they must
				// be set before the call.
				renderSourceFile = selectedFile;
				renderEditInfo = editInfo;
				return createPdfFromRenderImage();
			}
			try {
				return OSXConversionHelper.getPdfFile(workspace, selectedFile, editInfo);
			} catch (AppleScriptException e) {
				// Error codes from -10 down to -19 count as a missing application, for example
				// -12; -20 and other codes are reported as runtime errors.
				if (e.getErrorCode() == OSXConversionHelper.ERROR_CODE_FILETYPE_NOT_SUPPORTED) {
					PdfConvertErrorHelper.alertFiletypeNotSupported(workspace);
					logger.warn("Error converting PDF:",e);
				}
				else if (e.getErrorCode() <= -10 && e.getErrorCode() > -20) {
					PdfConvertErrorHelper.alertOSXApplicationNotInstalled(workspace, e.getErrorCode());
					logger.error("Error converting PDF:",e);
				} else {
					PdfConvertErrorHelper.alertOSXRuntimeError(workspace, e.getErrorCode());
					logger.error("Error converting PDF:",e);
				}
				return null;
			}
		}
		// alternative: print via desktop
		else {
			// Desktop printing returns no status; the result is then looked up in the printer
			// directory as on Windows.
			EloPrinter.printWithJavaDesktop(selectedFile);
		}

		// get the pdf printer directory
		String pdfPrinterDirectory = registryDelegate.getPdfPrinterDirectory();
		if (StringUtils.isEmpty(pdfPrinterDirectory)) {
			PdfConvertErrorHelper.alertMissingPdfPrinterDirectory(workspace);
			return null;
		}

		File pdfDir = new File(pdfPrinterDirectory);
		// Creation is attempted; isValidDirectory then decides whether the directory can be used.
		if (!pdfDir.exists()) {
			pdfDir.mkdirs();
		}
		if (!PdfFilter.isValidDirectory(pdfDir)) {
			PdfConvertErrorHelper.alertInvalidPdfPrinterDirectory(workspace);
			return null;
		}

		// try to find the newly created pdf file
		PdfPrinterSynchronizer sync = new PdfPrinterSynchronizer();
		// Picks the newest PDF in the directory created after printTime; null means none was
		// found.
		File pdfFile = sync.getLatestPdfFile(pdfDir, printTime);
		logger.debug("created pdf file: " + pdfFile);
		if (pdfFile == null || !pdfFile.exists()) {
			PdfConvertErrorHelper.alertPdfFileNotFound(workspace);
			return null;
		} else {
			// Waits until the printer has finished the file; temp files are deleted only on this
			// successful path.
			sync.waitForPrintResult(pdfFile);
			deleteTempFiles(localTmpFiles);
			return pdfFile;
		}
	}

	/**
	 * Loads every page, paints its annotations, and joins the pages into one PDF. A page that
	 * cannot be loaded or painted ends the run with null, after the cursor is restored and the
	 * reader closed.
	 */
	private File createPdfFromRenderImage() {
		EloImageIO imageIO = createImageIO();
		if (imageIO == null)
			return null;
		File pdfFile = null;
		int numberOfPages = getPageCount(imageIO);

		workspace.setWaitCursor();

		// paint the annotations on the rendered images, write them to tiff and convert the tiff to a pdf file
		List<BufferedImage> tmpImages = new ArrayList<>();
		// Pages are numbered from 1, so a single-page reader yields exactly one image.
		for(int i = 1; i <= numberOfPages; i++) {
			BufferedImage createdBuff = createBufferdImage(imageIO, i);
			if (createdBuff == null) {
				workspace.setNormalCursor();
				closeImageIO(imageIO);
				return null;
			}
			tmpImages.add(createdBuff);
		}
		// create pdf from tiff file with annotations
		pdfFile = createPdfFromTiff(tmpImages);
		// A page that failed to load aborts the rendering before createPdfFromTiff is called.
		tmpImages.clear();
		workspace.setNormalCursor();
		closeImageIO(imageIO);
		return pdfFile;
	}

	// closing open streams
	private void closeImageIO(EloImageIO imageIO) {
		if (imageIO instanceof MultipageImageIO)
			((MultipageImageIO)imageIO).closeDocument();
	}

	/**
	 * Any exception while creating the reader is logged and yields null, which aborts the render
	 * path.
	 */
	private EloImageIO createImageIO() {
		try {
			// Renders the file that createPdfFile is converting.
			return ImageStateFactory.createImageIO(renderSourceFile, workspace);
		} catch (Exception e) {
			logger.warn(e.getMessage(), e);
		}
		return null;
	}

	/**
	 * Load failures are printed and produce null; annotations are painted only on a loaded image,
	 * and painting itself can also return null.
	 */
	private BufferedImage createBufferdImage(EloImageIO imageIO, int pageToShow) {
		BufferedImage buffImg = null;
		try {
			buffImg = loadImage(imageIO, pageToShow);
		}catch (Exception e ) {
			e.printStackTrace();
		}
		if (buffImg != null) {
			buffImg = paintAnnotaions(imageIO, buffImg, pageToShow);
		}
		return buffImg;
	}

	/**
	 * Multipage readers load the page at the image size reported for a new ImageState; other
	 * readers return the page directly.
	 */
	private BufferedImage loadImage( EloImageIO imageIO, int pageToShow) throws Exception {
		BufferedImage img = null;
		if (imageIO instanceof MultipageImageIO) {
			img = (BufferedImage) ((MultipageImageIO) imageIO).loadImage(imageIO.getImageSize(new ImageState()), pageToShow);
		} else {
			img = imageIO.getPage(pageToShow);
		}
		return img;
	}


	/**
	 * Each temp file is tracked both for this conversion's cleanup and in the run-wide tempFiles
	 * list.
	 */
	private void addTempFiles(List<File> localTmpFiles, File file) {
		localTmpFiles.add(file);
		tempFiles.add(file);
	}

	/**
	 * Paints the annotations of the given page into the image and returns the image.
	 * 
	 * @param imageIO
	 * @param buffImg
	 * @param page
	 * @return the painted image, or null if the image size cannot be determined
	 */
	private BufferedImage paintAnnotaions(EloImageIO imageIO, BufferedImage buffImg, int page) {
		// A new ImageState and an AnnotationIO bound to renderEditInfo give the renderer the
		// annotations of the document being converted.
		ImageState imageState = new ImageState();
		AnnotationRenderer annoRend = new AnnotationRenderer(workspace, false, imageState);
		AnnotationIO annotationIO = new AnnotationIO(workspace);

		annotationIO.setData(new EViewData(workspace, renderEditInfo));
		annoRend.setAnnotationIO(annotationIO);

		int originalW = 0;

		try {
			// Base width is the image width times the page's horizontal resolution scaling; for
			// width 1000 and scaling 0.5 it is 500, and zero or a failure returns null.
			originalW = (int)(imageIO.getImageSize(imageState).width*imageState.getResolutionScaling(page, imageState.getRotation()).x);
		} catch (Exception  e1) {
			logger.debug(e1.getMessage(), e1);
		}
		if (originalW <= 0)
			return null;
		int imageWidth = buffImg.getWidth();

		// At 90 or 270 degrees the image height stands for the width. The render scale is this
		// width over the base width: a 2000-pixel image over 500 gives 4.0.
		int angle = imageState.getRotation().getAngle();
		if(angle == 90 || angle == 270){
			imageWidth = buffImg.getHeight();
		}

		// Stays an empty 0x0 dimension when the resolution cannot be read.
		Dimension imageResolution = new Dimension();
		try {
			imageResolution = imageIO.getImageResolution();
		} catch (Exception e) {
			logger.debug(e.getMessage(), e);
		}

		// Draws onto the image's own graphics across its full size, so the returned image carries
		// the annotations.
		annoRend.render(
				buffImg.getGraphics(),
				page,
				0,
				0,
				buffImg.getWidth(),
				buffImg.getHeight(),
				1.0f*imageWidth/originalW,
				0,
				imageResolution,
				false);
		return buffImg;
	}

	/**
	 * Wraps each page image with JPEG metadata, writes them all to one TIFF in the sendPdf temp
	 * folder, converts that TIFF to a PDF and deletes the TIFF. Any exception yields null.
	 */
	private File createPdfFromTiff(List<BufferedImage > images) {
		// Set to null when writing fails, so callers get null.
		File pdfFile = new File("");
		String tmpDirPath = workspace.getConnectionInfo().getDirectories().getTempDir() +
				File.separator+"sendPdf"+File.separator;
		// mkdir creates only the last folder, so the temp directory itself must already exist.
		if (!new File (tmpDirPath).exists())
			new File(tmpDirPath).mkdir();
		List<WriteableImage> wImages = new ArrayList<WriteableImage>();
		images.forEach(i->wImages.add(new WriteableImage(i, new ImageMetadata("JPEG"))));
		try {
			String selectedSordName = renderEditInfo.getSord().getName();
			// Both file names are built from the converted sord's name and checked to stay
			// inside the sendPdf temp folder.
			File tiffFile = resolveInDirectory(tmpDirPath, selectedSordName+".tiff");
			pdfFile = resolveInDirectory(tmpDirPath, selectedSordName+".pdf");

			TiffHelper.writeImagesToFile(wImages, tiffFile);
			logger.debug("Creating PDF-file.");
			TiffHelper.tiffToPdf(tiffFile, pdfFile);
			FileUtils.delete(tiffFile);
			logger.debug("PDF-file created.");
		} catch(Exception e) {
			logger.debug(e.getMessage(), e);
			pdfFile = null;
		}

		return pdfFile;
	}

	/**
	 * Rejects a name whose canonical path equals the directory or lies outside it. For example,
	 * "../x.pdf" resolves above the directory and throws an IOException. dirPath must end with a
	 * separator, because the name is appended by plain concatenation. The returned file is the
	 * non-canonical one.
	 */
	private static File resolveInDirectory(String dirPath, String fileName) throws IOException {
		File dir = new File(dirPath).getCanonicalFile();
		File file = new File(dirPath + fileName);
		File canonicalFile = file.getCanonicalFile();
		if (canonicalFile.equals(dir) || !canonicalFile.toPath().startsWith(dir.toPath())) {
			throw new IOException("File name leads outside of directory: " + fileName);
		}
		return file;
	}

	/**
	 * Returns the number of pages of the image, 1 if it cannot be determined.
	 * 
	 * @param imageIO
	 * @return int
	 */
	private int getPageCount(EloImageIO imageIO) {
		// A failed page count is logged and falls through to 1, the same value used for
		// single-page readers.
		if(imageIO instanceof MultipageImageIO) {
			try {
				return ((MultipageImageIO) imageIO).getNumberOfPages();
			} catch(EloImageException e) {
				logger.debug(e.getMessage(), e);
			}
		} else {
			return 1;
		}
		return 1;
	}

	/**
	 * Prints to whatever is currently the default printer, which execute has switched to the PDF
	 * printer on Windows, and passes the negation of embedAnnotations.
	 */
	protected boolean printFileWithPdfPrinter(File selectedFile, EditInfo editInfo, boolean embedAnnotations) throws Exception {
		logger.debug("selectedFile=" + selectedFile);

		// print on the default printer
		EloPrinter.print(workspace, selectedFile, !embedAnnotations, editInfo);

		return true;
	}

	/**
	 * Always true here; a subclass can override it to skip the main scale calculation in both
	 * conversion paths.
	 */
	protected boolean needsCalculateMainscale() {
		return true;
	}

	/**
	 * Off macOS the PDF printer must be configured. The intray needs at least one selected
	 * document. The archive needs the edit right, document data, checkout possible, and a sum of
	 * locked, read-only and deleted counts below the selection; with 3 selected, 1 locked and 2
	 * deleted the sum is 3, so the action is disabled.
	 */
	@Override
	public boolean isEnabled(SelectionInfo selInfo) {
		if (!printerConfigFound && !EloLookAndFeel.isMacOSX())
			return false;
		if (selInfo.isInTrayView())
			return selInfo.getNumDocsSelected() > 0;
		if (!workspace.getConnectionInfo().hasEditDocumentRight())
			return false;
		int selDocsCount = selInfo.getNumDocsSelected();
		return
				selInfo.hasDocumentData() &&
				selDocsCount > 0 &&
				(selInfo.getNumLocked()+selInfo.getNumReadOnly()+selInfo.getNumDeletedDocuments()) < selDocsCount &&
				selInfo.getNumCheckoutPossible() != 0;
	}
}
