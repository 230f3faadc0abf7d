package de.brivetor.client.dialogs.permissionslistdialog;

import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.users.userpanel.acl.PermissionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.FindByAcl;
import de.brivetor.ix.client.FindByType;
import de.brivetor.ix.client.FindChildren;
import de.brivetor.ix.client.FindInfo;
import de.brivetor.ix.client.FindOptions;
import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.ProcessAcl;
import de.brivetor.ix.client.ProcessInfo;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.AbstractListModel;
import javax.swing.JMenuItem;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for the Permissions List Dialog.
 *
 */
public class PermissionsListHelper {

  private static final Log log = LogFactory.getLog(PermissionsListPanel.class);

  /**
   * Index of each item in the menu built by createPopupMenu, which adds goto, open document and
   * open folder in that order; reordering the adds breaks these positions.
   */
  protected static int GOTO_POSITION = 0;
  protected static int OPEN_DOCUMENT_POSITION = 1;
  protected static int OPEN_FOLDER_POSITION = 2;
  
  private static int MAX_FIND_RESULTS = 1000;

  /**
   * Create a FindInfo with the necessary selections.
   * 
   * @param permListPanel
   *          the PermissionsListPanel.
   * @return a FindInfo for the selection.
   */
  private static FindInfo createFindInfoAcl(PermissionsListPanel permListPanel) {

    log.debug("called");

    FindInfo findInfo = new FindInfo();

    FindByAcl findByAcl = new FindByAcl();
    // Distinct ACLs make the top level of the tree show each ACL once, not every object that
    // carries it.
    findByAcl.setDistinctAcl(true);

    FindChildren findChildren = new FindChildren();
    findChildren.setParentId(Integer.toString(permListPanel.getParentId()));
    // Both searches use the same parent, end level and reference settings, so a node's children
    // come from the same object set that produced the ACL list.
    findChildren.setEndLevel(-1);
    // Objects reached through references are included only when the panel asks for them.
    findChildren.setMainParent(!permListPanel.hasReferencesSelected());

    FindByType findByType = new FindByType();
    findByType.setTypeDocuments(permListPanel.hasDocumentsSelected());
    findByType.setTypeStructures(permListPanel.hasFoldersSelected());

    findInfo.setFindChildren(findChildren);
    findInfo.setFindByAcl(findByAcl);
    findInfo.setFindByType(findByType);

    return findInfo;
  }

  /**
   * Create a FindInfo for the children of a tree node with the necessary
   * selections.
   * 
   * @param permListPanel
   *          the PermissionsListPanel.
   * @param treeNode
   *          the node.
   * @return a FindInfo for the selection.
   */
  private static FindInfo createFindInfoChildren(
      PermissionsListPanel permListPanel,
      AclListTreeNode treeNode) {

    log.debug("called");

    FindInfo findInfo = new FindInfo();

    FindByAcl findByAcl = new FindByAcl();
    // Not distinct here: this returns every object carrying exactly this node's ACL, so each
    // becomes a child of the node.
    findByAcl.setDistinctAcl(false);
    findByAcl.setAcls(new String[]{treeNode.getAcl()});

    FindChildren findChildren = new FindChildren();
    findChildren.setParentId(Integer.toString(permListPanel.getParentId()));
    findChildren.setEndLevel(-1);
    findChildren.setMainParent(!permListPanel.hasReferencesSelected());

    FindByType findByType = new FindByType();
    findByType.setTypeDocuments(permListPanel.hasDocumentsSelected());
    findByType.setTypeStructures(permListPanel.hasFoldersSelected());

    FindOptions findOptions = new FindOptions();

    findInfo.setFindOptions(findOptions);
    findInfo.setFindChildren(findChildren);
    findInfo.setFindByAcl(findByAcl);
    findInfo.setFindByType(findByType);

    return findInfo;
  }

  /**
   * Create the popup menu for the list.
   * 
   * @param permListPanel
   *          PermissionsListPanel.
   * @return EloPopupMenu.
   */
  protected static EloPopupMenu createPopupMenu(
      PermissionsListPanel permListPanel) {

    log.debug("now create the popup menu");

    EloPopupMenu aclTreePopup = new EloPopupMenu();

    String gotoElemText = permListPanel.getGotoElemText();
    JMenuItem gotoItem = new JMenuItem(gotoElemText);
    // The action command is the visible text, so the listening panel has to tell the items apart
    // by their localized labels.
    gotoItem.setActionCommand(gotoElemText);
    gotoItem.addActionListener(permListPanel);
    gotoItem.setIcon(ImageCache.getImageIcon("fctIconGoto", 24));
    aclTreePopup.add(gotoItem);

    String openDocText = permListPanel.getOpenDocumentText();
    JMenuItem openDocItem = new JMenuItem(openDocText);
    openDocItem.setActionCommand(openDocText);
    openDocItem.addActionListener(permListPanel);
    openDocItem.setIcon(ImageCache.getImageIcon("fctIconOpen", 24));
    aclTreePopup.add(openDocItem);

    String openFolderText = permListPanel.getOpenFolderText();
    JMenuItem openFolderItem = new JMenuItem(openFolderText);
    openFolderItem.setActionCommand(openFolderText);
    openFolderItem.addActionListener(permListPanel);
    openFolderItem.setIcon(ImageCache.getImageIcon("fctIconOpenSubtree", 24));
    aclTreePopup.add(openFolderItem);

    return aclTreePopup;
  }

