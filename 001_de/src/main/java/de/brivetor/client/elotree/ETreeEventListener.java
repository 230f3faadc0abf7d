package de.brivetor.client.elotree;

import de.brivetor.client.maindialog.Workspace;

import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeSelectionEvent;

/**
 * Receives tree expansion and selection events together with the context a tree needs to react to
 * them.
 */
public interface ETreeEventListener {

	void treeCollapsed(TreeExpansionEvent treeexpansionevent);
	void treeExpanded(TreeExpansionEvent treeexpansionevent);
	void valueChanged(TreeSelectionEvent treeselectionevent);
	
	Workspace getParentWorkspace();
	void setParentTree(ETree eTree);
	boolean isSaveHistory();
	boolean isReactivatePreview();
	void updateViewer(ViewerSelectionUpdate selectionUpdate);
	
	/**
	 *	CLEAR_AND_REFRESH and CLEAR_SELECTION refresh the viewed element when it is still selected after an update was sent by the server.
	 */
	public enum ViewerSelectionUpdate {
		/**
		 * the viewed element will be emptied immediately
		 */
		CLEAR_VIEW, 
		
		/**
		 * deselect the viewed element in an objecttype(Path,Filebox,Clipboard) if it was updated or removed on the server
		 */
		CLEAR_SELECTION,
		
		/**
		 * initiate a refresh of the viewed element in an objecttype(Path,Filebox,Clipboard) if it was updated on the server
		 */
		CLEAR_AND_REFRESH;
	}
}
