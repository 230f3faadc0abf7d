/*
 * Action for editing the selected stamp: the stamp is copied, the copy is edited in
 * EditStampDialog, and on OK the result replaces the original in the panel's working lists. An id
 * above -1 marks a stamp already in the repository, so the edit is recorded in the changed list;
 * otherwise the stamp is still pending creation and its entry in the new list is replaced. In both
 * cases the renderer's scaled image is cleared and the current list and list model updated.
 * Lookups compare ids of the previously selected stamp, so they work even though the dialog edits
 * a copy.
 */
package de.brivetor.client.newoptiondialog.annotations.actions;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.newoptiondialog.annotations.EditStampDialog;
import de.brivetor.client.newoptiondialog.annotations.StampsConfigPanel;
import de.brivetor.ix.client.NoteTemplate;

import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JList;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EditSelectedStampAction extends AbstractAction {
	
	private static final long serialVersionUID = 6442349514462455518L;

	private static final Log log = LogFactory.getLog(EditSelectedStampAction.class);
	
	private final ResourceBundle optionsDialogText = 
			ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");

	private Workspace workspace;
	private StampsConfigPanel stampsConfigPanel;
	
	public EditSelectedStampAction(Workspace workspace, StampsConfigPanel stampsConfigPanel,
			boolean showTooltip) {
		super();
		
		putValue(Action.NAME, this.optionsDialogText.getString("EditStamp"));
		if(showTooltip) {
			putValue(Action.SHORT_DESCRIPTION, this.optionsDialogText.getString("EditStamp_Tooltip"));
		}
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconEdit", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconEdit", 16));

		this.workspace = workspace;
		this.stampsConfigPanel = stampsConfigPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		
		editSelectedStamp();
	}
	
	public void editSelectedStamp() {
		log.debug("called");
		
		JList<NoteTemplate> stampsList = this.stampsConfigPanel.getStampsList();
		
		NoteTemplate selStamp = stampsList.getSelectedValue();

		// Editing a copy keeps the listed stamp untouched if the dialog is cancelled; the user id
		// is set on the copy explicitly because StampsListPopupMenu compares it to the active
		// user.
		NoteTemplate copySelStamp = new NoteTemplate(selStamp);
		copySelStamp.setUserId(selStamp.getUserId());

		EditStampDialog editStampDialog = new EditStampDialog(this.workspace, this.stampsConfigPanel, copySelStamp);
		editStampDialog.setVisible(true);

		if (editStampDialog.wasClosedByOK()) {
			NoteTemplate changedStamp = editStampDialog.getCurrentStamp();
			// Example: a stamp loaded with id 42 goes to the changed list, while one added in this
			// session with id -1 only has its pending entry replaced, so it is still created
			// rather than updated when saved.
			if (changedStamp.getId() > -1) {
				updateChangedStampsList(selStamp, changedStamp);
			} else {
				updateNewStampsList(selStamp, changedStamp);
			}

			this.stampsConfigPanel.getStampCellRenderer().clearScaledImage(changedStamp);

			updateCurrentStampsList(selStamp, changedStamp);
		}
	}
	
	private void updateNewStampsList(NoteTemplate prevStamp,
			NoteTemplate newStamp) {
		log.debug("called");

		Vector<NoteTemplate> newStamps = this.stampsConfigPanel.getNewStampsList();

		// If no pending entry has the old id the list stays as it is; with duplicate ids only the
		// first match is replaced.
		int elemIndex = -1;
		for (int i = 0; i < newStamps.size(); i++) {
			if (newStamps.get(i).getId() == prevStamp.getId()) {
				elemIndex = i;
				break;
			}
		}
		
		if (elemIndex != -1) {
			newStamps.set(elemIndex, newStamp);
		}
	}

	private void updateCurrentStampsList(NoteTemplate prevStamp,
			NoteTemplate newStamp) {
		log.debug("called");

		Vector<NoteTemplate> currentStamps = this.stampsConfigPanel.getCurrentStamps(); 

		int elemIndex = -1;
		for (int i = 0; i < currentStamps.size(); i++) {
			if (currentStamps.get(i).getId() == prevStamp.getId()) {
				elemIndex = i;
				break;
			}
		}
		
		// If no current stamp has the old id, neither the list nor the display is touched.
		if (elemIndex != -1) {
			currentStamps.set(elemIndex, newStamp);

			AbstractListListModel<NoteTemplate> stampsListModel = this.stampsConfigPanel.getStampsListModel();
			stampsListModel.clearData();
			stampsListModel.setData(currentStamps);
			
			JList<NoteTemplate> stampsList = this.stampsConfigPanel.getStampsList();
			// After the model is refilled, revalidate and repaint ask Swing to lay out and redraw
			// the list.
			stampsList.revalidate();
			stampsList.repaint();
		}
	}
	
	private void updateChangedStampsList(NoteTemplate prevStamp,
			NoteTemplate newStamp) {
		log.debug("called");

		Vector<NoteTemplate> changedStamps = this.stampsConfigPanel.getChangedStamps();

		int elemIndex = -1;
		for (int i = 0; i < changedStamps.size(); i++) {
			if (changedStamps.get(i).getId() == prevStamp.getId()) {
				elemIndex = i;
				break;
			}
		}
		
		// The first edit of a stamp appends it; later edits overwrite that entry, so repeated
		// edits add no duplicates.
		if (elemIndex > -1) {
			changedStamps.set(elemIndex,
					newStamp);
		} else {
			changedStamps.add(newStamp);
		}
	}
}
