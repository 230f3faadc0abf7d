/*
 * Removes rows from the selection list of the tree-view options panel. The action removes the rows
 * currently selected, while removeMaskLines removes given indices directly. The model's rows are
 * copied into a vector, the chosen indices are removed from it, and the vector is written back,
 * after which the list selection is cleared.
 */
package de.brivetor.client.guiutil.virtualtree.actions;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.virtualtree.TreeViewOptionsPanel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.ix.client.DocMaskLine;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class RemoveIndexRowsAction extends AbstractAction {
	
	private static final long serialVersionUID = 4566644786467997569L;

	private static final Log log = LogFactory.getLog(RemoveIndexRowsAction.class);
	private TreeViewOptionsPanel treeViewOptionsPanel;
	private final ResourceBundle virtualTreeText = ResourceBundle.getBundle("de.brivetor.client.translate.VirtualTree");
	
	public RemoveIndexRowsAction(TreeViewOptionsPanel treeViewOptionsPanel) { 
		putValue(SMALL_ICON, ImageCache.getImageIcon("arrow-left"));
		putValue(SHORT_DESCRIPTION, this.virtualTreeText.getString("RemoveIndexRows_Tooltip") );
		this.treeViewOptionsPanel = treeViewOptionsPanel;
	}
	
	public void actionPerformed(ActionEvent e) {
		
		log.debug("called");
		
		removeSelectedMaskLines();
	}
	
	public void removeSelectedMaskLines() {
		
		log.debug("called");
		
		final JList<?> selectionList = this.treeViewOptionsPanel.getSelectionList();
		// JList.getSelectedIndices returns indices in ascending order, and removeMaskLines depends
		// on that order.
		int[] selIndices = selectionList.getSelectedIndices();
		removeMaskLines(selIndices);
	}
	
	/**
	 * Precondition: selIndices are distinct, ascending and smaller than the model's size. An empty
	 * array leaves both the model and the selection untouched.
	 */
	public void removeMaskLines(int[] selIndices) {

		log.debug("called");
		
		final JList<DocMaskLine> selectionList = this.treeViewOptionsPanel.getSelectionList();
		if(selIndices.length > 0) {
			
			@SuppressWarnings("unchecked")
			final AbstractListListModel<DocMaskLine> selListModel = (AbstractListListModel<DocMaskLine>) selectionList.getModel();
			
			int elemCount = selListModel.getSize();
			final Vector<DocMaskLine> allIndexRows = new Vector<DocMaskLine>();
			
			for (int i = 0; i< elemCount; i++) {
				allIndexRows.add(selListModel.getElementAt(i));
			}
			
			// Each removal shifts the following indices one place to the front
			for(int i=0; i< selIndices.length; i++) {
				// For example, indices {1, 3} on rows A B C D E first remove B at index 1, then D
				// at 3-1=2, leaving A C E.
				allIndexRows.remove(selIndices[i] - i);
			}
			
			selListModel.setData(allIndexRows);
			// The selection is cleared because the old indices no longer point to the same rows
			// after the removal.
			selectionList.clearSelection();
		}
	}
}
