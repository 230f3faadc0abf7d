package de.brivetor.client.guiutil.converter.pdf;

import de.brivetor.client.guiutil.DialogIcons;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.functionshelper.OSXConversionHelper;
import de.brivetor.client.maindialog.Workspace;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The central {@link PdfConvertErrorHelper} stores all PDF convert error messages
 */
public class PdfConvertErrorHelper {

    /**
     * Each alert shows a modal resource-based dialog with an exclamation icon. The title and
     * message keys must exist in the resource bundle.
     */
    private static final Log log = LogFactory.getLog(PdfConvertErrorHelper.class);

    /**
     * shows the alert message "Missing printer name"
     * 
     * @param workspace <code>Workspace</code> Hauptfensterreferenz
     */
    public static void alertMissingPdfPrinterName(Workspace workspace) {
        log.debug("called");
        
        final String dialogTitleResource = "FctCreatePdfDocument.missingPdfPrinterName.title";
        final String dialogTextResource = "FctCreatePdfDocument.missingPdfPrinterName.message";
        // The trailing 0 is passed unchanged to MessageDialog for every alert in this class.
        MessageDialog.showResource(workspace, dialogTitleResource, dialogTextResource, DialogIcons.ICON_EXCLAMATION,
                0);
    }

    /**
     * shows the alert message "The PDF file does not exist"
     * 
     * @param workspace <code>Workspace</code> Hauptfensterreferenz
     */
    public static void alertPdfFileNotFound(Workspace workspace) {
        log.debug("called");
        
        final String dialogTitleResource = "FctCreatePdfDocument.pdfFileNotFound.title";
        final String dialogTextResource = "FctCreatePdfDocument.pdfFileNotFound.message";
        MessageDialog.showResource(workspace, dialogTitleResource, dialogTextResource, DialogIcons.ICON_EXCLAMATION,
                0);
    }

    /**
     * shows the alert message "Invalid PDF printer directory"
     * 
     * @param workspace <code>Workspace</code> Hauptfensterreferenz
     */
    public static void alertInvalidPdfPrinterDirectory(Workspace workspace) {
        log.debug("called");
        
        final String dialogTitleResource = "FctCreatePdfDocument.invalidPdfPrinterDirectory.title";
        final String dialogTextResource = "FctCreatePdfDocument.invalidPdfPrinterDirectory.message";
        MessageDialog.showResource(workspace, dialogTitleResource, dialogTextResource, DialogIcons.ICON_EXCLAMATION,
                0);
    }

    /**
     * shows the alert message "Missing PDF printer directory"
     * 
     * @param workspace <code>Workspace</code> Hauptfensterreferenz
     */
    public static void alertMissingPdfPrinterDirectory(Workspace workspace) {
        log.debug("called");
        
        final String dialogTitleResource = "FctCreatePdfDocument.missingPdfPrinterDirectory.title";
        final String dialogTextResource = "FctCreatePdfDocument.missingPdfPrinterDirectory.message";
        MessageDialog.showResource(workspace, dialogTitleResource, dialogTextResource, DialogIcons.ICON_EXCLAMATION,
                0);
    }

    /**
     * shows the alert message with missing applications for OSX
     * 
     * @param workspace <code>Workspace</code> Hauptfensterreferenz
     * @param errorCode <code>int</code> code of the error
     */
    public static void alertOSXApplicationNotInstalled(Workspace workspace, int errorCode) {
        log.debug("called");
        
        final String dialogTitleResource = "FctCreatePdfDocument.osx.applicationNotInstalled.title";
        final String dialogTextResource = "FctCreatePdfDocument.osx.applicationNotInstalled.message";
        
        // An unknown error code leaves the application name empty. The dialog is still shown, with
        // an empty argument in the message.
        String applicationName = "";
        
        if (errorCode == OSXConversionHelper.ERROR_CODE_APPLICATION_WORD_NOT_INSTALLED)
            applicationName = "Microsoft Word";
        else if (errorCode == OSXConversionHelper.ERROR_CODE_APPLICATION_EXCEL_NOT_INSTALLED)
            applicationName = "Microsoft Excel";
        else if (errorCode == OSXConversionHelper.ERROR_CODE_APPLICATION_POWER_POINT_NOT_INSTALLED)
            applicationName = "Microsoft PowerPoint";
        
        // The application name is passed as the message argument, so the resource text is expected
        // to contain a placeholder for it.
        MessageDialog.showResource(workspace, dialogTitleResource, dialogTextResource, DialogIcons.ICON_EXCLAMATION,
                0, applicationName);
    }

    /**
     * shows the error message "File type is not supported"
     * 
     * @param workspace <code>Workspace</code> Hauptfensterreferenz
     */
    public static void alertFiletypeNotSupported(Workspace workspace) {
        log.debug("called");
        
        final String dialogTitleResource = "FctCreatePdfDocument.filetypeNotSupported.title";
        final String dialogTextResource = "FctCreatePdfDocument.filetypeNotSupported.message";
        MessageDialog.showResource(workspace, dialogTitleResource, dialogTextResource, DialogIcons.ICON_EXCLAMATION,
                0);
    }
    
    /**
     * shows the alert message that a OSX runtime error has occurred
     * 
     * @param workspace <code>Workspace</code> Hauptfensterreferenz
     * @param errorCode <code>int</code> code of the error
     */
    public static void alertOSXRuntimeError(Workspace workspace, int errorCode) {
        log.debug("called");
        
        final String dialogTitleResource = "FctCreatePdfDocument.osx.runtimeError.title";
        final String dialogTextResource = "FctCreatePdfDocument.osx.runtimeError.message";
        
        // The raw numeric error code is the message argument here, not a translated name.
        MessageDialog.showResource(workspace, dialogTitleResource, dialogTextResource, DialogIcons.ICON_EXCLAMATION,
                0, errorCode);  
    }
}
