/*
 * Saves archive documents, or local files selected in the intray or checkout view, to the local
 * disk. execute branches on the view type. One selected item gets a save-as dialog prefilled with
 * a file name. Several items get a directory chooser, and each file is placed under a unique name
 * in that directory. Every copy goes through copyFile and is followed by saving a signature file.
 * Progress is reported through a ThreadInfoObject that ends FINISHED or STOPPED, and for archive
 * documents also through a ThreadProtocoll entry per object id. The Runnables are run directly on
 * the calling thread, so dialogs and copies happen in sequence.
 */
package de.brivetor.client.function;

import de.brivetor.client.dialogs.threadmonitordialog.ThreadProtocoll;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.function.basic.SidebarFunctionInterface;
import de.brivetor.client.function.basic.ViewController;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.SourceTargetObject;
import de.brivetor.client.guiutil.ThreadInfoObject;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.ioutil.DirectoryForSavingFiles;
import de.brivetor.client.ioutil.FileUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.RibbonFactory;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.ix.client.EditInfo;

import java.io.File;
import java.io.IOException;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * command to save the selected files to disk
 * 
 */
public class FctSaveFileAs extends AbstractFunction implements SidebarFunctionInterface {

  private final static Log log = LogFactory.getLog(FctSaveFileAs.class);
  /**
   * fctText supplies the save dialog title used by saveFileAs; commonText supplies the thread-info
   * and protocol messages.
   */
  private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  public FctSaveFileAs(Workspace parent) {
    super(parent);
  }

  @Override
  public void execute() throws Exception {
    log.debug("Command: SaveFileAs");
    // Uses the last selection recorded by the function manager and passes the workspace as both
    // the selection data and the view controller.
    execute(workspace.getFunctionManager().getLastSelectionInfo(), workspace, workspace);
  }

  @Override
  public void execute(SelectionInfo selectionInfo, SelectionData selectionData, ViewController viewController) throws Exception {
    log.debug("called");
    // Intray and checkout views work on local files from the navigation bar; every other view
    // works on archive object ids taken from selectionData.
    switch (selectionInfo.getViewType()) {
    case InTrayView:
    case CheckOutView:
      // Any failure in this branch, including an empty selection, is logged and shown in an error
      // dialog rather than thrown, unlike the default branch.
      try {
        List<File> selectedFiles = workspace.getNavigationBar().getSelectedFiles();
        if (selectedFiles == null || selectedFiles.size() == 0) {
          throw new Exception("no files selected");
        }

        // is only one file from intray/checkout selected?
        if (selectedFiles.size() == 1) {
          File sourceFile = selectedFiles.get(0);
          if (sourceFile == null) {
            throw new Exception("The intray/checkout source file is null");
          }

          // open saveAs dialog
          File destFile = saveFileAs(workspace, getFileNameWithOption(sourceFile, 0), fctText);
          if (destFile != null) {
            ArrayList<SourceTargetObject> sourceTargetObjects = new ArrayList<SourceTargetObject>();
            // Local files carry no EditInfo, so the signature step in copyFiles receives null for
            // them.
            sourceTargetObjects.add(new SourceTargetObject(null, sourceFile, destFile));
            copyFiles(sourceTargetObjects);
          }
        }

        // more than one file selected
        else if (selectedFiles.size() > 1) {
          File targetDir = chooseDirectory();

          if (targetDir != null) {
            ArrayList<SourceTargetObject> sourceTargetObjects = getSourceTargetObjects(selectedFiles, targetDir);
            copyFiles(sourceTargetObjects);
          }
        }
      } catch (Exception exc) {
        log.warn("Could not save the selected files: ", exc);
        showErrorDialog(exc);
      }
      break;

    default:
      // An empty id array throws to the caller without showing an error dialog.
      int objIds[] = selectionData.getSelectedIds();
      if (objIds.length < 1) {
        throw new Exception("nothing selected");
      }

      if (objIds.length == 1) {
        saveSingleDocument(objIds[0]);
      } else if (objIds.length > 1) {
        saveMultipleDocuments(objIds);
      }
      break;
    }
  }

