/*
 * Action that takes the selected stamp out of the stamps panel's working lists and queues it for
 * deletion, without contacting the server. The stamp leaves the current and new lists, joins the
 * delete list and loses its scaled image in the cell renderer; then the list model is rebuilt and
 * the selection cleared. Of its constructor arguments, only the panel is kept.
 */
package de.brivetor.client.newoptiondialog.annotations.actions;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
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

public class DeleteSelectedStampAction extends AbstractAction {
	
	private static final long serialVersionUID = 473994859428076552L;

	private static final Log log = LogFactory.getLog(DeleteSelectedStampAction.class);
	
	private final ResourceBundle optionsDialogText = 
			ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");

	private StampsConfigPanel stampsConfigPanel;
	
	public DeleteSelectedStampAction(Workspace workspace, StampsConfigPanel stampsConfigPanel,
			boolean showTooltip) {
		super();
		
		putValue(Action.NAME, this.optionsDialogText.getString("DeleteStamp"));
		if(showTooltip) {
			putValue(Action.SHORT_DESCRIPTION, this.optionsDialogText.getString("DeleteStamp_Tooltip"));
		}
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconDelete", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconDelete", 16));

		this.stampsConfigPanel = stampsConfigPanel;
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		log.debug("called");
		
		deleteSelectedStamp();
	}
	
	public void deleteSelectedStamp() {
		log.debug("called");

		JList<NoteTemplate> stampsList = this.stampsConfigPanel.getStampsList();
		
		// getSelectedValue yields the first selected value, so with several stamps selected only
		// that one is deleted.
		NoteTemplate selectedStamp = stampsList.getSelectedValue();

		Vector<NoteTemplate> currentStamps = this.stampsConfigPanel.getCurrentStamps(); 
		// Vector.remove(Object) drops the first equal element and does nothing if it is absent, so
		// for a stamp that was never new the second removal has no effect.
		currentStamps.remove(selectedStamp);
		this.stampsConfigPanel.getNewStampsList().remove(selectedStamp);

		// New stamps land here too; StampsHelper.getStampIds keeps only ids above 0, so
		// deleteStamps skips them, e.g. a lone stamp with id -1 yields no ids and deleteStamps
		// returns early.
		this.stampsConfigPanel.getStampsForDelete().add(selectedStamp);
		
		this.stampsConfigPanel.getStampCellRenderer().clearScaledImage(selectedStamp);

		AbstractListListModel<NoteTemplate> stampsListModel = this.stampsConfigPanel.getStampsListModel();
		stampsListModel.clearData();
		stampsListModel.setData(currentStamps);

		// With the selection cleared, StampsListPopupMenu.updateMenuItems disables edit and
		// delete.
		stampsList.clearSelection();
	}

}
