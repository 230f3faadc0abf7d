package de.brivetor.client.eloview.preview;

import cfg.officepreview;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.imagecache.IconFactory;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.maindialog.Workspace;

import java.awt.BorderLayout;
import java.io.File;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * 
 * Dieses Preview zeigt alle Office-Dokumente an (Word, Excel, PowerPoint, Visio)
 *
 */
public class EloOfficePreview extends DocumentPreview {
		
  private static final long serialVersionUID = 5168231281574853234L;
  private static final Log log = LogFactory.getLog(EloOfficePreview.class);
  private EloOfficeComponent eloOfficeComponent;
  private String[] acceptFileExtensions = { "doc", "docx", "dot", "dotx", "xls",
      "xlsb", "xlsm", "xlsx", "xlt", "xltx", "ppt", "pptx", "pot", "potx",
      "vsd", "vsdx", "vst", "vss", "odt", "ods", "odp", "rtf", "docm" };
  
  
  // Keep an instance of a worker in this class so we don't have to redo the whole init on a new MS Office preview.
  protected static final EloOfficePreviewWorker worker = new EloOfficePreviewWorker();

  // Kick off the thread immediately on class-init. 
  static {
    // The thread is started once, when the class loads.
    worker.start();
  }
      
  public EloOfficePreview(EViewData viewData, Workspace workspace
      , IconFactory iconFactory, boolean enableAnnotations) {
    super(viewData, workspace, iconFactory, enableAnnotations);
    initialize();
  }
  
  private void initialize() {
    log.debug("called");
    eloOfficeComponent = new EloOfficeComponent(workspace);
    add(eloOfficeComponent, BorderLayout.CENTER);
  }

  @Override
  public void setFile(File file) throws Exception {
    log.debug("file=" + file);    
    
    // A null file is rejected, since the component cannot show it.
    if(file == null) {
      throw new Exception("The document file is empty, execution will be aborted");
    }
    
    boolean canShowCurrFile = canShowFile(file);
    
    if(canShowCurrFile) {
      eloOfficeComponent.setFile(file);
      
      super.setFile(file);
    } else {
      throw new Exception("The viewer can not show this file type");
    }    
  }

  /** 
   * Return true if the file can be accepted
   * */
  private boolean canShowFile(File file) {
    log.debug("file="+file);
    boolean canShowCurrFile = false;
    
    for (int i=0; i<acceptFileExtensions.length; i++) {
      String acceptFileExt = acceptFileExtensions[i];
      
      if (FileUtil.getExt(file).equalsIgnoreCase(acceptFileExt)) {
        canShowCurrFile = true;
        break;
      }
    }
    return canShowCurrFile;
  }

  @Override
  public void closeDocument() {
    log.debug("called");
    if (eloOfficeComponent != null) {
      long windowHandle = officepreview.getWindowHandle(eloOfficeComponent);
      
      // Clear all currently open tasks before closing the document.
      EloOfficePreview.worker.clearTasks();
      EloOfficePreview.worker.addTask(new EloOfficePreviewWorker.IPreviewUnload(eloOfficeComponent, windowHandle));
    }
  }
  

  /** 
   * Special: wait until document is really closed 
   * (because: if deactivated the worker may be overwritten with another document)
   * */
  public void waitForClose() {
    // Timeout in milliseconds, read from the client options. Blocks the caller until the worker is
    // idle or the timeout passes.
    int timeout = workspace.getConnectionInfo().getOptions()
        .getInteger("EloJ.I.MSOfficePreviewTimeout");
    boolean finised = worker.waitTillFinished(timeout);
    if(!finised)
      log.warn("office takes over "+ timeout + "ms for unloading preview, stop waiting");
  }
  
  public void setComponentVisible(boolean visible) {
    log.debug("visible="+visible);
    
    if(eloOfficeComponent != null) {
      eloOfficeComponent.setVisible(visible);
    }    
  }
  
  /**
   *  Office keeps a lock on the file, so the preview is deactivated before opening it.
   */
  @Override
  public boolean isDeactivatePreviewOnOpen() {
    return true;
  }

  @Override
  public boolean hasToolbar() {
    return false;
  }
}
