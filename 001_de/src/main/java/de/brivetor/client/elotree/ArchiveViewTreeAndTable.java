/*
 * A repository view that pairs a navigation tree with a content area showing the children of the
 * selected tree node as a table or as a list/tiles display, depending on the display setting.
 * Choosing a node runs setId, which records activeObjectId, points the content component at it,
 * rebuilds the breadcrumb bar and passes the cached child list to setItems. Selection queries
 * prefer the content area and fall back to the tree. getSelectionInfo also sets the tableSelection
 * flag, which the status message and parent lookup methods read afterwards. Changing the display
 * type through setDisplaySetting rebuilds the content and carries the selected ids over.
 */
package de.brivetor.client.elotree;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.StatusMsgHelper;
import de.brivetor.client.guiutil.clusteredlist.ClusterFactory;
import de.brivetor.client.guiutil.clusteredlist.SortingHelper;
import de.brivetor.client.guiutil.clusteredlist.TilesDisplay;
import de.brivetor.client.guiutil.table.SordTableUtils;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.WorkspaceETreeEventListener;
import de.brivetor.client.maindialog.menus.PopupMenuMouseListener;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.NavigationView;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.navigation.history.ComposedHistoryAction;
import de.brivetor.client.navigation.history.HistoryAction;
import de.brivetor.client.scripting.internal.ParameterScriptEvent;
import de.brivetor.client.workflow.helper.DoubleclickHelper;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ArchiveViewTreeAndTable extends ArchiveView implements ListSelectionListener
{
    private static Log   log          = LogFactory.getLog(ArchiveViewTreeAndTable.class);

    /**
     * Created on first use by createContent only in TABLE mode and null before that, which is why
     * activate, cleanup and clearTableSelection check it for null.
     */
    private ArchiveTable table;
    /**
     * Created on first use by createContent in LIST or TILES mode; one instance serves both types
     * and gets the new display setting when reused.
     */
    private TilesDisplay tilesDisplay;
    /**
     * Created in createTopPanel; setBreadcrumbs replaces its FlowLayout with a FormLayout and
     * refills it on every node change.
     */
    private JPanel breadcrumbs;
    /**
     * Holds only the most recent scroll pane built by getSecondPanel.
     */
    private AdvancedJScrollPane treeScroll;
    /**
     * Set by getSelectionInfo to whether the content area had at least one selected item;
     * getElementPathStatusMsg, getElementCountStatusMsg and getSelectedIdsAndParents read it, so
     * their result depends on that earlier call.
     */
    private boolean tableSelection;
    /**
     * Created in createTopPanel and reused by setBreadcrumbs, so createTopPanel must run before
     * the first setBreadcrumbs call.
     */
    private CellConstraints cc;
 // ctor, init etc.

     public ArchiveViewTreeAndTable(Workspace workspace, ArchiveViewDefinition viewDefinition)
    {
        super(workspace,viewDefinition);

        // Installs a transfer handler, built from the workspace and this view's tree, on the
        // view's button.
        button.setTransferHandler(new ETreeTransferHandler(workspace, tree, false));

        // Only views the current user may see get a prepared tree, using the configured parent id,
        // node name and view name.
        if (viewDefinition.isVisibleForCurrentUser())
        {
          tree.prepare(true, 
              viewDefinition.getParentId(), viewDefinition.getNodeName(), 
              viewDefinition.getName());
          // The tree's own history listeners are removed; the listeners from addListeners save a
          // history entry from createHistoryAction instead.
          tree.removeHistoryListeners();
        }
        addListeners(workspace);

    }

  /**
   * After every mouse release and every key release on the tree, including plain arrow-key moves,
   * saves a history entry and recomputes which workspace functions are enabled.
   */
  private void addListeners(Workspace finalWorkspace)
  {
    // mouse listener on tree
    tree.addMouseListener(new MouseAdapter() {
      public void mouseReleased(MouseEvent e)
      {
        finalWorkspace.getHistory().save(
            createHistoryAction());
        finalWorkspace.updateEnabledFunctions();
      }
    });
    // keyboard listener on tree
    tree.addKeyListener(new KeyAdapter() {
      public void keyReleased(KeyEvent e)
      {
        finalWorkspace.getHistory().save(
            createHistoryAction());
        finalWorkspace.updateEnabledFunctions();
      }
    });
  }

  /**
   * Joins the tree path with " // " and, if the last getSelectionInfo found a content selection,
   * appends the first selected name; for example tree path "Root // Files" plus a selected item
   * "Invoice" gives "Root // Files // Invoice".
   */
  @Override
  public String getElementPathStatusMsg(SelectionInfo selectionInfo)
  {
    String sep = " // ";
    // The cast holds because createDisplayComponent sets displayComponent to the tree.
    String treePath = ((ETree) displayComponent).getTreePath(sep);
    if (tableSelection) treePath += sep + getFirstSelectedNameOfTable();
    return treePath;
  }
    @Override
    protected void createDisplayComponent()
    {
        // The tree reports its events through a listener bound to this view; it is registered for
        // popup menus and also serves as the view's display component.
        WorkspaceETreeEventListener arcEvent=new WorkspaceETreeEventListener(workspace,this);
      tree=new ETree(workspace, arcEvent, 1, true);
      workspace.getProcessMenu().registerPopupObserver(
          tree, 2);
      displayComponent = tree;
    }

    /**
     * Each branch captures the selected item ids before refreshing and selects them again
     * afterwards by id, not by row position, so the selection follows the items even if the rows
     * change.
     */
    @Override
    public boolean refresh(int refreshAction)
    {
      log.debug("called, action="+refreshAction);
        switch (displaySetting.getDisplayType())
        {
          case LIST:
          case TILES:
          {
            int[] selIds = tilesDisplay.getSelectedIds();
            boolean superRefresh=super.refresh(refreshAction);
            boolean thumbRefresh = tilesDisplay.refresh(refreshAction);
            if (selIds.length > 0) tilesDisplay.select(selIds);
            // True only when both the superclass refresh and the content refresh report true.
            return thumbRefresh & superRefresh;
          }
          case TABLE:
          {
            // When no row is selected rows is zero, sel stays null and nothing is reselected after
            // the refresh.
            int rows = table.getSelectedRowCount();
            int[] selection=table.getSelectedRows();
            int[] sel = null;
            if (rows > 0)
            {
              sel = new int[rows];
              for (int i=0;i<selection.length; i++)
              {
                // Each selected row index is turned into a Sord id by reading the model's column
                // 1002.
                Sord sord=(Sord)table.getModel().getValueAt(selection[i],1002);
                sel[i]=sord.getId();
              }
            }
            boolean superRefresh=super.refresh(refreshAction);
            boolean tableRefresh = table.refresh(refreshAction);
            if (sel != null) table.selectElements(sel);
            return tableRefresh & superRefresh;
          }
          default:
          {
            log.error("unknown displayType");
            return false;
          }
      }
    }

  @Override
  public void activate()
  {
    // A view activated without a tree selection navigates to the tree's parent id as a one-element
    // path, so it starts at its root.
    log.debug("activate with activeObjectId " + activeObjectId);
    super.activate();
    if (tree.getSelectedIds().length == 0)
    {
      log.debug("select root");
      boolean result = tree.gotoPath(new int[]
      {tree.getParentId()});
      log.debug("goto path result: " + result);
    }
    // Focus moves to the table only if it exists and already has a selected row.
    if (table != null && table.getSelectedRowCount() > 0) table.requestFocus();
  }

    @Override
    public void deactivate()
    {
      log.debug("called");
      // The column configuration is saved only in TABLE mode, because only then is the table sure
      // to exist, and it must be saved before the superclass deactivates the view.
      if(displaySetting.getDisplayType()==DisplaySetting.DISPLAY_TYPE.TABLE)
      {
        viewConfigData.setTableConfig(TableConfigHelper.getTableConfig(table));
      }
      super.deactivate();
    }

  @Override
  protected void activateComponents()
  {
    log.debug("called");
    // Only the tree is activated here; the content component is driven through setId and refresh.
    tree.activate();
  }

  @Override
  public void restorePrevSelection()
  {
    // The content area first updates the preview from its own selection; the superclass restore
    // from the tree selection runs only when that call returns false.
    log.debug("called");
    switch (displaySetting.getDisplayType())
    {
      case LIST:
      case TILES:
      {
        boolean tilesSelection = tilesDisplay.updatePreviewOnSelection();
        if (!tilesSelection)
        {
          super.restorePrevSelection();
        }
        break;
      }
      case TABLE:
      {
        boolean tableHasSelection = table.updatePreviewOnSelection(true);
        if (!tableHasSelection)
        {
          super.restorePrevSelection();
        }
        break;
      }
      default:
      {
        log.error("unknown display type : " + displaySetting.getDisplayType());
      }
    }
  }

  /**
   * Creates the component for the current display type on first use and reuses it afterwards, then
   * rebuilds the top and main panels around it and adds a popup menu listener to the main
   * scroller.
   */
  @Override
  protected void createContent()
  {
    log.debug("called");
    switch (displaySetting.getDisplayType())
    {
      case LIST:
      case TILES:
      {
        if (tilesDisplay == null)
        {
          tilesDisplay = new TilesDisplay(workspace, displaySetting, 2);
          tilesDisplay.addListSelectionListener(new TilesDisplay.DefaultSelectionListener(workspace, tilesDisplay));
        }
        else
        {
          tilesDisplay.setDisplaySetting(displaySetting);
        }
        break;
      }
      case TABLE:
      {
        if (table == null)
        {
          // setNoSelection is overridden so that, when the table has no selection, the workspace
          // view shows the first selected tree node instead; with no tree selection nothing
          // changes.
          table = new ArchiveTable(workspace, 2)
          {
            private static final long serialVersionUID = 2897182721130643805L;
            @Override
            protected void setNoSelection()
            {
              int[] ids = ArchiveViewTreeAndTable.this.tree.getSelectedIds();
              if (ids.length>0)
              {
                workspace.getView().setObjId(ids[0]);
              }
            }
          };
          // Table selection changes are handled by this view in valueChanged.
          table.getSelectionModel().addListSelectionListener(this);
          table.addMouseListener(new MouseAdapter()
          {
            @Override
            public void mouseClicked(MouseEvent event)
            {
              // A double click delivers a count-1 event before the count-2 event, so the workspace
              // selection is always cleared before a left double click triggers the repository
              // double-click action.
              if(event.getClickCount()==1)
              {
                workspace.getView().clearSelection();
              }
              if ((event.getButton()==MouseEvent.BUTTON1) && (event.getClickCount()==2))
              {
                DoubleclickHelper.doDoubleClickInRepository(workspace);
              }
            }
          });
        }
        break;
      }
      default:
      {
        log.error("unknown display type : " + displaySetting.getDisplayType());
      }
    }

    createTopPanel();
    createMainPanel();
    
    mainScroller.addMouseListener(new
    PopupMenuMouseListener
    (workspace,2,false));
  }

  /**
   * Wraps the current content component in the main scroll panel; for list and tiles the vertical
   * scroll step is set to 20 so one wheel notch moves a useful distance.
   */
  @Override
  public void createMainPanel()
  {
    switch (displaySetting.getDisplayType())
    {
      case LIST:
      case TILES:
      {
        createMainPanel(tilesDisplay.getDisplayComponent());
        mainScroller.getVerticalScrollBar().setUnitIncrement(20);
        break;
      }
      case TABLE:
      {
        createMainPanel(table);
        break;
      }
      default:
      {
        log.error("unknown display type : " + displaySetting.getDisplayType());
      }
    }
  }

  /**
   * Returns the component that currently shows the node's children, or null after logging an error
   * for an unknown display type.
   */
  public JComponent getTableComponent()
  {
    switch (displaySetting.getDisplayType())
    {
      case LIST:
      case TILES:
      {
        return tilesDisplay.getDisplayComponent();
      }
      case TABLE:
      {
        return table;
      }
      default:
      {
        log.error("unknown display type : "+displaySetting.getDisplayType());
        return null;
      }
    }
  }

  /**
   * The top panel uses a three-by-three FormLayout with the breadcrumbs in the growing centre cell
   * (2,2); after layout its preferred height is fixed at 28 scaled pixels while the computed width
   * is kept.
   */
  @Override
  protected void createTopPanel()
  {
    topPanel = new EloPanel("4dlu, 6dlu:grow, 6dlu", ELODPIScaler.getScaled(1) + "px:grow, pref, "+ELODPIScaler.getScaled(1)+"px:grow");
    topPanel.setBackground(ELOColors.DIALOG_SUBPANEL);
    topPanel.setOpaque(true);
    cc=new CellConstraints();
    breadcrumbs = new JPanel();
    breadcrumbs.setOpaque(false);
    breadcrumbs.setLayout(new FlowLayout(FlowLayout.LEFT, ELODPIScaler.getScaled(3), ELODPIScaler.getScaled(4)));
    topPanel.add(breadcrumbs, cc.xy(2,2));
    Dimension dim = topPanel.getPreferredSize();
    dim.height = ELODPIScaler.getScaled(28);
    topPanel.setPreferredSize(dim);
  }

  // accessors

  @Override
  public JComponent getSecondPanel()
  {
    // Each call builds a new scroll pane around the tree and keeps only the latest one in
    // treeScroll.
    treeScroll = new AdvancedJScrollPane(20, 30);
    treeScroll.setViewportView(tree);
    treeScroll.setBorder(null);
    return treeScroll;
  }

  /**
   * set the id of active structure of the
   * archive list
   *
   * @param objId the id to set active
   */
  public void setId(int objId)
  {
    log.debug(objId);
    // Delegates with threaded set to true.
    setId(objId, true); 
  }

  /**
   * Shows the current node in bold, preceded by a button for its parent, and a leading "//" label
   * when that parent is not the root. For example, path Root, A, B, C caps pathLength at 3, giving
   * seven columns, and places "//", button B, "//" and bold C in columns 1 to 4. A path of one
   * element shows only the bold name, and an empty path keeps the previous breadcrumbs.
   */
  private void setBreadcrumbs()
  {
    ArrayList<PathElement> path = tree.getTreePathElements();
    if (path.size()==0) return;
    breadcrumbs.removeAll();
    int pathLength = path.size();
    if (pathLength > 3) pathLength = 3;
    StringBuffer cols = new StringBuffer();
    for (int i=0; i < pathLength; i++)
    {
      // With three or more elements every "pref" column gets a 10dlu separator column in front;
      // with one or two elements the first column gets none.
      if (i > 0 || pathLength > 2)     
        cols.append("center:10dlu, ");
      cols.append("pref,");
    }
    cols.append("2dlu:grow");
    FormLayout fl = new FormLayout(cols.toString(), "6dlu, default, 6dlu");
    breadcrumbs.setLayout(fl);
    int pos = 1;
    int start = 0;
    PathButton p = null;
    // Only the direct parent gets a button; start points at the second-to-last element.
    if (path.size() > 2) start = path.size()-2;
    for (int i=start; i < path.size()-1; i++)
    {
      if (i > 0)
      {
        JLabel l = new JLabel("//");
        l.setForeground(breadcrumbs.getForeground());
        breadcrumbs.add(l,cc.xy(pos++,1));
      }
      p = new PathButton(workspace, path.get(i));
      p.setForeground(breadcrumbs.getForeground());
      breadcrumbs.add(p,cc.xy(pos++,1));
    }
    if (path.size() > 1)
    {
      JLabel l = new JLabel("//");
      l.setForeground(breadcrumbs.getForeground());
      breadcrumbs.add(l,cc.xy(pos++,1));
    }
    // The label is HTML so that Swing renders the current node's name in bold.
    JLabel label = new JLabel("<html><b>"+path.get(path.size()-1).getName()+"</b></html>");
    label.setForeground(breadcrumbs.getForeground());
    breadcrumbs.add
    (label,cc.xy(pos++,1));
    breadcrumbs.repaint();
  }

  /**
   * activeObjectId is set before the content component is told about it and before setItems runs,
   * so the setItems call at the end always matches the active id; threaded is only logged.
   */
  public void setId(int objId, boolean threaded)
  {
    log.debug("set id "+objId+" treaded="+threaded+" in view "+this);
    activeObjectId = objId;
    switch (displaySetting.getDisplayType())
    {
      case LIST:
      case TILES:
      {
        tilesDisplay.initializeComponent(activeObjectId);
        break;
      }
      case TABLE:
      {
        table.setId(activeObjectId);
        break;
      }
      default:
      {
        log.error("unknown display type : "+displaySetting.getDisplayType());
      }
    }
    setBreadcrumbs();
    // The child list comes from the connection's ListCache for the new active id.
    setItems(activeObjectId,workspace.getConnectionInfo().getListCache().getChildList(activeObjectId));
  }

  /**
   * Items for an id other than activeObjectId are ignored, so a node that is no longer active
   * never fills the table; in LIST or TILES mode matching items are only logged.
   */
  public void setItems(int id, Sord[] items)
  {
    log.debug("set items for id "+id+" : "+items.length + " items in view "+this);
    if (id == activeObjectId)
    {
      log.debug("  is current activeObjectId");
      if (displaySetting.getDisplayType()==DisplaySetting.DISPLAY_TYPE.TABLE)
      {
        table.setItems(items);
      }
      else log.debug("called for showThumbnails");
    }
    else log.debug("  is not current activeObjectId ["+activeObjectId+"]");
    
  }

  public ArchiveTable getArchiveTable()
  {
    return table;
  }

  /**
   * get the help context
   * 
   * @return the help id
   *
   */

    @Override

    public String getHelpIDString()
    {

      return "Archive";
    }

  /**
   * Reacts only to the final event of a selection change and not while table.tableUpdate is set.
   * The preview is updated only when this view is the active navigation view; otherwise only the
   * enabled functions are recomputed.
   */
  @Override
  public void valueChanged(ListSelectionEvent listSelectionEvent) 
  {
    log.debug("changed, event : "+listSelectionEvent);
    boolean isAdjusting = listSelectionEvent.getValueIsAdjusting();
    if (isAdjusting==false && table.tableUpdate==false)
    {
      if (workspace.getNavigationBar().getActive() == this)
        table.updatePreviewOnSelection(true);
      else workspace.updateEnabledFunctions();
    }
  }

  /**
   * Prefers the content selection: if it holds at least one item, it gets the tree's view type and
   * tableSelection becomes true; otherwise the tree's selection info is returned and
   * tableSelection stays false. For an unknown display type it returns null and leaves
   * tableSelection unchanged.
   */
  @Override
  public SelectionInfo  getSelectionInfo()
  {
    SelectionInfo tableSel;
    switch (displaySetting.getDisplayType())
    {
      case LIST:
      case TILES:
      {
        tableSel = tilesDisplay.getSelectionInfo(SelectionInfo.ViewType.ArchiveTable);
        break;
      }
      case TABLE:
      {
        tableSel = SordTableUtils.getSelectionInfo(table,SelectionInfo.ViewType.ArchiveTable);
        // In TABLE mode the child count is the table's total row count, whether or not rows are
        // selected.
        tableSel.setNumChildElements(table.getRowCount());
        break;
      }
      default:
      {
        log.error("unknown display type : "+displaySetting.getDisplayType());
        return null;
      }
    }
    log.debug("childCount : "+tableSel.getNumChildElements());
    tableSelection = false;
    if (tableSel.getSelectedItemCount()>0)
    {
      tableSelection = true;
      tableSel.setViewType(tree.createSelectionInfo().getViewType());
      return tableSel;
    }
    return tree.getSelectionInfo();
  }
  
  @Override
  public String getElementCountStatusMsg(SelectionInfo selectionInfo)
  {
    // The message depends on tableSelection, so it reflects the most recent getSelectionInfo call.
    return StatusMsgHelper.getElementCountStatusMsgTreeAndTable(workspace,selectionInfo, tableSelection,commonText);
  }

  /**
   * Returns the ids of the selected content items, or an empty array when nothing is selected or
   * the display type is unknown; in TABLE mode each selected row is mapped through column 1002 of
   * the model.
   */
  protected int[] getSelectedIdsOfTable()
  {
    switch (displaySetting.getDisplayType())
    {
      case LIST:
      case TILES:
      {
        return tilesDisplay.getSelectedIds();
      }
      case TABLE:
      {
        int rows = table.getSelectedRowCount();
        int[] result=new int[rows];
        int[] selection=table.getSelectedRows();
        for (int i=0;i<selection.length; i++)
        {
          Sord sord=(Sord)table.getModel().getValueAt(selection[i],1002);
          result[i]=sord.getId();
        }
        return result;
      }
      default:
      {
        log.error("unknown display type : "+displaySetting.getDisplayType());
        return new int[0];
      }
    }
  }

  private String getFirstSelectedNameOfTable()
  {
    String result = "";
    switch (displaySetting.getDisplayType())
    {
      case LIST:
      case TILES:
      {
        result = tilesDisplay.getFirstSelectedName();
        break;
      }
      case TABLE:
      {
        // The minimum selection index is the lowest selected row, or -1 when none is selected,
        // which leaves the result empty.
        int firstRow = table.getSelectionModel().getMinSelectionIndex();
        if (firstRow>=0)
        {
          Sord sord = (Sord) table.getModel().getValueAt(firstRow, 1002);
          result = sord.getName();
        }
        break;
      }
      default:
      {
        log.error("unknown display type : " + displaySetting.getDisplayType());
      }
    }
    return result;
  }

  /**
   * The content selection wins; only an empty content selection falls back to the tree's selected
   * ids.
   */
  @Override
  public int[] getSelectedIds()
  {
    int[] selectedIds = getSelectedIdsOfTable();
    if(selectedIds.length>0) return selectedIds;
    return super.getSelectedIds();
  }
  
  /**
   * Only when the last getSelectionInfo found a content selection does each selected id get the
   * content area's parent id; for example ids 12 and 15 under parent 7 give two entries with
   * parent 7. An unknown display type gives parent -1, and every other case uses the superclass
   * result.
   */
  @Override
  public SelectedId[] getSelectedIdsAndParents()
  {
    if(tableSelection)
    {
      int parentId = -1;
      switch (displaySetting.getDisplayType())
      {
        case LIST:
        case TILES:
        {
          parentId = tilesDisplay.getParentId();
          break;
        }
        case TABLE:
        {
          parentId = table.getParentId();
          break;
        }
        default:
        {
          log.error("unknown display type : "+displaySetting.getDisplayType());
        }
      }
      int[] sel = getSelectedIds();
      log.debug("length:"+sel.length);
      if (sel.length>0)
      {
        SelectedId[] result=new SelectedId[sel.length];
        for (int i=0;i<sel.length;i++)
        {
          SelectedId selId = new SelectedId();
          result[i]=selId;
          result[i].setId(sel[i]);
          result[i].setParentId(parentId);
        }
        return result;
      }
    }
    return super.getSelectedIdsAndParents();
  }

  /**
   * The last path element is the target. If ListCache says it is not a structure, the tree goes to
   * the path without it, and the item is then selected in the content area. For example, [1, 5,
   * 42] with 42 a document moves the tree to [1, 5] and selects 42.
   */
  @Override
  public boolean gotoPath(int[] path)
  {
    log.debug(Arrays.toString(path)+" in "+this);
    if(path==null) return false;
    boolean found=false;
    int[] treePath;
    boolean isDocument=false;
    ListCache lc = workspace.getConnectionInfo().getListCache();
    EditInfo edi = lc.getEditInfo(path[path.length-1], false);
    if(!SordUtil.isStructure(edi.getSord()))
    {
      log.debug("document");
      treePath=new int[path.length-1];
      for(int i=0;i<treePath.length;i++)
      {
        treePath[i]=path[i];
      }
      isDocument=true;
    }
    else
    { 
      log.debug("structure");
      treePath=path;
    }
    // For a document the result of the content select call replaces found; for an unknown display
    // type found itself is returned.
    found=super.gotoPath(treePath);
    if(found && isDocument)
    {
      log.debug("found");
      int objIdSelected = path[path.length-1];
      switch (displaySetting.getDisplayType())
      {
        case LIST:
        case TILES:
        { 
          return tilesDisplay.select(objIdSelected);
        }
        case TABLE:
        { 
          return table.select(objIdSelected);
        }
        default:
        {
          log.error("unknown display type : "+displaySetting.getDisplayType());
        }
      }
    }
    return found;
  }

  /**
   * Clears whichever content components have been created, then clears the workspace view
   * selection as well.
   */
  public void clearTableSelection()
  {
    log.debug("called");
    if(tilesDisplay!=null) tilesDisplay.clearSelection();
    if(table!=null) table.clearSelection();
    workspace.getView().clearSelection();
  }
  
  /**
   * When the display setting shows thumbnails only the tree's history action is recorded.
   * Otherwise it is combined with the table's action into a top-level composed action, which
   * requires the table to exist already.
   */
  @Override
  public HistoryAction createHistoryAction()
  {
    HistoryAction firstAction = super.createHistoryAction();
    if(displaySetting.isShowThumbnails())
    {
      return firstAction;      
    }
    final HistoryAction secondAction=table.createHistoryAction();
    return new ComposedHistoryAction(firstAction, secondAction)
    {
      @Override
        public boolean isToplevel()
        {
          return true;
        }
    };
  }

  /**
   * The selected ids are read before super.setDisplaySetting, because afterwards
   * getSelectedIdsOfTable reads the component of the new type. On a type change the content is
   * rebuilt, reloaded for a positive activeObjectId, and the ids are selected again.
   */
  @Override
  public void setDisplaySetting(DisplaySetting setting)
  {
    log.debug("called");
    int[] selectedIds = getSelectedIdsOfTable();
    log.debug("selected: "+selectedIds.length);
    DisplaySetting oldDisplaySetting=displaySetting;
    super.setDisplaySetting(setting);
    
    if(oldDisplaySetting.getDisplayType()!=displaySetting.getDisplayType())
    {
      log.debug("change display");
      createContent();
      
      if(activeObjectId>0)
      {
        setId(activeObjectId,true);
      }
      
      if(selectedIds.length>0)
      {
        switch (displaySetting.getDisplayType())
        {
          case LIST:
          case TILES:
          {
            tilesDisplay.select(selectedIds);
            break;
          }
          case TABLE:{
          table.selectElements(selectedIds);
            break;
          }
          default:
          {
            log.error("unknown displayType");
          }
        }
      }
      
    }
    // This runs even when the type is unchanged, so the tiles display sees every sorting or
    // clustering change, whichever component is showing.
    if(tilesDisplay!=null) tilesDisplay.setDisplaySetting(displaySetting);
  }

  //getters / setters
  @Override
  public DisplaySetting.DISPLAY_TYPE[] getSupportedDisplayTypes()
  {
    return new DisplaySetting.DISPLAY_TYPE[]{DisplaySetting.DISPLAY_TYPE.LIST,DisplaySetting.DISPLAY_TYPE.TILES,DisplaySetting.DISPLAY_TYPE.TABLE};
  }
  @Override
  public SortingHelper.SORTING_TYPE[] getSupportedSortingTypes()
  {
    return new SortingHelper.SORTING_TYPE[]
    {
      SortingHelper.SORTING_TYPE.NONE,SortingHelper.SORTING_TYPE.SORD_NAME,SortingHelper.SORTING_TYPE.SORD_DATE,SortingHelper.SORTING_TYPE.SORD_INT_DATE
      ,SortingHelper.SORTING_TYPE.SORD_TYPE,SortingHelper.SORTING_TYPE.SORD_OWNER,SortingHelper.SORTING_TYPE.MASK_NAME
    };
  }
  /**
   * The cluster types match the sorting types except SORD_NAME, which has no cluster counterpart
   * here.
   */
  @Override
  public ClusterFactory.CLUSTER_TYPE[] getSupportedClusterTypes()
  {
    return new ClusterFactory.CLUSTER_TYPE[]
    {
      ClusterFactory.CLUSTER_TYPE.NONE
      ,ClusterFactory.CLUSTER_TYPE.SORD_DATE,ClusterFactory.CLUSTER_TYPE.SORD_INT_DATE,ClusterFactory.CLUSTER_TYPE.SORD_TYPE,ClusterFactory.CLUSTER_TYPE.SORD_OWNER,ClusterFactory.CLUSTER_TYPE.MASK_NAME
    };
  }

  public TilesDisplay getTilesDisplay()
  {
    return tilesDisplay;
  }

  /**
   * Detaches only the components that were created: the table from ListCache change events and the
   * tiles display from change notifications.
   */
  @Override
  public void cleanup()
  {
    super.cleanup();
    if (table!=null)
    {
      workspace.getConnectionInfo().getListCache().removeChangeListener(table);
    }
    if (tilesDisplay!=null)
    {
      tilesDisplay.removeChangeInfoListener();
    }
  }
  
  /**
   * Only TABLE mode maps an index to an id; every other display type returns 0.
   */
  @Override
  public int getIdAtIndex(int index)
  {
    switch (displaySetting.getDisplayType())
    {
      case LIST:
      case TILES:
      {
        return 0; //TODO thumbnail lists not yet supported
      }
      case TABLE:
      {
        return table.getIdAtIndex(index);
      }
      default:
      {
        log.error("unknown displayType");
        return 0;
      }
    }
  }
  
  @Override
  public ParameterScriptEvent.TargetWorkArea getTargetWorkArea()
  {
    return ParameterScriptEvent.TargetWorkArea.REPOSITORY;
  }
  
  /**
   * The table configuration comes from an option whose key ends with the view number, for example
   * "EloJ.S.TableConfigArchive2" for view 2.
   */
  @Override
  protected void loadOldViewData(Options options, int viewNr)
  {
    super.loadOldViewData(options, viewNr);
    viewConfigData.setTableConfig(options.getString("EloJ.S.TableConfigArchive" + viewNr));
    viewConfigData.setDisplaySetting(ArchiveTablePreviewHelper.loadArchiveTablePreviewOption(workspace, this, viewNr));
  }
  
  @Override
  protected void applyViewData()
  {
    // The saved table configuration is applied before the superclass applies the rest of the view
    // data.
    TableConfigHelper.setTableConfig(table, viewConfigData.getTableConfig());
    super.applyViewData();
  }
  
  /**
   * After the superclass has stored its data, the current column configuration is kept only in
   * TABLE mode and only while the view is SELECTED.
   */
  @Override
  protected void populateViewData()
  {
    super.populateViewData();
    switch (displaySetting.getDisplayType())
    {
      case TABLE:
      {
        if(viewStatus==NavigationView.viewState.SELECTED)
        {
          viewConfigData.setTableConfig(TableConfigHelper.getTableConfig(table));
        }
        break;
      }
      default:
        break;
    }
  }
}
