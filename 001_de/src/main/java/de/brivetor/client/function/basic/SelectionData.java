/*
 * Declares the selection queries that sidebar functions read: the selected sords, their plain ids,
 * or ids paired with parents.
 */
package de.brivetor.client.function.basic;

import de.brivetor.client.navigation.SelectedId;
import de.brivetor.ix.client.Sord;

import java.util.List;

public interface SelectionData {
    public List<Sord> getSelectedSords();
    
    public int[] getSelectedIds();
    
    public SelectedId[] getSelectedIdsAndParents();
}