  /**
   * Pairs each selected file with a target in targetDir, keeping the list order. If the proposed
   * name already exists there, FileUtil.getUniqueFile is asked for another name in the same
   * directory.
   */
  private ArrayList<SourceTargetObject> getSourceTargetObjects(List<File> selectedFiles, File targetDir) {
    log.debug("targetDir=" + targetDir);
    ArrayList<SourceTargetObject> sourceTargetObjects = new ArrayList<SourceTargetObject>();

    for (int i = 0; i < selectedFiles.size(); i++) {
      File selFile = selectedFiles.get(i);

      // Index i ties the file to the i-th selected intray entry for the naming rule in
      // getFileNameWithOption.
      File targetFile = new File(targetDir, getFileNameWithOption(selFile, i));
      if (targetFile.exists()) {
        targetFile = FileUtil.getUniqueFile(targetDir, targetFile.getName());
      }

      SourceTargetObject stObject = new SourceTargetObject(null, selFile, targetFile);
      sourceTargetObjects.add(stObject);
    }

    return sourceTargetObjects;
  }

  @SuppressWarnings("unchecked")
  private String getFileNameWithOption(File sourceFile, int index) {
    if (workspace.getFunctionManager().getLastSelectionInfo().getViewType() == SelectionInfo.ViewType.InTrayView &&
        workspace.getViewManager().getIntrayView().getSelectedIntrayDatas().get(index).hasIndexing() &&
        workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.UseAwaysShortName")) {
      String fileName = SordUtil.getFileNameWithOption(workspace,
                                                       workspace.getViewManager().getIntrayView().getSelectedIntrayDatas().get(index).getEditInfo());
      if (fileName != null && !FilenameUtils.getBaseName(fileName).trim().isEmpty()) {
        return fileName;
      } else {
        return sourceFile.getName();
      }
    } else {
      return sourceFile.getName();
    }
  }

  /**
   * Loads the EditInfo from the list cache, asks for a destination through saveFileAs and, if one
   * is chosen, fetches the document file, copies it, writes the signature file and records the
   * sord as last used. A missing EditInfo or sord throws into the outer catch and ends in the
   * error dialog. Failures during the copy are reported through the thread info and protocol
   * instead.
   */
  private void saveSingleDocument(int objId) {
    log.debug("objId=" + objId);
    try {
      final EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
      if (editInfo == null) {
        throw new Exception("EditInfo is null");
      }
      if (editInfo.getSord() == null) {
        throw new Exception("The sord in the EditInfo is null");
      }

      String displayName = SordUtil.getFileNameWithOption(workspace, editInfo);

      final File destFile = saveFileAs(workspace, displayName, fctText);

      if (destFile != null) {
        Runnable saveSingleDocument = new Runnable() {

          @Override
          public void run() {
            // create threadInfo
            ThreadInfoObject threadInfo = new ThreadInfoObject(commonText.getString("TI_SaveFilesAs"),
                commonText.getString("TI_SaveFilesAsStart"));
            ThreadProtocoll protocoll = new ThreadProtocoll();
            threadInfo.setProtocoll(protocoll);

            try {
              File sourceFile = SordUtil.getDocumentFile(workspace, editInfo, null);
              // false means copyFile does not ask before overwriting an existing destination.
              copyFile(sourceFile, destFile, false);
              SordUtil.saveSignatureFile(workspace, destFile, editInfo);

              // add to last used files
              LastUsedSordsHelper.addLastUsedSord(workspace, editInfo.getSord());

              // tell threadInfo, done
              setThreadInfoDoneState(threadInfo);

              // add normal protocoll entry
              addNormalProtEntry(protocoll, editInfo.getSord().getId());
            } catch (DecryptCanceledException dce) {
              // A canceled decryption adds a warning protocol entry but leaves the thread info
              // state unchanged, unlike the general failure below.
              log.info("Decryption was canceled by user: ", dce);
              // add error protocoll entry
              addErrorProtEntry(protocoll, editInfo.getSord().getId());
            } catch (Exception exc) {
              log.warn("Exception while saving the archive document: ", exc);

              // tell threadInfo, error state
              setThreadInfoErrorState(threadInfo);

              // add error protocoll entry
              addErrorProtEntry(protocoll, editInfo.getSord().getId());
            }
          }
        };
        // run() executes on the current thread; no new thread is started here.
        saveSingleDocument.run();
      }
    } catch (Exception exc) {
      log.warn("Exception while saving the archive document: ", exc);
      showErrorDialog(exc);
    }
  }

