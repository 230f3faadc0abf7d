package de.brivetor.client.guiutil.functionshelper;

import de.brivetor.client.function.FctInsertIntoArchive;
import de.brivetor.client.function.basic.SelectionData;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.guiutil.exception.DecryptCanceledException;
import de.brivetor.client.intray.IntrayHelper;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.Sord;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class InsertFileHelper {
  private static final Log log = LogFactory.getLog(InsertFileHelper.class);

  /**
   * Inserts passed file into intray.
   * 
   * @param workspace
   * @param file File to insert
   * @param intrayFileSource Intray source (e.g. dialog, clipboard or tooltip). Used for script parameter
   */
  public static void insertSelectionIntoIntray(Workspace workspace, File file, ParameterScriptEvent.IntrayFileSource intrayFileSource) throws Exception {
    log.debug("file=" + file);

    // alle Dateien zurueckgeben, die neu angelegt werden mussen (DnD ueber Script
    // nicht intray-Liste, ...)
    IntrayList intrayList = workspace.getInTrayList();
    IntrayHelper intrayHelper = new IntrayHelper(workspace);

    List<File> files = new ArrayList<File>();
    files.add(file);

    // Only files the helper reports as newly created are registered with the intray manager and
    // selected afterwards.
    ArrayList<File> newFiles = intrayHelper.insertFiles(files, intrayList, false, intrayFileSource);
    workspace.getConnectionInfo().getIntrayManager().addFiles(newFiles, intrayList);

    // Selecting and scrolling are cosmetic; a failure here is logged so the already completed
    // insert is not reported as failed.
    try {
      intrayList.selectFiles(newFiles);
      intrayList.scrollRectToVisible(intrayList.getCellRect(intrayList.getSelectedRow(), 0, true));
    } catch (Exception ex) {
      log.error("Exception by the insert into the intray: ", ex);
    }
  }
  
  /**
   * Insert single file into archive structure.
   * 
   * @param workspace
   * @param selection
   * @param file
   * @param selectionData
   * @throws Exception
   */
  public static void insertSingleFileIntoArchive(Workspace workspace, SelectionData selectionData, File file, SelectionInfo selection, int targetFolderObjId, ParameterScriptEvent.InsertDocumentStartMode scriptMode) throws Exception {
    log.debug("file=" + file);
    // Function 31 is cast to FctInsertIntoArchive; the cast fails if a different function is
    // registered under that id.
    FctInsertIntoArchive iia = (FctInsertIntoArchive) workspace.getFunctionManager().getFunction(31);
    int objId = iia.insertFileDoubletCheck(file, null, targetFolderObjId, scriptMode, null);
    // -1 means the insert did not happen, so there is no new document to navigate to.
    if (objId == -1) {
      return;
    }
    showNewDocument(workspace, selection, objId);
  }
  
  /**
   * Gets the currently selected ID target index (structure or parent of the selected element).
   * 
   * @param selectionData
   * @param selection
   * @return
   * @throws Exception
   */
  public static int getSelectedTargetId(SelectionData selectionData, SelectionInfo selection) throws Exception {
    log.debug("called");
    List<Sord> selSords = selectionData.getSelectedSords();
    if (selSords.size() < 1) {
      throw new Exception("nothing selected");
    }
    // The first non-null, non-deleted entry decides the target; later selections are ignored.
    for (int i = 0; i < selSords.size(); i++) {
      Sord selSord = selSords.get(i);
      if (selSord != null && !selSord.isDeleted()) {
        // A structure is itself the target folder; for a document its parent folder is used.
        if (SordUtil.isStructure(selSord)) {
          return selSord.getId();
        } else {
          return selSord.getParentId();
        }
      }
    }
    
    // Reached when every selected entry is null or deleted.
    return -1;
  }
  
  /**
   * Shows a new document.
   * 
   * @param workspace
   * @param selection
   * @param newId
   */
  public static void showNewDocument(Workspace workspace, SelectionInfo selection, int newId) {
    log.debug("newId=" + newId);
    // Navigation only happens in archive, archive root or clipboard views; in other views nothing
    // is shown.
    if ((selection.isArchiveRootView()) || (selection.isArchiveView()) || (selection.isClipboardView())) {
      int[] path = SordUtil.getParentList(workspace.getConnectionInfo(), newId);
      boolean found = workspace.getNavigationBar().getActive().gotoPath(path);
      // If the path cannot be followed in the active view, the id is shown directly instead.
      if (!found)
        workspace.setIdToView(newId);
    }
  }
  
  /**
   * Inserts passed directory content into archive.
   * 
   * @param workspace
   * @param selectionData
   * @param directory
   * @param selection
   * @throws Exception
   */
  public static void insertDirectoryIntoArchive(Workspace workspace, SelectionData selectionData, File directory, SelectionInfo selection, ParameterScriptEvent.InsertDocumentStartMode scriptMode) throws Exception {
    log.debug("directory=" + directory);
    // Throws when nothing is selected; may yield -1 when all selected entries are null or deleted.
    int targetId = getSelectedTargetId(selectionData, selection);
    log.debug("targetId=" + targetId);

    ArrayList<File> sourceFileList = new ArrayList<File>();
    sourceFileList.add(directory);
    ArrayList<File> documents = getFiles(sourceFileList);
    // Files are inserted one by one into the same target; already inserted files stay when a later
    // one cancels.
    for (File file : documents) {
      try {
        FctInsertIntoArchive iia = (FctInsertIntoArchive) workspace.getFunctionManager().getFunction(31);
        int objId = iia.insertFileDoubletCheck(file, null, targetId, scriptMode, null);
        // -1 ends the whole directory run, while a script or decrypt cancel below only skips the
        // current file.
        if (objId == -1) {
          log.info("insert directory canceled at file [" + file.getPath() + "]");
          return;
        }
      } catch (CanceledByScriptException exc) {
        // canceled by scripting.
        log.debug("canceled by script:" + file.getName());
      } catch (DecryptCanceledException dce) {
        // decrypt of file canceled.
        log.debug("canceled by user.");
      }
    }
  }
  
  /**
   * Gets all files of the directories (recursive function).
   */
  private static ArrayList<File> getFiles(List<File> directoryList) {
    log.debug("called");
    ArrayList<File> newFiles = new ArrayList<File>();

    for (int j = 0; j < directoryList.size(); j++) {
      File sourceFile = directoryList.get(j);
      if (sourceFile.isDirectory()) {
        log.debug("recursion into directory [" + sourceFile + "]");
        ArrayList<File> children = new ArrayList<File>();
        // Every directory found is walked to its files, so the result holds plain files only, in
        // listing order.
        File[] listed = sourceFile.listFiles();
        if (listed == null) {
          log.info("cannot list directory [" + sourceFile + "]");
          continue;
        }
        for (File f: listed) {
          children.add(f);
        }
        ArrayList<File> newFiles2 = getFiles(children);
        newFiles.addAll(newFiles2);
      } else {
        String sourcePathAndName = sourceFile.getAbsolutePath();
        newFiles.add(new File(sourcePathAndName));
      }
    }

    return newFiles;
  }
  
  /**
   * Checks if list of files only contains files and no directories.
   * Returns false if the list is null or has fewer than two entries.
   * 
   * @param files
   * @return
   */
  public static boolean containsOnlyFiles(List<File> files) {
    log.debug("called");
    // A single file counts as false, so only a real multi-file list returns true.
    if ((files == null) || (files.size() < 2)) {
      return false;
    }
    
    for (File file : files) {
      // Null entries are ignored rather than treated as directories.
      if (file != null && file.isDirectory()) {
        return false;
      }
    }
    return true;
  }
  
  /**
   * Checks if a list of files contains more than one document,
   * i.e. more than one entry or a single directory.
   * 
   * @param files
   * @return
   */
  public static boolean containsMoreThanOneDocument(List<File> files) {
    if (files == null || files.size() == 0) {
      return false;
    }
    
    if (files.size() > 1) {
      return true;
    } else {
      // A single directory counts as more than one document because its content is inserted.
      return files.get(0).isDirectory();
    }
  }
}
