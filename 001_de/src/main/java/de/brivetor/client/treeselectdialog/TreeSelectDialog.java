package de.brivetor.client.treeselectdialog;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.elotree.ETree;
import de.brivetor.client.elotree.ETreeEventListener;
import de.brivetor.client.elotree.ETreeNode;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.StatusInterface;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.hints.HintManager;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.ribbon.lastuseddocuments.LastUsedSordsHelper;
import de.brivetor.ix.client.Sord;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This dialog allows to select an element within the archive tree.
 */
public class TreeSelectDialog extends ELODialog implements ETreeEventListener {

  private static final long serialVersionUID = 8156615455854323508L;

  private static Log log = LogFactory.getLog(TreeSelectDialog.class);
  /**
   * Static, so it is shared by every instance and outlives the dialog. It is set on OK unless the
   * tree had the focus, and it is read at the next start to preselect that favourite. A value of 0
   * or less means none. clearLastSelection resets it.
   */
  private static int lastSelectedFavoritesId = 0;

  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText"); //$NON-NLS-1$
  private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText"); //$NON-NLS-1$
  private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog"); //$NON-NLS-1$
  private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation"); //$NON-NLS-1$

  public static final int SELECT_ALLOW_STRUCTURE = 1;
  public static final int SELECT_ALLOW_DOCUMENTS = 2;
  public static final int SELECT_ALLOW_NO_LOCKED_DOCUMENTS = 4;
  public static final int SELECT_ALLOW_ALL = SELECT_ALLOW_STRUCTURE | SELECT_ALLOW_DOCUMENTS;

  private EloPanel mainPanel;
  private SelectDialogTree tree;
  private AdvancedJScrollPane scroll;
  private JButton addFolderButton;  // might be null
  private JButton openDocumentButton; // might be null
  private int rootId;
  private int selectedNode = -1;
  private FileExtensionMatcher fileExtensionMatcher = new AllExtensionsMatcher();
  private FavoritesListPanel favoritesPanel; // might be null
  private AppendPagesPanel appendPagesPanel; // might be null
  private EloSplitPane splitter; // might be null
  private JComponent lastFocus;

  private CellConstraints cc = new CellConstraints();
  private String helpIdString;

  private TreeSelectParameters dialogParams;
  private HintManager data = null;

  /**
   * Creates new dialog.
   *
   * @param parent the parent Workspace.
   * @param title the dialog's title.
   * @param message the message to be displayed above the tree. If <code>null</code>, no message is displayed.
   * @param rootId the object id of the root of the tree.
   * @param mode the type of folders to select. Can be any combination (by addition) of {@link #SELECT_ALLOW_STRUCTURE}, {@link #SELECT_ALLOW_DOCUMENTS} and {@link #SELECT_ALLOW_ALL}.
   * @param group not used.
   * @param selectedNode the object id of the node to select initially.
   * @param showFavorites whether to show the 'favorites' list.
   * @param showOpenButton whether to have an "open document" button (which is not the same as <I>double-click</I> on a document node!).
   * @param showAddFolderButton whether to have an "add folder" button (which is not the same as <I>right-click</I> on a folder!).
   * @param helpIdString the help id.
   */
  public TreeSelectDialog(Workspace parent, String title,
  String message, int rootId, int mode, int group,
  int selectedNode, boolean showFavorites,
  boolean showOpenButton, boolean showAddFolderButton, String helpIdString) {
    this(parent, title, message, rootId, mode, group, selectedNode, showFavorites,
      showOpenButton, showAddFolderButton, helpIdString, null);
  }

