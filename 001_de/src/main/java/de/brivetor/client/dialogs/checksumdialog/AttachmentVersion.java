/*
 * Marks a Version row as an attachment version, so VersionStateCellRenderer labels it with the
 * attachment texts.
 */
package de.brivetor.client.dialogs.checksumdialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;

public class AttachmentVersion extends Version {

    public AttachmentVersion(Workspace workspace, DocVersion version, int objId) throws Exception {
        super(workspace, version, objId);
    }

}
