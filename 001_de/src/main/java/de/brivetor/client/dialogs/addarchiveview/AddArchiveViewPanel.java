/*
 * Builds the form for naming an archive view and choosing its archive folder: a name field above
 * an ArchiveViewTree, placed in a forms grid. Every edit to the name and every tree selection
 * change ends in checkUserInput, which validates the name and sets the parent dialog's status line
 * and OK state. Once setData has handed over an ArchiveViewDefinition, name edits and folder
 * selections are written straight into that shared object, so setData must come before edits for
 * them to be recorded. Inside a ManageViewsDialog, validation errors also disable that dialog's
 * view lists and buttons, and renames repaint its archive list.
 */
package de.brivetor.client.dialogs.addarchiveview;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.dialogs.addarchiveview.components.ArchiveViewTree;
import de.brivetor.client.dialogs.manageViews.ManageViewHelper;
import de.brivetor.client.dialogs.manageViews.ManageViewsDialog;
import de.brivetor.client.dialogs.manageViews.ViewDefinition;
import de.brivetor.client.elotree.ArchiveView;
import de.brivetor.client.elotree.ArchiveViewDefinition;
import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeEventListener;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.elotree.PathElement;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.HeaderPanel;
import de.brivetor.client.guiutil.SelectedTextField;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.StringUtils;
import de.brivetor.client.guiutil.exception.AccessDeniedException;
import de.brivetor.client.guiutil.exception.NotFoundException;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.commonconfigpanels.QuickInfoLabel;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.Dimension;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AddArchiveViewPanel extends EloPanel implements ETreeEventListener {
  private static final long serialVersionUID = 2230296227431622346L;

  private static final Log logger = LogFactory.getLog(AddArchiveViewPanel.class);

  // translation texts
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
  
  private final Workspace workspace;
  
  private ELODialog parentDialog;
  private JTextField archiveViewName;
  private AdvancedJScrollPane scroller;
  private ArchiveViewTree archiveViewTree;
  
  private final CellConstraints cc = new CellConstraints();

  private ArchiveViewDefinition viewDefinition;

  /**
   * instantiates a new dialog to add an archive view
   * 
   * @param parentDialog the parent dialog 
   */
  public AddArchiveViewPanel(Workspace workspace, ELODialog parentDialog) {
    // Five columns: the label sits in column 2, the field in column 4, and the odd columns are
    // 5dlu gaps. Rows 2, 4, 6 and 8 hold the name header, the name row, the folder header and the
    // tree, and only the tree row grows.
    super("5dlu,pref,5dlu,fill:pref:grow,5dlu", "5dlu,pref,5dlu,pref,5dlu,pref,5dlu,fill:pref:grow,5dlu");
    
    this.workspace = workspace;
    this.parentDialog = parentDialog;

    // createPanel registers parentDialog as a key listener, so both fields must be assigned before
    // this call.
    createPanel();
  }

  /**
   * creates the GUI panel
   */
  private void createPanel() {
    logger.debug("called");
    
    HeaderPanel manageViewHeader = new HeaderPanel(commonText.getString("ArchiveViewName"));
    // The coordinates refer to the header panel's own grid, not this panel's grid.
    manageViewHeader.add(createQuickInfoPanel(commonText.getString("ArchiveView"), commonText.getString("ArchiveNameTextInfo")), cc.xy(3, 2, "l,c"));
    add(manageViewHeader, cc.xyw(2, 2, 3));

    JLabel archivNameLabel = new JLabel(commonText.getString("ArchiveViewIdentifier"));
    add(archivNameLabel, cc.xy(2, 4));

    archiveViewName = new SelectedTextField();
    archivNameLabel.setLabelFor(archiveViewName);
    // The parent dialog is the KeyListener for key presses in the name field, as it is for the
    // tree below.
    archiveViewName.addKeyListener(parentDialog);
    add(archiveViewName, cc.xy(4, 4));

    HeaderPanel archiveFolderHeader = new HeaderPanel(commonText.getString("ArchiveFolder"));
    archiveFolderHeader.add(createQuickInfoPanel(commonText.getString("ArchiveFolder"), commonText.getString("ArchiveFolderTextInfo")), cc.xy(3, 2, "l,c"));
    add(archiveFolderHeader, cc.xyw(2, 6, 3));

    // view to add a archiveview
    archiveViewTree = new ArchiveViewTree(workspace, this, 1, true, 1, new int[]{1});
    // The panel passes itself to the tree constructor above, and the tree forwards its key presses
    // to the parent dialog as well.
    archiveViewTree.addKeyListener(parentDialog);
    scroller = new AdvancedJScrollPane(archiveViewTree);
    scroller.setViewportView(archiveViewTree);
    scroller.setOpaque(true);
    scroller.setPreferredSize(new Dimension(100, 200));
    scroller.setMinimumSize(new Dimension(100, 200));
    add(scroller, cc.xyw(2, 8, 3));
    
    // Inserts and removals both go through changedUpdate, so each keystroke updates the definition
    // and revalidates.
    archiveViewName.getDocument().addDocumentListener(new DocumentListener() {
      public void removeUpdate(DocumentEvent e) {
        changedUpdate(e);
      }
      
      public void insertUpdate(DocumentEvent e) {
        changedUpdate(e);
      }
      
      public void changedUpdate(DocumentEvent e) {
        // Before setData there is no definition, so typing only triggers validation.
        if (viewDefinition != null) {
          viewDefinition.setName(archiveViewName.getText());
          // The archive list is repainted so its entry shows the renamed definition while the user
          // types.
          if (parentDialog instanceof ManageViewsDialog) {
            ((ManageViewsDialog)parentDialog).getArchiveViewsListComponent().repaint();
          }
        }
        checkUserInput();
      }
    });
  }
  
  private EloPanel createQuickInfoPanel(String headline, String infoText) {
    logger.debug("called");
    
    EloPanel infoPanel = new EloPanel("4dlu,default", "default");
    infoPanel.setOpaque(false);  
    QuickInfoLabel infoLabel = new QuickInfoLabel(headline, infoText);
    infoPanel.add(infoLabel, cc.xy(2, 1));
    
    return infoPanel;
  }

  public void setFocusInName() {
    logger.debug("called");
    
    archiveViewName.requestFocus();
    archiveViewName.selectAll();
  }

  /**
   * @return returns the selected Sord (ArchiveView)
   */
  public Sord getSelectedSord() {
    return archiveViewTree.getSelectedSord();
  }

  /**
   * @return returns the selected id 
   */
  protected int getSelectedId() {
    // Only the first selected id counts; with an empty selection the result is -1.
    int[] selIds = archiveViewTree.getSelectedIds();
    if (selIds.length > 0) {
      return selIds[0];
    } else {
      return -1;
    }
  }

  /**
   * selects the specified path to the view to be added
   * 
   * @param objId the object id of the path to expand the tree
   */
  protected void setSelectedId(int objId) {
    logger.debug("objId=" + objId);
    
    archiveViewTree.gotoPath(objId);
  }

  /**
   * @param viewDef the view definition to show
   */
  public void setData(ArchiveViewDefinition viewDef) {
    logger.debug("called");
    
    // Only the reference is kept, and later edits in this panel change this same object. It is
    // assigned before setText so the document listener writes into it.
    viewDefinition = viewDef;
    
    // set the name field
    archiveViewName.setText(viewDef.getName());
    
    //Expand tree
    try {
      // Expands the tree down to the definition's parent folder. A failure is only logged, so the
      // panel still opens with the name filled in.
      FctGoto.gotoPath(viewDef.getParentId(), -1, workspace, archiveViewTree);
    } catch (RemoteException | AccessDeniedException | NotFoundException | FctGoto.NoParentException exc) {
      logger.warn("couln't select objectId=" + viewDef.getParentId(), exc);
    }
  }

  public void setViewName(String viewName) {
    archiveViewName.setText(viewName);
  }
  
  public String getViewName() {
    return archiveViewName.getText();
  }

  public void treeCollapsed(TreeExpansionEvent event) {
    // do nothing
  }

  public void treeExpanded(TreeExpansionEvent event) {
    // do nothing
  }

  public void valueChanged(TreeSelectionEvent event) {
    logger.debug("called");

    // Selection events without a definition or a selection, or while the parent dialog is hidden,
    // leave the definition unchanged and only run validation.
    if ((viewDefinition != null) && (archiveViewTree.getSelectedIds().length > 0) && this.parentDialog.isVisible()) {
      // A new definition takes the name of the newly chosen folder, for example choosing folder
      // "Invoices" sets the name to "Invoices". An existing definition keeps its name. The setText
      // call also fires the document listener, which stores the name.
      if (viewDefinition.isNewDefinition() && viewDefinition.getParentId() != archiveViewTree.getSelectedIds()[0]) {
        archiveViewName.setText(archiveViewTree.getSelectedSord().getName());
      }
      
      // The parent id and node name always follow the first selected node, whether the definition
      // is new or existing.
      viewDefinition.setParentId(archiveViewTree.getSelectedIds()[0]);
      viewDefinition.setNodeName(archiveViewTree.getSelectedSord().getName());
    }

    checkUserInput();
  }

  /**
   * This method starts the check of the users inputs The method has to be
   * accessible to the panel and the tree
   */
  private void checkUserInput() {
    logger.debug("called");

    // The checks run in order, and the first failing one shows its error and returns. Later checks
    // can therefore assume a non-empty name of at most 50 characters.
    String viewName = archiveViewName.getText();
    int viewNameLength = viewName.length();

    if (StringUtils.isEmpty(viewName)) {
      showError(StringUtils.insertParameter(indexDialogText.getString("ToShort"), 1));
      return;
    }
    
    // The ¶ character is the field separator in archive view option values, as the split in
    // convertOldArchiveBaseList shows.
    if (viewName.contains("¶")) {
      showError(StringUtils.insertParameter(commonText.getString("NameCharsNotAllowed"), "¶"));
      return;
      
    }
    
    // A 50-character name passes and a 51-character name fails.
    if (viewNameLength > 50) {
      showError(StringUtils.insertParameter(indexDialogText.getString("ToLong"), 50));
      return;
    }

    // viewname containing blanks at one end or both ends?
    if (viewNameLength != viewName.trim().length()) {
      // The trim comparison catches blanks at either end: " Docs" has length 5 but trims to 4, so
      // it fails. The html wrapping lets the message render as HTML in the status line.
      String text = StringUtils.insertParameter("<html>" + indexDialogText.getString("OneFieldWrong") + "</html>", commonText.getString("HeaderFLOW_NAME"));
      showError(text);
      return;
    }
    
    // Test archiveview name for duplicate naming
    if (archiveViewName.getText().length() > 0) {
      // In a ManageViewsDialog the name is compared with that dialog's archive view list.
      // Elsewhere it is compared with the workspace's extra archive views, which skip the first,
      // main view.
      List<ViewDefinition> existingViews = new ArrayList<>();
      
      if (parentDialog instanceof ManageViewsDialog) {
        ManageViewsDialog manageViewsDialog = (ManageViewsDialog)parentDialog;
        existingViews.addAll(manageViewsDialog.getArchiveViewsList());
      } else {
        for (ArchiveView archiveView : workspace.getViewManager().getArchiveViewManager().getExtraArchiveViews()) {
          existingViews.add(archiveView.getViewDefinition()); 
        }
      }
      
      // checkDuplicate is given this panel's own definition along with the collected list.
      boolean duplicateName = ManageViewHelper.checkDuplicate(existingViews, viewDefinition);
      
      if (duplicateName) {
        showError(commonText.getString("NameAlreadyExists"));
        return;
      }
    }

    // the input seems to be ok
    archiveViewName.setBackground(ELOColors.normalBackground);
    
    // The error checks above have passed, so the status now depends on whether a folder is
    // selected.
    TreePath selPath = archiveViewTree.getSelectionPath();
    // With no tree selection, the panel tries to take over the folder from the active navigation
    // view.
    if (selPath == null) {
      // no node is selected -> select the active navigation view - if it is an archive view
      // and get the path from the breadcrumbs of the navigation bar
      int selId = -1;
      
      // A selected id is read only when the active view is an ArchiveView, so any other view type
      // leads to the "select a folder" error.
      if (workspace.getNavigationBar().getActive() instanceof ArchiveView) {
        selId = (workspace.getNavigationBar().getActive()).getSelectedId(true);
      }
      if (selId != -1) {
        // The breadcrumb path elements are turned into their objIds in order, root to leaf. The
        // tree then expands along that id path.
        ArrayList<PathElement> selIds = workspace.getNavigationBar().getActive().getTree().getTreePathElements();
        
        int[] ids = new int[selIds.size()];
        
        for (int i = 0; i < selIds.size(); i++) {
          ids[i] = selIds.get(i).getObjId();
        }

        archiveViewTree.gotoPath(ids);
        this.parentDialog.setStatusAndOk(workspace.getNavigationBar().getActive().getElementPathStatusMsg(workspace.getLastSelectionInfo()),
            StatusInterface.Status.NORMAL);
      } else {
        logger.debug("no archive folder selected");
        // The status turns red and the lists and buttons are disabled until a folder is chosen.
        this.parentDialog.setStatusAndOk(commonText.getString("SelectArchiveFolder"), StatusInterface.Status.RED);

        this.setProfileListAndButtonsEnabled(false);
      }
    } else {
      // insert the full path if the node is selected
      String elemPath = "";
      
      // Tree nodes are DefaultMutableTreeNodes that carry an ETreeNode as their user object, and
      // the ETreeNode holds the Sord.
      DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode)selPath.getLastPathComponent();
      if (mutableNode != null) {
        ETreeNode node = (ETreeNode)mutableNode.getUserObject();
        
        Sord sord = node.getSord();
        // The status line shows the full archive path of the selected folder, or an empty string
        // if the node is null.
        elemPath = StatusMsgHelper.getElementPath(workspace, sord.getId());
      }

      parentDialog.setStatusAndOk(elemPath, StatusInterface.Status.NORMAL);
      
      this.setProfileListAndButtonsEnabled(true);
    }
  }

  /**
   * @param message the error message to show
   */
  private void showError(String message) {
    // The unfinished background marks the name field as the input in error. The error also clears
    // the OK state through the red status.
    this.archiveViewName.setBackground(ELOColors.unfinishedBackground);
    this.parentDialog.setStatusAndOk(message, StatusInterface.Status.RED);
    this.setProfileListAndButtonsEnabled(false);
  }

  public void setProfileListAndButtonsEnabled(boolean enabled) {
    // Only a ManageViewsDialog has these lists and buttons; other parent dialogs are left
    // unchanged.
    if (parentDialog instanceof ManageViewsDialog) {
      ManageViewsDialog manViewsDlg = (ManageViewsDialog)parentDialog;
      manViewsDlg.getTaskViewsListComponent().setEnabled(enabled);
      manViewsDlg.getArchiveViewsListComponent().setEnabled(enabled);
      manViewsDlg.setButtonsEnabled(enabled);
    }
  }

  public Workspace getParentWorkspace() {
    return null;
  }

  public void setParentTree(ETree parentTree) {
    // do nothing
  }
  
  @Override
  public void updateViewer(ViewerSelectionUpdate mode) {
  }

  /**
   * returns if the name field is editable
   */
  public boolean isNameFieldEditable() {
    return archiveViewName.isEditable();
  }
  
  @Override
  public boolean isSaveHistory() {
    return false;
  }
  
  @Override
  public boolean isReactivatePreview() {
    return false;
  }

}
