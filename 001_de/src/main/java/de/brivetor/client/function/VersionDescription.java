/*
 * Holds a version label, a comment, a milestone flag and a document date policy for a check-in,
 * and carries out the check-in with them. checkIn hands a local file and the date action to
 * CheckInOutUtil. cloudCheckIn goes through the checkout manager and passes only whether the date
 * should change. The boolean updateDocDate and docDateUpdateAction are set together by the two
 * full constructors. The no-argument constructor sets the boolean to true but leaves the action
 * null, and the setter changes only the action.
 */
package de.brivetor.client.function;

import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.checkout.CheckOutException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class VersionDescription {

    private static Log log = LogFactory.getLog(VersionDescription.class);

    private final String version;
    private final String comment;
    private final boolean milestone;
    private final boolean updateDocDate;
    private DocDateUpdateAction docDateUpdateAction;

    public VersionDescription() {
        // With this constructor docDateUpdateAction stays null until setDocDateUpdateAction is
        // called.
        this.version = "";
        this.comment = "";
        this.milestone = false;
        this.updateDocDate = true;
    }

    public VersionDescription(String version, String comment, boolean milestone, boolean updateDocDate) {
        this.version = version;
        this.comment = comment;
        this.milestone = milestone;
        this.updateDocDate = updateDocDate;
        // true maps to TO_TODAY and false to DO_NOT_UPDATE, so TO_NEWDOC_DATE can only come from
        // the enum constructor or the setter.
        this.docDateUpdateAction = updateDocDate ? DocDateUpdateAction.TO_TODAY : DocDateUpdateAction.DO_NOT_UPDATE;
    }

    public VersionDescription(String version, String comment, boolean milestone, DocDateUpdateAction docDateUpdateAction) {
        this.version = version;
        this.comment = comment;
        this.milestone = milestone;
        this.docDateUpdateAction = docDateUpdateAction;
        // Every action except DO_NOT_UPDATE counts as an update, so TO_NEWDOC_DATE gives true. A
        // null action throws NullPointerException here.
        this.updateDocDate = !docDateUpdateAction.equals(DocDateUpdateAction.DO_NOT_UPDATE);
    }

    public static enum DocDateUpdateAction {
        /**
         * Only update the stored version document date to the new document date
         */
        TO_NEWDOC_DATE(0),

        /**
         * Do not do anything (do not write the date)
         */
        DO_NOT_UPDATE(1),

        /**
         * Update to today
         */
        TO_TODAY(2);


        private int value;

        private DocDateUpdateAction(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }

        /**
         * Only 0 and 1 have their own cases; any other value, such as 5 or -1, maps to TO_TODAY.
         */
        public static DocDateUpdateAction getDocDateUpdateAction(int value) {
            return switch (value) {
                case 0 -> TO_NEWDOC_DATE;
                case 1 -> DO_NOT_UPDATE;
                default -> TO_TODAY;
            };
        }
    }

    public DocDateUpdateAction getDocDateUpdateAction() {
        return docDateUpdateAction;
    }

    public void setDocDateUpdateAction(DocDateUpdateAction action) {
        // updateDocDate is final and is not recomputed, so after this call getUpdateDocDate can
        // disagree with the action.
        this.docDateUpdateAction = action;
    }

    public String getVersion() {
        return version;
    }

    public String getComment() {
        return comment;
    }

    public boolean isMilestone() {
        return milestone;
    }

    public boolean getUpdateDocDate() {
        return updateDocDate;
    }

    public int checkIn(Workspace workspace, Sord currentSord, File fileToCheckIn) throws InvalidKeyException, RemoteException, IOException, DecryptCanceledException, CheckOutException {
        log.debug("checkIn: " + fileToCheckIn.getAbsolutePath());

        // The date action is passed on as it is, so a null action from the no-argument constructor
        // reaches CheckInOutUtil.
        return CheckInOutUtil.checkinDoc(workspace, currentSord, fileToCheckIn, version, comment, milestone,
                this.docDateUpdateAction, false, false);

    }

    public int cloudCheckIn(Workspace workspace, Sord sord, boolean updateWorkVersion) throws IOException, InvalidKeyException, DecryptCanceledException {
        int encrSet = sord.getDetails().getEncryptionSet();
        // For an encryption set above 0 the password for that set is requested before the cloud
        // check-in; 0 or less skips the request.
        if (encrSet > 0) {
            workspace.getConnectionInfo().getEncryptionCache().requestPassword(workspace, encrSet);
        }

        return workspace.getConnectionInfo().getCheckOutManager().getOneDrive().checkin(sord.getGuid(), version, comment, milestone, updateWorkVersion,
                (this.docDateUpdateAction != DocDateUpdateAction.DO_NOT_UPDATE));
    }
}