  /**
   * The directory is asked for once; cancelling the chooser yields null and nothing is copied.
   */
  private void saveMultipleDocuments(final int objIds[]) {
    log.debug("called");
    try {
      File targetDir = chooseDirectory();

      if (targetDir != null) {
        getFilesAndStartCopy(objIds, targetDir);
      }
    } catch (Exception exc) {
      log.warn("Could not save the document file: ", exc);
      showErrorDialog(exc);
    }
  }

  /**
   * Copies each readable document among objIds into targetDir. Sords that are not documents are
   * skipped without a protocol entry. A per-document failure sets failed, marks the thread info
   * STOPPED and adds a warning entry, and the loop then continues with the next id. After the
   * loop, the final state is STOPPED if any document failed and FINISHED otherwise.
   */
  private void getFilesAndStartCopy(final int objIds[], final File targetDir) {
    log.debug("called");
    Runnable getFilesAndStartCopy = new Runnable() {

      @Override
      public void run() {
        // create threadInfo
        ThreadInfoObject threadInfo = new ThreadInfoObject(commonText.getString("TI_SaveFilesAs"),
            commonText.getString("TI_SaveFilesAsStart"));
        ThreadProtocoll protocoll = new ThreadProtocoll();
        threadInfo.setProtocoll(protocoll);

        boolean failed = false;
        try {
          for (int objId : objIds) {
            // check read access for this sord
            if (workspace.getConnectionInfo().getListCache().getSords(new int[] { objId }).get(0) == null) {
              log.debug("no read access for id " + objId);
              continue;
            }
            final EditInfo editInfo = workspace.getConnectionInfo().getListCache().getEditInfo(objId, false);
            if (editInfo == null) {
              // This exception is thrown outside the inner try, so it ends processing for all
              // remaining ids. It is only logged by the outer catch, and no final state is set.
              throw new Exception("EditInfo is null");
            }
            if (editInfo.getSord() == null) {
              throw new Exception("The sord from EditInfo is null");
            }
            // read files an copy it to disk
            if (SordUtil.isDocument(editInfo.getSord())) {
              try {
                File sourceFile = getDocumentFile(editInfo);
                // getDocumentFile returns null for failures other than a canceled decryption, so
                // such documents are skipped without a protocol entry.
                if (sourceFile != null) {
                  // copy to disk here
                  File destFile = new File(targetDir, SordUtil.getFileNameWithOption(workspace, editInfo));
                  if (destFile.exists()) {
                    destFile = FileUtil.getUniqueFile(targetDir, destFile.getName());
                  }
                  log.debug("source : " + sourceFile);
                  log.debug("destination : " + destFile);
                  // true makes copyFile ask the user before overwriting if the destination exists
                  // at copy time.
                  copyFile(sourceFile, destFile, true);
                  SordUtil.saveSignatureFile(workspace, destFile, editInfo);

                  // add to last used files
                  LastUsedSordsHelper.addLastUsedSord(workspace, editInfo.getSord());

                  // tell threadInfo, done current file
                  setThreadInfoExecState(threadInfo);

                  // add normal protocoll entry
                  addNormalProtEntry(protocoll, objId);
                }
              } catch (DecryptCanceledException dce) {
                // A canceled decryption does not count as a failure: failed stays false, so a
                // batch with only canceled decryptions still ends FINISHED.
                log.info("Document decryption was canceled: ", dce);
                // add error to protocoll
                addErrorProtEntry(protocoll, objId);
              } catch (Exception exc) {
                log.warn("Exception while saving the document file: ", exc);

                failed = true;
                // tell threadInfo, error state
                setThreadInfoErrorState(threadInfo);
                // add error to protocoll
                addErrorProtEntry(protocoll, objId);
              }
            }

          }

          // tell threadInfo, done or error state
          if (failed) {
            setThreadInfoErrorState(threadInfo);
          } else {
            setThreadInfoDoneState(threadInfo);
          }
        } catch (Exception exc) {
          log.warn("Exception while saving the files: ", exc);
        }
      }
    };
    getFilesAndStartCopy.run();
  }

