/*
 * Wraps one DocVersion of an object and derives the values shown in a checksum table row. Comment,
 * version number and version state are read straight from the DocVersion. The file state is
 * computed anew on each call: the version's file is fetched through the connection's caches and
 * its MD5 is compared with the stored one. Subclasses only mark whether the version is a document
 * or an attachment.
 */
package de.brivetor.client.dialogs.checksumdialog;

import de.brivetor.client.function.FctChecksum;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;

import java.io.File;
import java.io.IOException;
import java.text.Collator;
import java.util.ResourceBundle;

import org.apache.commons.codec.binary.Hex;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class Version implements Comparable<Version> {

    private static Log logger = LogFactory.getLog(Version.class);
    private final ResourceBundle commonText = ResourceBundle
        .getBundle("de.brivetor.client.translate.CommonText");

    private Workspace workspace;
    private final DocVersion version;
    private int objId;

    protected static final int size = 4;

    /**
     * Diese Klasse erweiternt DocVersion um die Moeglichkeit den Versionsstatus
     * und den Filestatus als Enumeration abzuspeichern. Dadurch wird das
     * sortieren per Tabellenspalte stark vereinfacht.
     */
    public Version(Workspace workspace, DocVersion version, int objId) throws Exception {
        this.workspace = workspace;
        this.version = version;
        this.objId = objId;
    }

    public String getComment() {
        logger.debug("called");
        return version.getComment();
    }

    public String getVersionNumber() {
        logger.debug("called");
        return version.getVersion();
    }

    public ChecksumPanel.VersionState getVersionState() {
        logger.debug("called");
        // The work version counts as current; every other version is older.
        return (version.isWorkVersion() ? ChecksumPanel.VersionState.CURRENT_VERSION : ChecksumPanel.VersionState.OLDER_VERSION);
    }

    public ChecksumPanel.FileState getFileState() {
        logger.debug("called");
        try {
            return computeFileState();
        } catch (Exception exc) {
            String excMessage = exc.getMessage();

            // Only a failure whose message equals the localized NoDocumentVersion text counts as a
            // missing file; any other failure is wrapped and thrown on to the caller, such as the
            // table model.
            if (null != excMessage && excMessage.equals(commonText.getString("NoDocumentVersion"))) {
                return ChecksumPanel.FileState.FILE_MISSING;
            } else {
                throw new RuntimeException(exc);
            }
        }
    }

    private ChecksumPanel.FileState computeFileState() throws Exception {
        logger.debug("document version="+version);

        File file = null;
        try {
            // For versions with an encryption set, download decryption is switched off for the
            // fetch and switched back on in finally, even when the fetch throws.
            if (version.getEncryptionSet() > -1) {
                FctChecksum.toggleDownloadDecryption(workspace, false);
                try {
                    file = workspace.getConnectionInfo().getDocumentCache().getDocumentFile(objId, version, null);
                } finally {
                    FctChecksum.toggleDownloadDecryption(workspace, true);
                }
            } else {
                file = workspace.getConnectionInfo().getEncryptionCache().getDocumentFile(workspace, objId, version, null);
            }
            // A null file and an IOException while fetching both mean the file is missing.
            if (file == null) {
                return ChecksumPanel.FileState.FILE_MISSING;
            }
        } catch (IOException ex) {
            return ChecksumPanel.FileState.FILE_MISSING;
        }
        logger.debug("file:              " +file.getAbsolutePath());
        logger.debug("original checksum: " +version.getMd5());
        logger.debug("computed checksum: " +getMd5(file));
        // A null or empty stored checksum gives CHECKSUM_MISSING; otherwise the hex strings are
        // compared ignoring case, so a stored AB12 matches a computed ab12.
        if (StringUtils.isEmpty(version.getMd5())) {
            return ChecksumPanel.FileState.CHECKSUM_MISSING;
        } else if (version.getMd5().compareToIgnoreCase(getMd5(file)) == 0) {
            return ChecksumPanel.FileState.CHECKSUM_OK;
        } else {
            return ChecksumPanel.FileState.CHECKSUM_ERROR;
        }
    }


    /**
     * Reads the whole file through an MD5 digest and returns the result as lowercase hex.
     */
    private String getMd5(File file) throws IOException {
        logger.debug("file="+file);
        return Hex.encodeHexString(DigestUtils.digest(DigestUtils.getMd5Digest(), file));
    }

    /**
     * Vergleicht nach dem VersionState. Punkt.
     */
    @Override
    public int compareTo(Version comp) {
        // Collator order of the state names puts CURRENT_VERSION before OLDER_VERSION.
        return Collator.getInstance().compare(getVersionState().name(), comp.getVersionState().name());
    }

}