  /**
   * Creates new dialog.
   *
   * @param parent the parent Workspace.
   * @param title the dialog's title.
   * @param message the message to be displayed above the tree. If <code>null</code>, no message is displayed.
   * @param rootId the object id of the root of the tree.
   * @param mode the type of folders to select. Can be any combination (by addition) of {@link #SELECT_ALLOW_STRUCTURE}, {@link #SELECT_ALLOW_DOCUMENTS} and {@link #SELECT_ALLOW_ALL}.
   * @param group not used.
   * @param selectedNode the object id of the node to select initially.
   * @param showFavorites whether to show the 'favorites' list.
   * @param showOpenButton whether to have an "open document" button (which is not the same as <I>double-click</I> on a document node!).
   * @param showAddFolderButton whether to have an "add folder" button (which is not the same as <I>right-click</I> on a folder!).
   * @param helpIdString the help id.
   * @param data the hint manager, may be <code>null</code>.
   */
  public TreeSelectDialog(Workspace parent, String title,
          String message, int rootId, int mode, int group,
          int selectedNode, boolean showFavorites,
          boolean showOpenButton, boolean showAddFolderButton, String helpIdString, HintManager data) {
    super(parent);
    this.rootId = rootId;
    this.selectedNode = selectedNode;
    this.data = data;

    this.dialogParams = new TreeSelectParameters();
    this.dialogParams.setSelectionMode(mode);
    this.dialogParams.setShowFavorites(showFavorites);
    // The last-used list follows the same flag as favorites; this constructor offers no separate
    // switch.
    this.dialogParams.setShowLastUsedObjects(showFavorites);
    this.dialogParams.setShowOpenButton(showOpenButton);
    this.dialogParams.setShowAddFolderButton(showAddFolderButton);

    this.helpIdString = helpIdString;

    setTitle(title);
    createContent(message);

    super.initHelp();
  }


  public TreeSelectDialog(Workspace parent, String title,
          String message, int rootId, int selectedNode, TreeSelectParameters params, String helpIdString) {
    super(parent);
    this.rootId = rootId;
    this.selectedNode = selectedNode;
    dialogParams = params;
    this.helpIdString = helpIdString;
    setTitle(title);
    createContent(message);
    super.initHelp();
  }


  /**
   * Creates new dialog.
   *
   * @param parent the parent Workspace.
   * @param title the dialog's title.
   * @param rootId the object id of the root of the tree.
   * @param mode the type of folders to select. Can be any combination (by addition) of {@link #SELECT_ALLOW_STRUCTURE}, {@link #SELECT_ALLOW_DOCUMENTS} and {@link #SELECT_ALLOW_ALL}.
   * @param group not used.
   * @param selectedNode the object id of the node to select initially.
   * @param showFavorites whether to show the 'favorites' list.
   * @param helpIdString the help id.
   */
  public TreeSelectDialog(Workspace parent, String title,
  int rootId, int mode, int group,
  int selectedNode, boolean showFavorites, String helpIdString) {
    this(parent, title, null, rootId, mode, group, selectedNode, showFavorites, false, false, helpIdString);
  }

  @Override
  public String getHelpIDString() {
    return helpIdString;
  }


  /**
   * Returns the object id of the selected node.
   *
   * @return the selected node's object id.
   */
  public int getSelection() {
    return selectedNode;
  }

  /**
   * Sets the object id of the selected node.
   *
   * @param selection node's object id to select.
   */
  public void setSelection(int selection) {
    selectedNode = selection;
  }

