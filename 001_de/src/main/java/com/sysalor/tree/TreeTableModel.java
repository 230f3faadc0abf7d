/*
 * Shows the rows of a wrapped ListTableModel as a grouped tree inside a table. buildTree sorts
 * each model row into HeaderRow groups, one grouping level per row comparator. buildFooter adds
 * FooterRow nodes under each group, and the visible rows of a JTree become the table's rows.
 * getTreeRow turns a table row into a node, and data nodes carry the model index used to read and
 * write cells. Comparator changes and table events go through refreshInternal, which records
 * expansion and old row positions, rebuilds, then restores expansion and fires an old-to-new row
 * map. Expanding or collapsing only fires a data change, with no rebuild.
 */
package com.sysalor.tree;

import com.sysalor.comparators.BooleanComparator;
import com.sysalor.comparators.DateComparator;
import com.sysalor.comparators.GeneralComparator;
import com.sysalor.comparators.StringComparator;
import com.sysalor.event.ReorderEvent;
import com.sysalor.table.ListTableMap;
import com.sysalor.table.ListTableModel;
import com.sysalor.utils.IntList;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;

import javax.swing.JTree;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class TreeTableModel<T> extends ListTableMap<T>
{
    private static final long serialVersionUID = 7713804990387930803L;
    

    private transient MultipleComparator multipleComparator = null;
    private transient SingleComparator singleComparator = null;

    private transient FooterComparator footerComparator = null;
    /**
     * Expanded nodes of the old tree, ordered by multipleComparator, so that new nodes from a
     * rebuild are found by level and grouping values rather than by identity.
     */
    private transient TreeSet<TreeNode> expansionHolder = null;
    /**
     * Old visible row of each header node, keyed through multipleComparator in the same way as
     * expansionHolder.
     */
    private transient TreeMap<TreeTableRow, Integer> headerHolder = null;
    /**
     * Old visible row of each footer node, keyed through footerComparator, which also tells apart
     * several footers of one group.
     */
    private transient TreeMap<TreeTableRow, Integer> footerHolder = null;
    /**
     * One entry per old visible row: the model index of a data row, or -1 for header and footer
     * rows; its transpose maps a model index back to its old row.
     */
    private com.sysalor.utils.IntList nonTreeNodes = null;
    /**
     * Row map from the last ReorderEvent received, used by restoreTree to map new model indexes to
     * old ones and then cleared.
     */
    private int[] modInd = null;
    /**
     * Keeps refreshInternal from running until the constructor has set up comparators, aggregator
     * and footer.
     */
    private transient boolean initialized = false;
    private transient List<T> groupedList = new GroupedList();
    /**
     * Expanding or collapsing changes which rows are visible, so the table is told its data
     * changed, but the tree is not rebuilt.
     */
    private transient TreeExpansionListener tel = new TreeExpansionListener()
    {
        public void treeExpanded(TreeExpansionEvent event)
        {
            fireSuperTableDataChanged();
        }

        public void treeCollapsed(TreeExpansionEvent event)
        {
            fireSuperTableDataChanged();
        }
    };
    
    protected transient Footer footer = null;
    protected JTree tree = null;
    protected DefaultTreeModel treeModel = null;
    protected HeaderRow root = null;
    protected ArrayList<TreeTableComparator<T>> comparators = new ArrayList<TreeTableComparator<T>>();
    
    protected transient Aggregator<T> defaultAggregator;
    
    protected transient Hashtable<Class<?>, Comparator<?>> defaultComparatorsByColumnClass;

    /**
     * Used by buildTree's binary search. It picks the comparator for the deeper of the two rows'
     * levels, minus one for levels above zero; for example, levels 0 and 2 use comparator 1. It
     * compares the model rows, not the user objects. It never returns 0 when there are no
     * comparators or the level is beyond them, so binarySearch reports no match and the row is
     * inserted instead of descended into.
     */
    private class SingleComparator implements Comparator<TreeTableRow>
    {
        public int compare(TreeTableRow o1, TreeTableRow o2)
        {
            if (comparators.size() == 0)
            {
                return 1;
            }

            TreeTableRow g1 = o1;
            TreeTableRow g2 = o2;

            int lev1 = g1.getLevel();
            int lev2 = g2.getLevel();
            int level = Math.max(lev1, lev2);

            if (level > comparators.size())
            {
                return 1;
            }

            if (level > 0)
            {
                level--;
            }
            TreeTableComparator<T> c = comparators
                    .get(level);

            T m1 = getValueOf(g1);
            T m2 = getValueOf(g2);

            return c.compare(m1, m2);
        }

        /**
         * Reads the current model row by the node's model index.
         */
        public T getValueOf(TreeTableRow g)
        {
            return getModel().getRows().get(g.getModelIndex());
        }
    }

    /**
     * Orders nodes by level, then by the first L comparators, where L is the first node's level;
     * for example, a level-2 node with three comparators is compared on comparators 0 and 1.
     * addToLevel2 raises the second node's level by one. The store methods switch it off while
     * filling the holders, and restoreTree switches it on for its lookups.
     */
    private class MultipleComparator implements Comparator<TreeNode>
    {
        int addToLevel2 = 0;

        public int compare(TreeNode o1, TreeNode o2)
        {
            // With no comparators nothing compares equal, so restoreTree's holder lookups find no
            // header to map or re-expand.
            if (comparators.size() == 0)
            {
                return 1;
            }

            DefaultMutableTreeNode g1 = (DefaultMutableTreeNode) o1;
            DefaultMutableTreeNode g2 = (DefaultMutableTreeNode) o2;

            int lev1 = g1.getLevel();
            int lev2 = g2.getLevel() + addToLevel2;

            int diff = lev1 - lev2;
            if (diff != 0)
            {
                return diff;
            }

            T m1 = getValueOf(g1);
            T m2 = getValueOf(g2);

            int comparison = 0;

            int upto = Math.min(lev1, comparators.size());
            for (int i = 0; i < upto; i++)
            {
                TreeTableComparator<T> c = comparators.get(i);
                comparison = c.compare(m1, m2);
                if (comparison != 0)
                {
                    break;
                }
            }

            return comparison;
        }

        public T getValueOf(DefaultMutableTreeNode g)
        {
            return (T) g.getUserObject();
        }

        public void setLevel2(boolean flag)
        {
            if (flag)
            {
                addToLevel2 = 1;
            } else
            {
                addToLevel2 = 0;
            }
        }
    }

    /**
     * Read-only list view whose size is the number of visible tree rows; get returns the row's
     * TreeTableRow node cast to T, and set always throws.
     */
    private class GroupedList extends AbstractList<T>
    {
        public int size()
        {
            return TreeTableModel.this.tree.getRowCount();
        }

        public T get(int index)
        {
            TreeTableRow node = getTreeRow(index);
            return (T) node;
        }

        public T set(int index, T element)
        {
            throw new RuntimeException(
                    "the set method is not implemented (yet).");
        }
    }

    /**
     * Like MultipleComparator, but built for footers, which sit one level below their group. It
     * drops the level by one before counting comparators: footers under a level-1 header are level
     * 2 and compare only on comparator 0. Ties fall back to the footer index, so each footer of a
     * group stays a distinct key.
     */
    private class FooterComparator implements Comparator<TreeTableRow>
    {
        int addToLevel2 = 0;

        public int compare(TreeTableRow o1, TreeTableRow o2)
        {
            FooterRow f1 = (FooterRow) o1;
            FooterRow f2 = (FooterRow) o2;

            int lev1 = f1.getLevel();
            int lev2 = f2.getLevel() + addToLevel2;

            int diff = lev1 - lev2;
            if (diff != 0)
            {
                return diff;
            }

            // Lowers the level so that only the grouping comparators of the footer's parent group
            // are applied.
            lev1 --;
            T m1 = getValueOf(f1);
            T m2 = getValueOf(f2);

            int comparison = 0;

            int upto = Math.min(lev1, comparators.size());
            for (int i = 0; i < upto; i++)
            {
                TreeTableComparator<T> c = comparators
                        .get(i);
                comparison = c.compare(m1, m2);
                if (comparison != 0)
                {
                    break;
                }
            }

            if (comparison == 0)
            {
                comparison = f1.getFooterIndex() - f2.getFooterIndex();
            }

            return comparison;
        }

        public T getValueOf(DefaultMutableTreeNode g)
        {
            return (T) g.getUserObject();
        }

        public void setLevel2(boolean flag)
        {
            if (flag)
            {
                addToLevel2 = 1;
            } else
            {
                addToLevel2 = 0;
            }
        }
    }

    /**
     * Creates a private JTree that only serves to track expansion and visible rows.
     */
    public TreeTableModel(ListTableModel<T> tableModel)
    {
        this(tableModel, new JTree());
    }

    /**
     * The comparator objects and holders must exist before setTree builds the first tree.
     * initialized is set last, so any refresh during construction returns early.
     */
    TreeTableModel(ListTableModel<T> tableModel, JTree tree)
    {
        super(tableModel);

        singleComparator = new SingleComparator();
        multipleComparator = new MultipleComparator();
        footerComparator = new FooterComparator();
        
        expansionHolder = new TreeSet<TreeNode>(multipleComparator);
        headerHolder = new TreeMap<TreeTableRow, Integer>(multipleComparator);
        footerHolder = new TreeMap<TreeTableRow, Integer>(footerComparator);
        nonTreeNodes = new com.sysalor.utils.IntList();

        setTree(tree);
        createDefaultComparators();
        defaultAggregator = createDefaultAggregator();
        footer = createDefaultFooter();
        initialized = true;
    }

    /**
     * Appends a deeper grouping level and rebuilds the tree.
     */
    public void addRowComparator(TreeTableComparator<T> newComparator)
    {
        if (newComparator == null)
        {
            throw new NullPointerException("row comparator cannot be null");
        }
        comparators.add(newComparator);
        refreshInternal();
    }

    /**
     * Walks every node depth-first and adds footer.getFooterSize(node) FooterRows under each node
     * that has children, the root included. Each footer gets its group's user object and model
     * index plus its position i. Nothing is added when no footer is set, which is the default from
     * createDefaultFooter.
     */
    protected void buildFooter()
    {
        if (footer == null)
        {
            return;
        }

        Enumeration<?> en = root.depthFirstEnumeration();
        if (en != null)
        {
            while (en.hasMoreElements())
            {
                TreeTableRow child = (TreeTableRow) en.nextElement();
                if (child.getChildCount() > 0)
                {
                    int size = footer.getFooterSize(child);
                    for (int i = 0; i < size; i++)
                    {
                        TreeTableRow ttr = new FooterRow(child.getUserObject(),
                                child.getModelIndex(), i);
                        child.add(ttr);
                    }
                }
            }
        }
    }

    /**
     * Drops all old nodes, which is why restoreTree matches nodes by comparators and not by
     * identity. Each model row is pushed down from the root. At each node, a binary search of the
     * sorted children either inserts the row at the insertion point, descends into a matching
     * header, or turns a matching data row into a new HeaderRow. That header holds a copy of the
     * data row, and the loop continues inside it.
     */
    protected void buildTree()
    {
        root.removeAllChildren();
        List<T> rows = tableModel.getRows();
        int len = rows.size();

        for (int i = 0; i < len; i++)
        {
            Object row = rows.get(i);
            TreeTableRow toAdd = new DataRow(row, i);

            HeaderRow comparedNode = root;
            if (comparators.size() != 0)
            {
                while (true)
                {
                    List<TreeTableRow> children = comparedNode
                            .getSortedChildren();
                    int s = Collections.binarySearch(children, toAdd,
                            singleComparator);

                    int k = s;
                    if (k < 0)
                    {
                        // binarySearch returns -(insertion point) - 1 for a miss; for example, -3
                        // means insert at index 2.
                        int add = (-k - 1);
                        children.add(add, toAdd);
                        break;
                    }
                    TreeTableRow foundNode = children.get(k);

                    if (foundNode.isAggregate())
                    {
                        comparedNode = (HeaderRow) foundNode;
                    } else
                    {
                        // The new header takes the matched row's values and index, so it can
                        // represent the group and be compared at the next level.
                        HeaderRow hr = new HeaderRow(foundNode.getUserObject(),
                                foundNode.getModelIndex());
                        TreeTableRow dupRow = new DataRow(foundNode
                                .getUserObject(), foundNode.getModelIndex());
                        hr.getSortedChildren().add(dupRow);
                        children.set(k, hr);

                        // Links the header to its parent so that its level, and that of its
                        // children, counts from the current node.
                        hr.setParent(comparedNode);
                        comparedNode = hr;
                    }
                }
            } else
            {
                // Without comparators every model row is a direct child of the root, in model
                // order.
                comparedNode.add(toAdd);
            }
        }
    }

    /**
     * Removes all grouping, so the table becomes a flat list in model order.
     */
    public void clearComparators()
    {
        comparators.clear();
        refreshInternal();
    }

    protected Aggregator<T> createDefaultAggregator()
    {
        return new DefaultCellAggregator<T>(this);
    }

    protected void createDefaultComparators()
    {
        defaultComparatorsByColumnClass = new Hashtable<Class<?>, Comparator<?>>();

        // Objects
        setDefaultComparator(Object.class, new GeneralComparator());

        // Booleans
        setDefaultComparator(Boolean.class, new BooleanComparator());

        // String
        setDefaultComparator(String.class, new StringComparator());

        // Date
        setDefaultComparator(Date.class, new DateComparator());
    }

    protected Footer createDefaultFooter()
    {
        return null;
    }

    protected void fireSuperTableDataChanged()
    {
        // calls the superclass directly, so that the tree is not rebuilt
        super.fireTableChanged(new TableModelEvent(this));
    }

    /**
     * Every table event passed here rebuilds the tree first; false suppresses a second
     * data-changed event, because e itself is fired next.
     */
    public void fireTableChanged(TableModelEvent e)
    {
        refreshInternal(false);
        super.fireTableChanged(e);
    }

    /**
     * Every cell gets the same aggregator; the row and column arguments let a subclass choose one
     * per cell.
     */
    public Aggregator<T> getAggregator(int rowIndex, int columnIndex)
    {
        return getDefaultAggregator();
    }

    /**
     * @return -1 if the row is an aggregate row
     */
    public int getDataRow(int rowIndex)
    {
        TreeTableRow node = getTreeRow(rowIndex);
        return node.isAggregate() ? -1 : node.getModelIndex();
    }

    public int[] getDataRows(int rowIndex)
    {
        return getModelIndexesUnderRow(rowIndex, false);
    }

    public Aggregator<T> getDefaultAggregator()
    {
        return defaultAggregator;
    }

    /**
     * Walks the superclass chain until a registered comparator is found; for example, Integer
     * falls back through Number to Object's GeneralComparator. Interfaces are not searched, and
     * null is returned past Object.
     */
    public Comparator<?> getDefaultComparator(Class<?> columnClass)
    {
        if (columnClass == null)
        {
            return null;
        } else
        {
            Object comparator = defaultComparatorsByColumnClass.get(columnClass);
            if (comparator != null)
            {
                return (Comparator<?>) comparator;
            } else
            {
                return getDefaultComparator(columnClass.getSuperclass());
            }
        }
    }

    public Footer getFooter()
    {
        return footer;
    }

    /**
     * Leaf rows report level 0 even when nested, while group rows report their depth in the tree.
     */
    public int getLevel(int rowIndex)
    {
        DefaultMutableTreeNode node = getTreeRow(rowIndex);

        int level;
        if (node.getChildCount() == 0)
            level = 0;
        else
            level = node.getLevel();
        return level;
    }

    public int[] getModelIndexesUnderRow(int row, boolean sorted)
    {
        TreeTableRow node = getTreeRow(row);
        return getModelIndexesUnderRow(node, sorted);
    }

    /**
     * For a node with children, collects the model indexes of all non-aggregate nodes beneath it,
     * skipping headers and footers. For a leaf, collects its own index unless it is an aggregate.
     * sorted chooses IntList.addSorted over addUnSorted.
     */
    public int[] getModelIndexesUnderRow(TreeTableRow row, boolean sorted)
    {
        IntList rem = new IntList();

        int childCount = row.getChildCount();

        if (childCount > 0)
        {
            Enumeration<?> en = row.depthFirstEnumeration();
            if (en != null)
            {
                while (en.hasMoreElements())
                {
                    TreeTableRow child = (TreeTableRow) en.nextElement();
                    if (child.isAggregate())
                    {
                        continue;
                    }
                    if (sorted)
                    {
                        rem.addSorted(child.getModelIndex());
                    } else
                    {
                        rem.addUnSorted(child.getModelIndex());
                    }
                }
            }
        } else
        {
            if (!row.isAggregate())
            {
                if (sorted)
                {
                    rem.addSorted(row.getModelIndex());
                } else
                {
                    rem.addUnSorted(row.getModelIndex());
                }
            }
        }
        return rem.toArray();
    }

    public TreeTableComparator<T> getRowComparator(int index)
    {
        return comparators.get(index);
    }

    public TreeTableComparator<?>[] getRowComparators()
    {
        TreeTableComparator<?>[] ret = new TreeTableComparator<?>[comparators
                .size()];
        return comparators.toArray(ret);
    }

    public int getRowComparatorSize()
    {
        return comparators.size();
    }

    /**
     * Counts only visible tree rows, so collapsing a group shrinks the table.
     */
    public int getRowCount()
    {
        return tree.getRowCount();
    }

    public List<T> getRows()
    {
        return groupedList;
    }

    public TreeTableRow getTreeRow(int rowIndex)
    {
        // JTree returns a null path for a row outside 0 to getRowCount()-1, so such an index fails
        // here.
        TreePath treePath = tree.getPathForRow(rowIndex);
        return (TreeTableRow) treePath.getLastPathComponent();
    }

    public Object getValueAt(int rowIndex, int columnIndex)
    {
        TreeTableRow node = getTreeRow(rowIndex);
        // Header and footer rows get their cell values from the aggregator; data rows read the
        // model row through its model index.
        if (node.isAggregate())
        {
            Aggregator<T> aggregator = getAggregator(rowIndex, columnIndex);
            return aggregator.prepare((AggregateRow) node, rowIndex,
                    columnIndex);
        }
        return super.getValueAt(node.getModelIndex(), columnIndex);
    }

    public void insertRowComparator(TreeTableComparator<T> newComparator,
            int index)
    {
        if (newComparator == null)
        {
            throw new NullPointerException("row comparator cannot be null");
        }
        // Inserts a grouping level at index, shifting deeper levels down one, then rebuilds.
        comparators.add(index, newComparator);
        refreshInternal();
    }

    public boolean isAggregate(int rowIndex)
    {
        TreeTableRow node = getTreeRow(rowIndex);
        return node.isAggregate();
    }

    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
        TreeTableRow node = getTreeRow(rowIndex);
        // Aggregate rows are never editable; data rows defer to the model row.
        return node.isAggregate() ? false : super.isCellEditable(node
                .getModelIndex(), columnIndex);
    }

    public boolean isFooter(int rowIndex)
    {
        TreeTableRow node = getTreeRow(rowIndex);
        return node.isFooter();
    }

    public boolean isHeader(int rowIndex)
    {
        TreeTableRow node = getTreeRow(rowIndex);
        return node.isHeader();
    }

    public void refresh()
    {
        refreshInternal();
    }

    private void refreshInternal()
    {
        refreshInternal(true);
    }

    /**
     * The two store steps must read the old tree before buildTree discards it. Footers need the
     * finished groups, and restoreTree needs both to map old rows to new ones.
     */
    private void refreshInternal(boolean fireEvent)
    {
        if (!initialized)
        {
            return;
        }

        storeExpandedNodes();
        storeVisibleIndexes();
        buildTree();
        buildFooter();
        restoreTree();

        if (fireEvent)
        {
            fireSuperTableDataChanged();
        }
    }

    /**
     * Removing a group row removes every model row beneath it.
     */
    public void removeRow(int row)
    {
        int[] rows = getModelIndexesUnderRow(row, true);
        super.removeRows(rows);
    }

    public TreeTableComparator<T> removeRowComparator(int index)
    {
        TreeTableComparator<T> o = comparators.remove(index);
        refreshInternal();
        return o;
    }

    public boolean removeRowComparator(TreeTableComparator<T> comparator)
    {
        if (comparator == null)
        {
            throw new NullPointerException("row comparator cannot be null");
        }
        boolean rem = comparators.remove(comparator);
        if (rem)
        {
            refreshInternal();
        }

        return rem;
    }

    public void removeRows(int[] rows)
    {
        // Gathers the model indexes under every given row into one sorted list, so the model
        // removes them in a single call.
        IntList rem = new IntList(rows.length);
        for (int i = 0; i < rows.length; i++)
        {
            int[] rowdel = getModelIndexesUnderRow(rows[i], true);
            rem.addAllSorted(rowdel);
        }
        super.removeRows(rem.toArray());
    }

    /**
     * First fires a reorder event with no map, then reloads the tree model. For each new visible
     * row it finds the old row: data rows go from new model index to old model index through
     * modInd, then to the old row through nonTreeNodes. Headers and footers are found in the
     * holders, and expanded headers are re-expanded. For example, with no modInd, model index 5
     * that was at row 3 and is now at row 7 gives reorders.set(3, 7). Matched holder entries are
     * removed, so each old row maps at most once.
     */
    private void restoreTree()
    {
        
        //To minimize the destruction:
        //imitate the sorting by mapping indices instead of a complete resort
        //The tree is rebuilt in refreshInternal().
        
        fireRowsReordered(new ReorderEvent(this, null));
        
        treeModel.reload();
        IntList reorders = new IntList.IntListTranspose();
        IntList prevTranspose = nonTreeNodes.transpose();
        IntList modTranspose = modInd == null ? null :
            com.sysalor.utils.IntList.transpose(modInd);
        // Lookups below use a raised level for the stored node; the store methods switched this
        // off when filling the holders.
        multipleComparator.setLevel2(true);

        footerComparator.setLevel2(true);

        // The row count is read again on each pass, because expandPath below adds rows, which are
        // then visited too.
        for (int i = 0; i < tree.getRowCount(); i++)
        {
            TreePath path = tree.getPathForRow(i);
            TreeTableRow node = (TreeTableRow) path.getLastPathComponent();

            if (!node.isAggregate())
            {
                int prevModelIndex = modTranspose == null ? node
                        .getModelIndex() : modTranspose.get(node.getModelIndex());
                if (prevModelIndex != -1)
                {
                    int previousRow = prevTranspose.get(prevModelIndex);

                    
                    if (previousRow != -1)
                    {
                        reorders.set(previousRow, i);
                    }
                }
            } else if (node.isFooter())
            {
                Object o = footerHolder.get(node);
                if (o != null)
                {
                    Integer integ = (Integer) o;
                    int prrow = integ.intValue();
                    reorders.set(prrow, i);
                    footerHolder.remove(node);
                }
            } else
            {
                if (expansionHolder.contains(node))
                {
                    tree.expandPath(path);
                    expansionHolder.remove(node);
                }
                Object o = headerHolder.get(node);
                if (o != null)
                {
                    Integer integ = (Integer) o;
                    int prrow = integ.intValue();
                    reorders.set(prrow, i);
                    headerHolder.remove(node);
                }
            }
        }
        
        
        // Clears the map so that a later refresh that is not caused by a reorder reads model
        // indexes unchanged.
        modInd = null;
        
        fireRowsMapped(reorders.toArray());
    }

    /**
     * Keeps the model's row map until the next restoreTree uses it and clears it.
     */
    public void rowsReordered(ReorderEvent e)
    {
        modInd = e.getRowMap();
    }

    public void setDefaultAggregator(Aggregator<T> aggregator)
    {
        this.defaultAggregator = aggregator;
    }

    /**
     * A null comparator removes the class's entry, so lookups fall back to its superclass.
     */
    public void setDefaultComparator(Class<?> columnClass,
            Comparator<?> comparator)
    {
        if (comparator != null)
        {
            defaultComparatorsByColumnClass.put(columnClass, comparator);
        } else
        {
            defaultComparatorsByColumnClass.remove(columnClass);
        }
    }

    /**
     * Footer rows are built in refreshInternal, so a new footer shows only after the next refresh.
     */
    public void setFooter(Footer footer)
    {
        this.footer = footer;
    }

    /**
     * Rebuilds only when a different instance replaces the comparator at index.
     */
    public TreeTableComparator<T> setRowComparator(
            TreeTableComparator<T> newComparator, int index)
    {
        if (newComparator == null)
        {
            throw new NullPointerException("row comparator cannot be null");
        }
        TreeTableComparator<T> o = comparators.set(index, newComparator);
        if (o != newComparator)
        {
            refreshInternal();
        }
        return o;
    }

    /**
     * Moves the expansion listener from the old tree to the new one. It builds a fresh tree under
     * a new root, a HeaderRow with no object and index -1, before installing a DefaultTreeModel
     * for it. Setting the same tree again does nothing.
     */
    void setTree(JTree newTree)
    {
        JTree oldTree = tree;

        if (newTree == null)
        {
            throw new IllegalArgumentException("Cannot set a null Tree!!!");
        }

        if (newTree != oldTree)
        {
            if (oldTree != null)
            {
                tree.removeTreeExpansionListener(tel);
            }

            tree = newTree;
            newTree.addTreeExpansionListener(tel);
            root = new HeaderRow(null, -1);
            buildTree();
            treeModel = new DefaultTreeModel(root);
            tree.setModel(treeModel);
        }
    }

    /**
     * Writes go to the model row of the node at rowIndex.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex)
    {
        TreeTableRow node = getTreeRow(rowIndex);
        super.setValueAt(aValue, node.getModelIndex(), columnIndex);
    }

    /**
     * Records every expanded node below the root; the root's own path, which has no parent, is
     * skipped. Level raising is off, so nodes are stored under their real level.
     */
    private void storeExpandedNodes()
    {
        expansionHolder.clear();
        multipleComparator.setLevel2(false);
        TreePath rootPath = new TreePath(root);
        Enumeration<TreePath> en = tree.getExpandedDescendants(rootPath);
        if (en != null)
        {
            while (en.hasMoreElements())
            {
                TreePath path = en.nextElement();
                if (path.getParentPath() == null)
                {
                    continue;
                }
                TreeNode node = (TreeNode) path.getLastPathComponent();
                if (node != null)
                {
                    expansionHolder.add(node);
                }
            }
        }
    }

    /**
     * Records, for each old visible row, the data row's model index or -1 in nonTreeNodes, and the
     * row number of each header and footer in its holder.
     */
    private void storeVisibleIndexes()
    {
        multipleComparator.setLevel2(false);
        footerComparator.setLevel2(false);
        headerHolder.clear();
        footerHolder.clear();
        nonTreeNodes.clear();
        final int len = tree.getRowCount();
        for (int row = 0; row < len; row++)
        {
            TreePath path = tree.getPathForRow(row);
            TreeTableRow child = (TreeTableRow) path.getLastPathComponent();
            if (child.isAggregate())
            {
                nonTreeNodes.addUnSorted(-1);
                if (child.isFooter())
                {
                    footerHolder.put(child, row);
                } else
                {
                    headerHolder.put(child, row);
                }
            } else
            {
                nonTreeNodes.addUnSorted(child.getModelIndex());
            }
        }
    }

}
