/*
 * Opens the document versions selected in the versions panel with FctOpenDocument. actionPerformed
 * fires the open-start script, which may cancel, checks the selection count with FctOpenDocument,
 * then calls showSelectedVersions. Each version is fetched through SordUtil, copied to a temp file
 * by TempFileHelper, made read-only and opened. If the preview shows an Excel document and the
 * version being opened is also Excel, the view is deactivated first.
 */
package de.brivetor.client.dialogs.versionsdialog.actions;

import de.brivetor.client.dialogs.versionsdialog.DocVersionSelectionHelper;
import de.brivetor.client.dialogs.versionsdialog.TempFileHelper;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Document;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ShowSelectedDocumentVersionAction extends AbstractAction {

  private static final long      serialVersionUID = 7934649805880880769L;

  private static Log             log              = LogFactory.getLog(ShowSelectedDocumentVersionAction.class);

  protected final ResourceBundle versionsDlgText  = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");

  protected Workspace            workspace;
  protected VersionsPanel        versionsPanel;


  public ShowSelectedDocumentVersionAction(Workspace workspace, VersionsPanel versionsPanel){

    putValue(Action.NAME, versionsDlgText.getString("View"));
    putValue(Action.SHORT_DESCRIPTION, versionsDlgText.getString("ViewTooltip"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconOpen", 24));
    putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconOpen", 16));

    this.workspace = workspace;
    this.versionsPanel = versionsPanel;
  }


  @Override
  public void actionPerformed(ActionEvent actionEvent){

    log.debug("called");

    // A true result from the open-start script returns early, before the open-end event.
    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogOpenStart, false);
    if(skip){
      return;
    }

    ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper.getSelectedDocVersions(versionsPanel);

    // If checkDocumentCount rejects the count, the method returns without the open-end event as
    // well.
    if(!FctOpenDocument.checkDocumentCount(workspace, selDocVersions.size()))
      return;

    try{
      showSelectedVersions();
    }
    catch(Exception exc){
      log.warn("Could not show the selected versions: ", exc);
      MessageDialog.showException(workspace, exc, "ShowDocVersionErrorTitle", "ShowDocVersionErrorText");
    }
    // Reached after success or after the error dialog, so the open-end event pairs with every
    // start that got past the two early returns.
    workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogOpenEnd, false);
  }


  public void showSelectedVersions() throws Exception{

    log.debug("called");

    Sord sord = versionsPanel.getSord();

    ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper.getSelectedDocVersions(versionsPanel);

    // The preview state is read once, before the loop, and holds for every selected version.
    boolean excelDocInPreview = excelDocumentIsShowing();

    for(DocVersion selDocVersion : selDocVersions){

      try{
        log.debug("selected doc version id : " + selDocVersion.getId());

        File file = SordUtil.getDocumentFile(workspace, sord.getId(), selDocVersion, null);
        log.debug("edit: " + file.getAbsolutePath());

        if(excelDocInPreview && isExcelFile(file)){
          workspace.getView().deactivateView();
        }

        File tmpFile = TempFileHelper.createTempFile(workspace, sord, file, selDocVersion);
        // The opened temp copy is marked read-only for its owner.
        tmpFile.setWritable(false);

        FctOpenDocument.open(workspace, tmpFile, false);
      }
      catch(DecryptCanceledException exc){
        log.info(exc);
        return;
      }
      catch(Exception ex){
        log.warn("Exception showing the selected rows: ", ex);
        throw ex;
      }
    }
  }


  /**
   * The extension is lowercased with the ENGLISH locale, so "REPORT.XLS" is checked as "xls"
   * whatever the default locale is. A null extension gives false.
   */
  private boolean isExcelFile(File file){

    log.debug("file=" + file);

    String fileExt = FileUtil.getExt(file);
    return (fileExt != null) && FileUtil.isExcelFile(fileExt.toLowerCase(Locale.ENGLISH));
  }


  /**
   * Only the first entry of the previewed document's docs decides the answer. A null or empty
   * array gives false, and so does an entry with no extension.
   */
  private boolean excelDocumentIsShowing(){

    log.debug("called");

    EditInfo editInfo = workspace.getView().getViewData().getEditInfo();
    Document document = editInfo.getDocument();
    DocVersion[] docs = document.getDocs();

    DocVersion version = null;

    if(docs != null && docs.length > 0){
      version = docs[0];
    }

    if(version == null){
      log.debug("version is null, execution will be aborted");
      return false;
    }

    String currentExt = version.getExt();
    return (currentExt != null) && FileUtil.isExcelFile(currentExt.toLowerCase(Locale.ENGLISH));
  }
}
