/*
 * Ordered list that turns DocVersion arrays into document and attachment rows for one object id,
 * all sharing the same workspace.
 */
package de.brivetor.client.dialogs.checksumdialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;

import java.util.Vector;

public class VersionsVector extends Vector<Version> {

    private static final long serialVersionUID = -4129264690470351394L;

    private Workspace workspace;
    private int objId;

    public VersionsVector(Workspace workspace, int objectId) {
        this.workspace = workspace;
        this.objId = objectId;
    }

    public void addDocuments(DocVersion[] documents) throws Exception {
        // A null array adds nothing; elements are appended in array order after any rows already
        // present.
        if (documents == null) {
            return;
        }
        for (DocVersion document : documents) {
            this.add(new DocumentVersion(workspace, document, objId));
        }
    }

    public void addAttachments(DocVersion[] attachments) throws Exception {
        // Same null handling as addDocuments, but each entry becomes an AttachmentVersion.
        if (attachments == null) {
            return;
        }
        for (DocVersion attachment : attachments) {
            this.add(new AttachmentVersion(workspace, attachment, objId));
        }
    }

}
