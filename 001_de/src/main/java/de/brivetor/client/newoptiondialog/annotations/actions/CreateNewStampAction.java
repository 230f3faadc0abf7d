/*
 * Action for adding a stamp: it opens EditStampDialog with no stamp to edit and, if the user
 * confirms with OK, records the result in the panel's pending new-stamps list and its
 * current-stamps list, then rebuilds the list model. Nothing is written to the repository here;
 * the panel's lists only collect the pending work.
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CreateNewStampAction extends AbstractAction {
	
	private static final long serialVersionUID = 4280294763551123379L;

	private static final Log log = LogFactory.getLog(CreateNewStampAction.class);
	
	private final ResourceBundle optionsDialogText = 
			ResourceBundle.getBundle("de.brivetor.client.translate.NewEditOptions");

	private Workspace workspace;
	private StampsConfigPanel stampsConfigPanel;
	
	/**
	 * With showTooltip false, as the popup menu passes it, SHORT_DESCRIPTION stays unset.
	 */
	public CreateNewStampAction(Workspace workspace, StampsConfigPanel stampsConfigPanel,
			boolean showTooltip) {
		super();
		
		putValue(Action.NAME, this.optionsDialogText.getString("AddNewStamp"));
		if(showTooltip) {
			putValue(Action.SHORT_DESCRIPTION, this.optionsDialogText.getString("AddNewStamp_Tooltip"));
		}
		putValue(Action.SMALL_ICON, ImageCache.getImageIcon("iconNew", 24));
		putValue(Action.LARGE_ICON_KEY, ImageCache.getImageIcon("iconNew", 16));

		this.workspace = workspace;
		this.stampsConfigPanel = stampsConfigPanel;
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		log.debug("called");
		
		createNewStamp();
	}
	
	public void createNewStamp() {
		log.debug("called");
		
		// A null stamp makes the dialog start empty; its outcome is read right after setVisible
		// returns.
		EditStampDialog createNewStampDlg = new EditStampDialog(this.workspace, this.stampsConfigPanel, null);
		createNewStampDlg.setVisible(true);

		// If the dialog was not closed with OK, none of the lists change.
		if (createNewStampDlg.wasClosedByOK()) {
			NoteTemplate newStamp = createNewStampDlg.getCurrentStamp();
			// The stamp goes into both lists: the new-stamps list tracks what still has to be
			// created, the current list drives what is shown.
			this.stampsConfigPanel.getNewStampsList().add(newStamp);

			Vector<NoteTemplate> currentStamps = this.stampsConfigPanel.getCurrentStamps();
			currentStamps.add(newStamp);

			AbstractListListModel<NoteTemplate> stampsListModel = this.stampsConfigPanel.getStampsListModel();
			// The model is cleared and refilled from the whole current vector, so the display
			// follows vector order with the new stamp last.
			stampsListModel.clearData();
			stampsListModel.setData(currentStamps);
		}
	}

}