  /**
   * Builds the whole dialog. A message adds a label and moves the tree from row 2 to row 5. In
   * both layouts row 3 stays free for the panel that addAppendPagesPanel puts there later.
   */
  private void createContent(String message) {
    log.debug("called");
    createArchiveTree();
    createScrollPane();

    EloPanel treePanel = createTreePanel();

    int yPositionTree = 2;

    if (message == null) {
      mainPanel = new EloPanel("5dlu, fill:default:grow, 5dlu",
              "5dlu, fill:default:grow, default, 5dlu");
    } else {
      mainPanel = new EloPanel("5dlu, fill:default:grow, 5dlu",
              "5dlu, default, default, 10dlu, fill:default:grow, 5dlu");
      JLabel titleLabel = new JLabel(message);
      mainPanel.add(titleLabel, cc.xy(2, 2));
      yPositionTree = 5;
    }

    addComponentsToMainPanel(treePanel, yPositionTree);

    pack();

    // The tab order is built only from components that exist. The optional buttons and the
    // favorites panel are null when hidden and must not be added.
    Vector<Component> order = new Vector<Component>();
    order.add(tree);
    if (favoritesPanel != null) {
      order.add(favoritesPanel.getFavoritesTree());
    }
    if (addFolderButton != null) {
      order.add(addFolderButton);
    }
    if (openDocumentButton != null) {
      order.add(openDocumentButton);
    }
    if (favoritesPanel != null) {
      order.add(favoritesPanel.getAddFavoritesButton());
      order.add(favoritesPanel.getDeleteFavoritesButton());
    }
    order.add(getButtonAbort());
    order.add(getButtonOk());
    setFocusTraversalPolicy(new TreeSelectFocusTraversalPolicy(order));

    // Runs on the event thread after the constructor returns and after pack, so the initial
    // selection and focus act on a laid-out tree. A favourite picked in an earlier dialog takes
    // precedence; otherwise the archive tree gets the focus.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        TreeSelectDialogHelper.doInitialSelection(workspace, TreeSelectDialog.this);
        if (lastSelectedFavoritesId > 0 && favoritesPanel != null) {
          favoritesPanel.selectId(lastSelectedFavoritesId);
        } else {
          tree.requestFocus();
        }
      }
    });
  }


  private void createArchiveTree() {
    log.debug("called");
    Options options = getConnect().getOptions();
    boolean showDocsInTree = options.getBoolean("EloJ.B.ShowDocumentsInTreeSelectDialog");
    // Only the pure document modes 2 and 4 force documents into the tree. For any other mode,
    // including SELECT_ALLOW_ALL, the client option decides.
    if (dialogParams.getSelectionMode() == TreeSelectDialog.SELECT_ALLOW_DOCUMENTS ||
            dialogParams.getSelectionMode() == TreeSelectDialog.SELECT_ALLOW_NO_LOCKED_DOCUMENTS) {
      showDocsInTree = true;
    }

    tree = new SelectDialogTree(workspace, this, 1, !showDocsInTree, this);
    // The root name comes from the list cache and is shown as the tree's root label.
    Sord rootElement = getConnect().getListCache().getEditInfo(rootId, false).getSord();
    tree.prepare(true, rootId, rootElement.getName(), rootElement.getName(), false);
    tree.addKeyListener(this);
    tree.addMouseListener(createMouseListener());
    tree.addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        lastFocus = tree;
      }
    });
  }

  private MouseListener createMouseListener() {
    return new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent me) {
        // A double-click with the left button ends the dialog only on a document, and only if OK
        // is already enabled. Folders must be confirmed with the OK button.
        if ((isOkEnabled()) && (me.getButton() == MouseEvent.BUTTON1) && (me.getClickCount() == 2)) {
          ETreeNode node = (ETreeNode)tree.getSelectedTreeNode();
          log.debug(node);
          if (SordUtil.isDocument(node.getSord()))
            handleOkAction();
        }

      }
    };
  }


  /**
   * Buttons go into row 3 below the scroll pane, and columns 1 and 2 share one width through the
   * column group. The open button takes column 1, or column 2 when the add-folder button is
   * present.
   */
  private EloPanel createTreePanel() {
    log.debug("called");
    EloPanel treePanel = null;

    treePanel = new EloPanel("default, default, fill:default:grow", "fill:default:grow, 5dlu, default");
    treePanel.setColumnGroups(new int[][] {{1, 2}});

    int posOpen = 1;
    if(dialogParams.isShowAddFolderButton()) {
      createAddFolderButton();
      treePanel.add(addFolderButton, cc.xy(1, 3));
      posOpen++;
    }
    if(dialogParams.isShowOpenButton()) {
      createOpenDocumentButton();
      treePanel.add(openDocumentButton, cc.xy(posOpen, 3));
    }
    // Grouped only when both buttons exist, since a ButtonGroup needs both instances.
    if(dialogParams.isShowAddFolderButton() && dialogParams.isShowOpenButton()) {
      ButtonGroup buttonGroup = new ButtonGroup();
      buttonGroup.add(addFolderButton);
      buttonGroup.add(openDocumentButton);
    }

    treePanel.add(scroll, cc.xyw(1, 1, 3));
    return treePanel;
  }

  private void addComponentsToMainPanel(EloPanel treePanel, int yPositionTree) {
    log.debug("called");
    // With favorites, the tree panel and the favorites panel share a horizontal split pane;
    // otherwise the tree panel is placed directly.
    if (dialogParams.isFavoritesPanelNeeded()) {
      createFavoritesPanel();
      createSplitter(treePanel);
      mainPanel.add(splitter, cc.xy(2, yPositionTree));
    } else {
      mainPanel.add(treePanel,cc.xy(2, yPositionTree));
    }

    mainPanel.addKeyListener(this);

    setWorkPanel(mainPanel);
  }


  private void createScrollPane() {
    log.debug("called");
    scroll = new com.sysalor.table.AdvancedJScrollPane(tree);
    scroll.setViewportView(tree);
    scroll.setOpaque(true);
    scroll.setMinimumSize(new Dimension(5, 5));
  }

  /**
   * The button starts disabled and is enabled only while a document is selected; see
   * checkOpenDocumentButton.
   */
  private void createOpenDocumentButton() {
    log.debug("called");
    openDocumentButton = new JButton(fctText.getString("Open")); //$NON-NLS-1$
    openDocumentButton.setToolTipText(observationText.getString("OpenDocumentTooltip"));
    openDocumentButton.setIcon(ImageCache.getImageIcon("fctIconOpen", 24));
    openDocumentButton.addKeyListener(this);
    openDocumentButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        TreeSelectDialogHelper.openSelectedDocument(workspace, TreeSelectDialog.this);
      }
    });
    openDocumentButton.setEnabled(false);
  }


  private void createAddFolderButton() {
    log.debug("called");
    addFolderButton = new JButton(commonText.getString("NewSubElement")); //$NON-NLS-1$
    addFolderButton.setToolTipText(commonText.getString("newFolderToolTipText")); //$NON-NLS-1$
    addFolderButton.setIcon(ImageCache.getImageIcon("iconNew")); //$NON-NLS-1$
    addFolderButton.addKeyListener(this);
    addFolderButton.addActionListener(new ActionListener() {
      @Override
      public void actionPerformed(ActionEvent e) {
        TreeSelectDialogHelper.addNewFolder(workspace, TreeSelectDialog.this, indexDialogText);
      }
    });
    // Starts disabled until a selection passes the rights check in checkAddFolderButton.
    addFolderButton.setEnabled(false);
  }

  private void createFavoritesPanel() {
    log.debug("called");
    favoritesPanel = new FavoritesListPanel(workspace, this);
    favoritesPanel.getFavoritesTree().addFocusListener(new FocusAdapter() {
      @Override
      public void focusGained(FocusEvent e) {
        lastFocus = favoritesPanel.getFavoritesTree();
      }
    });
  }


  public File getDataFile(){
    if (data == null) {
      return null;
    }
    return data.getFile();
  }

  public HintManager getHintManager() {
    return data;
  }


  private void createSplitter(EloPanel treePanel) {
    log.debug("called");
    splitter = new EloSplitPane(JSplitPane.HORIZONTAL_SPLIT, treePanel, favoritesPanel);
    splitter.setBorder(null);
    splitter.addKeyListener(this);
    splitter.setOpaque(true);
  }

  @Override
  public void setParentTree(ETree parentTree) {
  }

  @Override
  public void treeCollapsed(TreeExpansionEvent e) {
  }

  @Override
  public void treeExpanded(TreeExpansionEvent e) {
  }

  /**
   * Called for every selection change in the archive tree. The favorites selection is cleared so
   * that only one list shows a selection. This is skipped while the favorites panel is itself
   * driving the change, so the two do not clear each other. A removed selection or any failure
   * disables OK.
   */
  @Override
  public void valueChanged(TreeSelectionEvent e) {
    log.debug("called");
    try {
      if (favoritesPanel != null && dialogParams.isShowFavorites() && !favoritesPanel.isRunningSelectionEvent()) {
        favoritesPanel.getFavoritesTree().clearSelection();
      }
      TreePath newSelPath = e.getNewLeadSelectionPath();
      if (newSelPath != null) {
        // The last path component must be a DefaultMutableTreeNode wrapping an ETreeNode; see
        // checkTreeSelection.
        DefaultMutableTreeNode mutableNode = (DefaultMutableTreeNode) newSelPath.getLastPathComponent();
        checkTreeSelection(mutableNode);
      } else {
        disableOkButton();
      }
    } catch (Exception ex) {
      log.warn("Exception while updating the graphic components: ", ex);
      disableOkButton();
    }
  }

  private void disableOkButton() {
    log.debug("called");
    setStatus("---");
    enableOkButton(false);
  }

  private boolean isOkEnabled() {
    return getButtonOk().isEnabled();
  }


  void checkTreeSelection(DefaultMutableTreeNode mutableNode) {
    log.debug("called");
    ETreeNode node = (ETreeNode)mutableNode.getUserObject();
    Sord sord = node.getSord();
    // Only mode SELECT_ALLOW_NO_LOCKED_DOCUMENTS on its own is checked here, because the test is
    // equality, not a bit test. The status warns about a locked or read-only document. The OK
    // button is decided separately in checkOkButton.
    if (dialogParams.getSelectionMode() == TreeSelectDialog.SELECT_ALLOW_NO_LOCKED_DOCUMENTS && SordUtil.isDocument(sord)) {
      if (SordUtil.isLocked(sord)) {
        setStatus(commonText.getString("AppendNewVersionLockedDocument"), StatusInterface.Status.YELLOW);
      }
      else if (SordUtil.isSordReadOnly(sord)) {
        setStatus(commonText.getString("AppendNewVersionReadOnlyDocument"), StatusInterface.Status.YELLOW);
      }
      else {
        setStatus(StatusMsgHelper.getElementPath(workspace, sord.getId()), StatusInterface.Status.NORMAL);
      }
    } else {
      setStatus(StatusMsgHelper.getElementPath(workspace, sord.getId()), StatusInterface.Status.NORMAL);
    }

    // The id is stored even when OK ends up disabled, so getSelection reflects the last
    // highlighted node, not the last valid one.
    selectedNode = node.getObjId();
    checkOkButton(node);
    checkOpenDocumentButton(node);
    checkAddFolderButton(node);

  }

  private void checkOpenDocumentButton(ETreeNode node) {
    log.debug("called");
    if(!dialogParams.isShowOpenButton()) {
      return;
    }
    boolean isDocument = SordUtil.isDocument(node.getSord());
    openDocumentButton.setEnabled(isDocument);
  }

  /**
   * Rules for the OK button. A deleted entry is never selectable. A document needs a matching
   * extension, and in the no-locked mode it must also be neither locked nor read-only. A structure
   * node is selectable in mode SELECT_ALLOW_STRUCTURE or SELECT_ALLOW_ALL. All tests compare the
   * mode with ==, so a combined value such as 5 (1|4) matches none of them and OK stays disabled.
   */
  private void checkOkButton(ETreeNode node) {
    log.debug("called");
    boolean deleted = node.getSord().isDeleted();
    if (deleted) {
      enableOkButton(false);
      return;
    }

    boolean isDocument = SordUtil.isDocument(node.getSord());
    int mode = dialogParams.getSelectionMode();
    if (isDocument) {
      boolean extensionMatch = fileExtensionMatcher.match(node);
      // Example: mode 3 (SELECT_ALLOW_ALL), a document whose extension matches gives true whether
      // or not it is locked.
      boolean selAllDocuments = ((mode == SELECT_ALLOW_DOCUMENTS) || (mode == SELECT_ALLOW_ALL)) && extensionMatch;
      boolean selNoLockedDocuments = ((mode == SELECT_ALLOW_NO_LOCKED_DOCUMENTS) && extensionMatch && !SordUtil.isLocked(node.getSord()));
      boolean selNoReadOnlyDocuments = ((mode == SELECT_ALLOW_NO_LOCKED_DOCUMENTS) && extensionMatch && !SordUtil.isSordReadOnly(node.getSord()));
      enableOkButton(selAllDocuments||(selNoLockedDocuments && selNoReadOnlyDocuments));
    } else {
      enableOkButton((mode == SELECT_ALLOW_STRUCTURE) || (mode == SELECT_ALLOW_ALL));
    }
  }


  /**
   * The sord is fetched again from the list cache by id rather than taken from the node. Adding a
   * folder needs the general add-structure right, list access on the entry, and a non-deleted
   * entry. Favourites can be added only for non-deleted structure entries.
   */
  private void checkAddFolderButton(ETreeNode node) {
    log.debug("called");
    boolean addStuctRight = getConnect().hasAddStructureRight();
    int objId = node.getObjId();
    Sord sord = getConnect().getListCache().getEditInfo(objId, false).getSord();
    boolean isDeleted = sord.isDeleted();
    if(dialogParams.isShowAddFolderButton()) {
      boolean editListRight = AclUtil.canList(sord.getAccess());
      addFolderButton.setEnabled(addStuctRight && editListRight && !sord.isDeleted());
    }
    if (favoritesPanel != null) {
      if (SordUtil.isStructure(sord)) {
        favoritesPanel.setAddButtonEnabled(!isDeleted);
      } else {
        favoritesPanel.setAddButtonEnabled(false);
      }
    }
  }


  public TreeSelectParameters getDialogParameters() {
    return dialogParams;
  }

  @Override
  public Workspace getParentWorkspace() {
    return null;
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    log.debug("called");
    super.actionPerformed(actionEvent);

    switch(checkButton(actionEvent.getSource())) {
      // Cancel resets the selection to -1, so callers read -1 from getSelection after an abort.
      case ABORT:
        selectedNode = -1;
        setVisible(false);
        break;
      case OK:
        handleOkAction();
        break;
      default:
        log.error("unexpected button");
    }
  }


  /**
   * OK remembers the chosen id in the option EloJ.I.LastInsertArchivePath and records it as last
   * used. If the focus was not on the archive tree, the id is also kept for preselecting a
   * favourite next time.
   */
  private void handleOkAction() {
    buttonPressed = Button.OK;
    log.debug("called");
    getConnect().getOptions().setInteger("EloJ.I.LastInsertArchivePath", selectedNode);
    saveFavorites();
    if (lastFocus != tree) {
      lastSelectedFavoritesId = getSelection();
    }
    setVisible(false);
  }


  private void saveFavorites() {
    log.debug("called");
    if (favoritesPanel != null) {
      favoritesPanel.saveFavoritesAndLastUsed();
    }
    // Any failure while recording the last-used entry is swallowed so that it never keeps the
    // dialog from closing. The list cache may return no sord for the id, which is checked here.
    try {
      int id = getSelection();
      Vector<Sord> sords = workspace.getConnectionInfo().getListCache().getSords(new int[] {id});
      if (sords.size() > 0) {
        LastUsedSordsHelper.addLastUsedSord(workspace, sords.firstElement());
      }
    } catch (Exception ex) {}
  }


  /**
   * Tries to select the path to the selected objId in the tree.
   *
   * @param objId the objId to be selected
   * @return <code>true</code> if successful, <code>false</code> if not.
   */
  public boolean gotoPath(int objId) {
    log.debug("called");
    boolean result = false;
    // Exceptions from the goto are logged and reported as false instead of being thrown.
    try {
      result = FctGoto.gotoPath(objId, -1, workspace, tree);
    } catch (Exception exc) {
      log.warn("goto failed", exc);
    }
    return result;
  }


  @Override
  protected void saveBounds() {
    // The divider position is stored unscaled, so it is independent of the DPI setting;
    // restoreBounds scales it again.
    if (splitter != null) {
      splitPositions.setSplitPosition(ELODPIScaler.invertScale(splitter.getDividerLocation(true)));
    }
    super.saveBounds();
  }

  @Override
  protected void restoreBounds() {
    super.restoreBounds();
    if (splitter != null) {
      int dividerLocation = splitPositions.getSplitPosition();
      // 0 means no position was saved yet. 180 is an unscaled default, so at 150% scaling it
      // becomes 270 pixels.
      if (dividerLocation == 0) {
        dividerLocation = 180; // default value
      }
      splitter.setDividerLocation(ELODPIScaler.getScaled(dividerLocation), true);
    }
  }

  /**
   * Fixed focus order over the given components. Tab moves forward with wrap-around and skips
   * entries that are hidden, disabled or not focusable. If none qualifies, focus stays on the
   * current component.
   */
  public static class TreeSelectFocusTraversalPolicy extends FocusTraversalPolicy {

    Vector<Component> order;

    public TreeSelectFocusTraversalPolicy(Vector<Component> order) {
        // Copies the list, so later changes to the caller's vector do not alter the order.
        this.order = new Vector<Component>(order.size());
        this.order.addAll(order);
    }

    @Override
    public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
      int idx = order.indexOf(aComponent);
      for (int i=1; i<order.size(); i++) {
        // The modulo wraps past the end. With 5 entries and the focus at index 4, i=1 gives index
        // 0.
        int newIdx = (idx+i)%order.size();
        log.info("act: "+aComponent.getClass().getName()+", actIdx: "+idx+", nextIdx: "+newIdx);
        Component comp = order.get(newIdx);
        if (comp.isFocusable() && comp.isVisible() && comp.isEnabled()) {
          return comp;
        }
      }
      return aComponent;
    }

    @Override
    public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
        int idx = order.indexOf(aComponent);
        if (idx < 0) {
            idx = order.size();
        }
        for (int i=1; i<order.size(); i++) {
          int newIdx = (idx - i + order.size()) % order.size();
          Component comp = order.get(newIdx);
          if (comp.isFocusable() && comp.isVisible() && comp.isEnabled()) {
            return comp;
          }
        }
        return aComponent;
    }

    @Override
    public Component getDefaultComponent(Container focusCycleRoot) {
      return order.get(0);
    }

    @Override
    public Component getLastComponent(Container focusCycleRoot) {
      return order.lastElement();
    }

    @Override
    public Component getFirstComponent(Container focusCycleRoot) {
      return order.get(0);
    }

  }



  /**
   * Sets a file extension matcher. ONLY documents that match <code>fileExtensionMatcher</code> can be selected.
   *
   * @param fileExtensionMatcher the extension matcher to use.
   */
  public void setFileExtensionMatcher(FileExtensionMatcher fileExtensionMatcher) {
    log.debug("called");
    this.fileExtensionMatcher = fileExtensionMatcher;
    tree.setCellRenderer(new MatchingTreeCellRenderer(workspace, fileExtensionMatcher));
  }

  /**
   * Puts the panel into row 3 of the main panel, which createContent keeps free for it.
   * getAppendPagesStart returns false until this has been called.
   */
  public void addAppendPagesPanel(boolean appendPagesStart) {
    log.debug("appendPagesStart="+appendPagesStart);
    appendPagesPanel = new AppendPagesPanel(this, appendPagesStart);
    mainPanel.add(appendPagesPanel,cc.xy(2, 3));
  }


  public boolean getAppendPagesStart() {
    if (appendPagesPanel != null) {
      return appendPagesPanel.getAppendPagesStart();
    } else {
      return false;
    }
  }


  public JComponent getLastFocus() {
    return lastFocus;
  }

  public SelectDialogTree getTree() {
    return tree;
  }


  public void clearLastSelection() {
    lastSelectedFavoritesId = 0;
  }


  /**
   * {@inheritDoc}
   */
  @Override
  public RemoteControl getRemoteControl() {
    return new RemoteControl();
  }


  /**
   * This remote control works the same as a normal dialog does, but it also allows to manipulate some GUI elements.
   */
  public class RemoteControl extends ELODialog.RemoteControl {
    /**
     * Selects the given object in the tree.
     * @param objId the object id to select.
     */
    public void selectArchiveElement(int objId) {
      gotoPath(objId);
    }

    /**
     * @return the object id of the selected tree entry.
     */
    public int getSelectedArchiveElement() {
      return getSelection();
    }

    /**
     * Selects the given object in the favorites list.
     * @param objId the object id to select.
     */
    public void gotoFavorite(int objId) {
      JTree favorTree = favoritesPanel.getFavoritesTree();
      int rowCount = favorTree.getRowCount();
      for (int i=0; i<rowCount; i++) {
        TreePath path = favorTree.getPathForRow(i);
        Object lastPathComp = path.getLastPathComponent();
        if (lastPathComp != null) {
          ETreeNode currNode = (ETreeNode) lastPathComp;
          if (currNode.isFavoriteNode() && currNode.getSord().getId() == objId) {
            favorTree.expandPath(path);
            return;
          }
        }
      }
    }

    /**
     * Selects the given entry in the last used documents list.
     * @param objId the object id to select.
     */
    public void gotoLastUsedElem(int objId) {
      JTree favorTree = favoritesPanel.getFavoritesTree();
      int rowCount = favorTree.getRowCount();
      for (int i=0; i<rowCount; i++) {
        TreePath path = favorTree.getPathForRow(i);
        Object lastPathComp = path.getLastPathComponent();
        if (lastPathComp != null) {
          ETreeNode currNode = (ETreeNode) lastPathComp;
          if (!currNode.isFavoriteNode() && currNode.getSord().getId() == objId) {
            favorTree.expandPath(path);
            return;
          }
        }
      }
    }


    /**
     * Executes the 'add folder' button's action listener (if the button is shown).
     */
    public void clickAddFolderButton() {
      if (addFolderButton != null) {
        addFolderButton.doClick();
      }
    }

    /**
     * Executes the 'open document' button's action listener (if the button is shown).
     */
    public void clickOpenDocumentButton() {
      if (openDocumentButton != null) {
        openDocumentButton.doClick();
      }
    }

    /**
     * Executes the 'add favorite' button's action listener (if the button is shown).
     */
    public void clickAddFavoriteButton() {
      if (favoritesPanel != null) {
        favoritesPanel.getAddFavoritesButton().doClick();
      }
    }

    /**
     * Executes the 'delete favorite' button's action listener (if the button is shown).
     */
    public void clickDeleteFavoriteButton() {
      if (favoritesPanel != null) {
        favoritesPanel.getDeleteFavoritesButton().doClick();
      }
    }
  }



  /* (non-Javadoc)
   * @see de.brivetor.client.guiutil.ELODialog#isSaveHistory()
   */
  @Override
  public boolean isSaveHistory() {
    return false;
  }


  /* (non-Javadoc)
   * @see de.brivetor.client.guiutil.ELODialog#isReactivatePreview()
   */
  @Override
  public boolean isReactivatePreview() {
    return false;
  }


  /* (non-Javadoc)
   * @see de.brivetor.client.elotree.ETreeEventListener#updateViewer(de.brivetor.client.elotree.ETreeEventListener.ViewerSelectionUpdate)
   */
  @Override
  public void updateViewer(ViewerSelectionUpdate mode) {}

}
