/*
 * Marks a Version row as a main document version, so VersionStateCellRenderer labels it with the
 * version texts.
 */
package de.brivetor.client.dialogs.checksumdialog;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;

public class DocumentVersion extends Version {

    public DocumentVersion(Workspace workspace, DocVersion version, int objId) throws Exception {
        super(workspace, version, objId);
    }

}
