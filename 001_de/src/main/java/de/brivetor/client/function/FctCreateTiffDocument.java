/*
 * Converts selected documents to TIFF by reusing the preview-document command, and stores each
 * TIFF file back as a new version of its archive document. execute switches off the inherited
 * create-preview option check and then runs the parent's flow. The upload hook looks up the
 * document's sord, gives the TIFF name as the file extension input, and checks the file in with a
 * fixed comment from the CommonText bundle.
 */
package de.brivetor.client.function;

import de.brivetor.client.checkout.CheckInOutUtil;
import de.brivetor.client.checkout.CheckOutException;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.io.IOException;
import java.rmi.RemoteException;
import java.security.InvalidKeyException;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Description: Functioncontrol command to create tiff documents of
 * selected archive documents.
 */

public class FctCreateTiffDocument extends FctCreatePreviewDocument {

  private static final Log log = LogFactory.getLog(FctCreateTiffDocument.class);
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  public FctCreateTiffDocument(Workspace workspace) {
    super(workspace);
  }

  @Override
  public void execute() throws Exception {
    log.debug("called");
    // This turns off the inherited create-preview option check for the TIFF path before the
    // parent's execute runs.
    setCheckCreatePreviewOption(false);
    super.execute();
  }

  /**
   * This resolves the object id to its sord through the list cache, then checks the TIFF in as a
   * new version of that sord.
   */
  protected void uploadPreviewDocument(int selectedId, File tiffFile) throws Exception {
    log.debug("selectedId="+selectedId+", tiffFile="+tiffFile.getPath());
    EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(selectedId, false);
    Sord sord = editInfo.getSord();

		uploadNewDocumentVersion(sord, tiffFile);
  }

  private void uploadNewDocumentVersion(Sord sord, File tiffFile) throws DecryptCanceledException, InvalidKeyException, RemoteException, IOException, CheckOutException {
    log.debug("called");
    ConnectionInfo connectionInfo = workspace.getConnectionInfo();
    // Only the version string and the comment of this DocVersion are passed to checkinDoc below.
    // The version string is copied from the document's current version.
    DocVersion version = new DocVersion();
    version.setComment(commonText.getString("AutomatedConversionTiff"));
    version.setVersion(sord.getDocVersion().getVersion());
    version.setOwnerId(connectionInfo.getActiveUserId());
    version.setOwnerName(connectionInfo.getActiveUserName());
    version.setDeleted(false);
    
    // The sord's file extension is set from the TIFF file name before check-in.
    SordUtil.setFileExtension(sord, workspace.getConnectionInfo(), tiffFile.getName());
    // The document date is left unchanged on check-in, through DocDateUpdateAction.DO_NOT_UPDATE.
    CheckInOutUtil.checkinDoc(workspace, sord, tiffFile, version.getVersion(), version.getComment(), false, VersionDescription.DocDateUpdateAction.DO_NOT_UPDATE, true, true);
  }

  public boolean isEnabled(SelectionInfo selInfo) {
    // Without a printer configuration, which is the inherited printerConfigFound flag, the command
    // is disabled in every view.
    if (!printerConfigFound) return false;
    if (selInfo.isInTrayView()) {
      // In the in-tray, any selected document is enough; no rights or lock states are checked.
      return (selInfo.getNumDocsSelected() > 0);
    } else {
		boolean canEditDocument = workspace.getConnectionInfo().hasEditDocumentRight();
		if (!canEditDocument) return false;
        int selDocsCount = selInfo.getNumDocsSelected();
		// At least one selected document must be neither locked, read-only nor deleted. For
		// example, 3 documents with 1 locked and 2 deleted give 3 < 3, which is false. At least
		// one document must also allow checkout.
		return selInfo.hasDocumentData() && (selDocsCount > 0) &&
               (selInfo.getNumLocked() +
                selInfo.getNumReadOnly() +
                selInfo.getNumDeletedDocuments() < selDocsCount) &&
               (selInfo.getNumCheckoutPossible() != 0);
    }
  }

  /**
   * This subclass answers true to the main-scale calculation hook.
   */
  protected boolean needsCalculateMainscale() {
	return true;
  }

}
