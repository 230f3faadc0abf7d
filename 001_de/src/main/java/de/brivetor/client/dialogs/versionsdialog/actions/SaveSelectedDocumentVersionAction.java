/*
 * Saves copies of the document versions selected in the versions panel to local files. A start
 * script can cancel the save; otherwise one selected version gets a save-as file dialog and
 * several get a directory dialog. Each version is first fetched through SordUtil and turned into a
 * temp file by TempFileHelper, then copied with Commons IO. Progress goes into a ThreadInfoObject
 * and a ThreadProtocoll, and once the copy step has run, success or not, the save-end script event
 * fires. Each Runnable is run directly with run(), so all work blocks the calling thread.
 */
package de.brivetor.client.dialogs.versionsdialog.actions;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.dialogs.versionsdialog.DocVersionSelectionHelper;
import de.brivetor.client.dialogs.versionsdialog.TempFileHelper;
import de.brivetor.client.dialogs.versionsdialog.VersionsDialog;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.client.scripting.internal.DialogScriptEvent;
import de.brivetor.ix.client.DocVersion;
import de.brivetor.ix.client.Sord;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.security.InvalidKeyException;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;

import org.apache.commons.io.FileUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SaveSelectedDocumentVersionAction extends AbstractAction {

  private static final long          serialVersionUID = -3718112164935786042L;

  private static Log                 log              = LogFactory.getLog(SaveSelectedDocumentVersionAction.class);

  /**
   * Labels and dialog titles come from the VersionsPanel bundle, while commonText supplies every
   * thread-info and protocol text.
   */
  protected final ResourceBundle     versionsDlgText  = ResourceBundle.getBundle("de.brivetor.client.translate.VersionsPanel");
  private final ResourceBundle       commonText       = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  protected Workspace                workspace;
  protected VersionsDialog           versionsDialog;
  protected VersionsPanel            versionsPanel;

  
  /**
   * Sets the name, tooltip and the two icon sizes from the bundle and keeps the three
   * collaborators for later calls.
   */
  public SaveSelectedDocumentVersionAction(Workspace workspace, VersionsDialog versionsDialog, VersionsPanel versionsPanel){

    putValue(Action.NAME, versionsDlgText.getString("SaveAs"));
    putValue(Action.SHORT_DESCRIPTION, versionsDlgText.getString("SaveAsTooltip"));
    putValue(Action.SMALL_ICON, ImageCache.getImageIcon("fctIconSaveFileAs", 24));
    putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("fctIconSaveFileAs", 16));

    this.workspace     = workspace;
    this.versionsDialog = versionsDialog;
    this.versionsPanel = versionsPanel;
  }

  
  @Override
  public void actionPerformed(ActionEvent actionEvent){

    log.debug("called");

    // A true result from the start script ends the action before the selection is even read, so no
    // error dialog and no save-end event follow.
    boolean skip = workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogSaveStart, false);
    if(skip){
      return;
    }

    // Any exception from the save path, including "sord is null" and "no document versions
    // selected", ends here as a logged warning and an error dialog instead of propagating to
    // Swing.
    try{
      saveSelectedDocumentVersions();
    }
    catch(Exception exc){
      log.warn("Could not save the selected versions: ", exc);
      MessageDialog.showException(workspace, exc, "SaveFileErrorTitle", "SaveFileErrorTextWithParam");
    }
  }
  
  
  /**
   * Dispatches on the selection size: with 0 versions it throws into the error dialog, with 1 it
   * calls saveSingleDocVersion, with 3 it calls saveMultipleDocVersions. The two size checks
   * exclude each other, so only one branch runs.
   */
  private void saveSelectedDocumentVersions() throws Exception{

    log.debug("called");
    
    Sord sord = versionsPanel.getSord();
    if(sord == null){
      throw new Exception("sord is null");
    }
    
    ArrayList<DocVersion> selDocVersions = DocVersionSelectionHelper.getSelectedDocVersions(versionsPanel);
    
    if(selDocVersions.size() == 0){
      throw new Exception("no document versions selected");
    }
    if(selDocVersions.size() == 1){
      DocVersion docVersion = selDocVersions.get(0);
      saveSingleDocVersion(docVersion);
    }

    if(selDocVersions.size() > 1){
      saveMultipleDocVersions(selDocVersions);
    }

  }
  
  
  /**
   * The temp file is built before the dialog so its name can be offered as the default. Cancelling
   * the dialog returns without the save-end event. A DecryptCanceledException is only logged;
   * other exceptions before the copy go back to actionPerformed.
   */
  private void saveSingleDocVersion(DocVersion docVersion) throws Exception{

    log.debug("called");
    
    try{
      final File sourceFile = getTempDocumentFile(docVersion);
      
      if(sourceFile == null){
        throw new Exception("The document version source file is null");
      }

      final File destinationFile = showSaveFileDialog(sourceFile.getName());

      if(destinationFile == null){
        return;
      }

      // Copy failures are caught in here and recorded as a protocol warning and a STOPPED state,
      // so they never reach the error dialog of actionPerformed.
      Runnable command = new Runnable(){
        public void run(){
          ThreadInfoObject threadInfo = new ThreadInfoObject(commonText.getString("TI_SaveDocVersionsAs"), commonText.getString("TI_SaveDocVersionsAsStart"));
          ThreadProtocoll protocoll = new ThreadProtocoll();
          threadInfo.setProtocoll(protocoll);

          try{
            copyFile(sourceFile, destinationFile);
            // The sord is read again from the panel, and its id keys the protocol entry.
            addNormalProtEntry(protocoll, versionsPanel.getSord().getId());
            setThreadInfoDoneState(threadInfo);
          }
          catch(Exception exc){
            log.warn("Exception while saving the document version: ", exc);
            addErrorProtEntry(protocoll, versionsPanel.getSord().getId());
            setThreadInfoErrorState(threadInfo);
          }
          workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogSaveEnd, false);
        }// run
      };// command

      command.run();
    }
    catch(DecryptCanceledException exc){
      log.info(exc);
    }
    catch(Exception exc){
      throw exc;
    }
  }


  /**
   * Writes every selected version into one chosen directory. The loop stops at the first failure:
   * files copied before it stay, and one error entry is added. A DecryptCanceledException also
   * stops the loop, with neither a done nor an error state, but the save-end event still fires.
   */
  private void saveMultipleDocVersions(final ArrayList<DocVersion> selDocVersions) throws Exception{

    log.debug("called");

    final File saveDir = showSaveDirectoryDialog();
    
    if(saveDir == null){
      log.debug("Execution was canceled by user");
      return;
    }

    Runnable command = new Runnable(){

      public void run(){
        
        ThreadInfoObject threadInfo = new ThreadInfoObject(commonText.getString("TI_SaveDocVersionsAs"), commonText.getString("TI_SaveDocVersionsAsStart"));
        ThreadProtocoll protocoll = new ThreadProtocoll();
        threadInfo.setProtocoll(protocoll);

        File destFile = null;

        try{
          for(DocVersion docVersion : selDocVersions){
            File sourceFile = getTempDocumentFile(docVersion);
            // The target keeps the temp file's name inside the chosen directory.
            destFile = new File(saveDir, sourceFile.getName());
            // If two versions yield the same temp file name, the second finds the first's copy and
            // gets a unique name from FileUtil instead of overwriting it.
            if(destFile.exists()){
              destFile = FileUtil.getUniqueFile(saveDir, destFile.getName());
            }
            
            log.debug("source file : " + sourceFile);
            log.debug("destination file : " + destFile);
            
            copyFile(sourceFile, destFile);
            // State and an info entry are updated after each successful copy, so the protocol
            // holds one OK entry per saved version.
            setThreadInfoExecState(threadInfo);
            addNormalProtEntry(protocoll, versionsPanel.getSord().getId());
          }
          setThreadInfoDoneState(threadInfo);
        }
        catch(DecryptCanceledException exc){
          log.info(exc);
        }
        catch(Exception exc){
          log.warn("Exception while saving the document version: ", exc);
          setThreadInfoErrorState(threadInfo);
          addErrorProtEntry(protocoll, versionsPanel.getSord().getId());
        }
        workspace.getScripting().callEventScript(DialogScriptEvent.eloVersionsDialogSaveEnd, false);
      }// run
    };// command

    command.run();
  }
  
  
  /**
   * Binds the static helper to this action's workspace and the panel's current sord.
   */
  protected File getTempDocumentFile(DocVersion docVersion) throws IOException, InvalidKeyException, DecryptCanceledException, Exception{
    log.debug("called");
    return getTempFileFromDocVersion(workspace, versionsPanel.getSord(), docVersion);
  }
  
  
  /**
   * Fetches the version's file through SordUtil and wraps it with TempFileHelper. A null file
   * becomes an exception that names the version. A null sord fails with a NullPointerException at
   * getId.
   */
  public static File getTempFileFromDocVersion(Workspace currWorkspace, Sord sord, DocVersion docVersion) throws IOException, InvalidKeyException, DecryptCanceledException, Exception{

    log.debug("called");
    
    File currentFile = SordUtil.getDocumentFile(currWorkspace, sord.getId(), docVersion, null);
    if(currentFile == null){
      throw new Exception("Could not get the file for docversion: " + docVersion);
    }
    
    return TempFileHelper.createTempFile(currWorkspace, sord, currentFile, docVersion);
  }
  
  
  /**
   * A null destination, or one equal to the source by File.equals, is skipped with a warning and
   * no exception, so callers still record success.
   */
  private void copyFile(File sourceFile, File destinFile) throws Exception{ 

    log.debug("called");
    
    if(destinFile == null){
      log.warn("destination file is null");
      return;
    }

    if(destinFile.equals(sourceFile)){
      log.warn("destination file equals source file");
      return;
    }

    log.debug("copy file done from [" + sourceFile + "] to [" + destinFile + "].");
    // REPLACE_EXISTING overwrites a destination that already exists, for example a file the user
    // picked in the save-as dialog.
    FileUtils.copyFile(sourceFile, destinFile, StandardCopyOption.REPLACE_EXISTING);
    // Sets owner write permission on the copy.
    destinFile.setWritable(true);
  }


  /**
   * Directory-only chooser. Any result other than APPROVE_OPTION returns null, which the caller
   * treats as a cancel.
   */
  private File showSaveDirectoryDialog(){
  
    log.debug("called");
    
    DirectoryForSavingFiles dirForSavingFiles = new DirectoryForSavingFiles(workspace);
    JFileChooser dirChooser = dirForSavingFiles.createFileChooser();
    
    dirChooser.setDialogTitle(versionsDlgText.getString("SaveVersions"));
    dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
  
    // Start dialog
    int result = dirChooser.showSaveDialog(workspace.getRootPane());
    if(result == JFileChooser.APPROVE_OPTION){
      File dir = dirChooser.getSelectedFile();
      log.debug("Selected directory : " + dir);
      
      return dir;
    }

    return null;
  }
  
  
  /**
   * Pre-selects the source file name so the user only picks a location. It returns the chosen
   * file, or null on cancel or error.
   */
  private File showSaveFileDialog(String sourceFileName){

    log.debug("sourceFileName=" + sourceFileName);
    
    DirectoryForSavingFiles dirForSavingFiles = new DirectoryForSavingFiles(workspace);
    JFileChooser saveAs = dirForSavingFiles.createFileChooser();
    saveAs.setDialogTitle(versionsDlgText.getString("SaveVersion"));
    
    File newFile = new File(sourceFileName);
    saveAs.setSelectedFile(newFile);
    
    int result = saveAs.showSaveDialog(workspace.getRootPane());
    if(result == JFileChooser.APPROVE_OPTION){
      File selectedFile = saveAs.getSelectedFile();
      log.debug("selected file: " + selectedFile.getPath());
      
      return selectedFile;
    }
    else{
      log.debug("save file canceled for " + sourceFileName);
    }

    return null;
  }
  

  /**
   * Each state helper pairs a ThreadState and number with a commonText message: RUNNING with 0,
   * FINISHED with 0, STOPPED with 1.
   */
  private void setThreadInfoExecState(ThreadInfoObject threadInfo){

    log.debug("called");
    
    threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, 0L, commonText.getString("TI_SaveDocVersionsAsExec"));
  }
  
  
  private void setThreadInfoDoneState(ThreadInfoObject threadInfo){

    log.debug("called");
    
    threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, 0L, commonText.getString("TI_SaveDocVersionsAsDone"));
  }

  
  private void setThreadInfoErrorState(ThreadInfoObject threadInfo){

    log.debug("called");
    
    threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, 1L, commonText.getString("TI_SaveDocVersionsAsError"));
  }

  
  /**
   * INFO entry for a saved version, keyed by the sord id rather than the version.
   */
  private void addNormalProtEntry(ThreadProtocoll protocoll, int objId){

    log.debug("objId=" + objId);
    
    protocoll.addEntry(CONSTANTS.PROTOCOL_LEVEL.INFO, commonText.getString("TI_SaveDocVersion_OK"), objId);
  }

  
  /**
   * WARN counterpart, added once when a copy or temp file step fails.
   */
  private void addErrorProtEntry(ThreadProtocoll protocoll, int objId){

    log.debug("objId=" + objId);
    
    protocoll.addEntry(CONSTANTS.PROTOCOL_LEVEL.WARN, commonText.getString("TI_SaveDocVersion_ERROR"), objId);
  }
}
