/*
 * Sorts a list of DataInterface items, groups them into clusters through ClusterFactory, and
 * stacks one ClusterPanel per cluster in a single-column form layout. Both setData and a sorting
 * or clustering change in setDisplaySetting lead to cluster(), which rebuilds the panels, lays
 * them out again, and installs the transfer handler, clipboard keys and drag recognizers across
 * the new component tree. Selection, removal and focus methods walk the current child components
 * and pass the work to each ClusterPanel. getItemAt maps one flat index across all clusters to an
 * item and caches where the last lookup landed. Tab and shift-Tab are rebound so focus leaves in a
 * different way depending on whether the list sits inside an EView.
 */
package de.brivetor.client.guiutil.clusteredlist;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.elotree.ArchiveViewTreeAndTable;
import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.eloview.EView;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.dnd.EloDnDConstants;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.PopupMenuMouseListener;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.Path;
import de.brivetor.client.navigation.history.ArchiveObjectHistoryAction;
import de.brivetor.client.navigation.history.HistoryAction;
import de.brivetor.ix.client.Sord;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.event.ChangeListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Clustered list UI
 */
public class ClusteredList extends EloPanel implements Path
{
    private static final long serialVersionUID = 303850772625220683L;

    private static Log log = LogFactory.getLog(ClusteredList.class);

    private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

    protected Workspace workspace;
    /**
     * Input items in the order given to setData, not the sorted display order; getElementCount and
     * getElementIds read this list directly.
     */
    private java.util.ArrayList<DataInterface> listData = new ArrayList<>();
    /**
     * Rebuilt by cluster() together with clusterPanelList, which holds one ClusterPanel per entry
     * in the same order.
     */
    private ArrayList<Cluster> clusterList;
    private ArrayList<ClusterPanel> clusterPanelList;
    /**
     * Last width passed to setSize, handed to each ClusterPanel.putComponents when thumbnails are
     * laid out again.
     */
    private int usedWidth;
    /**
     * Cleared only while repaintSameSize runs, so setSize then skips laying out the thumbnails
     * again.
     */
    private boolean resizeThumbs = true;
    private DisplaySetting displaySetting;
    private ChangeListener selectionListener;
    private int popupType;
    private KeyListener searchKeyListener;

    /**
     * Lookup cache for getItemAt: the panel of the last hit, its component index, how many items
     * the clusters before it hold, and the flat index looked up; cacheIdx of -1 marks it unused.
     */
    private ClusterPanel cacheCluster = null;
    private int cacheClusterIdx = -1;
    private int cacheSumPrevClusters = -1;
    private int cacheIdx = -1;

    public ClusteredList(Workspace workspace, DisplaySetting displaySetting, ChangeListener selectionListener,
            int popupType)
    {
        super("0dlu", "0dlu");
        this.workspace = workspace;
        this.displaySetting = displaySetting;
        this.selectionListener = selectionListener;
        this.popupType = popupType;
        clusterPanelList = new ArrayList<>();
        setOpaque(true);
        // The list itself gets a popup listener here; cluster() gives each ClusterPanel its own
        // shared listener.
        addMouseListener(new PopupMenuMouseListener(workspace, popupType, true));
        // This one listener instance is also added to every ClusterPanel in cluster(), so
        // type-ahead search works whichever panel has focus.
        searchKeyListener = new ClusteredListSearchKeyAdapter(this);
        addKeyListener(searchKeyListener);
        installFocusTraversal();
    }