  /**
   * Wraps SordUtil.getDocumentFile so that only DecryptCanceledException propagates; every other
   * exception is logged and turned into a null return.
   */
  private File getDocumentFile(EditInfo editInfo) throws DecryptCanceledException {
    log.debug("editInfo=" + editInfo);
    try {
      File sourceFile = SordUtil.getDocumentFile(workspace, editInfo, null);
      return sourceFile;
    } catch (Exception exc) {
      log.warn("Exception while getting the document file: ", exc);
      if (exc instanceof DecryptCanceledException) {
        throw (DecryptCanceledException) exc;
      }
    }
    return null;
  }

  private void showErrorDialog(Exception exc) {
    log.debug("called");
    String dialogTitle = "SaveFileErrorTitle";
    String dialogText = "SaveFileErrorTextWithParam";
    MessageDialog.showException(workspace, exc, dialogTitle, dialogText);
  }

  /**
   * Static, with the workspace and bundle passed in, so it needs no instance. Opens a save dialog
   * created by DirectoryForSavingFiles, titled from fctText with the dialog dots removed. Returns
   * the chosen file on approval, and null when the dialog is cancelled or reports an error.
   */
  public static File saveFileAs(Workspace workspace, String sourceFileName, ResourceBundle fctText) {
    log.debug("sourceFileName=" + sourceFileName);

    DirectoryForSavingFiles dirForSavingFiles = new DirectoryForSavingFiles(workspace);
    JFileChooser saveAs = dirForSavingFiles.createFileChooser();

    saveAs.setDialogTitle(RibbonFactory.removeDialogDots(fctText.getString(Fct.string(28))));
    saveAs.setSelectedFile(new File(FileUtil.stripPath(sourceFileName)));

    int result = saveAs.showSaveDialog(workspace.getRootPane());

    if (result == JFileChooser.APPROVE_OPTION) {
      return saveAs.getSelectedFile();
    } else {
      // log debug entry in case user canceled the dialog
      log.debug("save file canceled for " + sourceFileName);
      return null;
    }
  }

  private File chooseDirectory() {
    log.debug("called");
    DirectoryForSavingFiles dirForSavingFiles = new DirectoryForSavingFiles(workspace);
    JFileChooser dirChooser = dirForSavingFiles.createFileChooser();

    // Only directories can be chosen, so the result serves as the target directory for multi-item
    // saves.
    dirChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

    int result = dirChooser.showSaveDialog(workspace.getRootPane());
    if (result == JFileChooser.APPROVE_OPTION) {
      File selDir = dirChooser.getSelectedFile();
      log.debug("selected directory : " + selDir);
      return selDir;
    } else {
      return null;
    }
  }

  /**
   * Copies each pair in list order and then saves a signature file for the target using the pair's
   * EditInfo. The first exception stops the loop, leaving later pairs uncopied, and the thread
   * info ends STOPPED. Otherwise each copy sets it to RUNNING and the end sets FINISHED. No
   * protocol is attached in this path.
   */
  private void copyFiles(final ArrayList<SourceTargetObject> sourceTargetObjects) {
    log.debug("called");
    Runnable multiFileSave = new Runnable() {

      @Override
      public void run() {

        // create threadInfo
        ThreadInfoObject threadInfo = new ThreadInfoObject(commonText.getString("TI_SaveFilesAs"),
            commonText.getString("TI_SaveFilesAsStart"));

        try {
          for (SourceTargetObject stObj : sourceTargetObjects) {
            copyFile(stObj.getSourceFile(), stObj.getTargetFile(), false);
            SordUtil.saveSignatureFile(workspace, stObj.getTargetFile(), stObj.getEditInfo());
            // tell threadInfo, done current file
            setThreadInfoExecState(threadInfo);
          }

          // tell threadInfo, done
          setThreadInfoDoneState(threadInfo);

        } catch (Exception exc) {
          log.warn("Exception while saving the document file: ", exc);
          // tell threadInfo, error state
          setThreadInfoErrorState(threadInfo);
        }
      }
    };
    multiFileSave.run();
  }

