/*
 * Builds the right-click menu for the stamps list of a StampsConfigPanel, with add, edit and
 * delete entries whose actions share the same workspace and panel. The items are added in a fixed
 * order, so their positions can later be used as indices into the menu. updateMenuItems refreshes
 * the enabled state: edit and delete are on only when a stamp is selected and that stamp belongs
 * to the logged-in user, while the add entry keeps its state.
 */
package de.brivetor.client.newoptiondialog.annotations;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.annotations.actions.CreateNewStampAction;
import de.brivetor.client.newoptiondialog.annotations.actions.DeleteSelectedStampAction;
import de.brivetor.client.newoptiondialog.annotations.actions.EditSelectedStampAction;
import de.brivetor.ix.client.NoteTemplate;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * A popup menu for the stamps JList, 
 * which contains some menuitems 
 * like Add stamp, Edit stamp and Delete stamp.
 */
public class StampsListPopupMenu extends JPopupMenu {
	
	private static final long serialVersionUID = -3791261729814921037L;
	
	private static final Log log = LogFactory.getLog(StampsListPopupMenu.class);
	
	private Workspace workspace;
	private StampsConfigPanel stampsConfigPanel;
	
	/**
	 * Indices into getSubElements(): the constructor adds the add item first (index 0), then edit
	 * (1), then delete (2), so reordering the create calls shifts these onto the wrong items.
	 */
	private final int EDIT_STAMP_POS = 1;
	private final int DEL_STAMP_POS = 2;
	
	/**
	 * Each action gets false for showTooltip, so none of the menu entries shows a tooltip.
	 */
	public StampsListPopupMenu(Workspace workspace, StampsConfigPanel stampsConfigPanel) {
		this.workspace = workspace;
		this.stampsConfigPanel = stampsConfigPanel;
		
		createAddNewStampMenuItem();
		createEditStampMenuItem();
		createDeleteStampMenuItem();
	}
	
	private void createAddNewStampMenuItem() {
		log.debug("called");
		
		JMenuItem addNewStampItem = new JMenuItem();
		CreateNewStampAction addNewStampAction = new CreateNewStampAction(this.workspace, this.stampsConfigPanel, false);
		addNewStampItem.setAction(addNewStampAction);
		
		add(addNewStampItem);
	}
	
	private void createEditStampMenuItem() {
		log.debug("called");
		
		JMenuItem editStampItem = new JMenuItem();
		EditSelectedStampAction editStampAction = new EditSelectedStampAction(this.workspace, this.stampsConfigPanel, false);
		editStampItem.setAction(editStampAction);
		
		add(editStampItem);
	}
	
	private void createDeleteStampMenuItem() {
		log.debug("called");
		
		JMenuItem delStampItem = new JMenuItem();
		DeleteSelectedStampAction deleteStampAction = new DeleteSelectedStampAction(this.workspace, this.stampsConfigPanel, false);
		delStampItem.setAction(deleteStampAction);
		
		add(delStampItem);
	}
	
	/**
	 * With no selection both items are disabled; otherwise the selected value is cast to
	 * NoteTemplate, so the list must hold only stamps.
	 */
	public void updateMenuItems() {
		log.debug("called");
		
		Object selValue = this.stampsConfigPanel.getStampsList().getSelectedValue();
		if(selValue != null) {
			NoteTemplate selStamp = (NoteTemplate) selValue; 
			updateMenuItemsForStamp(selStamp);
		}else {
			setEditAndDeleteItemsEnabled(false);
		}
	}
	
	private void updateMenuItemsForStamp(NoteTemplate stamp) {
		
		int activeUserId = this.workspace.getConnectionInfo().getActiveUserId();
		// The stamp's user id is held as a string and parsed here; a non-numeric value throws
		// NumberFormatException. Example: active user 7 with stamp user "7" enables edit and
		// delete, while "12" disables them.
		int stampUserId = Integer.valueOf(stamp.getUserId());

		log.debug("activeUserId=" + activeUserId + " stampUserId=" + stampUserId);
		
		setEditAndDeleteItemsEnabled(activeUserId == stampUserId);
	}
	
	/**
	 * Only the edit and delete items change; the add item at index 0 is not touched.
	 */
	private void setEditAndDeleteItemsEnabled(boolean enabled) {
		log.debug("enabled=" + enabled);
		this.getSubElements()[EDIT_STAMP_POS].getComponent().setEnabled(enabled);
		this.getSubElements()[DEL_STAMP_POS].getComponent().setEnabled(enabled);
	}
}
