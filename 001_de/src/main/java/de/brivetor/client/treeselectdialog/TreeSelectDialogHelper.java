/*
 * Supports a tree selection dialog by creating a subfolder under the current selection, opening
 * the selected object as a document, and choosing which node is selected when the dialog opens.
 * Each entry point reads the selected object id from the dialog and gets its connection, index
 * dialog, view and functions from the workspace. Each one catches its own exceptions and only logs
 * them.
 */
package de.brivetor.client.treeselectdialog;

import com.google.gson.JsonObject;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.function.FctAddStructure;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.exception.CanceledByScriptException;
import de.brivetor.client.guiutil.exception.ShowIndexDialogCanceledException;
import de.brivetor.client.indexdialog.IndexDialog;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.ix.client.Sord;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TreeSelectDialogHelper {

  private static final Log log = LogFactory.getLog(TreeSelectDialogHelper.class);

  /**
   * Creates a subfolder in this order: resolve the parent, build the new entry, let the user fill
   * its index dialog, then store it. A cancel by the user or by a script ends with an info log;
   * any other exception is logged as a warning and swallowed.
   */
  protected static void addNewFolder(Workspace workspace, TreeSelectDialog treeSelectDialog,
      ResourceBundle indexDialogText) {
    log.debug("called");
    try {
      int selParentId = getSelectedParentId(workspace, treeSelectDialog);
      FctAddStructure fctAddStructure = new FctAddStructure(workspace);
      Sord newSord = fctAddStructure.createStructure(selParentId);
      try {
        showIndexDialog(workspace, treeSelectDialog, newSord, selParentId, fctAddStructure, indexDialogText);
      } catch (CanceledByScriptException exc) {
        log.info("canceled by script");
      } catch (ShowIndexDialogCanceledException cex) {
        log.info("edit keywording canceled, creation of subfolder aborted by user.");
      }
    } catch (Exception exc) {
      log.warn("Exception creating subfolder: ", exc);
    }
  }

  /**
   * Returns the selected id, swapped for its parent id when the cached entry is a document. For
   * example, a selected document with parent 120 yields 120, and a selected folder 120 also yields
   * 120.
   */
  private static int getSelectedParentId(Workspace workspace, TreeSelectDialog treeSelectDialog) {
    log.debug("called");
    ConnectionInfo connInfo = workspace.getConnectionInfo();
    int selId = treeSelectDialog.getSelection();
    Sord selSord = connInfo.getListCache().getEditInfo(selId, false).getSord();
    if (SordUtil.isDocument(selSord)) {
      selId = selSord.getParentId();
    }
    return selId;
  }

  /**
   * Stores the new entry only when the index dialog was closed with OK; otherwise nothing is
   * stored and the tree is left unchanged.
   */
  private static void showIndexDialog(Workspace workspace, TreeSelectDialog treeSelectDialog, Sord newSord,
      int parentId, FctAddStructure fctAddStructure, ResourceBundle indexDialogText) throws Exception {
    log.debug("called");
    IndexDialog indexDialog = workspace.getIndexDialog();
    indexDialog.showDialogNewEntry(newSord, indexDialogText.getString("NewFolderTitle"));
    if (indexDialog.wasClosedByOK()) {
      ETree tree = treeSelectDialog.getTree();
      // Form data is passed only for aspect masks; for other masks the call gets null.
      JsonObject formData = SordUtil.isAspectMask(workspace, newSord.getMask())
          ? indexDialog.getDataIO().getFormData() : null;
      // Create folder
      int newObjId = fctAddStructure.addStructureToParent(newSord, formData, parentId, null,
          ParameterScriptEvent.InsertFolderStartMode.NORMAL);
      tree.revalidate();
      tree.repaint();
      // The tree is moved along the full parent chain of the new id, which ends at the created
      // folder.
      int[] parentIds = SordUtil.getParentList(workspace.getConnectionInfo(), newObjId);
      tree.gotoPath(parentIds);
    }
  }

  /**
   * selId starts at -1, so the warning shows -1 when reading the selection itself failed.
   */
  protected static void openSelectedDocument(Workspace workspace, TreeSelectDialog treeSelectDialog) {
    log.debug("called");
    int selId = -1;
    try {
      selId = treeSelectDialog.getSelection();
      EView eview = workspace.getView();
      DocumentPreview docPreview = eview.getDocumentPreview();
      if ((docPreview != null) && docPreview.isDeactivatePreviewOnOpen()) {
        eview.deactivateView();
      }
      // function 14: open document
      FctOpenDocument fctOpenDocument = (FctOpenDocument) workspace.getFunctionManager()
          .getFunction(14);
      fctOpenDocument.open(selId, true);
    } catch (Exception exc) {
      log.warn("Exception while opening the document with id: " + selId, exc);
    }
  }

  /**
   * With no selection (id 0 or below), restores the last insert archive path from the connection
   * options; otherwise moves the tree to the current selection's path.
   */
  protected static void doInitialSelection(Workspace workspace, TreeSelectDialog treeSelectDialog) {
    log.debug("called");
    try {
      ConnectionInfo connect = workspace.getConnectionInfo();
      int objIdToSel = -1;
      int selectedNode = treeSelectDialog.getSelection();
      SelectDialogTree tree = treeSelectDialog.getTree();
      if (selectedNode <= 0) {
        objIdToSel = connect.getOptions().getInteger("EloJ.I.LastInsertArchivePath");
        log.debug("last insert archive path from the options: " + objIdToSel);
        boolean gotoResult = false;
        // Only a positive stored id is resolved; 0 or -1 leads to the else branch, which disables
        // the OK button.
        if (objIdToSel > 0) {
          int[] path = SordUtil.getParentList(connect, objIdToSel, false);
          // A null parent list ends the method without touching the tree or the OK button.
          if (path == null) {
            log.debug("path is null, execution will be aborted");
            return;
          }
          StringBuffer pathElements = new StringBuffer();
          for (int i = 0; i < path.length; i++) {
            pathElements.append(path[i] + ", ");
          }
          log.debug("parent list: " + pathElements);
          gotoResult = tree.gotoPath(path);
          if (!gotoResult) {
            log.debug(objIdToSel + " was not found");
          }
        } else {
          log.debug("last selection not found");
          treeSelectDialog.enableOkButton(false);
        }
      } else {
        int[] parents = SordUtil.getParentList(connect, selectedNode);
        // A null parent list for the current selection leaves the tree unchanged.
        if (parents != null) {
          tree.gotoPath(parents);
        }
      }
    } catch (Exception exc) {
      log.warn("Exception while selecting the last used treepath: ", exc);
    }
  }

}
