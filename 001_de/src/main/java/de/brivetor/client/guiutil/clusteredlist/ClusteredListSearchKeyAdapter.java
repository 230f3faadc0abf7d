/*
 * Connects the table-style type-ahead search in SordTableSearchKeyAdapter to a ClusteredList. Each
 * hook ignores the event source and forwards to the list, so counting, lookup and selection all
 * use the list's flat index across clusters.
 */
package de.brivetor.client.guiutil.clusteredlist;

import de.brivetor.client.guiutil.table.SordTableSearchKeyAdapter;
import de.brivetor.ix.client.Sord;

public class ClusteredListSearchKeyAdapter extends SordTableSearchKeyAdapter
{
    private ClusteredList parent;

    public ClusteredListSearchKeyAdapter(ClusteredList parent)
    {
        this.parent = parent;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.brivetor.client.guiutil.table.SordTableSearchKeyAdapter#GetElementCount(java.lang.Object)
     */
    @Override
    protected int GetElementCount(Object source)
    {
        return parent.getElementCount();
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.brivetor.client.guiutil.table.SordTableSearchKeyAdapter#GetFirstSelectedIndex(java.lang.Object)
     */
    @Override
    protected int GetFirstSelectedIndex(Object source)
    {
        return parent.getFirstSelectedIndex();
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.brivetor.client.guiutil.table.SordTableSearchKeyAdapter#GetItemAt(java.lang.Object, int)
     */
    @Override
    protected Sord GetItemAt(Object source, int index)
    {
        return parent.getItemAt(index);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.brivetor.client.guiutil.table.SordTableSearchKeyAdapter#SetSelection(java.lang.Object, int)
     */
    @Override
    protected void SetSelection(Object source, int index)
    {
        // Selecting through the list also scrolls the item into view and fires a selection change
        // from its cluster panel.
        parent.setSelectedIndex(index);
    }

}
