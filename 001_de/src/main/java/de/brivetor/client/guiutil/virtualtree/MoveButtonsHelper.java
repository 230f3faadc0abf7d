package de.brivetor.client.guiutil.virtualtree;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.ix.client.DocMaskLine;

import java.util.List;

import javax.swing.JButton;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Helper class for the move buttons of the selected index rows list.
 * Moves selected list elements up or down in the list
 */
public class MoveButtonsHelper {
	private static Log log = LogFactory.getLog(MoveButtonsHelper.class);

	private JList<DocMaskLine> selectedRowsList;
	private AbstractListListModel<DocMaskLine> selectionListModel;
	private JButton moveUpButton;
	private JButton moveDownButton;
	
	/**
	 * Constructor for the MoveButtonHelper
	 * 
	 * @param selectedRowsList the list for the selected indexRows inside the treeViewOptionsPanel
	 * @param moveUpButton a move up button that shall be set enabled or disabled
	 * @param moveDownButton a move down button that shall be set enabled or disabled
	 */
	public MoveButtonsHelper(JList<DocMaskLine> selectedRowsList, JButton moveUpButton, JButton moveDownButton) {
		this.selectedRowsList = selectedRowsList;
		// The list model must be an AbstractListListModel, or this cast throws ClassCastException.
		this.selectionListModel = (AbstractListListModel<DocMaskLine>)selectedRowsList.getModel();
		this.moveUpButton = moveUpButton;
		this.moveDownButton = moveDownButton;
	}
	
	/**
	 * Method that moves the selected elements in the list by the given offset
	 *  
	 * @param offset the offset to be moved
	 */
	public void moveSelected(int offset) {
		log.debug("offset=" + offset);
		// the selected indices
		int[] selInts = selectedRowsList.getSelectedIndices();
		List<DocMaskLine> selObjs = selectedRowsList.getSelectedValuesList();
		int size = selectionListModel.getSize();
		int cnt = selInts.length;
		int i = 0;
		int minPos = 0;
		int maxPos = size - 1;
		
		// For a positive offset, selections are processed from last to first so moving one does
		// not shift the indices of those still to be moved.
		if (offset > 0) { // move from last to first
			i = cnt - 1;
		}
		
		// Each element is removed, then reinserted at its index plus offset, clamped to 0 and
		// size-1 less the rows already placed at that end; for example, with size 5, index 4 plus 1 stays at 4.
		while(cnt > 0) {
			// remove old entry
			selectionListModel.getData().remove(selInts[i]);
			
			int pos = selInts[i] + offset; // new position
			if (pos < minPos) { // move up
				pos = minPos;
			}
			if (pos > maxPos) { // move down
				pos = maxPos;
			}
			// add to new position
			selectionListModel.getData().add(pos, selObjs.get(i));
			// Keeps the new position so the same rows stay selected afterwards.
			selInts[i] = pos;
			cnt--;

			if (offset > 0) {
				maxPos = pos - 1;
				i--;
			} else {
				minPos = pos + 1;
				i++;
			}
		}
		
		// Setting the same list again lets the model tell its listeners about the change.
		selectionListModel.setData(selectionListModel.getData());
		selectedRowsList.setSelectedIndices(selInts);
	}
	
	/**
	 * Method to determine if the move up and move down buttons are to enable or disabled
	 * 
	 * Conditions: 
	 * 	enable move up buttons if first selected element has index >0
	 *  enable move down buttons if last selected element has index <last
	 */
	public void updateMoveButtonsState() {
		log.debug("called");
		
		int[] selIndices = selectedRowsList.getSelectedIndices();
		int selectionCount = selIndices.length;
		int listElemCount = selectionListModel.getSize();

		// When every row is selected there is nowhere to move, so both buttons are off.
		if(selectionCount == 0 || (selectionCount == listElemCount)) {
			setButtonsEnabled(false); // nothing selected or all selected
		} else if (selIndices[0] == 0) { // first selection Index
			enableOnlyMoveDownButton();
		} else if(selIndices[selectionCount-1] == (listElemCount-1)){ // last selection Index
			enableOnlyMoveUpButton();
		} else if(selIndices[0] > 0 && selIndices[selectionCount-1] < (listElemCount-1)) {
			setButtonsEnabled(true);
		}
	}

	/**
	 * Sets move up and move down buttons enabled or disabled
	 * 
	 * @param enabled
	 *            true when enabled, false when disabled
	 */
	private void setButtonsEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		moveUpButton.setEnabled(enabled);
		moveDownButton.setEnabled(enabled);
	}
	
	/**
	 * enables move up button and disables move down button
	 */
	private void enableOnlyMoveUpButton() {
		log.debug("called");
		moveUpButton.setEnabled(true);
		moveDownButton.setEnabled(false);
	}
	
	/**
	 * enables move down button and disables move up button
	 */
	private void enableOnlyMoveDownButton() {
		log.debug("called");
		moveUpButton.setEnabled(false);
		moveDownButton.setEnabled(true);
	}
}
