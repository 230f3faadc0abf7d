/*
 * Shows one appointment as a tile in the archive thumbnail layout. The constructor builds the base
 * thumbnail with no archive entry, stores the appointment and then fills the inherited labels and
 * panel from it. The object id, object type and data object that the rest of the client reads are
 * all taken from the appointment. A left double click jumps to the appointment's object, and the
 * icon is picked from the task type.
 */
package de.brivetor.client.appointment;

import com.jgoodies.forms.layout.CellConstraints;

import de.brivetor.client.elotree.thumbnail.ArchiveThumbnail;
import de.brivetor.client.function.FctGoto;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.DisplaySetting;
import de.brivetor.ix.client.Sord;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.JLabel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TaskThumbnail extends ArchiveThumbnail {

	private static final long serialVersionUID = -3430866295402546259L;

	private static final Log log = LogFactory.getLog(TaskThumbnail.class);

	/* The appointment data */
	private AppointmentData taskData;
	
	/* icon for workflow tasks */
	private static ImageIcon workflowIcon = ImageCache.getImageIcon("fctIconEditFlow", 32);
	
	/* icon for reminder tasks */
	private static ImageIcon reminderIcon = ImageCache.getImageIcon("fctIconEditReminder", 32);
	
/*-------------------------------------------------------------------------------------------------------------------*/
	
	public TaskThumbnail(Workspace workspace, AppointmentData taskData, DisplaySetting displaySetting) {
		/* Create an empty thumbnail. Call initLayout2 to initiate the layout with the data */
		super(workspace, null, -1, displaySetting);
		// Assigned only after the super constructor returns, so anything the base class runs
		// during construction still sees this field as null.
		this.taskData = taskData;
		initLayout2();
	}

/*-------------------------------------------------------------------------------------------------------------------*/

	private void initLayout2() {
		log.debug("called");
	
		titleLabel.setText(taskData.getName());
		
		Priority prio = taskData.getPrio(); 
		// Priority, user name and formatted due date are joined with two spaces each; for example,
		// priority P, user U and date D give "P  U  D". The date format comes from the workspace.
		dateOwnerLabel.setText(prio        + "  "
				         		 + taskData.getUserName() + "  "
				         		 + workspace.getDateFormat().format(taskData.getDueDate()));
		
		// The memo goes into a plain label with no border and no opaque background, so it shows
		// the panel behind it.
		JLabel textArea = new JLabel();
		textArea.setBorder(null);
		textArea.setOpaque(false);
		textArea.setText(taskData.getMemo());
		
		CellConstraints cc = new CellConstraints();
		// Placed in column 1, row 4 of the keywording panel's form layout, which must define that
		// cell.
		keywordingPanel.add(textArea, cc.xy(1, 4));
	  
		// Symbol anzeigen
		setObjTypeIcon();
		
		// The memo label is added after the base panel was built, so the layout is revalidated and
		// repainted to show it.
		revalidate();
		repaint();
	}

/*-------------------------------------------------------------------------------------------------------------------*/
	
	/**
	 * Does nothing; the thumbnail takes its data from the appointment.
	 * 
	 * @param sord
	 *            ignored
	 * @param parentId
	 *            only logged
	 */
	protected void setSord(Sord sord, int parentId) {
		log.debug("parentId=" + parentId);
	}
	
/*-------------------------------------------------------------------------------------------------------------------*/	

	/**
	 * Erzeugt den Mauslistener für den Aufruf der Funktion 'Gehe zu'.
	 */
	protected void addGotoMouseListener() {
		log.debug("called");
		
		// Keeps the thumbnail for the anonymous listener; getObjId is read at click time, not when
		// the listener is created.
		final TaskThumbnail tt = this;
		MouseAdapter mouseAdapter = new MouseAdapter() {
			
			public void mouseClicked(MouseEvent me) {
				if (me.getButton() == MouseEvent.BUTTON1) {
					// Only a left-button click with a click count of exactly 2 triggers; a third
					// rapid click reports 3 and is ignored.
					if (me.getClickCount() == 2) {
						// A new FctGoto is created for each double click and jumps to the
						// appointment's object id.
						FctGoto fctGoto = new FctGoto(workspace);
						fctGoto.gotoId(tt.getObjId(), true);
					}
				}
			}
		};
		addMouseListener(mouseAdapter);
	}
	
/*-------------------------------------------------------------------------------------------------------------------*/	
	
	public Object getDataObject() {
		return taskData;
	}

/*-------------------------------------------------------------------------------------------------------------------*/
	
	@Override
	public int getObjId() {
		return taskData.getObjId();
	}

/*-------------------------------------------------------------------------------------------------------------------*/	

	@Override
	public int getDocId() {
		// Always -1; this thumbnail reports no document id.
		return -1;
	}

/*-------------------------------------------------------------------------------------------------------------------*/
	
	public boolean isDeleted() {
		return false;
	}

/*-------------------------------------------------------------------------------------------------------------------*/
	
	public int getObjType() {
		return taskData.getObjType();
	}

/*-------------------------------------------------------------------------------------------------------------------*/

	public ImageIcon getIcon() {
		// REMINDER maps to the reminder icon, and both workflow kinds share the workflow icon.
		// ACTIVITY returns null without logging, while any other type, such as EMPTY, is logged as
		// an error and also yields null. Both icons are loaded once, at size 32, when the class
		// loads.
		switch (taskData.getTaskType()) {
		case REMINDER:
			return reminderIcon;
		case FLOW:
		case FLOWWITHFORM:
			return workflowIcon;
		case ACTIVITY:
			break;
		default:
			log.error("unknown appointment type: " + taskData.getTaskType());
			break;
		}
		
		// Symbol nicht gefunden, default
		return null;
	}
	
/*-------------------------------------------------------------------------------------------------------------------*/

	
}
