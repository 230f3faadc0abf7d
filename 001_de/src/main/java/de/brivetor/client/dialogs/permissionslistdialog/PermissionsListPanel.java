/*
 * Builds the main panel of a permissions-list dialog. It shows a tree of ACLs and their objects on
 * the left and an editor for the selected node's permissions on the right. The tree is filled by
 * PermissionsListHelper, first through invokeLater once construction has finished and again
 * whenever the folder/document filter or the references checkbox changes. The helper calls back
 * into this panel to add nodes, notify the tree model and drive the progress bar. On every
 * selection change, valueChanged trims the selection and enables editing only when the access
 * rights allow it. It then compares the previous node's ACL with the editor's current items
 * through combineAcl, offers to save if they differ, and loads the new node's items into the
 * editor. lastAclItems, lastSelectedAclItems and lastSelTreeNodes carry that comparison state from
 * one selection event to the next.
 */
package de.brivetor.client.dialogs.permissionslistdialog;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.elotree.RolloverTree;
import de.brivetor.client.function.FctOpenDocument;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloBorders;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.EloSplitPane;
import de.brivetor.client.guiutil.MessageDialog;
import de.brivetor.client.guiutil.functionshelper.TreeHelper;
import de.brivetor.client.guiutil.layout.CorrectedScrollPaneLayout;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.EloPopupMenu;
import de.brivetor.ix.client.AclItem;
import de.brivetor.ix.client.CombineAclOptions;
import de.brivetor.ix.client.CombineAclResult;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 *
 * Main panel of the permissions list dialog
 *
 */