  /**
   * Jump to this element in the main window.
   * 
   * @param workspace
   *          the Workspace.
   * @param permListPanel
   *          the PermissionsListPanel (for the selected elements).
   */
  protected static void gotoPath(Workspace workspace,
      PermissionsListPanel permListPanel) {

    log.debug("called");

    // Only the first selected object node is used. ACL nodes are skipped, and if no object node is
    // selected nothing happens.
    DefaultMutableTreeNode[] selTreeNodes = permListPanel.getSelectedNodes();

    AclSordTreeNode firstSelSordNode = null;
    for (int i = 0; i < selTreeNodes.length; i++) {
      DefaultMutableTreeNode currentNode = selTreeNodes[i];
      if (currentNode instanceof AclSordTreeNode) {
        firstSelSordNode = (AclSordTreeNode) currentNode;
        break;
      }
    }

    if (firstSelSordNode != null) {
      int objId = firstSelSordNode.getSord().getId();
      FctGoto fctGoto = new FctGoto(workspace);
      // Jumps to the object by its id in the main window.
      fctGoto.gotoId(objId, false);
    }
  }

  /**
   * Fill the ACL tree.
   * 
   * @param workspace
   *          the Workspace.
   * @param parentDialog
   *          the PermissionsListDialog.
   * @param permListPanel
   *          the PermissionsListPanel.
   */
  protected static void fillAclTree(Workspace workspace,
      PermissionsListDialog parentDialog, PermissionsListPanel permListPanel) {

    log.debug("called");

    // Top-level search for the whole tree. The thread closes its own find result when it finishes,
    // because nothing reuses it.
    FindInfo findInfo = PermissionsListHelper.createFindInfoAcl(permListPanel);

    // start the search in another thread:
    SearchPermissionsThread searchPermissionsThread = 
        new SearchPermissionsThread(workspace, parentDialog, findInfo,
        MAX_FIND_RESULTS, true, true, null);
    searchPermissionsThread.closeFindResultAtEnd(true);
    searchPermissionsThread.start();
  }

  /**
   * Add the children of a tree node.
   * 
   * @param workspace
   *          the Workspace.
   * @param parentDialog
   *          the PermissionsListDialog.
   * @param permListPanel
   *          the PermissionsListPanel.
   * @param treeNode
   *          the parent node.
   */
  protected static void addChildren(Workspace workspace,
      PermissionsListDialog parentDialog, PermissionsListPanel permListPanel,
      AclListTreeNode treeNode) {

    log.debug("called");

    // Child search for one ACL node. The results are attached under treeNode.
    FindInfo findInfo = PermissionsListHelper.createFindInfoChildren(
        permListPanel, treeNode);

    // start the search in another thread:
    SearchPermissionsThread searchPermissionsThread =
        new SearchPermissionsThread(workspace, parentDialog, findInfo,
        MAX_FIND_RESULTS, false, true, treeNode);
    searchPermissionsThread.closeFindResultAtEnd(true);
    searchPermissionsThread.start();
  }

