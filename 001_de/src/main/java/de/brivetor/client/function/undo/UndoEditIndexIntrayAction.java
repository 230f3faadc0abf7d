package de.brivetor.client.function.undo;

import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.intray.IntrayData;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.intray.IntrayManager;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Sord;

import java.awt.Component;
import java.rmi.RemoteException;
import java.util.ResourceBundle;
import java.util.Vector;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Undoes an intray index edit, either locally or by removing the index that was stored on the
 * server.
 */
public class UndoEditIndexIntrayAction implements UndoAction {
  private final static Log log = LogFactory.getLog(UndoEditIndexIntrayAction.class);

  private ResourceBundle undoText = ResourceBundle.getBundle("de.brivetor.client.translate.Undo");

  private Workspace workspace;
  private Sord prevSord;
  private IntrayData intrayData;
  /**
   * True means the indexing happened in the local intray; false means it was checked in, so the
   * index is removed.
   */
  private boolean hasIndexing;

  /**
   * Creates a new UndoEditIndexIntrayAction object.
   */
  public UndoEditIndexIntrayAction(Workspace workspace, IntrayData currIntrayData, boolean hasIndexing) throws RemoteException {
    this.workspace = workspace;

    Sord sord = currIntrayData.getEditInfo().getSord();
    // clone the Sord instance with its guid intact
    prevSord = SordUtil.cloneSordWithGUID(workspace, sord);

    intrayData = currIntrayData;
    this.hasIndexing = hasIndexing;
  }

  @Override
  public boolean execute() throws Exception {
    log.debug("called");
    // check the prevSord and intray data
    if (prevSord == null || intrayData == null) {
    	log.debug("wrong input, execution will be aborted");
    	return false;
    }

    // check if the file still exists
    boolean fileExists = intrayData.getFile().exists();
    // The intray file may have been deleted or moved since the edit, so the undo stops and names
    // the file in a warning.
    if (!fileExists) {
    	showErrorMessage();
    	return false;
    }

    // check if indexing was done in the local intray
    // or on the server (checkin was done)
    if (hasIndexing) {
      // index the element locally in the intray
      restoreIndexIntray();
      // Reports success only if the intray is shown, since restoreIndexIntray skips the update
      // otherwise.
      return workspace.getNavigationBar().getActive().getDisplayComponent() instanceof IntrayList;
    }
    else {
      // remove the index of archive element which was indexed in archive and no changes were done in the local intray
      Vector<IntrayData> docs = new Vector<IntrayData>();
      docs.add(intrayData);
      boolean removeResult = workspace.getConnectionInfo().getIntrayManager().removeIndexing(docs);
      log.debug("Remove index result=" + removeResult);
      return removeResult;
    }
  }

  /**
   * Updates the sord of the intray entry and saves it locally.
   */
  private void restoreIndexIntray() {
  	log.debug("called");

    /* NOTE: The intray data is only updated if the intray is shown in the active view. */
    
    // get selected entire in intray view.
    Component navView = workspace.getNavigationBar().getActive().getDisplayComponent();
    // The entry is only updated while the intray is the active navigation view; otherwise nothing
    // is saved.
    if (navView instanceof IntrayList) {
      IntrayManager intrayManager = workspace.getConnectionInfo().getIntrayManager();
      //Align the Sord of the intray data with the prevSord
      intrayData.getEditInfo().setSord(prevSord);
      // save the intray data locally
      intrayManager.saveIntrayDataLocal(intrayData, true);
    }
  }

  /**
   * Shows a error message.
   */
  private void showErrorMessage() {
	  log.debug("called");
    String dlgTitel = "UndoEditIndexErrorTitel";
    String dlgText = "UndoEditIndexIntrayErrorText";
	  MessageDialog.showWarning(workspace, dlgTitel, dlgText, intrayData.getFile().getPath());
  }

  @Override
  public String getTitle() {
    return undoText.getString("ChangedMessage");
  }

  @Override
  public String[] getText() {
    String[] text = new String[1];
    if (prevSord != null) {
      text[0] = prevSord.getName();
    }
    return text;
  }

  @Override
  public String toString() {
    StringBuffer undoEditIndexText = new StringBuffer();
    undoEditIndexText.append(undoText.getString("Changed"));
    if (prevSord != null) {
      undoEditIndexText.append(prevSord.getName());
    }
    return undoEditIndexText.toString();
  }
}