public class PermissionsListPanel extends EloPanel implements
                                                          TreeSelectionListener,
                                                          TreeExpansionListener,
                                                          ActionListener,
                                                          ItemListener {

    private static final long serialVersionUID = -9131571910698512821L;

    private static final Log log = LogFactory.getLog(PermissionsListPanel.class);

    /**
     * Each bundle is looked up with the default locale when the panel is created; a missing bundle
     * or key throws MissingResourceException during construction.
     */
    private final ResourceBundle indexDialogText = ResourceBundle.getBundle("de.brivetor.client.translate.IndexDialog");
    private final ResourceBundle fctText = ResourceBundle.getBundle("de.brivetor.client.translate.FctText");
    private final ResourceBundle elemCountText = ResourceBundle.getBundle("de.brivetor.client.translate.ElemCountDialog");
    private final ResourceBundle messageDlgText = ResourceBundle.getBundle("de.brivetor.client.translate.MessageDialog");
    private final ResourceBundle observationText = ResourceBundle.getBundle("de.brivetor.client.translate.Observation");

    /**
     * These localized strings serve both as button captions and as action commands;
     * actionPerformed matches commands against them, so any component that fires these actions
     * must use the same strings, which the getters near the end expose.
     */
    private final String OPEN_DOCUMENT =  fctText.getString("Open");
    private final String GO_TO = fctText.getString("Goto");

    /**
     * Open-folder has no button here, only a popup item, whose command is matched in
     * actionPerformed.
     */
    private final String OPEN_FOLDER = indexDialogText.getString("OpenFolder");

    private PermissionsListDialog parentDialog;
    private Workspace workspace;
    private ConnectionInfo connInfo;

    private JTree aclTree;
    private JScrollPane aclTreeScroller;
    private EloSplitPane splitter;
    private PermPanelWithStatusChecker permissionsPanel;
    private JPanel progressPanel;
    private JPanel aclTreePanel;
    private JPanel leftMainPanel;
    private JPanel rightsPanel;
    private JScrollPane rightsScroller;

    /**
     * Hidden root; its direct children are the ACL nodes added through addPermission.
     */
    private DefaultMutableTreeNode root;
    private EloPopupMenu aclTreePopup;
    private JProgressBar progressBar;
    private JLabel progressLabel;
    private JLabel selectionLabel;
    private JLabel selectedDirectoryLabel;
    private JLabel selectedDirectory;
    private JComboBox<String> selectBox;
    private JCheckBox selectReferences;
    private EloPanel buttonsPanel;
    private JButton openDocumentButton;
    private JButton gotoButton;
    private DefaultTreeModel model;

    /**
     * Cleared while valueChanged() removes extra selection paths and read by treeExpanded() and
     * valueChanged(). This keeps an ACL node from loading its children, and the removals from
     * running valueChanged() again, during that cleanup.
     */
    private boolean addChildrenn = true;
    /**
     * Set by the combineAcl comparison in valueChanged, and cleared after the save prompt and in
     * reset.
     */
    private boolean permissionsChanged = false;

    /**
     * ACL items of the previously selected node, built by passing each item to new AclItem(item);
     * the left side of the next comparison.
     */
    private AclItem[] lastAclItems;
    /**
     * Editor contents for the previous node: captured in valueChanged and refreshed from the
     * editor at the start of the next event, so user edits are included when compared.
     */
    private List<AclItem> lastSelectedAclItems;
    /**
     * Nodes selected at the previous event; these are what get saved if the user confirms the
     * "permissions changed" prompt.
     */
    private DefaultMutableTreeNode[] lastSelTreeNodes;

    /**
     * Object id whose name is shown in the filter bar, looked up through the connection's list
     * cache.
     */
    private int parentId = 0;

    /**
     * One CellConstraints instance is reused for every add call in this panel.
     */
    private CellConstraints cc = new CellConstraints();

    /**
     * Outer layout: 5dlu side margins; row 2 takes the filter bar and row 4 the growing split
     * pane.
     */
    public PermissionsListPanel(Workspace setWorkspace, PermissionsListDialog setParentDialog, int setParentId) {
        super("5dlu, fill:default:grow, 5dlu",
              "0dlu, default, 5dlu, fill:default:grow, 5dlu");

        this.workspace = setWorkspace;
        this.connInfo = setWorkspace.getConnectionInfo();
        this.parentDialog = setParentDialog;
        this.parentId = setParentId;

        // Runs only after all fields are assigned, because the create steps read workspace,
        // connInfo, parentDialog and parentId.
        createContent();
    }

    /**
     * Order matters: labels and controls must exist before the panels that add them,
     * createButtonsPanel adds into aclTreePanel, createRightsPanel reads the editor's minimum
     * size, and deactivateComponents needs the popup, buttons and editor.
     */
    public void createContent() {
        log.debug("called");

        createSelectionLabel();
        createFolderDocSelection();
        createReferenceCheckBox();

        createSelectedDirectoryLabel();
        createSelectedDirectory();

        createSelectionPanel();

        createProgressLabel();
        createProgressPanel();

        createAclTree();
        createAclTreeScrollPane();
        createAclTreePanel();
        createButtonsPanel();
        addComponentsInLeftMainPanel();
        createPermissionsPanel();
        createRightsPanel();
        createRightsPanelScroll();
        createSplitPane();

        deactivateComponents();
    }

    private void createSelectionLabel() {
        log.debug("called");

        this.selectionLabel = new JLabel();
        this.selectionLabel.setText(this.elemCountText.getString("FilterOptions"));
        // Every component registers the dialog as key listener, so key strokes reach the dialog
        // whichever control has focus.
        this.selectionLabel.addKeyListener(this.parentDialog);
    }

    private void createSelectedDirectoryLabel() {
        log.debug("called");

        this.selectedDirectoryLabel = new JLabel();
        this.selectedDirectoryLabel.setText(this.elemCountText.getString("DirectoryLabel"));
        this.selectedDirectoryLabel.addKeyListener(parentDialog);
    }

    private void createSelectedDirectory() {
        log.debug("called");

        this.selectedDirectory = new JLabel();
        // getEditInfo(parentId, false) comes from the connection's list cache; the name is shown
        // with a leading space as a gap after the label.
        Sord selSord = this.connInfo.getListCache().getEditInfo(this.parentId, false).getSord();
        this.selectedDirectory.setText(" " + selSord.getName());

        this.selectedDirectory.addKeyListener(parentDialog);
        Font font = this.selectedDirectory.getFont();
        // Same family and size as the label's default font, only made bold.
        this.selectedDirectory.setFont(new Font(font.getFamily(), Font.BOLD, font.getSize()));
    }

    private void createFolderDocSelection() {
        log.debug("called");

        // The choices come from one resource string split on '|', escaped because split takes a
        // regular expression; their order defines the indexes read by hasDocumentsSelected and
        // hasFoldersSelected.
        String[] choices = this.elemCountText.getString("EnumChoices").split("\\|");
        this.selectBox = new JComboBox<>(choices);
        this.selectBox.addKeyListener(this.parentDialog);
        // Changing the choice reaches actionPerformed, which rebuilds the tree.
        this.selectBox.addActionListener(this);
    }

    private void createReferenceCheckBox() {
        log.debug("called");

        this.selectReferences = new JCheckBox();
        this.selectReferences.setText(elemCountText.getString("ReferencesLabel"));
        this.selectReferences.addKeyListener(this.parentDialog);
        // Toggling the checkbox reaches itemStateChanged, which rebuilds the tree.
        this.selectReferences.addItemListener(this);
    }

    private void createSelectionPanel() {
        log.debug("called");

        // Columns 2, 4, 6, 8 and 9 hold label, combo box, checkbox, directory label and directory
        // name; the name column grows. The bar spans all three outer columns.
        JPanel selPanel = new EloPanel("5dlu, max(40dlu;default), 4dlu, default, 4dlu, default, 20dlu, default, 50dlu:grow, 5dlu",
                                       "5dlu, default, 5dlu");
        selPanel.addKeyListener(this.parentDialog);
        selPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
        selPanel.setOpaque(true);

        selPanel.add(this.selectionLabel, this.cc.xy(2, 2));
        selPanel.add(this.selectBox, this.cc.xy(4, 2));
        selPanel.add(this.selectReferences, this.cc.xy(6, 2));
        selPanel.add(this.selectedDirectoryLabel, this.cc.xy(8, 2));
        selPanel.add(this.selectedDirectory, this.cc.xy(9, 2));
        this.add(selPanel, this.cc.xyw(1, 2, 3));
    }

    private void createProgressLabel() {
        log.debug("called");

        this.progressLabel = new JLabel();
        this.progressLabel.setText(this.indexDialogText.getString("PermissionsListProgress"));
        this.progressLabel.addKeyListener(this.parentDialog);

        this.progressBar = new JProgressBar();
        // The bar starts in determinate mode, with value steps set through setProgressState and
        // incrProgressState.
        setProgrBarIndeterminated(false);
    }

    private void createProgressPanel() {
        log.debug("called");

        // Label in the first column, bar filling the growing third column.
        this.progressPanel = new EloPanel("max(40dlu;default), 4dlu, fill:default:grow",
                                          "2dlu, default");
        this.progressPanel.addKeyListener(this.parentDialog);
        this.progressPanel.add(this.progressLabel, this.cc.xy(1, 2));
        this.progressPanel.add(this.progressBar, this.cc.xy(3, 2));
    }

    private void createAclTree() {
        log.debug("called");

        // The tree draws nodes with AclTreeRenderer and is the only component whose selection and
        // expansion events this panel handles.
        this.aclTree = new RolloverTree();
        this.aclTree.setBorder(EloBorders.getDarkLineBorder());
        this.aclTree.setCellRenderer(new AclTreeRenderer(this.workspace));

        this.root = new DefaultMutableTreeNode(this.indexDialogText.getString("PermissionsListAcl"));
        this.root.setAllowsChildren(true);

        this.model = new DefaultTreeModel(this.root);
        // With asksAllowsChildren set, the model decides leaf status by getAllowsChildren instead
        // of child count. A node that allows children therefore shows an expand handle before any
        // are loaded, which is what lets treeExpanded load them on demand.
        this.model.setAsksAllowsChildren(true);
        this.aclTree.setModel(this.model);
        this.aclTree.addKeyListener(this.parentDialog);

        DefaultTreeSelectionModel dtsm = new DefaultTreeSelectionModel();
        // Multiple selection is allowed at the model level; valueChanged then removes paths that
        // break its rules.
        dtsm.setSelectionMode(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
        this.aclTree.setSelectionModel(dtsm);
        this.aclTree.addTreeSelectionListener(this);
        this.aclTree.addTreeExpansionListener(this);
        // The root is hidden but handles are shown, so the top-level ACL nodes still get expand
        // handles.
        this.aclTree.setRootVisible(false);
        this.aclTree.setShowsRootHandles(true);
        this.aclTree.setBorder(null);

        // The popup must exist before deactivateComponents and the set*Enabled methods, which
        // index its sub-elements.
        this.aclTreePopup = PermissionsListHelper.createPopupMenu(this);
        addMouseListener();

        final PermissionsListPanel myself = this;
        // Deferred with invokeLater so that filling starts only after the constructor has
        // finished, when the editor, split pane and buttons created after this step also exist.
        SwingUtilities.invokeLater(new Runnable() {

            @Override
            public void run() {
                PermissionsListHelper.fillAclTree(PermissionsListPanel.this.workspace,
                                                  PermissionsListPanel.this.parentDialog,
                                                  myself);
            }
        });
    }
    private void createAclTreeScrollPane() {
        log.debug("called");

        this.aclTreeScroller = new JScrollPane(this.aclTree);
        this.aclTreeScroller.setLayout(new CorrectedScrollPaneLayout());
        this.aclTreeScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Scroll steps of 20 pixels per unit increment on both bars.
        this.aclTreeScroller.getHorizontalScrollBar().setUnitIncrement(20);
        this.aclTreeScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.aclTreeScroller.getVerticalScrollBar().setUnitIncrement(20);
        this.aclTreeScroller.addKeyListener(this.parentDialog);
        this.aclTreeScroller.setBorder(EloBorders.getDarkLineBorder());
    }

    private void createAclTreePanel() {
        log.debug("called");

        // Row 1 is the growing tree, row 3 is left for the buttons added by createButtonsPanel.
        this.aclTreePanel = new EloPanel("fill:default:grow",
                                    "fill:default:grow, 2dlu, default");
        this.aclTreePanel.addKeyListener(this.parentDialog);
        this.aclTreePanel.add(this.aclTreeScroller, this.cc.xy(1, 1));
    }

    private void addComponentsInLeftMainPanel() {
        log.debug("called");

        // Progress bar on top, tree panel below taking the remaining height.
        this.leftMainPanel = new EloPanel("fill:default:grow",
                                          "default, 7dlu, fill:default:grow");
        this.leftMainPanel.addKeyListener(this.parentDialog);
        this.leftMainPanel.add(this.progressPanel, this.cc.xy(1, 1));
        this.leftMainPanel.add(this.aclTreePanel, this.cc.xy(1, 3));
    }

    private void createPermissionsPanel() {
        log.debug("called");

        this.permissionsPanel = new PermPanelWithStatusChecker(this.connInfo, this.parentDialog, this);
        // The argument is a key under which the editor keeps its last-used users.
        this.permissionsPanel.loadLastUsed("EloJ.S.LastUsedUsersInPermissions");
    }

    private void createRightsPanel() {
        log.debug("called");

        this.rightsPanel = new EloPanel("5dlu, fill:default:grow, 5dlu",
                                        "5dlu, fill:default:grow,5dlu");
        this.rightsPanel.addKeyListener(this.parentDialog);

        // The rights panel takes the editor's minimum size as its own.
        Dimension minSize = this.permissionsPanel.getMinimumSize();
        log.debug(minSize);
        this.rightsPanel.setMinimumSize(minSize);
        this.rightsPanel.setBorder(null);

        this.rightsPanel.add(this.permissionsPanel, this.cc.xy(2, 2));
    }

    private void createRightsPanelScroll() {
        log.debug("called");

        this.rightsScroller = new JScrollPane(this.rightsPanel);
        this.rightsScroller.setLayout(new CorrectedScrollPaneLayout());
        this.rightsScroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        this.rightsScroller.getHorizontalScrollBar().setUnitIncrement(20);
        this.rightsScroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        this.rightsScroller.getVerticalScrollBar().setUnitIncrement(20);
        this.rightsScroller.addKeyListener(this.parentDialog);
        this.rightsScroller.setBorder(null);
        // JSplitPane respects minimum sizes, so this limits how far the divider can move right and
        // narrow the editor side.
        this.rightsScroller.setMinimumSize(new Dimension(550,300));
    }

    private void createSplitPane() {
        log.debug("called");

        this.splitter = new EloSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                                this.leftMainPanel,
                                this.rightsScroller );
        this.splitter.addKeyListener(this.parentDialog);
        // Initial divider at 200 with the flag true, the same form used by getSplitterPos and
        // setSplitterPos.
        this.splitter.setDividerLocation(200, true);
        this.splitter.setDividerSize(8);
        this.splitter.setBorder(null);

        this.splitter.repaint();
        this.splitter.revalidate();

        this.add(this.splitter, this.cc.xy(2,4));
    }
    private void createButtonsPanel() {
        log.debug("called");

        this.buttonsPanel = new EloPanel("default, 2dlu, default", "default");
        // Grouping columns 1 and 3 gives both buttons the same width.
        this.buttonsPanel.setColumnGroups(new int[][]{{1, 3}});

        // "Go to"-button
        this.gotoButton = new JButton();
        this.gotoButton.setText(GO_TO);
        this.gotoButton.setToolTipText(indexDialogText.getString("GotoArchiveElementTooltip"));

        this.gotoButton.setIcon(ImageCache.getImageIcon("fctIconGoto", 16));
        // The command is the localized caption, matched in actionPerformed.
        this.gotoButton.setActionCommand(GO_TO);
        this.gotoButton.addKeyListener(this.parentDialog);
        this.gotoButton.addActionListener(this);
        this.buttonsPanel.add(this.gotoButton, this.cc.xy(1, 1));

        // "Open Document"-button
        this.openDocumentButton = new JButton();
        this.openDocumentButton.setText(OPEN_DOCUMENT);
        this.openDocumentButton.setToolTipText(this.observationText.getString("OpenDocumentTooltip"));
        this.openDocumentButton.setIcon(ImageCache.getImageIcon("fctIconOpen", 16));
        this.openDocumentButton.setActionCommand(OPEN_DOCUMENT);
        this.openDocumentButton.addKeyListener(this.parentDialog);
        this.openDocumentButton.addActionListener(this);
        this.buttonsPanel.add(this.openDocumentButton, this.cc.xy(3, 1));

        // Placed in row 3 of the tree panel, under the tree.
        this.aclTreePanel.add(this.buttonsPanel, this.cc.xy(1, 3));

    }
    /**
     * Until a node is selected, the editor is read-only, the dialog's OK and third buttons are
     * off, and all three tree actions are disabled.
     */
    private void deactivateComponents() {
        log.debug("called");

        setComponentsEnabled(false);
        setGotoEnabled(false);
        setOpenDocumentEnabled(false);
        setOpenFolderEnabled(false);
    }

    /**
     * Adds a mouse listener to the tree
     */
    private void addMouseListener() {
        // Adds click-to-select for clicks beside a node's label and a context menu on right click.
        log.debug("called");

        this.aclTree.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent me) {

                int pressedButton = me.getButton();
                int clickCount = me.getClickCount();

                // Left mouse button/one click -> select row below cursor
                if (clickCount == 1 && PermissionsListPanel.this.aclTree.isEnabled()) {
                    int rowToSelect = PermissionsListPanel.this.aclTree.getRowForLocation(me.getX(), me.getY());
                    if (rowToSelect == -1) {
                        rowToSelect = TreeHelper.getRowForLocation(PermissionsListPanel.this.aclTree, me.getX(), me.getY());

                        if (rowToSelect > -1) {
                            PermissionsListPanel.this.aclTree.setSelectionRow(rowToSelect);
                        }
                    }

                    // Right mouse button -> select row below cursor
                    if(pressedButton == MouseEvent.BUTTON3) {
                        if(rowToSelect > -1) {
                            PermissionsListPanel.this.aclTree.setSelectionRow(rowToSelect);
                        }
                    }

                }

                // Right mouse button -> show context menu
                if(pressedButton == MouseEvent.BUTTON3) {
                    checkGotoComponents();
                    PermissionsListPanel.this.aclTreePopup.show(PermissionsListPanel.this.aclTree,
                            me.getX(),
                            me.getY());
                }

            }
        });
    }

  public void setGotoEnabled(boolean enabled) {
      log.debug("enabled="+enabled);

      // Popup items are addressed by the index constants in PermissionsListHelper; the popup item
      // and the button are always switched together.
      this.aclTreePopup.getSubElements()[PermissionsListHelper.GOTO_POSITION].getComponent().setEnabled(enabled);
      this.gotoButton.setEnabled(enabled);
  }

  private void setOpenDocumentEnabled(boolean enabled) {
      log.debug("enabled="+enabled);

      this.aclTreePopup.getSubElements()[PermissionsListHelper.OPEN_DOCUMENT_POSITION].getComponent().setEnabled(enabled);
      this.openDocumentButton.setEnabled(enabled);
  }

  private void setOpenFolderEnabled(boolean enabled) {
      log.debug("enabled="+enabled);

      this.aclTreePopup.getSubElements()[PermissionsListHelper.OPEN_FOLDER_POSITION].getComponent().setEnabled(enabled);
  }

  public void setComponentsEnabled(boolean enabled) {
      log.debug("enabled="+enabled);

      // Enabling makes the editor writable and turns on the dialog's OK and third buttons;
      // disabling does the reverse.
      this.permissionsPanel.setReadOnly(!enabled);
      this.parentDialog.getButtonOk().setEnabled(enabled);
      this.parentDialog.getButtonThree().setEnabled(enabled);
  }

  protected int getParentId() {
      return this.parentId;
  }

  // get the folder+doc selection
  public boolean hasDocumentsSelected() {
      log.debug("called");

      int pos = this.selectBox.getSelectedIndex();
      return pos == 0 || pos == 2;
  }

  public boolean hasFoldersSelected() {
      log.debug("called");

      int pos = this.selectBox.getSelectedIndex();
      return pos == 0 || pos == 1;
  }

  public boolean hasReferencesSelected() {
      log.debug("called");

      return this.selectReferences.isSelected();
  }

  protected PermPanelWithStatusChecker getPermissionsPanel() {
      return this.permissionsPanel;
  }

  /**
   * Runs after every selection change in the tree. It picks the node to edit, trims the selection,
   * enables editing by access rights, and checks whether the previous node's permissions were
   * edited. If they were, it offers to save them; otherwise it loads the new node's ACL into the
   * editor.
   */
  @Override
  public void valueChanged(TreeSelectionEvent treeSelEvent) {
      log.debug("called");

      Object source = treeSelEvent.getSource();
      // addChildrenn is false while this method removes selection paths itself, so those removals
      // do not re-enter it.
      if (!(source instanceof JTree) || !this.addChildrenn) {
          return;
      }

      // abort if a rights-assignment-problem exists yet
      if (this.parentDialog.getStatusText().equals(this.indexDialogText.getString("EmptyPermission"))) {
          return;
      }

      DefaultMutableTreeNode selNode = null;

      // With one selected path, the tree's selection path is used; with several, the last entry of
      // the selection array decides the node type.
      TreePath[] paths = this.aclTree.getSelectionModel().getSelectionPaths();
      if (paths == null || paths.length <= 1) {
          selNode = getSelectedNode();
      } else {
          selNode = (DefaultMutableTreeNode) paths[paths.length - 1].getLastPathComponent();
      }

      AclItem[] aclItems = null;
      int access = 0;

      //store the selected acl items, for check if permissions changed, when selection changed
      if (this.lastSelectedAclItems != null) {
          this.lastSelectedAclItems = this.permissionsPanel.getSelectedItems();
      }
      // ACL node: items and access come from the node, and the other selected paths are removed so
      // only one ACL node stays selected.
      if (selNode instanceof AclListTreeNode) {
          AclListTreeNode aclTreeNode = (AclListTreeNode) selNode;
          aclItems = aclTreeNode.getAclItems();
          access = aclTreeNode.getAccess();

          TreePath[] selPaths = this.aclTree.getSelectionModel().getSelectionPaths();
          // If an ACL tree node is selected, only the last selected path stays selected
          if (selPaths.length > 1) {
              for (int i = 0; i < selPaths.length - 1; i++) {
                  TreePath path = selPaths[i];
                  if (i != selPaths.length - 1) {
                      this.addChildrenn = false;
                      this.aclTree.getSelectionModel().removeSelectionPath(path);
                  }
              }
          }
          this.addChildrenn = true;
      }

      // Sord node: every selected ACL node, and every Sord node whose parent path is not the same
      // as the last path's, is removed. For example, Sord A under ACL 1 plus Sord B under ACL 2,
      // with B last, leaves only B selected.
      if (selNode instanceof AclSordTreeNode) {
          this.addChildrenn = false;
          for (int i = 0; i < paths.length; i++) {
              TreePath path = paths[i];
              DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
              // The user can only select more than one node if these are sord nodes:
              if (node instanceof AclListTreeNode ||
                  path.getParentPath() != paths[paths.length - 1].getParentPath()) {

                  this.aclTree.getSelectionModel().removeSelectionPath(path);
              }
          }
          this.addChildrenn = true;

          AclSordTreeNode sordTreeNode = (AclSordTreeNode) selNode;
          aclItems = sordTreeNode.getAclItems();
          // if a SORD node is selected, the access of that SORD is tested
          access = sordTreeNode.getSord().getAccess();
      }

      // check if current user has change permission rights in selected ACL
      boolean hasChangePermissRights = checkPermissionAcl(access) &&
                                       this.connInfo.hasChangePermissionsRight();

      if (hasChangePermissRights) {
          setComponentsEnabled(true);
      } else {
          setComponentsEnabled(false);
      }

      //check if permissions have changed, when user selection in tree changing
      if (this.lastSelectedAclItems != null && this.lastAclItems != null) {
          try {
              CombineAclOptions aclOptions = new CombineAclOptions();
              CombineAclResult combineAclResult = this.workspace
                      .getConnectionInfo()
                      .getIx()
                      .combineAcl(this.lastAclItems,
                                  this.lastSelectedAclItems.toArray(new AclItem[0]),
                                  aclOptions);
              this.permissionsChanged = combineAclResult.getCompareCode() != 0;
          } catch (Exception exc) {
              log.warn("Exception while comparing the acl items: ", exc);
              this.permissionsChanged = true;
          }
      }

      //store the AclItems for next selection
      this.lastAclItems = aclItems != null ? Arrays.stream(aclItems)
                                                   .map(item -> new AclItem(item))
                                                   .toArray(size -> new AclItem[size])
                                           : null;
      this.lastSelectedAclItems = this.permissionsPanel.getSelectedItems();

      if (this.permissionsChanged) {
          String dialogTitle = this.messageDlgText.getString("PermissionsChangedDialogTitel");
          String dialogText = this.messageDlgText.getString("PermissionsChangedDialogText");

          ELODialog.Button selButton = MessageDialog.showText(this.workspace,
                                                              dialogTitle,
                                                              dialogText,
                                                              MessageDialog.ICON_QUESTION,
                                                              2);
          // The comparison state is cleared whatever the answer, so the following selection event
          // does not compare or prompt.
          this.lastAclItems = null;
          this.lastSelectedAclItems = null;
          this.permissionsChanged = false;
          // On OK, the previous nodes' permissions are saved and the method returns before the new
          // node is loaded; otherwise it goes on and the editor is overwritten with the new node's
          // items.
          if (selButton == ELODialog.Button.OK) {
              //save the permissions of the current selection
              this.parentDialog.savePermissionsAndUpdateDialog(this.lastSelTreeNodes);
              return;
          }
      }
      // Remembered so that a confirmed save at the next event applies to this selection.
      this.lastSelTreeNodes = getSelectedNodes();


      checkGotoComponents();
      checkOpenDocumentItem();
      checkOpenFolderItem();

      // only load permissions of this ACL item node into
      // center panel for displaying in gui
      if (aclItems != null) {
          this.permissionsPanel.setSelectedItems(Arrays.asList(aclItems));
      }
  }