  /**
   * Save the new permissions.
   * 
   * @param workspace
   *          the Workspace.
   * @param parentDialog
   *          the PermissionsListDialog.
   * @param permListPanel
   *          the PermissionsListPanel.
   * @param waitForSaveResult
   *          true if the method should waits for the result of the changing
   *          permissions and false if not.
   * @param selNodes
   *          the selected nodes. It the null all selected nodes are used.
   */
  public static void savePermissions(
      Workspace workspace,
      PermissionsListDialog parentDialog,
      PermissionsListPanel permListPanel,
      boolean waitForSaveResult,
      DefaultMutableTreeNode[] selNodes) {

    log.debug("called");

    // The ACL items are copied into an array before any thread starts, so later edits in the panel
    // don't change what gets saved.
    AclItem[] aclItems = permListPanel.getPermissionsPanel()
        .getSelectedItems().toArray(new AclItem[0]);

    // With null, the current tree selection is used. With an empty array, nothing is saved and the
    // last-used users are not stored.
    if (selNodes == null) {
      selNodes = permListPanel.getSelectedNodes();
    }

    FindInfo findInfo = null;
    if (selNodes != null && selNodes.length > 0) {

      // The search starts from the ACL of the selected nodes, so it covers every object that
      // shares that ACL.
      AclListTreeNode aclListNode = permListPanel.getAclTreeNode(selNodes);
      findInfo = createFindInfoChildren(permListPanel, aclListNode);

      // With no ACL node in the selection, every node is cast to AclSordTreeNode, and the search
      // is narrowed to exactly those object ids. Otherwise all objects under the ACL are changed.
      if (!isAclItemSelected(selNodes)) {
        FindOptions findOptions = new FindOptions();
        String[] objIds = new String[selNodes.length];
        for (int i = 0; i < selNodes.length; i++) {
          objIds[i] = Integer.toString(((AclSordTreeNode) selNodes[i]).getSord().getId());
        }
        findOptions.setObjIds(objIds);
        findInfo.setFindOptions(findOptions);
      }

      if (waitForSaveResult) {
        // The dialog stays disabled until the save finishes or the search finds nothing. Both
        // callbacks below enable it again.
        parentDialog.setEnabled(false);
      }

      try {
        
        SearchPermissionsThread searchThread = new SearchPermissionsThread(workspace,
            parentDialog, findInfo, MAX_FIND_RESULTS, false, false, null);
        // Not closed at the end, because its search id is passed to SavePermissionsThread, which
        // processes the result server-side and then closes it.
        searchThread.closeFindResultAtEnd(false); // don't close, we reuse the search result in SavePermissionsThread
        // Runs after the search thread ends. The save needs the search id, so the second thread
        // can only start from here.
        searchThread.setOnFinish(() -> { // starts another thread ...
          
          FindResult findResult = searchThread.getFindResult();
          // A null result means the search produced nothing to process. The dialog is enabled
          // again so it isn't left locked.
          if (findResult==null) {
            log.info("No permissions found, execution will be aborted");
            if(waitForSaveResult) {
              parentDialog.setEnabled(true);
            }
            return;
          }
          
          ProcessInfo procInfo = new ProcessInfo();
          ProcessAcl procAcl = new ProcessAcl();
          // Only the items to set are sent. They are applied to every object in the find result.
          procAcl.setSetAclItems(aclItems);
          procInfo.setProcAcl(procAcl);
            
          SavePermissionsThread saveThread = new SavePermissionsThread(workspace, findResult.getSearchId(), procInfo);
          // The panel is rebuilt only when the caller waits for the result. Otherwise the tree
          // keeps its old state.
          saveThread.setOnFinish(() -> {                    
            if (waitForSaveResult) {
              permListPanel.reset();
              parentDialog.setEnabled(true);
              PermissionsListHelper.fillAclTree(workspace, 
                  parentDialog, permListPanel);
            }
            closeFindResult(workspace, findResult); 
          });        
          saveThread.start();
          
        });        
        searchThread.start();
                                
      } catch (Throwable t) {
        log.warn("error on saving permissions: ", t);
        workspace.getWorkspaceGlassPane().setFeedbackMessage(StatusInterface.Status.RED,
            "SavePermissionsError");
      }

      // Stored as soon as the threads are started, without waiting for the save to succeed.
      permListPanel.getPermissionsPanel().storeLastUsed(
          "EloJ.S.LastUsedUsersInPermissions");
    }
  }

  /**
   * Check if an ACL is selected in the tree.
   * 
   * @param treeNodes
   *          the array of selected tree nodes.
   * @return true if at least one node is a AclTreeNode, false if not or if the
   *         array is emty.
   */
  private static boolean isAclItemSelected(
      DefaultMutableTreeNode[] treeNodes) {

    log.debug("called");

    boolean foundAclItem = false;

    // Null or empty selection counts as no ACL selected.
    if (treeNodes == null || treeNodes.length == 0) {
      log.debug("treeNodes is empty");
      return foundAclItem;
    }

    for (int i = 0; i < treeNodes.length; i++) {
      DefaultMutableTreeNode treeNode = treeNodes[i];
      // One ACL node is enough for the selection to be treated as ACL-wide.
      if (treeNode instanceof AclListTreeNode) {
        foundAclItem = true;
        break;
      }
    }

    return foundAclItem;
  }

