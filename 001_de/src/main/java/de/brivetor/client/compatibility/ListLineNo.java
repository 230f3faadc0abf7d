/*
 * Wraps one row index of either a Swing JTable or an EViewDisplayComponent list and selects,
 * unselects or tests that row in whichever of the two was given. The constructor used decides
 * which: one sets table and leaves eviewList null, the other the reverse. select, unselect,
 * isSelected and isValid all branch on table being null.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.client.eloview.preview.folder.EViewDisplayComponent;
import de.brivetor.ix.client.Sord;

import javax.swing.JTable;

import org.bouncycastle.util.Arrays;

class ListLineNo {

    private final int index;
    private final JTable table;
    private final EViewDisplayComponent eviewList;

    ListLineNo(Int32 index, JTable table) {
        this.index = (int)index.getValue();
        this.table = table;
        this.eviewList = null;
    }

    public ListLineNo(Int32 index, EViewDisplayComponent displayComponent) {
        this.index = (int)index.getValue();
        this.table = null;
        this.eviewList = displayComponent;
    }

    void select() {
        // When assertions are enabled, the index must lie from 0 up to, but not including, the row
        // count or element count.
        assert isValid();
        if(table!=null) {
            table.addRowSelectionInterval(index, index);
        } else {
            Sord sord = eviewList.getItemAt(index);
            eviewList.selectObject(sord.getId());
        }
    }

    void unselect() {
        assert isValid();
        if(table!=null) {
            table.removeRowSelectionInterval(index, index);
        } else {
            Sord sord = eviewList.getItemAt(index);
            eviewList.unselectObject(sord.getId());
        }
    }

    boolean isSelected() {
        assert isValid();
        if(table!=null) {
            return table.isRowSelected(index);
        } else {
            // For the list, the Sord at the index is looked up and its id is searched in the array
            // of selected ids.
            return Arrays.contains(eviewList.getSelectedIds(), eviewList.getItemAt(index).getId());
        }
    }

    boolean isValid() {
        return index>=0 && index<(table!=null ? table.getRowCount() : eviewList.getElementCount());
    }

    /**
     * Hands the stored index to the given IndexedObjectId without calling isValid first.
     */
    int objectId(IndexedObjectId indexedObjectId) {
        return indexedObjectId.objectId(index);
    }
}