    private void installFocusTraversal()
    {
        // Turns off the default traversal keys so Tab and shift-Tab reach the input map below
        // instead of being consumed by the focus manager.
        setFocusTraversalKeysEnabled(false);
        KeyStroke tab = KeyStroke.getKeyStroke("TAB");
        KeyStroke shiftTab = KeyStroke.getKeyStroke("shift TAB");
        String actionNameForward = "transferFocusForward";
        String actionNameBackward = "transferFocusBackward";

        AbstractAction actionForward = new AbstractAction()
        {
            private static final long serialVersionUID = 3046044803834144466L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                Component source = (Component) e.getSource();

                // Finds out whether the list is nested inside an EView; that decides where focus
                // goes next.
                boolean isPreviewList = (SwingUtilities.getAncestorOfClass(EView.class, source) != null);
                // if the cluster list is part of EView
                if (isPreviewList)
                {
                    transferFocus();
                }
                else
                {
                    // Outside an EView, forward Tab sends focus to the view's primary component
                    // rather than to the next component.
                    workspace.getView().requestFocusToPrimary();
                }
            }
        };
        AbstractAction actionBackward = new AbstractAction()
        {
            private static final long serialVersionUID = 5403277371528109364L;

            @Override
            public void actionPerformed(ActionEvent e)
            {
                Component source = (Component) e.getSource();

                boolean isPreviewList = (SwingUtilities.getAncestorOfClass(EView.class, source) != null);
                if (isPreviewList)
                {
                    // Inside an EView, backward Tab drops the list selection and focuses the
                    // active navigation view: its table if it is an ArchiveViewTreeAndTable,
                    // otherwise its display component.
                    clearSelection();
                    if (workspace.getNavigationBar().getActive() instanceof ArchiveViewTreeAndTable)
                    {
                        ((ArchiveViewTreeAndTable) workspace.getNavigationBar().getActive()).getTableComponent()
                                .requestFocus();
                    }
                    else
                    {
                        workspace.getNavigationBar().getActive().getDisplayComponent().requestFocus();
                    }
                }
                else
                {
                    if (workspace.getNavigationBar().getActive() instanceof ArchiveViewTreeAndTable)
                    {
                        // Outside an EView, the tree-and-table view first gets focus on its
                        // display component and has its table selection cleared, then normal
                        // backward traversal runs.
                        workspace.getNavigationBar().getActive().getDisplayComponent().requestFocus();
                        ((ArchiveViewTreeAndTable) workspace.getNavigationBar().getActive()).clearTableSelection();
                    }
                    transferFocusBackward();
                }
            }
        };

