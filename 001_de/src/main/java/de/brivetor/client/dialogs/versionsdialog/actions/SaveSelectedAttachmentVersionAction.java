/*
 * Saves an attachment version rather than the document itself by overriding only how the temporary
 * file is produced. The rest of the save flow is inherited from SaveSelectedDocumentVersionAction.
 * The override fetches the version's file for the current sord and hands it to TempFileHelper to
 * build the attachment's temp file.
 */
package de.brivetor.client.dialogs.versionsdialog.actions;

import de.brivetor.client.dialogs.versionsdialog.TempFileHelper;
import de.brivetor.client.dialogs.versionsdialog.VersionsDialog;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.IOException;
import java.security.InvalidKeyException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaveSelectedAttachmentVersionAction extends SaveSelectedDocumentVersionAction {

  private static final long serialVersionUID = -2401960617615535613L;

  private static Log log = LogFactory.getLog(SaveSelectedAttachmentVersionAction.class);

  public SaveSelectedAttachmentVersionAction(Workspace workspace, VersionsDialog versionsDialog, VersionsPanel versionsPanel) {
    super(workspace, versionsDialog, versionsPanel);
  }

  @Override
  public File getTempDocumentFile(DocVersion docVersion) throws IOException, InvalidKeyException, DecryptCanceledException, Exception {
    log.debug("called");

    // workspace, versionsPanel and versionsDlgText are inherited from the parent action. The panel
    // must already hold a sord here, since its id is read directly.
    Sord sord = versionsPanel.getSord();
    File file = SordUtil.getDocumentFile(workspace, sord.getId(), docVersion, null);

    // The caller gets the file TempFileHelper builds from the fetched file, not the fetched file
    // itself.
    File attachmentFile = TempFileHelper.createAttachmentTempFile(workspace, sord, file, docVersion, versionsDlgText);

    return attachmentFile;
  }
}
