/*
 * Replaces an archived document's content with an intray file as a new version. execute puts the
 * first selected intray item on the APPEND_DOCVERSION clipboard and switches to the archive view.
 * executeAppendNewVersion then stores the file as a version of the chosen object, converting a
 * TIFF to PDF first when the option says so. On success it removes the file from the intray, shows
 * the object and reactivates the view.
 */
package de.brivetor.client.function;

import com.lowagie.text.DocumentException;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.Clipboard;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctAppendNewVersion extends AbstractFunction {

  static private final Log log = LogFactory.getLog(FctAppendNewVersion.class);

  public FctAppendNewVersion(Workspace workspace) {
    super(workspace);
  }

  @Override
  public void execute() throws Exception
  {
    log.debug("Load new document version from intray document");

    Vector<IntrayData> selIntrayDatas = workspace.getInTrayList().getSelectedData();
    // Unlike the append-pages function, an empty selection is an error here, while a missing or
    // non-regular file still aborts quietly.
    if(selIntrayDatas.size() < 1)
    {
      log.debug("No intray document selected");
      throw new Exception("No intray document selected");
    }

    File sourceFile = selIntrayDatas.get(0).getFile();
    log.debug("sourceFile=" + sourceFile);
    if(sourceFile == null || !sourceFile.isFile())
    {
      log.debug("Wrong intray file was selected, execution will be aborted");
      return;
    }

    workspace.getView().deactivateView();
    Clipboard appPagesClipboard = workspace.getRibbon().getManager().getClipboard(Clipboard.ClipboardType.APPEND_DOCVERSION);
    appPagesClipboard.setIntrayData(selIntrayDatas.get(0));
    appPagesClipboard.setVisible(true);

    NavigationView archiveView = workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE);
    boolean switchResult = workspace.getNavigationBar().switchToNavigationView(archiveView, false);
    log.debug("switchResult=" + switchResult);
  }

  public void executeAppendNewVersion(int selObjId, IntrayData selIntrayData, Sord selSord, File targetFile)
  {
    log.debug("selObjId=" + selObjId + ", targetFile=" + targetFile);
    try
    {
      boolean updateResult = appendNewVersion(selObjId, selIntrayData, selSord, targetFile);
      log.debug("updateResult=" + updateResult);

      if(updateResult)
      {
        // Success steps: the intray entry is removed, the object is shown, the view that execute
        // deactivated is reactivated, and the object is recorded as the last inserted document.
        workspace.getInTrayList().removeFiles(new File[]{selIntrayData.getFile()});
        workspace.setIdToView(selObjId);
        workspace.getView().reactivateView();
        workspace.setLastInsertedDocument(selObjId);
      }

    }
    catch(Exception exc)
    {
      // Failures are logged and shown as a dialog, never thrown to the caller.
      log.warn("Exception while saving the new version: ", exc);
      MessageDialog.showException(workspace, exc, "AppendNewVersionErrorTitle", "AppendNewVersionErrorText");
    }
  }

  private boolean appendNewVersion(int selObjId, IntrayData selIntrayData, Sord selSord, File targetFile) throws Exception
  {
    log.debug("selObjId=" + selObjId + ", targetFile=" + targetFile);
    boolean updateVersionResult = false;
    File intrayFile = selIntrayData.getFile();
    
    // With the TiffToPdfOnArchiving option set, a TIFF intray file is converted to a PDF of the
    // same name with the extension pdf, the TIFF is deleted and the intray data points to the PDF.
    // If the conversion throws DocumentException, the original TIFF is kept and used.
    boolean tiffToPdf = workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.TiffToPdfOnArchiving");
    if(tiffToPdf && TiffHelper.isTiffSimple(intrayFile))
    {
      File tempPdfFile = FileUtil.changeExt(intrayFile, "pdf");
      try
      {
        TiffHelper.tiffToPdf(intrayFile, tempPdfFile);
        FileUtil.delete(intrayFile, "deleting converted original");
        intrayFile = tempPdfFile;
        selIntrayData.setFile(intrayFile);
      }
      catch(DocumentException ex)
      {
        log.warn("Error while converting Tiff to Pdf: " + intrayFile.getName() + " : " + ex);
      }
    }
    
    // The previous page count is only taken for a TIFF target; any other target, or null, passes
    // 0.
    int prevNumPagesTargetFile = 0;
    if(targetFile != null && TiffHelper.isTiff(targetFile))
    {
      prevNumPagesTargetFile = TiffHelper.getNumImages(targetFile);
    }

    // Compared with the append-pages path, the sixth argument here is false and the seventh is
    // true.
    updateVersionResult = SordUtil.updateVersionInteractive(workspace, selObjId,
        intrayFile, selIntrayData, prevNumPagesTargetFile, false, true);

    return updateVersionResult;
  }

  @Override
  public boolean isEnabled(SelectionInfo selection)
  {
    // Enabled with the edit-document right and exactly one document selected in the intray view,
    // whatever its format.
    return workspace.getConnectionInfo().hasEditDocumentRight()
        && selection.isInTrayView() && selection.getNumDocsSelected()==1;
  }

}
