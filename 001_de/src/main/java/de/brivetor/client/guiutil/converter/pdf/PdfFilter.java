package de.brivetor.client.guiutil.converter.pdf;

import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class to be used as filter for pdf files.
 */
public class PdfFilter implements FilenameFilter {

    private static final Log log = LogFactory.getLog(PdfFilter.class);
    
    public PdfFilter() {
    }

    /**
     * This filter only accepts files with the extension 'pdf'.
     */
    @Override
    public boolean accept( File dir, String name ) {
        // FilenameUtils returns an empty extension for names without a dot, so those names are
        // rejected rather than causing an error.
        String ext = FilenameUtils.getExtension( name );

        // The comparison is case-insensitive, so "A.PDF" is accepted.
        return ext.equalsIgnoreCase( "pdf" );
    }
    
    /**
     * Check each selected document, if it is of type "document" (= supports printing to PDF).
     * 
     * @param workspace the current main dialog
     * @param objectIds the document ids
     * @return true if all documents are of type "document"
     */
    public static boolean isAllDocuments(Workspace workspace, int[] objectIds) {
        log.debug("called");

        return SordUtil.isAllDocuments(objectIds, workspace.getConnectionInfo().getListCache());
    }

    /**
     * Check whether the given folder exists and is a directory
     * 
     * @param pdfDir the folder to check
     * @return true if the folder exists and is a directory
     */
    public static boolean isValidDirectory(File pdfDir) {
        log.debug("pdfDir=" + pdfDir);

        // A null directory counts as invalid instead of throwing.
        return (pdfDir != null && pdfDir.exists() && pdfDir.isDirectory());
    }
    
}