@Override
  public void treeCollapsed(TreeExpansionEvent event) {
      // Ignore TreeCollapsed events

  }

  @Override
  public void treeExpanded(TreeExpansionEvent event) {
      log.debug("called");

      // Each expansion of an ACL node resets the progress bar to 0 and removes its children; the
      // helper reloads them only when addChildrenn is set.
      DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) event.getPath().getLastPathComponent();
      if (treeNode instanceof AclListTreeNode) {
          setProgressState(0);
          treeNode.removeAllChildren();
          AclListTreeNode aclTreeNode = (AclListTreeNode) treeNode;
          if (this.addChildrenn) {
              PermissionsListHelper.addChildren(this.workspace,
                                                this.parentDialog,
                                                this,
                                                aclTreeNode);
          }
      }
  }

  /**
   * Goto is enabled only when exactly one node is selected and it is a Sord node; no selection, an
   * ACL node or several nodes disable it.
   */
  public void checkGotoComponents() {
      log.debug("called");

      // if no node, an ACL node or multiple nodes are selected then
      // disable GotoElem-menu
      DefaultMutableTreeNode[] selNodes = getSelectedNodes();
      if (selNodes == null) {
          setGotoEnabled(false);
      } else if (selNodes.length == 1) {
          DefaultMutableTreeNode selNode = selNodes[0];
          if (selNode instanceof AclSordTreeNode) {
              setGotoEnabled(true);
          }
          if (selNode instanceof AclListTreeNode || selNode == null) {
              setGotoEnabled(false);
          }
      } else {
          setGotoEnabled(false);
      }
  }

  /**
   * Checks if the element open document can be selected
   */
  private void checkOpenDocumentItem() {
      log.debug("called");

      DefaultMutableTreeNode[] selNodes = getSelectedNodes();
      if (selNodes == null) {
          setOpenDocumentEnabled(false);
          return;
      }
      if (selNodes.length == 1) {
          DefaultMutableTreeNode selNode = selNodes[0];
          boolean canOpenDocument = selNode instanceof AclSordTreeNode &&
                  SordUtil.isDocument(((AclSordTreeNode) selNode).getSord());

          setOpenDocumentEnabled(canOpenDocument);
      }
  }

  /**
   * Checks if the element open folder can be selected
   */
  private void checkOpenFolderItem() {
      log.debug("called");

      DefaultMutableTreeNode[] selNodes = getSelectedNodes();
      if (selNodes == null) {
          setOpenFolderEnabled(false);
          return;
      }
      if (selNodes.length == 1) {
          DefaultMutableTreeNode selNode = selNodes[0];
          if (selNode instanceof AclListTreeNode) {
              setOpenFolderEnabled(true);
          }
          else {
              setOpenFolderEnabled(false);
          }
      }
  }

  /**
   * Shared by the combo box and checkbox: drops all ACL nodes under the root and has the helper
   * fill the tree again with the current filter.
   */
  private void itemsSelectionChanged() {
      // clear all permissions
      clearPermission();
      // now fill with new permissions
      PermissionsListHelper.fillAclTree(this.workspace,
                                        this.parentDialog,
                                        this);
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
      log.debug("called");

      // folder+doc enumeration was changed -> refresh the tree
      if (actionEvent.getSource() instanceof JComboBox) {
          itemsSelectionChanged();
          return;
      }

      String command = actionEvent.getActionCommand();
      DefaultMutableTreeNode selNode = getSelectedNode();

      // Goto runs only when the tree's selected node is a Sord node.
      if (command.equals(GO_TO)) {

          if (selNode instanceof AclSordTreeNode) {
              PermissionsListHelper.gotoPath(this.workspace,
                                             this);
          }

      } else if (command.equals(OPEN_DOCUMENT)) {
          DefaultMutableTreeNode[] selTreeNodes = getSelectedNodes();
          int aclSordDocumentsCount = getAclSordDocumentsCount(selTreeNodes);

          // The count of document nodes is checked first; if checkDocumentCount returns false,
          // nothing is opened.
          if (!FctOpenDocument.checkDocumentCount(this.workspace, aclSordDocumentsCount)) {
              return;
          }
          FctOpenDocument fctOpenDocument = (FctOpenDocument) this.workspace.getFunctionManager()
                                                                            .getFunction(14);
          for (DefaultMutableTreeNode currTreeNode : selTreeNodes) {
              if (currTreeNode instanceof AclSordTreeNode) {
                  // Starts at -1 so the warning shows -1 when reading the Sord or its id fails; a
                  // failure is logged and the loop moves on to the next node.
                  int objId = -1;
                  try {
                      objId = ((AclSordTreeNode) currTreeNode).getSord().getId();
                      fctOpenDocument.open( objId, true);

                  } catch (Exception exc) {
                      log.warn("Exception opening doc with objid: " + objId);
                  }
              }
          }
      } else if (command.equals(OPEN_FOLDER)) {

          // Expanding the ACL node's path fires treeExpanded, which clears and reloads its
          // children.
          if (selNode instanceof AclListTreeNode) {
              TreeNode[] nodes = selNode.getPath();
              TreePath path = new TreePath(nodes);
              this.aclTree.expandPath(path);
          }
      }
  }

  /**
   * Counts only Sord nodes whose Sord is a document; for example, two document nodes, one folder
   * Sord node and one ACL node give 2.
   */
  private int getAclSordDocumentsCount(DefaultMutableTreeNode[] selTreeNodes) {
      log.debug("called");

      int aclSordNodesCount = 0;
      for (DefaultMutableTreeNode currTreeNode : selTreeNodes) {
          if (currTreeNode instanceof AclSordTreeNode) {
              Sord sord = ((AclSordTreeNode) currTreeNode).getSord();
              if (SordUtil.isDocument(sord)) {
                  aclSordNodesCount++;
              }
          }
      }
      return aclSordNodesCount;
  }

  /**
   * Checks if the permission right is granted by the access value
   *
   * @param access  access permission
   * @return  true if the permission right is granted, false otherwise
   */
  private static boolean checkPermissionAcl(int access) {
     log.debug("access=" + access);

     boolean canWrite = AclUtil.canPermission(access);

     return canWrite;
  }

  /**
   * Returns position of the splitter
   */
  protected int getSplitterPos() {
      return this.splitter.getDividerLocation(true);
  }

  /**
   * Sets position of the splitter
   */
  protected void setSplitterPos(int splittPos) {
      this.splitter.setDividerLocation(splittPos, true);
  }

  /**
   * Selects a rights row in the ACL tree
   *
   * @param permissionNr  row number (starting with 0)
   */
  protected void selectPermission(int permissionNr) {
      log.debug("permissionNr="+permissionNr);

      if (permissionNr < 0) {
          return;
      }
      int rowCount = this.aclTree.getRowCount();
      if (rowCount > 0) {
          TreePath path = this.aclTree.getPathForRow(permissionNr);
          if (path != null) {
              this.aclTree.getSelectionModel().setSelectionPath(path);
              this.aclTree.expandRow(permissionNr);
          }
      }
  }

  /**
   * DefaultMutableTreeNode.add does not notify the model; updateRootElement must follow for the
   * tree to show new ACL nodes.
   */
  public void addPermission(DefaultMutableTreeNode node) {
      this.root.add(node);
  }

  public void clearPermission() {
      this.root.removeAllChildren();
  }

  /**
   * Adds an ACL SORD tree node to the parent ACL list tree node
   *
   * @param parent   parent ACL list tree node to that the new ACL SORD tree node
   *                 will be added
   * @param sordNode ACL SORD tree node to be added to the parent
   */
  public void addSordNode(AclListTreeNode parent, AclSordTreeNode sordNode) {
      // Like addPermission, this does not notify the model; nodeStructureChanged(parent) is needed
      // to show the new node.
      parent.add(sordNode);
  }

  /**
   * Makes the tree reload the structure below parent, for example after Sord nodes were added to
   * it.
   */
  protected void nodeStructureChanged(AclListTreeNode parent) {
      ((DefaultTreeModel) this.aclTree.getModel()).nodeStructureChanged(parent);
  }

  protected void updateRootElement() {
      ((DefaultTreeModel) this.aclTree.getModel()).nodeStructureChanged(this.root);
  }

  public void refreshPermissionsTree() {
      log.debug("called");

      // aclTree redraw
      this.aclTree.revalidate();
      this.aclTree.repaint();
  }

  /**
   * JTree.getSelectionPath returns the first selected path, so with several selections this is not
   * necessarily the node valueChanged used.
   */
  public DefaultMutableTreeNode getSelectedNode() {
      log.debug("called");

      TreePath selPath = this.aclTree.getSelectionPath();
      if (selPath == null) {
          return null;
      }
      DefaultMutableTreeNode selNode = (DefaultMutableTreeNode) selPath.getLastPathComponent();
      return selNode;
  }

  /**
   * Returns null, not an empty array, when nothing is selected; callers test for null.
   */
  public DefaultMutableTreeNode[] getSelectedNodes() {
      log.debug("called");

      TreePath[] selPaths = this.aclTree.getSelectionPaths();
      if (selPaths == null) {
          return null;
      }
      DefaultMutableTreeNode[] selNodes = new DefaultMutableTreeNode[selPaths.length];
      for (int i = 0; i < selPaths.length; i++) {
          DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) selPaths[i].getLastPathComponent();
          selNodes[i] = treeNode;
      }
      return selNodes;
  }

  /**
   * Returns the first ACL node in the array. If there is none, it returns the parent of the first
   * node when that parent is an ACL node, otherwise null. For example, two Sord nodes under ACL 1
   * give ACL 1.
   */
  protected AclListTreeNode getAclTreeNode(DefaultMutableTreeNode[] treeNodes) {
      log.debug("called");

      if ((treeNodes == null) || (treeNodes.length == 0)) {
          return null;
      }

      for (int i = 0; i < treeNodes.length; i++) {
          DefaultMutableTreeNode treeNode = treeNodes[i];
          if (treeNode instanceof AclListTreeNode) {
              return (AclListTreeNode) treeNode;
          }
      }

      DefaultMutableTreeNode firstSelNode = treeNodes[0];
      DefaultMutableTreeNode parent = (DefaultMutableTreeNode) firstSelNode.getParent();
      if (parent instanceof AclListTreeNode) {
          return (AclListTreeNode) parent;
      }
      return null;
  }

  /**
   * Adds count to the current value; JProgressBar's default model keeps the value within its
   * minimum and maximum.
   */
  protected void incrProgressState(int count) {
      this.progressBar.setValue(this.progressBar.getValue() + count);
  }

  /**
   * The argument is passed straight to setIndeterminate, so true switches to the indeterminate
   * animation.
   */
  protected void setProgrBarIndeterminated(boolean determinated) {
      this.progressBar.setIndeterminate(determinated);
  }

  protected void setProgressState(int value) {
      this.progressBar.setValue(value);
  }

  protected void setAclTreeEnabled(boolean enabled) {
      this.aclTree.setEnabled(enabled);
  }

  protected String getOpenDocumentText() {
      return OPEN_DOCUMENT;
  }

  protected String getGotoElemText() {
      return GO_TO;
  }

  protected String getOpenFolderText() {
      return OPEN_FOLDER;
  }

  @Override
  public void itemStateChanged(ItemEvent itemEvent) {
      // Fires on both checking and unchecking, so each toggle refills the tree once.
      if (itemEvent.getSource() instanceof JCheckBox) {
          itemsSelectionChanged();
      }
  }

  /**
   * Clears the comparison state so the next selection neither compares nor prompts, then drops all
   * ACL nodes without notifying the model.
   */
  public void reset() {
      this.lastAclItems = null;
      this.lastSelectedAclItems = null;
      this.permissionsChanged = false;

      clearPermission();
  }
}
