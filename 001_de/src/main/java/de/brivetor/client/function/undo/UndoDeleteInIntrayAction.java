/*
 * Undoes an intray delete in three steps: it puts the listed files back into the intray, refreshes
 * the intray view and its counter, then deletes those files from disk. The intray list fetched in
 * the first step is reused by the later insert and refresh, so that step must succeed before
 * anything else runs. The result reports whether every file could be removed from disk.
 */
package de.brivetor.client.function.undo;

import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.intray.IntrayDropHelper;
import de.brivetor.client.intray.IntrayHelper;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.intray.IntrayManager;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.NavigationActions;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UndoDeleteInIntrayAction implements UndoAction {
  private final static Log log = LogFactory.getLog (UndoDeleteInIntrayAction.class);
  private final ResourceBundle undoText = ResourceBundle.getBundle ("de.brivetor.client.translate.Undo");

  private Workspace workspace;
  /**
   * Files that are handed back to the intray on undo and then removed from their current paths.
   */
  private ArrayList<File> deletedFiles;

  /**
   * Creates a new UndoDeleteInIntrayAction object.
   */
  public UndoDeleteInIntrayAction (Workspace workspace, ArrayList<File> deletedFiles) {
    this.workspace = workspace;
    this.deletedFiles = deletedFiles;
  }

  @Override
  public boolean execute () {
    log.debug ("called");

    /********** add files into the intray **************/
    // get the IntrayManager instance
    IntrayList intrayList = null;
    IntrayManager intrayManager = workspace.getConnectionInfo ().getIntrayManager ();

    // If getting the list or adding the files fails, the method returns false before any insert,
    // refresh or file deletion.
    try {
      // get the IntrayList instance from the workspace
      intrayList = workspace.getInTrayList ();
      // add the files to the intray and call the intray view refresh method
      intrayManager.addFiles (deletedFiles, intrayList);
      intrayList.refresh (NavigationActions.REFRESH_INTRAY);
    }
    catch (Exception exc) {
      log.warn ("Exception while adding the files to the intray: ", exc);
      return false;
    }

    // create a new IntrayHelper instance
    IntrayHelper intrayHelper = new IntrayHelper (workspace);
    // add the files to the intray
    intrayHelper.insertFiles (deletedFiles, intrayList, false, ParameterScriptEvent.IntrayFileSource.FCT_UNDO_FILE);
    // call the intay view refresh method
    intrayList.refresh (NavigationActions.REFRESH_INTRAY);
    // refresh intray counter if is active
    IntrayDropHelper.forceIntrayCounterUpdate (workspace);
    /********* delete the files on the hard drive ****/
    int errorCount = 0;
    // Every file is attempted even after a failure, because IOExceptions are only counted and
    // logged. Example: if two of three files are deleted, errorCount is 1 and the result is false.
    for (int i = 0; i < deletedFiles.size (); i++) {

      File file = deletedFiles.get (i);

      try {
        log.debug ("deleting " + file);
        Files.delete (file.toPath ());
      }
      catch (IOException exc) {
        // increase error count
        errorCount++;
        log.warn ("Could not delete the file: " + file.getPath (), exc);
      }
    }

    return errorCount == 0;
  }

  @Override
  public String getTitle () {
    return undoText.getString ("DeletedInIntrayMessage");
  }

  @Override
  public String[] getText () {
    String[] text = null;

    try {
      // Descriptions come from the file list alone, with no archive ids; null is returned if that
      // fails.
      text = UndoHelper.getElementTextArray (workspace, null, deletedFiles);
    }
    catch (Exception exc) {
      log.warn ("Exception while getting the description of the copy action: ", exc);
    }

    return text;
  }

  @Override
  public String toString () {
    // Stays empty when building the description fails.
    String undoDeleteIntryText = "";

    try {
      String elementText = UndoHelper.getElementText (workspace, null, deletedFiles);
      String deleteInIntrayText = undoText.getString ("DeletedInIntray");
      undoDeleteIntryText = StringUtils.insertParameter (deleteInIntrayText, elementText);

    }
    catch (Exception exc) {
      log.warn ("Exception while creating the description of the delete intray action: ", exc);
    }

    return undoDeleteIntryText;
  }
}