        getActionMap().put(actionNameForward, actionForward);
        getActionMap().put(actionNameBackward, actionBackward);
        // Bound as WHEN_ANCESTOR_OF_FOCUSED_COMPONENT so the keys also work while a cluster panel
        // or thumbnail inside the list has focus.
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(tab, actionNameForward);
        getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT).put(shiftTab, actionNameBackward);
    }

    @Override
    public void setSize(Dimension dim)
    {
        super.setSize(dim);
        log.debug("dim.width=" + dim.width + " resizeThumbs=" + resizeThumbs);
        // Thumbnails are laid out again only when the width really changes. Example: 400 to 600
        // calls putComponents(600) on every panel; a second call with 600 does nothing.
        if (resizeThumbs && dim.width != usedWidth)
        {
            usedWidth = dim.width;
            resizeClusters();
        }
        // Stored even when resizing was skipped, so a width taken in during repaintSameSize counts
        // as already applied.
        usedWidth = dim.width;
    }

    private void resizeClusters()
    {
        log.debug("usedWidth: " + usedWidth);
        for (ClusterPanel clusterPanel : clusterPanelList)
        {
            clusterPanel.putComponents(usedWidth);
        }
    }

    // repaints without resizing the thumbnails
    public void repaintSameSize()
    {
        resizeThumbs = false;
        repaint();
        resizeThumbs = true;
    }

    /**
     * Replaces all children with clusterPanelList in order; the index-based methods below rely on
     * component i being panel i.
     */
    private void layoutClusterPanels()
    {
        removeAll();

        int rows = clusterPanelList.size();
        StringBuffer rowSpec = new StringBuffer();
        // Example with 3 panels: rows become 1dlu, fill:pref, 1dlu, fill:pref, 1dlu, fill:pref,
        // 1dlu, i.e. 1dlu gaps around and between three content rows. With no panels one empty
        // content row remains.
        rowSpec.append("1dlu, fill:pref"); // top margin and first row
        for (int i = 1; i < rows; i++)
        {
            rowSpec.append(", 1dlu, fill:pref"); // add gaps between rows
        }
        rowSpec.append(", 1dlu");

        setLayout("1dlu, pref:grow, 1dlu", rowSpec.toString());
        CellConstraints cc = new CellConstraints();
        for (int i = 0; i < clusterPanelList.size(); i++)
        {
            // Panel i goes to content row (i+1)*2, giving rows 2, 4, 6, in the growing middle
            // column between the 1dlu margins.
            add(clusterPanelList.get(i), cc.xy(2, (i + 1) * 2));
        }
        // The new panels have not been sized yet, so they get the current usedWidth before
        // revalidate and repaint.
        resizeClusters();
        revalidate();
        repaint();
    }

    public void setData(ArrayList<DataInterface> data)
    {
        // Replaces the list reference and rebuilds every cluster and panel; data must not be null,
        // since its size is logged.
        listData = data;
        log.debug("data size : " + data.size());
        cluster();
    }

    /**
     * Lays out each existing panel's content again without sorting or clustering anew.
     */
    protected void layoutClusters()
    {
        for (ClusterPanel clusterPanel : clusterPanelList)
        {
            clusterPanel.layoutPanels();
        }
    }

    public void setDisplaySetting(DisplaySetting setting)
    {
        DisplaySetting old = displaySetting;
        displaySetting = setting;
        // A full rebuild happens only when sorting or clustering differ from the previous setting;
        // other changes only reach the existing panels and items below.
        if (displaySetting.sortingChanged(old) || displaySetting.clusteringChanged(old))
        {
            log.debug("sorting/clustering changed");
            cluster();
        }
        for (ClusterPanel clusterPanel : clusterPanelList)
        {
            clusterPanel.setDisplaySetting(setting);
        }
        // Every item also gets the new setting, whether or not the clusters were rebuilt.
        if (listData != null)
        {
            for (DataInterface data : listData)
            {
                data.setDisplaySetting(setting);
            }
        }
    }

    private void cluster()
    {
        // A fresh list, so panels from an earlier call stay only until layoutClusterPanels removes
        // them from the component tree.
        clusterPanelList = new ArrayList<>();
        // One popup listener is shared by all panels created in this pass.
        MouseListener clusterPanelMouseListener = new PopupMenuMouseListener(workspace, popupType, true);

        log.debug("sorting");
        ArrayList<DataInterface> sortedListData = SortingHelper.sort(listData, displaySetting.getSorting());

        log.debug("clustering");
        ClusterFactory.CLUSTER_TYPE clusterType = displaySetting.getClustering();
        clusterList = ClusterFactory.cluster(workspace, clusterType, sortedListData, commonText);
        for (Cluster cluster : clusterList)
        {
            // The boolean passed is false only when the clustering type is NONE.
            ClusterPanel clusterPanel = new ClusterPanel(workspace, this, cluster,
                    clusterType != ClusterFactory.CLUSTER_TYPE.NONE, displaySetting, selectionListener);
            clusterPanel.addMouseListener(clusterPanelMouseListener);
            clusterPanel.addKeyListener(searchKeyListener);
            clusterPanelList.add(clusterPanel);
        }
        layoutClusterPanels();

        // Created after the layout so setDragAndDrop walks the newly added panels and thumbnails;
        // each rebuild gets a new handler.
        ClusteredListTransferHandler transferHandler = new ClusteredListTransferHandler(workspace,
                EloDnDConstants.SourceTargetType.PreviewList, this);
        setDragAndDrop(this, transferHandler);
    }

    public void setSelectedAll(boolean selected)
    {
        // Walks the child components, which are expected to all be ClusterPanels; anything else is
        // only logged.
        for (Component comp : this.getComponents())
        {
            if (comp instanceof ClusterPanel)
            {
                ((ClusterPanel) comp).setSelectedAll(selected, false);
            }
            else
            {
                log.error("unexpected component: " + comp.getClass());
            }
        }
    }

    /**
     * (de-)selects a tile according to the given ID, use setSelectedAll to deselect all other tiles.
     * Does not fire selection change to listener.
     * 
     * @param objId
     *            id of the tile to select
     * @return true if a result was found
     */
    public boolean selectId(int objId)
    {
        log.debug("objId=" + objId);
        // Stops at the first panel that reports a match, so the same id in a later cluster is not
        // touched.
        for (Component comp : this.getComponents())
        {
            if (comp instanceof ClusterPanel)
            {
                ClusterPanel clusterPanel = (ClusterPanel) comp;
                boolean selResult = clusterPanel.selectId(objId);
                if (selResult)
                {
                    // found id, abort loop over clusters
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * selects a tile in the first cluster
     * 
     * @param clusterDataNr
     *            position in the data used for selection
     * @return true if selection was possible
     */
    public boolean selectTileInFirstCluster(int clusterDataNr)
    {
        log.debug("clusterDataNr=" + clusterDataNr);
        Component[] components = this.getComponents();
        if ((components == null) || (components.length == 0))
        {
            return false;
        }

        // Casts without a check, relying on every child being a ClusterPanel as
        // layoutClusterPanels arranges.
        ClusterPanel firstClusterPanel = (ClusterPanel) components[0];
        return firstClusterPanel.selectClusterData(clusterDataNr);
    }

    /**
     * Removes the entry for the given id
     * 
     * @param objId
     *            id of the tile to remove
     * @return true if a result was found
     */
    public boolean removeId(int objId)
    {
        // Removing an item changes cluster sizes, so the getItemAt cache is dropped first.
        cacheIdx = -1;
        log.debug("objId=" + objId);
        for (Component comp : this.getComponents())
        {
            if (comp instanceof ClusterPanel)
            {
                ClusterPanel clusterPanel = (ClusterPanel) comp;
                boolean removeResult = clusterPanel.removeId(objId);
                if (removeResult)
                {
                    // found id, abort loop over clusters
                    return true;
                }
            }
        }
        return false;
    }

    public int getSelectedElementsCount()
    {
        log.debug("called");
        int selElemCount = 0;
        for (Component comp : this.getComponents())
        {
            if (comp instanceof ClusterPanel)
            {
                ClusterPanel clusterPanel = (ClusterPanel) comp;
                // Sums the number of selected ids each panel reports.
                selElemCount = selElemCount + clusterPanel.getSelectedIds().size();
            }
        }
        return selElemCount;
    }

    /**
     * @return the count of ALL elements (*not* just the selected ones)
     */
    public int getElementCount()
    {
        log.debug("called");
        // Counts every input item, including those in collapsed clusters.
        return listData.size();
    }

    /**
     * Object ids in listData order, which can differ from the order shown after sorting.
     */
    public int[] getElementIds()
    {
        log.debug("called");
        ArrayList<Integer> idList = new ArrayList<>();
        for (DataInterface dataInterface : listData)
        {
            idList.add(Integer.valueOf(dataInterface.getObjId()));
        }

        int[] idArray = new int[idList.size()];
        for (int i = 0; i < idList.size(); i++)
        {
            idArray[i] = idList.get(i).intValue();
        }
        return idArray;
    }

    @Override
    public void requestFocus()
    {
        // Focus goes to the first panel that holds a selected tile; if none does, tile 0 of the
        // first cluster is selected, and if that fails the default request runs.
        for (Component comp : this.getComponents())
        {
            if (comp instanceof ClusterPanel)
            {
                ClusterPanel clusterPanel = (ClusterPanel) comp;
                if (clusterPanel.requestFocusToSelected())
                {
                    // found selection
                    return;
                }
            }
        }
        // no selection in any cluster: select very first tile if possible
        if (!selectTileInFirstCluster(0))
        {
            // nothing found to select, use default behaviour
            super.requestFocus();
        }
    }

    /**
     * Select the next/last tile beyond the border of the current selection.
     * 
     * @param column
     *            the column the selection should use in the new cluster
     * @param border
     *            the border beyond which the selection may overflow
     * @param originPanel
     *            cluster panel where the current selection is active
     * @param modifiers
     *            if the shift modifier is set, the selection of the new panel is added instead of selecting just this
     * @return true if a new selection was done
     */
    public boolean selectAtBorder(int column, ClusterPanel.SelectionBorder border, ClusterPanel originPanel,
            int modifiers)
    {
        log.debug("column=" + column);

        // find the index of the active panel
        int index = clusterPanelList.indexOf(originPanel);
        log.debug("index=" + index);

        boolean changed = false;

        // check if we change it, move to the border
        switch (border)
        {
            case LAST:
                log.debug("last");
                // Example: origin at index 0 with LAST gives -1, which fails the range check
                // below, so false is returned and nothing changes.
                index--;
                break;
            case NEXT:
                log.debug("next");
                index++;
                break;
            // Any other border value leaves the index as is, so the origin panel itself handles
            // the selection.
            default:
                break;
        }
        log.debug("final index=" + index);
        if (index >= 0 && index < clusterPanelList.size())
        {
            // shift is not down while changing clusters, so simply overwrite selection
            if ((modifiers & InputEvent.SHIFT_DOWN_MASK) == 0)
            {
                setSelectedAll(false);
                changed = true;
            }

            ClusterPanel panel = clusterPanelList.get(index);
            log.info("clusterPanel: " + panel.getCluster().getName());
            // The target panel picks the tile in the given column at the border it was entered
            // from.
            panel.selectAtBorder(column, border, modifiers);
            changed = true;
        }
        else
        {
            log.debug("index not in list");
        }
        return changed;
    }

    public int getExpandedClusterPanelsCount()
    {
        log.debug("called");
        int expandedPanelsCount = 0;
        for (ClusterPanel clusterPanel : clusterPanelList)
        {
            // A panel counts as expanded when its label reports the cluster as visible.
            if (clusterPanel.getClusterLabel().isClusterVisible())
            {
                expandedPanelsCount++;
            }
        }
        return expandedPanelsCount;
    }

    public int getClusterPanelsCount()
    {
        log.debug("called");
        return clusterPanelList.size();
    }

    public void expandAllClusterPanels()
    {
        log.debug("called");
        for (ClusterPanel clusterPanel : clusterPanelList)
        {
            ClusterLabel clusterLabel = clusterPanel.getClusterLabel();
            if (!clusterLabel.isClusterVisible())
            {
                // Only labels whose state differs are switched.
                clusterLabel.setClusterVisible(true);
            }
        }
    }

    public void reduceAllClusterPanels()
    {
        log.debug("called");
        for (ClusterPanel clusterPanel : clusterPanelList)
        {
            ClusterLabel clusterLabel = clusterPanel.getClusterLabel();
            if (clusterLabel.isClusterVisible())
            {
                clusterLabel.setClusterVisible(false);
            }
        }
    }

    /**
     * scrolls the ClusterPanel which contains a Thumbnail with the given object ID so that the Thumbnail is visible in
     * the ClusterPanel viewport
     * 
     * @param objId
     *            object id of the thumbnail
     */
    public void scrollClusterPanelVisible(int objId)
    {
        log.debug("objId=" + objId);
        for (ClusterPanel clusterPanel : clusterPanelList)
        {
            // Scans the data of every cluster; break only leaves the inner loop, so later clusters
            // are still searched.
            for (DataInterface thumb : clusterPanel.getCluster().getClusterData())
            {
                int currObjId = thumb.getObjId();
                if (currObjId == objId)
                {
                    // Deferred to the event thread's queue, so the thumbnail bounds are read when
                    // the task runs, not now.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Assumes each item in the cluster data is also an EloPanel.
                            Rectangle bounds = ((EloPanel) thumb).getBounds();
                            clusterPanel.scrollRectToVisible(bounds);
                        }
                    });
                    break;
                }
            }
        }
    }

    public void removeSelected()
    {
        // Removal changes cluster sizes, so the getItemAt cache is dropped.
        cacheIdx = -1;
        log.debug("called");

        for (Component comp : this.getComponents())
        {
            if (comp instanceof ClusterPanel)
            {
                ClusterPanel clusterPanel = (ClusterPanel) comp;
                clusterPanel.removeSelected();
            }
            else
            {
                log.error("unexpected component: " + comp.getClass());
            }
        }
    }

    /**
     * creates a history action for the ids selected in all clusters
     */
    public HistoryAction createHistoryAction()
    {
        log.debug("called");
        Vector<Integer> allSelIds = new Vector<>();
        for (Component comp : this.getComponents())
        {
            if (comp instanceof ClusterPanel)
            {
                ClusterPanel clusterPanel = (ClusterPanel) comp;
                ArrayList<Integer> clusterPanelSelIds = clusterPanel.getSelectedIds();
                // Ids are gathered panel by panel, so the array follows display order.
                allSelIds.addAll(clusterPanelSelIds);
            }
        }
        int[] allSelIdsArray = new int[allSelIds.size()];
        for (int i = 0; i < allSelIds.size(); i++)
        {
            allSelIdsArray[i] = allSelIds.get(i).intValue();
        }

        // Passes the list itself as the Path target of the history action.
        ArchiveObjectHistoryAction archObjectHistoryAction = new ArchiveObjectHistoryAction(workspace, allSelIdsArray,
                this);
        return archObjectHistoryAction;
    }

    /**
     * @see de.brivetor.client.navigation.Path#gotoPath(int[])
     */
    // does nothing, always reports success
    @Override
    public boolean gotoPath(int[] path)
    {
        return true;
    }

    /**
     * Registered by setDragAndDrop on each ArchiveThumbnail.
     */
    DragGestureListener dragGestureListener = new DragGestureListener()
    {
        @Override
        public void dragGestureRecognized(DragGestureEvent e)
        {
            Component comp = e.getComponent();
            if (comp instanceof ArchiveThumbnail)
            {
                ArchiveThumbnail at = (ArchiveThumbnail) comp;
                // Dragging an unselected thumbnail first makes it the only selection and notifies
                // listeners, so the selection matches the dragged tile before export.
                if (!at.isSelected())
                {
                    at.deselectAll();
                    at.setSelected(true);
                    at.fireSelectionChanged();
                }
            }
            if (comp instanceof JComponent)
            {
                JComponent jComp = (JComponent) comp;
                // Exports through the component's own transfer handler, which setDragAndDrop
                // installed.
                jComp.getTransferHandler().exportAsDrag(jComp, e.getTriggerEvent(), e.getDragAction());
            }
        }
    };

    /**
     * Descends recursively through nested JPanels, giving each the handler and the clipboard keys;
     * the descent stops at an ArchiveThumbnail, which gets a drag gesture recognizer instead.
     * Components that are not JPanels are skipped along with their children. Called with the list
     * itself, so only its descendants are changed.
     */
    private void setDragAndDrop(JPanel panel, ClusteredListTransferHandler transferHandler)
    {
        log.debug("called");

        for (Component comp : panel.getComponents())
        {
            if (comp instanceof JPanel)
            {
                ((JPanel) comp).setTransferHandler(transferHandler);
                registerActions((JPanel) comp);
                if (!(comp instanceof ArchiveThumbnail))
                {
                    setDragAndDrop((JPanel) comp, transferHandler);
                }
                else
                {
                    DragSource.getDefaultDragSource().createDefaultDragGestureRecognizer(comp,
                            DnDConstants.ACTION_COPY_OR_MOVE, dragGestureListener);
                }
            }
        }
    }

    private void registerActions(JPanel panel)
    {
        // WHEN_FOCUSED bindings, so the keys act on the panel or thumbnail that has focus.
        InputMap map = panel.getInputMap(JComponent.WHEN_FOCUSED);
        map.put(KeyStroke.getKeyStroke("ctrl C"), "copy");
        map.put(KeyStroke.getKeyStroke("ctrl V"), "paste");
        map.put(KeyStroke.getKeyStroke("ctrl X"), "cut");
        map.put(KeyStroke.getKeyStroke("COPY"), "copy");
        map.put(KeyStroke.getKeyStroke("PASTE"), "paste");
        map.put(KeyStroke.getKeyStroke("CUT"), "cut");
        map.put(KeyStroke.getKeyStroke("control INSERT"), "copy");
        map.put(KeyStroke.getKeyStroke("shift INSERT"), "paste");
        map.put(KeyStroke.getKeyStroke("shift DELETE"), "cut");
        ActionMap actionMap = panel.getActionMap();
        // The standard TransferHandler actions are named copy, paste and cut, so the input map
        // strings above resolve to them.
        actionMap.put(TransferHandler.getPasteAction().getValue("Name"), TransferHandler.getPasteAction());
        actionMap.put(TransferHandler.getCopyAction().getValue("Name"), TransferHandler.getCopyAction());
        actionMap.put(TransferHandler.getCutAction().getValue("Name"), TransferHandler.getCutAction());
    }

    /**
     * Flat index in display order, counting items in collapsed clusters too. Example: clusters of
     * 3 and 2 items with the first selection on the second item of the second cluster give 4; no
     * selection gives -1.
     */
    public int getFirstSelectedIndex()
    {
        int index = -1;
        Component[] clusterPanels = getComponents();
        for (Component component : clusterPanels)
        {
            ClusterPanel cluster = (ClusterPanel) component;
            for (DataInterface item : cluster.getCluster().getClusterData())
            {
                index++;
                if (item.isSelected())
                {
                    return index;
                }
            }
        }
        return -1;
    }

    public void clearSelection()
    {
        Component[] clusterPanels = getComponents();
        for (Component component : clusterPanels)
        {
            ClusterPanel cluster = (ClusterPanel) component;
            for (DataInterface item : cluster.getCluster().getClusterData())
            {
                // Sets the item flag directly, across every cluster.
                item.setSelected(false);
            }
        }
    }

    /**
     * Walks the clusters and subtracts each size from the index until one holds the rest. Example
     * with sizes 3, 4, 5 and index 8: 8 is not below 3, leaving 5; 5 is not below 4, leaving 1;
     * the third cluster gives item 1, and the cache records cluster 2, 7 earlier items and index
     * 8. An index past the end returns null.
     */
    public Sord getItemAt(int index)
    {
        int toGo = index;
        int startClusterIdx = 0;
        // reuse the cluster found by the previous lookup if it is still in place
        if (cacheIdx > 0 && index >= cacheIdx && cacheClusterIdx < getComponentCount()
                && getComponent(cacheClusterIdx) == cacheCluster)
        {
            // The cache is used only for an index at or after the previous one whose panel is
            // still at the same position; then the walk starts at that cluster. Example: after
            // index 8, index 10 starts at cluster 2 with 3 left.
            startClusterIdx = cacheClusterIdx;
            toGo -= cacheSumPrevClusters;
        }
        for (int i = startClusterIdx; i < getComponentCount(); i++)
        {
            Cluster cluster = ((ClusterPanel) getComponent(i)).getCluster();
            if (cluster.getSize() > toGo)
            {
                cacheCluster = (ClusterPanel) getComponent(i);
                // The number of items in the clusters before this one, e.g. 8 - 1 = 7 in the
                // example above.
                cacheSumPrevClusters = index - toGo;
                cacheClusterIdx = i;
                cacheIdx = index;
                return cluster.getClusterData().get(toGo).getSord();
            }
            toGo -= cluster.getSize();
        }
        return null;
    }

    public void setSelectedIndex(int index)
    {
        // getItemAt must find an item here, and it also fills cacheCluster with the panel that
        // holds it.
        int objId = getItemAt(index).getId();
        // selectId does not notify listeners, so the change is fired afterwards from the panel
        // getItemAt found.
        selectId(objId);
        scrollClusterPanelVisible(objId);
        cacheCluster.fireSelectionChanged();
    }
}
