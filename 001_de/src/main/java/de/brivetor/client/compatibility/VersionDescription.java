/*
 * Holds a version label and comment and checks a file in as a new document version with them.
 * There are two check-in paths. One passes the label unchanged, never marks a milestone and leaves
 * the document date alone. The other decodes milestone flags from the label and takes the date
 * update rule from a client option.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.win32.automation.types.BStr;

import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.checkout.CheckOutException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;

class VersionDescription {
    private final String version;
    private final String comment;

    private VersionDescription(String version, String comment) {
        this.version = version;
        this.comment = comment;
    }

    static VersionDescription createDefault() {
        return new VersionDescription("", "");
    }

    static VersionDescription create(BStr version, BStr comment) {
        return new VersionDescription(version.getValue(), comment.getValue());
    }

    /**
     * Only copies label and comment into a new DocVersion; no check-in happens here.
     */
    DocVersion docVersion() {
        DocVersion dv = new DocVersion();
        dv.setVersion(version);
        dv.setComment(comment);
        return dv;
    }

    /**
     * The label goes in as given, so a "[[1]]" prefix stays part of the version name on this path.
     */
    void checkinDoc(Globals globals, EditInfo editInfo, File docFile) throws
            IOException, RemoteException, InvalidKeyException,
            DecryptCanceledException, CheckOutException {
        boolean isMilestone = false;
        boolean updateSordType = true;
        Workspace workspace = globals.workspace;
        CheckInOutUtil.checkinDoc(workspace,
                editInfo.getSord(),
                docFile,
                version,
                comment,
                isMilestone,
                de.brivetor.client.function.VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, /* no document date update */
                updateSordType,
                false /* do not copy checkin version */);
    }

    int checkinDoc(Globals globals, EditInfo ei, CheckinFile checkinFile)
            throws Exception {
        // A label such as "[[1]]2.0" is checked in as "2.0" and marked as a milestone; a label
        // without the prefix is passed on unchanged and is no milestone.
        VersionFlags flags = new VersionFlags(version);
        boolean updateSordType = true;

        Workspace workspace = globals.workspace;

        // Update DocDate when modifying document:
        int dateUpdateInt = workspace.getConnectionInfo().getOptions().getInteger("EloJ.I.updateDocumentAction");
        // The integer option is turned into a DocDateUpdateAction by the function-level
        // VersionDescription, a different class with the same simple name.
        de.brivetor.client.function.VersionDescription.DocDateUpdateAction action =
                de.brivetor.client.function.VersionDescription.DocDateUpdateAction.getDocDateUpdateAction(dateUpdateInt);

        return CheckInOutUtil.checkinDoc(workspace,
                ei.getSord(),
                checkinFile.getFile(),
                flags.version(),
                comment,
                flags.isMilestone(),
                action,
                updateSordType,
                false /* do not copy checkin version */);
    }
}
