/*
 * Exposes the file shown in the workspace document preview as a path property; reading returns its
 * absolute path, writing loads a new file into the preview.
 */
package de.brivetor.client.compatibility;

import de.brivetor.client.eloview.preview.DocumentPreview;

import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

class ViewFileName implements Property<String> {
    private static final Log logger = LogFactory.getLog(ViewFileName.class);
    private final Globals globals;

    ViewFileName(Globals globals) {
        this.globals = globals;
    }

    @Override
    public String get() {
        // No preview or no file yields the empty string after a warning, never null.
        DocumentPreview documentPreview = globals.workspace.getView().getDocumentPreview();
        if (documentPreview == null) {
            logger.warn("documentPreview is null");
            return "";
        }
        File file = documentPreview.getFile();
        if (file == null) {
            logger.warn("file is null");
            return "";
        }
        return file.getAbsolutePath();
    }

    @Override
    public void set(String value) {
        // The checks only log: a missing path warns twice, since it also fails isFile, and is
        // still handed to the preview. A missing preview ends in an exception that is caught and
        // logged.
        File file = new File(value);
        if (!file.exists()) {
            logger.warn("The file does not exist: " + file);
        }
        if (!file.isFile()) {
            logger.warn("The file is a directory: " + file);
        }
        try {
            globals.workspace.getView().getDocumentPreview().setFile(file);
        } catch (Exception e) {
            logger.warn(e);
        }
    }
}
