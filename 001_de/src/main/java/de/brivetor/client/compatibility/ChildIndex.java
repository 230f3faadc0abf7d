/*
 * Maps a position in the child list of the first selected object to that child's object id, using
 * the connection's list cache. A missing selection, a null parent, an absent or empty child list,
 * an out-of-range index or a null child all yield 0.
 */
package de.brivetor.client.compatibility;

import de.brivetor.ix.client.Sord;

import java.util.List;

class ChildIndex {
    private static final int DEFAULT_OBJECT_ID = 0;
    private final Globals globals;

    ChildIndex(Globals globals) {
        this.globals = globals;
    }

    int indexChild(int index) {
        List<Sord> selectedSords = globals.workspace.getSelectedSords();
        if (selectedSords == null || selectedSords.isEmpty()) {
            return DEFAULT_OBJECT_ID;
        }
        // Only the first selected object serves as the parent, and any further selections are
        // ignored.
        Sord parentSord = selectedSords.iterator().next();
        if (parentSord == null) {
            return DEFAULT_OBJECT_ID;
        }

        Sord[] childList = globals.workspace.getConnectionInfo().getListCache().getChildList(parentSord.getId());
        if (childList == null || childList.length == 0) {
            return DEFAULT_OBJECT_ID;
        }
        if (!isValidIndex(index, childList)) {
            return DEFAULT_OBJECT_ID;
        }
        Sord child = childList[index];
        return child != null ? child.getId() : DEFAULT_OBJECT_ID;
    }
    
    private boolean isValidIndex(int index, Sord[] childList) {
        // The index is zero-based: with three children, 0 to 2 pass, while 3 or -1 fall back to 0.
        return index >= 0 && index < childList.length;
    }
}
