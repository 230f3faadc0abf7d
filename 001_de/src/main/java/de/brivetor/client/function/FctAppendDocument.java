/*
 * Appends the pages of an intray TIFF or PDF file to an archived document of the same format, in
 * two steps. execute takes the first selected intray item, deactivates the current view, shows the
 * append-pages clipboard holding that item and switches to the archive view. appendDocumentPages
 * then receives the source file and a target selection, joins the two files in the chosen order
 * and stores the result as a new version through SordUtil.updateVersionInteractive. On success it
 * removes the selection's intray file and shows the object. isEnabled allows this only with the
 * edit-document right and exactly one TIFF or PDF intray file selected.
 */
package de.brivetor.client.function;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayHelper;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.ioutil.tiff.TiffHelper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.Clipboard;
import de.brivetor.client.maindialog.ribbon.TargetSelection;
import de.brivetor.client.navigation.NavigationBar;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.NavigationViewNotFoundException;
import de.brivetor.client.workflow.helper.PdfHelper;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FctAppendDocument extends AbstractFunction {
  
  private static final Log log = LogFactory.getLog(FctAppendDocument.class);
  /**
   * Index of the intray item that is used; when several are selected, only the first is taken.
   */
  private static final int FIRST = 0;

  public FctAppendDocument(Workspace workspace) {
    super(workspace);
  }

  @Override
  public void execute() throws Exception {
    
    log.debug("called");
    
    Vector<IntrayData> selIntrayDatas = workspace.getInTrayList().getSelectedData();
    if(selIntrayDatas == null || selIntrayDatas.size() < 1)
    {
      log.debug("No intray files selected, execution will be aborted");
      return;
    }
    
    File sourceFile = selIntrayDatas.get(FIRST).getFile();
    log.debug("sourceFile=" + sourceFile);
    // A missing file or a directory aborts quietly and leaves the view active, since deactivation
    // comes later.
    if(sourceFile == null || !sourceFile.isFile())
    {
      log.debug("Wrong intray file was selected, execution will be aborted");
      return;
    }
        
    // Order: deactivate the current view, show the clipboard holding the source item, then switch
    // to the archive view; switchResult is only logged, so a failed switch does not undo the
    // clipboard.
    workspace.getView().deactivateView();
    Clipboard appPagesClipboard = workspace.getRibbon().getManager().getClipboard(Clipboard.ClipboardType.APPEND_PAGES);
    appPagesClipboard.setIntrayData(selIntrayDatas.get(FIRST));
    appPagesClipboard.setVisible(true);
    
    NavigationView archiveView = workspace.getNavigationBar().getViewForType(NavigationBar.ARCHIVE_VIEW_TYPE);
    boolean switchResult = workspace.getNavigationBar().switchToNavigationView(archiveView, false);
    log.debug("switchResult=" + switchResult);
    
  }
  
  /**
   * Joins the source file into the target document when both are TIFF or both are PDF, then
   * updates the document version. A null target selection leaves the result false, and all errors
   * are shown as a dialog instead of being thrown. Returns whether the version was updated.
   */
  public boolean appendDocumentPages(File sourceFile, TargetSelection targetSelection)
  {
    log.debug("sourceFile=" + sourceFile);
    
    try
    {
      boolean updateVersionResult = false;
      // The source file decides the format: a TIFF source goes to appendTif and a PDF source to
      // appendPdf; any other source, or a null target, leaves the result false without a message.
      if(TiffHelper.isTiff(sourceFile))
      {
        if(targetSelection != null)
        {
          updateVersionResult = appendTif(sourceFile, targetSelection);
        }
      }
      else if(PdfHelper.isPdfSimple(sourceFile))
      {
        if(targetSelection != null)
        {
          updateVersionResult = appendPdf(sourceFile, targetSelection);
        }
      }
            
      log.debug("updateVersionResult=" + updateVersionResult);
      // Because of the short-circuit, targetSelection is only dereferenced after a true result,
      // and a true result is only possible when a non-null target was used.
      if(updateVersionResult && targetSelection.getFirstSelIntrayData() != null)
      {
        // On success the intray file is taken out of the intray list and the target object is
        // shown.
        workspace.getInTrayList().removeFiles(new File[]{targetSelection.getFirstSelIntrayData().getFile()});
        workspace.setIdToView(targetSelection.getObjectId());
      }
      return updateVersionResult;
    }
    catch(Exception exc)
    {
      log.warn("Exception while appending the intray file: ", exc);
      MessageDialog.showException(workspace, exc, "AppendDocument.mustBeTiff.header", "AppendDocumentErrorText");
    }
    return false;
  }

  private boolean appendTif(File sourceFile, TargetSelection targetSelection) throws Exception {
    log.debug("sourceFile=" + sourceFile);
    boolean updateVersionResult = false;
    // A target of another format only shows a warning and returns false; the second check is the
    // exact opposite of the first, so one of the two branches always runs.
    if(!TiffHelper.isTiff(targetSelection.getTargetFile()))
    {
      log.warn("Cannot append a page to an arbitrary file. Must be a Tiff.");
      MessageDialog.showWarning(workspace, "AppendDocument.mustBeTiff.header", "AppendDocument.mustBeTiff");
    }
    else if(TiffHelper.isTiff(targetSelection.getTargetFile()))
    {
      // The page count is taken before joining, so it describes the target as it was. Example: a
      // 3-page target and a 2-page source pass 3 on, together with appendPagesStart.
      int prevNumPagesTargetFile = TiffHelper.getNumImages(targetSelection.getTargetFile());
      File result = null;
      boolean appendPagesStart = targetSelection.isAppendPagesStart();
      // When appendPagesStart is true the target file is passed to join first, otherwise the
      // source file is; the joined file becomes the content of the new version.
      if(appendPagesStart)
      {
        result = IntrayHelper.join(targetSelection.getTargetFile(), sourceFile);
      }
      else
      {
        result = IntrayHelper.join(sourceFile, targetSelection.getTargetFile());
      }
      
      updateVersionResult = SordUtil.updateVersionInteractive(workspace, targetSelection.getObjectId(), 
          result, targetSelection.getFirstSelIntrayData(), prevNumPagesTargetFile, appendPagesStart, false);
    }
    return updateVersionResult;
  }

  private boolean appendPdf(File sourceFile, TargetSelection targetSelection) throws Exception {
    log.debug("sourceFile=" + sourceFile);
    boolean updateVersionResult = false;
    // Same flow as appendTif, but with PDF checks and PdfHelper.getNumPages for the previous page
    // count.
    if(!PdfHelper.isPdfSimple(targetSelection.getTargetFile()))
    {
      log.warn("Cannot append a page to an arbitrary file. Must be a PDF.");
      MessageDialog.showWarning(workspace, "AppendDocument.mustBeTiff.header", "AppendDocument.mustBePdf");
    }
    else if(PdfHelper.isPdfSimple(targetSelection.getTargetFile()))
    {
      int prevNumPagesTargetFile = PdfHelper.getNumPages(targetSelection.getTargetFile());
      File result = null;
      boolean appendPagesStart = targetSelection.isAppendPagesStart();
      if(appendPagesStart)
      {
        result = IntrayHelper.join(targetSelection.getTargetFile(), sourceFile);
      }
      else
      {
        result = IntrayHelper.join(sourceFile, targetSelection.getTargetFile());
      }
      
      updateVersionResult = SordUtil.updateVersionInteractive(workspace, targetSelection.getObjectId(),
          result, targetSelection.getFirstSelIntrayData(), prevNumPagesTargetFile, appendPagesStart, false);
    }
    return updateVersionResult;
  }
  
  @Override
  public boolean isEnabled(SelectionInfo selection) {
    
    try
    {
      // Each failed condition disables the function: no edit-document right, not the intray view,
      // not a single document, not exactly one selected file, or a file that is neither TIFF nor
      // PDF.
      if(!workspace.getConnectionInfo().hasEditDocumentRight()) return false;
      if(!selection.isInTrayView() || !selection.isSingleDocument()) return false;
  
      List<File> selected = workspace.getInTrayList().getSelectedFiles();
      if(selected == null || selected.size() != 1) return false;
      
      File selectedFile = selected.get(FIRST);
      if(selectedFile == null) return false;
      
      return TiffHelper.isTiff(selectedFile) || PdfHelper.isPdfSimple(selectedFile);
    }
    catch (NavigationViewNotFoundException e)
    {
      return false;
    }catch (IOException io)
    {
      return false;
    }
  }
  
}