  /**
   * Create an ActionListener thatr checks the selected permission in the
   * permissions panel. If it is empty, it disables the ACLtree and the dialog
   * and sets an appropriate error message.
   * 
   * @param permListDialog
   *          the PermissionsListDialog.
   * @param permListPanel
   *          the PermissionsListPanel.
   * @param permissionsPanel
   *          the PermissionsPanel.
   * @param indexDialogText
   *          the ResourceBundle with the index dialog text.
   * @param permissionsText
   *          the ResourceBundler with the permissions text.
   */
  public static ActionListener createCheckEmptyPermissActionListener(
      final PermissionsListDialog permListDialog,
      final PermissionsListPanel permListPanel,
      final PermissionsPanel permissionsPanel,
      final ResourceBundle indexDialogText,
      final ResourceBundle permissionsText) {

    log.debug("called");

    ActionListener actionListener = new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        checkEmptyPermissions(permListDialog, permListPanel, permissionsPanel,
            indexDialogText, permissionsText);
      }
    };

    return actionListener;
  }

  /**
   * Create an ChangeListener that checks the selected permission in the
   * permissions panel. If it is empty, it disables the ACLtree and the dialog
   * and sets an appropriate error message.
   * 
   * @param permListDialog
   *          the PermissionsListDialog.
   * @param permListPanel
   *          the PermissionsListPanel.
   * @param permissionsPanel
   *          the PermissionsPanel.
   * @param indexDialogText
   *          the ResouceBundle with the index dialog text.
   * @param permissionsText
   *          the ResourceBundler with the permissions text.
   * @return the ChangeListener.
   */
  public static ChangeListener createCheckEmptyPermissChangeListener(
      final PermissionsListDialog permListDialog,
      final PermissionsListPanel permListPanel,
      final PermissionsPanel permissionsPanel,
      final ResourceBundle indexDialogText,
      final ResourceBundle permissionsText) {

    log.debug("called");

    ChangeListener changeListener = new ChangeListener() {
      public void stateChanged(ChangeEvent e) {
        checkEmptyPermissions(permListDialog, permListPanel, permissionsPanel,
            indexDialogText, permissionsText);
      }
    };

    return changeListener;
  }

  /**
   * Check the selected permission in the
   * permissions panel. If it is empty, it disables the ACLtree and the dialog
   * and sets an appropriate error message.
   * 
   * @param permListDialog
   *          the PermissionsListDialog.
   * @param permListPanel
   *          the PermissionsListPanel.
   * @param permissionsPanel
   *          the PermissionsPanel.
   * @param indexDialogText
   *          the ResouceBundle with the index dialog text.
   * @param permissionsText
   *          the ResourceBundler with the permissions text.
   */
  public static void checkEmptyPermissions(
      PermissionsListDialog permListDialog,
      PermissionsListPanel permListPanel,
      PermissionsPanel permissionsPanel,
      ResourceBundle indexDialogText,
      ResourceBundle permissionsText) {

    log.debug("called");

    AbstractListModel<AclItem> model = permissionsPanel.getSelectionListModel();
    int permissionsCount = model.getSize();

    // The inherit and owner entries are recognized by their localized names and never count as
    // empty, so the names must match the bundle text exactly.
    String inheritRights = permissionsText.getString("Inherit");
    String ownerRights = permissionsText.getString("Owner");

    // look for one element whose access rights are empty:
    for (int i = 0; i < permissionsCount; i++) {

      AclItem aclItem = model.getElementAt(i);
      String aclName = aclItem.getName();
      if (aclName.equals(inheritRights) || aclName.equals(ownerRights)) {
        continue;
      }

      // An access value of 0 grants nothing. One such entry disables the tree and the save button
      // and shows an error.
      if (aclItem.getAccess() == 0) {
        permListPanel.setAclTreeEnabled(false);
        permListDialog.getButtonThree().setEnabled(false);
        permListDialog.setStatusAndOk(
            indexDialogText.getString("EmptyPermission"), StatusInterface.Status.RED);
        return;
      }
    }

    // Reached when no entry is empty, including an empty list. The tree, the button and the status
    // are all reset.
    permListPanel.setAclTreeEnabled(true);
    permListDialog.getButtonThree().setEnabled(true);
    permListDialog.setStatusAndOk("", StatusInterface.Status.NORMAL);
  }

  /**
   * Check if an AclItem array contains an empty permission.
   * 
   * @param aclItems
   *          the AclItem array.
   * @return true if the array contains one empty permission or false if not or
   *         if null is given.
   */
  public static boolean containsEmptyPermission(AclItem[] aclItems) {

    log.debug("called");

    // Null is treated like an array with no empty entry.
    if (aclItems == null) {
      log.debug("aclItems is null");
      return false;
    }

    for (int i = 0; i < aclItems.length; i++) {
      if (aclItems[i].getAccess() == 0) {
        return true;
      }
    }

    return false;
  }

  /**
   * Close a FindResult.
   * 
   * @param workspace
   *          the Workspace.
   * @param findResult
   *          the FindResult.
   */
  private static void closeFindResult(Workspace workspace,
      FindResult findResult) {

    log.debug("called");

    // Null is ignored. A close failure is only logged, so callbacks still finish.
    if (findResult != null) {
      // close the find operation
      try {
        workspace.getConnectionInfo().getIx().findClose(findResult.getSearchId());
      } catch (Exception exc) {
        log.warn("Exception while closing the search: ", exc);
      }
    }
  }
}
