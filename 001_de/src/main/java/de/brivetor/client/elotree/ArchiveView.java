/*
 * Abstract navigation view that shows an archive subtree in an ETree, configured by an
 * ArchiveViewDefinition. The definition's first-button flag decides the view type, the id, whether
 * the view can be closed and the header texts. The content count and the color chart both read the
 * root node's child list from the connection's ListCache. Each passes a callback that repaints the
 * view's button and, if present, its shortcut button. The tree field is used throughout but never
 * assigned in this class.
 */
package de.brivetor.client.elotree;

import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.ioutil.ListCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.client.navigation.ViewHeader;
import de.brivetor.client.navigation.tiles.model.ColorChart;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.rmi.RemoteException;

import javax.swing.tree.DefaultTreeModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public abstract class ArchiveView extends ETreeView
{
  private static Log log = LogFactory.getLog(ArchiveView.class);

  protected ETree tree;
  /**
   * Starts at -1 and is only logged in this class.
   */
  protected int activeObjectId = -1;
  /**
   * clearLastShown sets this to -1; it is not otherwise read here.
   */
  protected int lastShown;
  private ArchiveViewDefinition viewDefinition;

  public ArchiveView(Workspace workspace, ArchiveViewDefinition viewDefinition)
  {
    super(workspace, viewDefinition.getName(), null,
        viewDefinition.isFirstButton()
        ?
        SelectionInfo.ViewType.ArchiveRootView
            :
            SelectionInfo.ViewType.ArchiveView);
    this.viewDefinition = viewDefinition;
  }

  // ---------------------------------------------------------------------
  // ----------------------- InternalView Interface ----------------------
  // ---------------------------------------------------------------------

  @Override
  public void activate()
  {
    log.debug("activate with activeObjectId "+activeObjectId);
    super.activate();

    // When nothing is selected, row 0 (the root) is selected so the view never activates with an
    // empty selection.
    if(tree.getSelectedIds().length==0)
    {
      log.debug("select root");
      tree.addSelectionInterval(0,0);
    }
    tree.requestFocusInWindow();
  }

  @Override
  public void deactivate()
  {
    log.debug("called");
    if(!workspace.getView().isMinimized())
    {// no need to store the split position if minimized
      workspace.getSplitPositions().setSplitPosArchive(workspace.getNavigationSplitPosition());
      workspace.getView().saveSplitters();
    }
    super.deactivate();
  }

  @Override
  protected void activateComponents()
  {
    log.debug("called");
    tree.activate();
  }

  @Override
  public boolean hasContentCount()
  {
    return true;
  }

  @Override
  public ETree getTree()
  {
    return tree;
  }

  @Override
  public String getHelpIDString()
  {
    return "Archive";
  }

  protected void clearLastShown()
  {
    log.debug("called");
    lastShown = -1;
  }


  // ---------------------------------------------------------------------
  // ----------------------- SelectionInfo Interface ---------------------
  // ---------------------------------------------------------------------
  @Override
  public SelectionInfo getSelectionInfo()
  {
    SelectionInfo treeSel = tree.getSelectionInfo();
    return treeSel;
  }

  @Override
  protected String getOptionsId(int viewNr)
  {
    // Builds a separate option key for each view number. For example, view 2 gives
    // "EloJ.S.CurrentSelectionArchive2".
    return "EloJ.S.CurrentSelectionArchive"+viewNr;
  }

  @Override
  public void cleanup()
  {
    log.debug("called");
    super.cleanup();

    ListCache listCache = workspace.getConnectionInfo().getListCache();
    // Runs after super.cleanup and unregisters the tree from the connection-wide ListCache, so it
    // no longer receives list changes.
    listCache.removeChangeListener(getTree());
  }

  @Override
  public void restorePrevSelection()
  {
    log.debug("called");
    // Exactly one selected id shows that object, and none clears the view. Several ids only log an
    // error and leave the view unchanged.
    SelectedId[] selIds = tree.getSelectedIdsAndParents();
    int selIdCnt = selIds.length;
    if(selIdCnt > 1)
    {
      log.error("multiple selection not supported in Archive-Tree");
    }
    else if(selIdCnt==1)
    {
      workspace.getView().setObjId(selIds[0].getId());
    }
    else
    {
      workspace.getView().clearView();
    }
  }

  public ArchiveViewDefinition getViewDefinition()
  {
    return viewDefinition;
  }

  public void setViewDefinition(ArchiveViewDefinition viewDefinition)
  {
    this.viewDefinition = viewDefinition;

    // Grouppen-Name für Tab in InternalFrame übergeben
    setName(viewDefinition.getName());

    // Obj. id des (Root-)Knotens ändern
    ETreeNode rootNode = (ETreeNode) tree.getRoot();
    // The root node's Sord is changed in place to the new parent id and node name. Then
    // nodeChanged tells the model to redraw the root, and refresh reloads the tree's contents.
    Sord sord = rootNode.getSord();
    sord.setId(viewDefinition.getParentId());
    sord.setName(viewDefinition.getNodeName());

    tree.setParentId(viewDefinition.getParentId());
    ((DefaultTreeModel)tree.getModel()).nodeChanged(rootNode);
    tree.refresh(REFRESH_ARCHIVE);
  }

  @Override
  public String getId()
  {
    // single button
    if(viewDefinition.isFirstButton())
      return SelectionInfo.ViewType.ArchiveRootView.getShortcut();
    else
      return getViewType().getShortcut()+ID_SHORTCUT_SEPARATOR+getName();
  }

  @Override
  public int getContentCount()
  {
    if(tree!= null)
    {
      ETreeNode rootNode = (ETreeNode) tree.getRoot();
      ListCache listCache = workspace.getConnectionInfo().getListCache();
      try
      {
        // The callback repaints the view's button and shortcut button. A null child list gives -1,
        // while a RemoteException or a missing tree gives 0.
        Sord[] sords = listCache.getChildListThrowing(rootNode, () -> {
          ArchiveView.this.getButton().repaint();
          if(getShortcutButton() != null)
            getShortcutButton().repaint();
        });

        return sords != null ? sords.length : -1;
      }
      catch(RemoteException exc)
      {
        log.warn("can't get content count",exc);
      }
      return 0;
    }
    return 0;
  }

  @Override
  public String getContentCountString()
  {
    int count = getContentCount();
    // A count of -1 is shown as "-". For example, 7 is shown as "7" and 0 as "0".
    return count > -1 ? Integer.toString(count) : "-";
  }

  @Override
  public boolean isRootView()
  {
    return viewDefinition.isFirstButton();
  }

  @Override
  public boolean isClosable()
  {
    return !isRootView();
  }

  @Override
  public ColorChart getColorChart()
  {
    ETreeNode rootNode = (ETreeNode) tree.getRoot();
    ColorChart cc = new ColorChart();
    ListCache listCache = workspace.getConnectionInfo().getListCache();

    try
    {
      Sord[] sords = listCache.getChildListThrowing(rootNode, () -> {
        ArchiveView.this.getButton().repaint();
        if(getShortcutButton() != null)
          getShortcutButton().repaint();
      });

      if(sords!=null)
      {
        // Sets the count to the number of children, adds the label color, then adds one color per
        // child, looked up from its kind through the ListCache. On a RemoteException the chart is
        // returned without these entries.
        cc.setCnt(sords.length);
        cc.putColor(ELOColors.label, 0);
        for(Sord sord : sords)
        {
          Color color = listCache.getColorFromId(sord.getKind());
          cc.putColor(color);
        }
      }
    }
    catch(RemoteException exc)
    {
      log.warn("can't generate color chart");
    }

    return cc;
  }

  @Override
  public ViewHeader createHeaderPanel()
  {
    // The root view passes an empty first text and the archive name. Other views pass the archive
    // name and the definition's node name.
    if(getViewType() == SelectionInfo.ViewType.ArchiveRootView)
    {
      return new ViewHeader(workspace, "",
          workspace.getConnectionInfo().getArchiveName());
    }
    else
    {
      String desc = viewDefinition.getNodeName();
      return new ViewHeader(workspace,
          workspace.getConnectionInfo().getArchiveName(),
          desc);
    }
  }
}
