/*
 * Exposes a component's current selection as info, parent-aware ids and plain ids.
 */
package de.brivetor.client.navigation;

import de.brivetor.client.guiutil.SelectionInfo;

public interface Selectable {

	public SelectionInfo getSelectionInfo();
	public SelectedId[] getSelectedIdsAndParents();
	public int[] getSelectedIds();
	
}
