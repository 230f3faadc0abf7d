package de.brivetor.client.comserver;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.util.Objects;
import java.util.regex.Pattern;

import org.apache.commons.lang3.Validate;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides methods to get the origin of a given file.
 */
class FileOrigin {

    private static final String TEMP = "temp";

    private static final String INTRAY = "intray";

    private static final String DOCCACHE = "doccache";

    private static final String CHECKOUT = "checkout";

    private static final Log logger = LogFactory.getLog(FileOrigin.class);

    private final Workspace workspace;

    /**
     * The workspace is read again on every call, so a switch of archive is picked up without
     * building a new instance.
     */
    FileOrigin(Workspace workspace) {
        Objects.requireNonNull(workspace);
        this.workspace = workspace;
    }

    /**
     * Never throws: any failure, including a missing file, is logged and reported as
     * UNKNOWN_ORIGIN.
     */
    public Int32 getFileOrigin(BStr absoluteFilePath) {
        try {
            File file = new File(absoluteFilePath.toString());
            Validate.isTrue(file.exists(), "The given file does not exist " + file);
            Validate.isTrue(file.isFile(), "The given path denotes a directory " + file);

            // The four subdirectory names are resolved against this base dir; each must exist, or
            // the check on it throws and the result is UNKNOWN_ORIGIN.
            File currentArchiveDir = workspace.getConnectionInfo().getDirectories().getBaseDir();
            Validate.isTrue(currentArchiveDir.exists(), "The given archive dir does not exist " + currentArchiveDir);
            Validate.isTrue(currentArchiveDir.isDirectory(), "The given archive dir is not a directory " + currentArchiveDir);

            // the current active archive directories
            File currentCheckout = new File(currentArchiveDir, CHECKOUT);
            File currentDocCache = new File(currentArchiveDir, DOCCACHE);
            File currentIntray = new File(currentArchiveDir, INTRAY);
            File currentTemp = new File(currentArchiveDir, TEMP);
            // check if the file is in a "current" directory
            if (fileIsInDirectory(file, currentCheckout)) {
                return IDocument.CURRENT_CHECKOUT;
            }
            if (fileIsInDirectory(file, currentDocCache)) {
                return IDocument.CURRENT_DOC_CACHE;
            }
            if (fileIsInDirectory(file, currentIntray)) {
                return IDocument.CURRENT_INTRAY;
            }
            if (fileIsInDirectory(file, currentTemp)) {
                return IDocument.CURRENT_TEMP;
            }
            // check if the file is in a "foreign" directory
            boolean inCurrentArchive = file.getAbsolutePath().startsWith(currentArchiveDir.getAbsolutePath() + File.separator);
            if (!inCurrentArchive && isCheckoutFile(file)) {
                return IDocument.FOREIGN_CHECKOUT;
            }
            if (!inCurrentArchive && isDocCacheFile(file)) {
                return IDocument.FOREIGN_DOC_CACHE;
            }
            if (!inCurrentArchive && isIntrayFile(file)) {
                return IDocument.FOREIGN_INTRAY;
            }
            if (!inCurrentArchive && isTempFile(file)) {
                return IDocument.FOREIGN_TEMP;
            }

            return IDocument.UNKNOWN_ORIGIN;
        } catch (Throwable t) {
            logger.warn("Could not determine the file origin", t);
            return IDocument.UNKNOWN_ORIGIN;
        }
    }

    /**
     * Returns the parent directory of the current archive's base directory
     */
    private File getCommonBaseDir() {
        // C:/ELOalpha/reg/**** -> C:/ELOalpha/
        return workspace.getConnectionInfo().getDirectories().getBaseDir().getParentFile();
    }

    /**
     * Checks if the given file is in the given directory. File and directory must exist.
     * <p>
     * This check is done by comparing the parent of the file with the directory.
     * </p>
     * 
     * @param file:
     *            could be a checkout file located in the checkout directory
     * @param directory:
     *            could be the checkout directory
     */
    private boolean fileIsInDirectory(File file, File directory) {
        Validate.isTrue(file.exists(), "The given file does not exist");
        Validate.isTrue(file.isFile(), "The given file is a directory");
        Validate.isTrue(directory.exists(), "The given directory does not exist");
        Validate.isTrue(directory.isDirectory(), "The given directory is a file");

        // Only a direct child counts; a file in a subfolder of the directory does not match.
        return file.getParentFile().equals(directory);
    }

    private boolean isCheckoutFile(File file) {
        return file.getPath().matches(createFilePathRegex(CHECKOUT));
    }

    private boolean isDocCacheFile(File file) {
        return file.getPath().matches(createFilePathRegex(DOCCACHE));
    }

    private boolean isIntrayFile(File file) {
        return file.getPath().matches(createFilePathRegex(INTRAY));
    }

    private boolean isTempFile(File file) {
        return file.getPath().matches(createFilePathRegex(TEMP));
    }

    /**
     * Creates a regex like <code>&lt;common base dir&gt;/(.+)/subDir/(.+)</code>
     * <p>
     * Literal parts of the path are quoted for use in the regex.
     * </p>
     * 
     * @param subDir:
     *            any of "checkout", "doccache", "intray", "temp"
     */
    private String createFilePathRegex(String subDir) {
        // Example on Windows: parent C:\ELOalpha and subDir "checkout" give
        // C:\ELOalpha\(.+)\checkout\(.+).
        StringBuilder sb = new StringBuilder();
        sb.append(Pattern.quote(getCommonBaseDir().getAbsolutePath()));
        sb.append(Pattern.quote(File.separator));
        sb.append("(.+)");
        sb.append(Pattern.quote(File.separator + subDir + File.separator));
        sb.append("(.+)");

        // Runs on every foreign check, so the pattern appears in the log at warn level each time.
        logger.warn(sb.toString());
        // All literal parts, including Windows separators, are quoted so they match literally.
        return sb.toString();

    }
}
