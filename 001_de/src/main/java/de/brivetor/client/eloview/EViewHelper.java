package de.brivetor.client.eloview;

import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.BrowserPreview;
import de.brivetor.client.eloview.preview.CodePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.EloZipPreview;
import de.brivetor.client.eloview.preview.PdfImagePreview;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.userfeedback.UserTracking;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.EloLookAndFeel;

import java.io.File;

import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static helpers for browser fallback previews and for guarding against leaving unsaved image or
 * code edits.
 */
public class EViewHelper {

    private static Log log = LogFactory.getLog(EViewHelper.class);

    /**
     * Returns false instead of throwing when the preview cannot be opened, so callers can choose
     * another fallback.
     */
    public static boolean openDocumentWithBrowser(Workspace workspace, File file) {
        log.debug("file=" + file);
        try {
            if (EloLookAndFeel.isWindows()) {
                activateInternetExplorerPreview(workspace, file);
            } else {
                activateBrowserPreview(workspace, file);
            }
            return true;
        } catch (Exception exc) {
            log.warn("Exception while opening the file: ", exc);
        }
        return false;
    }

    /**
     * Installs the browser preview in the document panel. Revalidation is deferred to the event
     * thread so that layout runs after the component is in place.
     */
    private static void activateInternetExplorerPreview(Workspace workspace, File file) throws Exception {
        log.debug("called");

        final EView eView = workspace.getView();
        IconFactory iconFactory = eView.getDocumentPanel().getPreviewFactory().getIconFactory();

        EViewData viewData = eView.getViewData();
        final BrowserPreview browserPreview = new BrowserPreview(viewData, workspace, iconFactory, true);
        browserPreview.setFile(file);

        eView.getDocumentPanel().setDocumentPreview(browserPreview);
        workspace.getUserTracking().addTrackpoint(UserTracking.SystemTrackEvent.DocumentPreview, UserTracking.FctCaller.End);

        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                browserPreview.revalidate();
            }
        });
    }

    /**
     * Creates and loads a browser preview and installs it in the document panel.
     */
    private static void activateBrowserPreview(Workspace workspace, File file) throws Exception {
        log.debug("called");
        final EView eView = workspace.getView();
        IconFactory iconFactory = eView.getDocumentPanel().getPreviewFactory().getIconFactory();
        EViewData viewData = eView.getViewData();
        BrowserPreview browserPreview = new BrowserPreview(viewData, workspace, iconFactory, true);
        browserPreview.setFile(file);
        eView.getDocumentPanel().setDocumentPreview(browserPreview);
    }

    /**
     * Falls back to the browser only when the failing preview was a PDF image preview. The
     * exception itself is not used.
     */
    public static boolean checkShowPdfImageError(Workspace workspace, File file, DocumentPreview currDocPreview,
            Throwable exc) {
        log.debug("called");
        if (currDocPreview != null && (currDocPreview instanceof PdfImagePreview)) {
            return openDocumentWithBrowser(workspace, file);
        }
        return false;
    }

    public static boolean checkShowZipFileError(Workspace workspace, File file, DocumentPreview currDocPreview,
            Throwable exc) {
        log.debug("called");
        if (currDocPreview != null && (currDocPreview instanceof EloZipPreview)) {
            return openDocumentWithBrowser(workspace, file);
        }
        return false;
    }

    public static void disposeBrowserIfNeeded(Workspace workspace) {
        log.debug("called");
        final EView eview = workspace.getView();
        eview.disposeBrowser();
    }

    /**
     * When a user edited an image and tries to close or switch to another document you should call this method and decides from the result what to do.
     *
     * If this method returns false the user aborted his go to another element or switch to another view
     *
     * @param alwaysAbortIfChanged If false the method will ask the user if he really wants to close the element or cancel. If true the method always returns false if he user made changes in the element.
     *
     * @return Returns false when the user aborted his go to another document or another view.
     */
    public static boolean checkImageEditingChanges(Workspace workspace, boolean alwaysAbortIfChanged) {
        log.debug("alwaysAbortIfChanged=" + alwaysAbortIfChanged);
        DocumentPreview preview = workspace.getView().getDocumentPreview();
        if (preview instanceof AbstractImagePreview) {
            AbstractImagePreview imagePreview = (AbstractImagePreview) preview;
            // Image changes count only in edit mode. Otherwise pending image changes are ignored.
            if (workspace.getView().getViewData().isEditMode() && imagePreview.isImageChanged()) {
                if (alwaysAbortIfChanged) {
                    return false;
                }

                ELODialog.Button result;
                result = MessageDialog.showResource(workspace, "CloseEditedImageQuestionTitle",
                                                    "CloseEditedImageQuestionText", MessageDialog.ICON_QUESTION,
                                                    4);

                switch (result) {
                    // Leaving without saving ends edit mode, so later checks no longer see the
                    // changes.
                    case ABORT:
                        workspace.getView().getViewData().setEditMode(false);
                        return true;
                    // saveEdit() is expected to leave edit mode when it succeeds. If edit mode is
                    // still on, the save failed and the switch is blocked.
                    case OK:
                        ((AbstractImagePreview) preview).saveEdit();
                        // we also are allowed to close the document, if the image was saved successfully
                        return !workspace.getView().getViewData().isEditMode();
                    default:
                        return false;
                }
            }
        }
        if (preview instanceof CodePreview) {
            CodePreview codePreview = (CodePreview) preview;
            if (codePreview.hasUnsavedChanges()) {
                if (alwaysAbortIfChanged) {
                    return false;
                }

                ELODialog.Button result;
                result = MessageDialog.showResource(workspace, "CloseEditedCodeQuestionTitle",
                                                    "CloseEditedCodeQuestionText", MessageDialog.ICON_QUESTION,
                                                    4);

                // For code, ABORT discards the changes and allows leaving. OK allows leaving only
                // when saveChanges() returns false.
                switch (result) {
                    case ABORT:
                        return true;
                    case OK:
                        return !codePreview.saveChanges();
                    default:
                        return false;
                }
            }
        }
        return true;
    }

}
