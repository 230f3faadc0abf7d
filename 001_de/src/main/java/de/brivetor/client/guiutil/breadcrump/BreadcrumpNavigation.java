/*
 * Swing panel that shows a path of sords as a breadcrumb, with clickable BreadcrumpNode ancestors
 * and a BreadcrumpLeaf label for the last element. The path list and the components map, keyed by
 * sord id, are kept in step. appendPath and resetTo rebuild the affected components and then
 * notify BreadCrumpListeners unless events are switched off. The constructor registers the panel
 * as a change listener on the workspace list cache, so sordChanged and removedFromParent keep the
 * path current. As a Selectable it offers the last element as the selection once the path has more
 * than the root.
 */
package de.brivetor.client.guiutil.breadcrump;

import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.table.SordTableUtils;
import de.brivetor.client.ioutil.ChangeInfo;
import de.brivetor.client.java.util.HashMap;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.Selectable;
import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.Sord;
import de.brivetor.ui.AbstractArrowComponent;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.LayoutManager;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class BreadcrumpNavigation extends JPanel
        implements Selectable, ChangeInfo
{
    static Log log = LogFactory.getLog(BreadcrumpNavigation.class);
    private static final long serialVersionUID = -8785575126256439682L;

    /**
     * Root first and target last; because components are keyed by id, two entries with the same id
     * would share one component.
     */
    private List<Sord> path = new ArrayList<>();
    private EViewData root;
    private HashMap<Integer, JComponent> components = new HashMap<>();
    /**
     * When false, fireResetEvent returns at once and no switchTo is sent.
     */
    private boolean fireEvents = true;
    private transient Workspace workspace;

    public BreadcrumpNavigation(Workspace workspace)
    {
        super(new BreadcrumpLayout());
        this.workspace = workspace;
        workspace.getConnectionInfo().getListCache().addChangeListener(this);
    }

    @Override
    public void setLayout(LayoutManager mgr)
    {
        // BreadcrumpLayout casts its parent to this class, and this class relies on that layout's
        // spacer locations. The check also passes for the layout handed to the JPanel constructor.
        if (mgr instanceof BreadcrumpLayout)
            super.setLayout(mgr);
        else
            throw new IllegalArgumentException("Only BreadcrumpLayout allowed");
    }

    /**
     * Leaves root untouched and fires no event.
     */
    public void clear()
    {
        this.path.clear();
        this.components.clear();
        this.removeAll();
    }

    public void setRoot(EViewData viewData)
    {
        this.clear();
        this.root = viewData;
        appendPath(root.getSord());
        this.invalidate();
    }

    public void appendPath(Sord sord)
    {
        // The previous last element was a leaf label; it is rebuilt as a clickable node so the
        // user can go back to it, and it is flagged as root when it was the first entry.
        if (!path.isEmpty())
        {
            //old, new
            Sord oldLastSord = path.get(path.size() - 1);
            JComponent oldLastComponent = components
                    .get(path.get(path.size() - 1).getId());
            this.remove(oldLastComponent);
            JComponent comp = createComponent(oldLastSord,
                    false, path.size() - 1 == 0);
            components.put(oldLastSord.getId(), comp);
            this.add(comp);
        }
        // The new element always becomes the leaf, and it counts as root only when the path was
        // empty.
        JComponent comp = createComponent(sord, true, path.isEmpty());
        path.add(sord);
        components.put(sord.getId(), comp);
        this.add(comp);
        this.invalidate();

        // isRoot is true only when the path now holds exactly one element, as after setRoot.
        fireResetEvent(path.size() == 1, getTarget());
    }

    public Sord getTarget()
    {
        if (!path.isEmpty())
        {
            return path.get(path.size() - 1);
        }
        return null;
    }

    public boolean hasPath()
    {
        return path.size() > 1;
    }

    public void addListener(BreadCrumpListener l)
    {
        listenerList.add(BreadCrumpListener.class, l);
    }

    /**
     * Follows path order and drops any sord that has no component.
     */
    protected Component[] getPathComponents()
    {
        return path.stream().map(sord -> components.get(sord.getId()))
                .filter(Objects::nonNull)
                .toArray(Component[]::new);

    }

    public void resetTo(Sord sord)
    {
        // Walks back from the end and removes every element whose id differs from the target. At
        // the match, it swaps the node for a leaf label and stops. For example, A,B,C reset to B
        // leaves A,B with B as the label and isRoot false. A sord not in the path empties the
        // whole path.
        for (int i = path.size() - 1; i >= 0; i--)
        {
            if (sord.getId() != path.get(i).getId())
            {
                //remove, for at level from the end of path
                Sord removedSord = path.remove(i);
                JComponent removedComp = components
                        .remove(removedSord.getId());
                this.remove(removedComp);
            }
            else
            {
                //replace, to display a label when the last element was selected
                JComponent removedComp = components
                        .remove(path.get(i).getId());
                this.remove(removedComp);

                JComponent comp = createComponent(sord, true, i == 0);
                components.put(sord.getId(), comp);
                this.add(comp);
                break;
            }
        }
        // revalidate queues a new layout pass so the hidden and shown elements are recomputed.
        this.invalidate();
        this.revalidate();

        fireResetEvent(path.size() == 1, sord);
    }

    public void setFireEvents(boolean fire)
    {
        fireEvents = fire;
    }

    private void fireResetEvent(boolean isRoot, Sord sord)
    {
        if (!fireEvents)
            return;
        BreadCrumpListener[] listeners = this.listenerList
                .getListeners(BreadCrumpListener.class);
        for (BreadCrumpListener breadCrumpListener : listeners)
        {
            breadCrumpListener
            .switchTo(new BreadCrumpListener.BreadCrumpEvent(isRoot, sord));
        }
    }

    /**
     * Leaves become labels, while nodes reset the path to their own sord when clicked. Only a root
     * node whose details report a region gets the level icon.
     */
    protected JComponent createComponent(Sord data, boolean isLeaf, boolean isRoot)
    {
        if (isLeaf)
        {
            return new BreadcrumpLeaf(data);
        }
        BreadcrumpNode node = new BreadcrumpNode(data);
        node.addActionListener(ae -> resetTo(data));
        if (isRoot && data.getDetails().isRegion())
            node.setIcon(node.getElementIcon(
                    workspace.getConnectionInfo().getImageCache()));
        return node;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (getLayout() instanceof BreadcrumpLayout)
        {
            BreadcrumpLayout l = (BreadcrumpLayout) getLayout();
            Icon icon = getSpacerIcon();
            int[] locations = l.getSpacerLocations();
            // Centres the arrow vertically in the panel.
            int y = (getHeight() - icon.getIconHeight()) / 2;
            for (int i : locations)
                icon.paintIcon(this, g, i, y);
        }
    }

    public Icon getSpacerIcon()
    {
        return AbstractArrowComponent.ARROW_RIGHT;
    }

    /**
     * @return width where the spacer is painted
     */
    public int getSpacerWidth()
    {
        // Twice the arrow width, giving the layout room to centre the arrow with a quarter-gap
        // offset.
        return getSpacerIcon().getIconWidth() * 2;
    }

    /**
     * @return button shown at the left side for additional options
     */
    public AbstractButton createPopupButton()
    {
        // Placeholder sord that serves only as the button's label; it is never added to the path.
        Sord sord = new Sord();
        sord.setName("...");
        BreadcrumpNode popupButton = new BreadcrumpNode(sord);
        popupButton.addActionListener(popupEvent ->
        {
            JPopupMenu pop = new JPopupMenu();
            // The navigation is looked up at click time, since the layout adds the button to its
            // parent.
            BreadcrumpNavigation breadcrump = (BreadcrumpNavigation) popupButton
                    .getParent();
            Component comps[] = breadcrump.getPathComponents();
            for (Component component : comps)
            {
                // Lists only the hidden nodes; the leaf is a label and is never a BreadcrumpNode,
                // and the root is always visible.
                if (component instanceof BreadcrumpNode
                        && !((BreadcrumpNode) component).isVisible())
                {
                    BreadcrumpNode node = (BreadcrumpNode) component;
                    JMenuItem overflowButton = new JMenuItem(node.getText());
                    overflowButton.setIcon(node.getElementIcon(
                            workspace.getConnectionInfo().getImageCache()));
                    // Passes the menu event on to every action listener of the hidden node, so
                    // choosing an item runs the same resetTo as clicking the node.
                    overflowButton
                    .addActionListener(btnEvent -> Arrays
                            .stream(node.getListeners(ActionListener.class))
                            .forEach(
                                    action -> action.actionPerformed(btnEvent)));
                    pop.add(overflowButton);
                }
            }
            pop.show(popupButton, 0, popupButton.getHeight());
        });
        return popupButton;
    }

    @Override
    public SelectionInfo getSelectionInfo()
    {
        // A path holding only the root gives no selection.
        if (!hasPath())
            return null;
        SelectionInfo selectionInfo = new SelectionInfo(
                SelectionInfo.ViewType.PreviewList, this);
        SordTableUtils.addToSelectionInfo(selectionInfo, workspace, this,
                this.path.get(this.path.size() - 1));
        return selectionInfo;
    }

    @Override
    public SelectedId[] getSelectedIdsAndParents()
    {
        int size = path.size();
        // hasPath guarantees at least two entries, so the second-to-last sord is the parent of the
        // target.
        return hasPath() ? new SelectedId[] {
                new SelectedId(path.get(size - 1).getId(),
                        path.get(size - 2).getId()) } : null;
    }

    @Override
    public int[] getSelectedIds()
    {
        // Returns an empty array rather than null when only the root is shown.
        return hasPath() ? new int[] { getTarget().getId() }
                : new int[] {};
    }

    @Override
    public void appointmentAdded()
    {
    }

    @Override
    public void appointmentRemoved(int reminderId, int workflowId,
            String activityGuid)
    {
    }

    /**
     * element od parent might deprecated
     */
    @Override
    public void addedToParent(int parentId, Sord sord)
    {
    }

    /**
     * The current showed sord should be refreshed, if necessary
     */
    @Override
    public void sordChanged(Sord sord)
    {
        // Replaces the first path entry with a matching id by the updated sord, then asks for a
        // new layout and repaint.
        for (int i = 0; i < path.size(); i++)
        {
            if (path.get(i).getId() == sord.getId())
            {
                path.set(i, sord);
                invalidate();
                repaint();
                break;
            }
        }
    }

    /**
     * element od parent might deprecated
     */
    @Override
    public void removedFromParent(int parentId, int objectId)
    {
        // Starts at 1 because the root has no parent in the path; a removal under the matching
        // parent cuts the path back to that parent.
        for (int i = 1; i < path.size(); i++)
        {
            if (path.get(i).getId() == objectId
                    && path.get(i - 1).getId() == parentId)
            {
                resetTo(path.get(i - 1));
                break;
            }
        }
    }

    @Override
    public void sordChildrenChanged(int parentId)
    {
    }
    
    public void reset()
    {
        // Returns the path to its root element and fires the reset event.
        if(!path.isEmpty())
            resetTo(path.get(0));
    }

    /**
     * Rebuilds the last component as a leaf label when showFocus is true and as a clickable node
     * otherwise, and fires no event.
     */
    public void setShowFocus(boolean showFocus)
    {
        Component comps[] = getPathComponents();
        if (comps.length > 0)
        {
            Sord oldLastSord = path.get(path.size() - 1);
            JComponent oldLastComponent = components
                    .get(path.get(path.size() - 1).getId());
            this.remove(oldLastComponent);
            JComponent comp = createComponent(oldLastSord,
                    showFocus, path.size() == 1);
            components.put(oldLastSord.getId(), comp);
            this.add(comp);
            invalidate();
            validate();
            repaint();
        }
    }

    public EViewData getRoot()
    {
        return root;
    }
}
