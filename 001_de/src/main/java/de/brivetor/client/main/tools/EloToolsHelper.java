package de.brivetor.client.main.tools;

import de.brivetor.client.ioutil.EloPrinter;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.GlobalInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.apache.commons.io.IOUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides some functions around the extraction of the tools.
 */
public class EloToolsHelper {
    private static final Log logger = LogFactory.getLog(EloToolsHelper.class);

    /**
     * Extracts an ELO tool from the ressources, that are included inside the
     * JAR and save it to the temporary directory.
     * 
     * @param resourceName
     *            The name of the file.
     * 
     * @return The path to the tool.
     */
    public static String loadEloToolFromRessources(String resourceName) {
        logger.debug("called");
        String toolPathString = null;
        // The resource is looked up from the classpath root, so resourceName is taken as an
        // absolute resource path; if it is missing, nothing is written and null is returned.
        URL toolRessourceURI = EloToolsHelper.class.getResource("/" + resourceName); //$NON-NLS-1$

        if (toolRessourceURI != null) { // check if there is such ressource
            InputStream toolInStream = null;
            FileOutputStream toolOutStream = null;

            try {
                toolInStream = toolRessourceURI.openStream();
                // call open file in workspace temp directory. Each workspace has its own
                File tmpDir = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getDirectories().getTempDir();
                // A unique file name is used so an earlier extraction of the same tool in the temp
                // directory is not overwritten.
                File toolPath = FileUtil.getUniqueFile(tmpDir, resourceName);
                toolOutStream = new FileOutputStream(toolPath);
                IOUtils.copy(toolInStream, toolOutStream);
                // The path is set only after the copy has finished, so any IOException leaves the
                // result null.
                toolPathString = toolPath.getAbsolutePath();
            } catch (IOException exc) {
                logger.warn("Error while extracting the ELO Tool" + resourceName //$NON-NLS-1$ 
                        + ": ", exc); //$NON-NLS-1$
            } finally {
                closeStreams(toolInStream, toolOutStream);
            }

            // This runs after the streams are closed and even when the tool extraction failed, but
            // only when the tool resource exists.
            installQuickFax();
        }

        return toolPathString;
    }

    /**
     * Extracts QuickPDFAX.dll from the ressources, that are included inside
     * the JAR and save it to the temporary directory.
     */
    private static void installQuickFax() {
        logger.debug("called");
        InputStream dllInStream = null;
        FileOutputStream dllOutStream = null;
        // call open file in workspace temp directory. Each workspace has its own
        File tmpDir = GlobalInfo.getCurrentWorkspace().getConnectionInfo().getDirectories().getTempDir();
        try {
            URL quickPDFAXressourceURI = EloPrinter.class.getResource("/QuickPDFAX.dll"); //$NON-NLS-1$
            // Copy QuickPDFAX library in tmp dir
            if (quickPDFAXressourceURI != null) {
                File dllPath = new File(tmpDir, "QuickPDFAX.dll"); //$NON-NLS-1$

                // An existing DLL is kept as it is, so the copy happens once per workspace temp
                // directory.
                if (!dllPath.exists()) {
                    dllInStream = quickPDFAXressourceURI.openStream();
                    dllOutStream = new FileOutputStream(dllPath);

                    IOUtils.copy(dllInStream, dllOutStream);
                }
            }
        } catch (IOException exc) {
            logger.warn("Error while extracting QuickPDFAX: ", exc); //$NON-NLS-1$
        } finally {
            // The streams may still be null if the lookup or the open failed; closeStreams allows
            // for that.
            closeStreams(dllInStream, dllOutStream);
        }
    }

    /**
     * Closes the given streams.
     * 
     * @param inStream
     *            The InputStream.
     * @param outStream
     *            The OutputStream.
     */
    private static void closeStreams(InputStream inStream,
            FileOutputStream outStream) {
        logger.debug("called");
        // Each stream is closed in its own try block, so a failed input close does not keep the
        // output stream open.
        if (inStream != null) {
            try {
                inStream.close();
            } catch (IOException exc) {
                logger.warn(
                        "Error while closing the input stream: ", exc); //$NON-NLS-1$
            }
        }
        if (outStream != null) {
            try {
                outStream.close();
            } catch (IOException exc) {
                logger.warn(
                        "Error while closing the output stream: ", exc); //$NON-NLS-1$
            }
        }
    }
}
