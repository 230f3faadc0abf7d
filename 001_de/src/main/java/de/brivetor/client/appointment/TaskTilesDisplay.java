/*
 * Lists appointments as tiles in a clustered display and turns the current tile selection back
 * into task data. initializeComponent rebuilds the thumbnail list from an array: it creates one
 * TaskThumbnail per task, attaches a shared popup menu listener, and queues previews when
 * thumbnails are shown. Selection queries walk the cluster panels of the clustered list and cast
 * each selected tile's data object to AppointmentData, which relies on every tile being built by
 * createComponent. The first selected task drives the preview.
 */
package de.brivetor.client.appointment;

import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.eloview.preview.io.ThumbnailDaemon;
import de.brivetor.client.guiutil.SelectionInfo;
import de.brivetor.client.guiutil.clusteredlist.ClusterPanel;
import de.brivetor.client.guiutil.clusteredlist.DataInterface;
import de.brivetor.client.guiutil.clusteredlist.TilesDisplay;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.maindialog.menus.PopupMenuMouseListener;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.client.navigation.TasksSelectionInfo;

import java.awt.Component;
import java.awt.event.MouseListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskTilesDisplay extends TilesDisplay {

	private static final long serialVersionUID = 5696817026237399919L;

	private static final Log log = LogFactory.getLog(TaskTilesDisplay.class);
    
/*---------------------------------------------------------------------------------------*/

    public TaskTilesDisplay(Workspace _workspace, DisplaySetting _settings) {
    	super(_workspace, _settings, 1);
    }
    
/*---------------------------------------------------------------------------------------*/
    
    /**
	 * Fills the display with one thumbnail per task.
	 * 
	 * @param tasks
	 */
	public void initializeComponent(AppointmentData[] tasks) {
		log.debug("called");
		
		// Old tiles are dropped first, so a null or empty array leaves the display empty once
		// setData runs below.
		thumbnails.clear();
		
		if (tasks != null && tasks.length > 0) {
			log.debug("called, task items : " + tasks.length);
			
			ThumbnailDaemon thumbsDaemon = null;

			boolean showThumbnails = displaySetting.isShowThumbnails();
			// The daemon is fetched only when previews are shown, and its decryption-cancel flag
			// is reset before new tiles are queued to it.
			if (showThumbnails) {
				thumbsDaemon = getThumbnailDaemon();
				thumbsDaemon.setDecryptionCanceled(false);
			}
			
			// One popup listener instance is shared by all tiles created in this fill.
			MouseListener mouseListener = new PopupMenuMouseListener(workspace, popupType, false);

			/* create a thumbnail for each task */
			for (int i = 0; i < tasks.length; i++) {

				/* Initialisierung des Thumbnails */
				AppointmentData task = tasks[i];
				// Tiles come from createComponent, which a subclass can override to supply another
				// thumbnail type.
				ArchiveThumbnail thumb = createComponent(task);
				
				/* Thumbnail verankern */
				insertTileComponent(thumb, mouseListener);

				/* Vorschau erzeugen / nachladen */
				if (showThumbnails)
					thumbsDaemon.addThumb(thumb);
			}
		}

		// Runs for empty input too, so the list always ends up holding exactly the current
		// thumbnails.
		clusteredList.setData(thumbnails);
	}

	/*---------------------------------------------------------------------------------------*/

	protected void insertThumbSelection(SelectionInfo selectionInfo, DataInterface thumb) {
		// The cast holds because TaskThumbnail returns its AppointmentData as the data object.
		AppointmentData task = (AppointmentData) thumb.getDataObject();
		TaskSelectionHelper.insertTask(selectionInfo, task, workspace.getConnectionInfo());
	}
	
	/*---------------------------------------------------------------------------------------*/
	
	protected ArchiveThumbnail createComponent(AppointmentData task) {
		return new TaskThumbnail(workspace, task, displaySetting);
	}

	/*---------------------------------------------------------------------------------------*/
	public TasksSelectionInfo[] getTasksSelectionInfo() {
		
		// zuerst zählen
		int selectedCnt = 0;
		// The first pass only counts selected tiles so the result array can be sized exactly; only
		// ClusterPanel children of the list are inspected.
		for (Component comp : clusteredList.getComponents()) {
			if (comp instanceof ClusterPanel) {
				for (DataInterface thumb : ((ClusterPanel)comp).getCluster().getClusterData()) {
					if (thumb.isSelected())
						selectedCnt++;
				}
			}
		}

		// With nothing selected the method returns null, not an empty array. With three selected
		// tiles, the second pass fills indexes 0 to 2 in display order.
		if (selectedCnt > 0) {
			int cnt = 0;
			TasksSelectionInfo[] result = new TasksSelectionInfo[selectedCnt];
			
			for (Component comp : clusteredList.getComponents()) {
				if (comp instanceof ClusterPanel) {
					for (DataInterface thumb : ((ClusterPanel)comp).getCluster().getClusterData()) {
						if (thumb.isSelected()) {
							AppointmentData task = (AppointmentData) thumb.getDataObject();
							TasksSelectionInfo info = TaskSelectionHelper.getTaskSelectionInfo(task);
							result[cnt++] = info;
						}
					}
				}
			}
			return result;
		}
		
		return null;
	}	
		
	/*---------------------------------------------------------------------------------------*/
	private AppointmentData getFirstSelected() {

		// Returns the first selected task in component and cluster order, or null when none is
		// selected.
		for (Component comp : clusteredList.getComponents()) {
			if (comp instanceof ClusterPanel) {
				for (DataInterface thumb : ((ClusterPanel)comp).getCluster().getClusterData()) {
					if (thumb.isSelected()) {
						AppointmentData task = (AppointmentData) thumb.getDataObject();
						return  task;
					}
				}
			}
		}
		return null;
	}

	/*---------------------------------------------------------------------------------------*/
	
	/**
	 * Die Vorschau erzeugen.
	 */
	protected void updateSingleSelection(int objId) {
		
		// The preview is taken from the first selected tile; nothing is shown when no tile is
		// selected.
		AppointmentData task = getFirstSelected();
		if (task != null)
			TaskSelectionHelper.showTaskInPreview(workspace, task);	
	}
	
	
	
}