  /**
   * Copies sourceFile over destinationFile, replacing any existing file. It returns without
   * copying if the destination is null or equals the source. With existingFiles true and an
   * existing destination, the user is asked first, and any answer other than OK aborts. All aborts
   * return normally rather than throwing, so callers go on with their next steps.
   */
  private void copyFile(final File sourceFile, final File destinationFile, boolean existingFiles) throws IOException {
    log.debug("sourceFile=" + sourceFile + ", destinationFile=" + destinationFile);

    if (destinationFile == null) {
      log.warn("destination file is null, execution will be aborted");
      return;
    }
    if (destinationFile.equals(sourceFile)) {
      log.warn("destination file equals source file, execution will be aborted");
      return;
    }
    if (existingFiles) {
      if (destinationFile.exists()) {
        ELODialog.Button overwriteFile = MessageDialog.overwriteFile(workspace, destinationFile);
        if (!overwriteFile.equals(ELODialog.Button.OK)) {
          log.warn("the destination file exists");
          return;
        }

      }
    }
    // copy file
    log.debug("copy file done from [" + sourceFile + "] to [" + destinationFile + "].");
    FileUtils.copyFile(sourceFile, destinationFile, StandardCopyOption.REPLACE_EXISTING);
    destinationFile.setWritable(true);

  }

  private void setThreadInfoExecState(ThreadInfoObject threadInfo) {
    log.debug("called");
    threadInfo.setState(ThreadInfoObject.ThreadState.RUNNING, 0L, commonText.getString("TI_SaveFilesAsExec"));

  }

  /**
   * Shows the CopyDone feedback on the workspace glass pane; the error variant below shows
   * CopyError and uses STOPPED instead of FINISHED.
   */
  private void setThreadInfoDoneState(ThreadInfoObject threadInfo) {
    log.debug("called");
    workspace.getWorkspaceGlassPane().setFeedbackMessage("CopyDone");
    threadInfo.setState(ThreadInfoObject.ThreadState.FINISHED, 0L, commonText.getString("TI_SaveFilesAsDone"));
  }

  private void setThreadInfoErrorState(ThreadInfoObject threadInfo) {
    log.debug("called");
    workspace.getWorkspaceGlassPane().setFeedbackMessage("CopyError");
    threadInfo.setState(ThreadInfoObject.ThreadState.STOPPED, 1L, commonText.getString("TI_SaveFilesAsError"));
  }

  /**
   * Protocol entries are keyed by object id, at INFO level for success and WARN level for failure.
   */
  private void addNormalProtEntry(ThreadProtocoll protocoll, final int objId) {
    log.debug("objId=" + objId);
    protocoll.addEntry(CONSTANTS.PROTOCOL_LEVEL.INFO, commonText.getString("TI_SaveFile_OK"), objId);
  }

  private void addErrorProtEntry(ThreadProtocoll protocoll, final int objId) {
    log.debug("objId=" + objId);
    protocoll.addEntry(CONSTANTS.PROTOCOL_LEVEL.WARN, commonText.getString("TI_SaveFile_ERROR"), objId);
  }

  /**
   * && binds tighter than ||, so the second alternative reads (isDocument or hasDocumentData) and
   * isInTrayView.
   */
  @Override
  public boolean isEnabled(SelectionInfo selection) {
    // enabled for documents with document data, or in the intray view when
    // the selection is a document or has document data
    return (selection.isDocument() && selection.hasDocumentData()) ||
        (selection.isDocument() || selection.hasDocumentData()) && selection.isInTrayView();
  }
}
