/*
 * Opens the selected versions of an attachment rather than of a document. It overrides only
 * showSelectedVersions, so the inherited actionPerformed still runs the open scripts, the document
 * count check and the error dialog around it. The temp files come from
 * TempFileHelper.createAttachmentTempFile, which also receives the bundle. Unlike the parent there
 * is no Excel preview check and no read-only marking.
 */
package de.brivetor.client.dialogs.versionsdialog.actions;

import de.brivetor.client.dialogs.versionsdialog.DocVersionSelectionHelper;
import de.brivetor.client.dialogs.versionsdialog.TempFileHelper;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.ArrayList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowSelectedAttachmentVersionAction extends ShowSelectedDocumentVersionAction {

  private static final long      serialVersionUID = 4921082525239837740L;

  private static Log             log              = LogFactory.getLog(ShowSelectedAttachmentVersionAction.class);
  
  
  public ShowSelectedAttachmentVersionAction(Workspace workspace, VersionsPanel versionsPanel){
    super(workspace, versionsPanel);
  }
  
  
  /**
   * Opens versions one by one, in selection order. A cancelled decrypt stops the remaining
   * versions silently, and any other exception is rethrown, so versions already opened stay open.
   * The sord is not checked for null.
   */
  public void showSelectedVersions() throws Exception{
    
    log.debug("called");
    
    Sord sord = versionsPanel.getSord();
    
    ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper.getSelectedDocVersions(versionsPanel);

    for(DocVersion selDocVersion : selDocVersions){
      log.debug("selected row : " + selDocVersion);
      
      try{
        File file = SordUtil.getDocumentFile(workspace, sord.getId(), selDocVersion, null);
        log.debug("show: " + file.getAbsolutePath());
        
        File tempFile = TempFileHelper.createAttachmentTempFile(workspace, sord, file, selDocVersion, versionsDlgText);
        FctOpenDocument.open(workspace, tempFile, false);
      }
      catch(DecryptCanceledException exc){
        log.info(exc);
        return;
      }
      catch(Exception ex){
        log.warn("Exception by showing of the document version: ", ex);
        throw ex;
      }
    }
  }
}
