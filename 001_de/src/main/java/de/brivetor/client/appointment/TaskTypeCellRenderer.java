package de.brivetor.client.appointment;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import javax.swing.ImageIcon;
import javax.swing.JTable;

public class TaskTypeCellRenderer extends IconCellRenderer {

	private static final long serialVersionUID = -4970104992764233503L;

	/**
	 * Der TaskType ist leer.
	 */
	private final int TASKTYPE_EMPTY = 0;

	/**
	 * Der TaskType ist 'Workflow'.
	 */
	private final int TASKTYPE_FLOW = 2;

	/**
	 * Der TaskType ist 'Workflow mit Formular'.
	 */
	private final int TASKTYPE_FLOWWITHFORM = 4;

	/**
	 * Der TaskType ist 'Wiedervorlage'.
	 */
	private final int TASKTYPE_REMINDER = 1;

	/**
	 * Der TaskType ist 'Beobachtung'.
	 */
	private final int TASKTYPE_ACTIVITY = 3;

	/**
	 * Der TaskType ist 'Ad-hoc-Workflow'.
	 */
	private final int TASKTYPE_ADHOC = 5;

	/* ***************************************************************************************** */

	/**
	 * Initialisiert das Objekt mit dem Parameter workspace.
	 * 
	 * @param workspace
	 *            Das Workspace Objekt
	 */
	public TaskTypeCellRenderer(Workspace workspace) {
		super(workspace);
	}

	/* ********************************************************************************************************* */

	/**
	 * Liefert das ImageIcon für die Zelle, die in der row-Spalte steht.
	 * 
	 * @param table
	 *            Die Tabelle.
	 * @param row
	 *            Die row, für die das Icon gesucht wird.
	 * 
	 * @return das ImageIcon des TaskTypes
	 */
	protected ImageIcon getIcon(JTable table, int row) {
		AppointmentData appointmentData = getCurrentAppointment(table, row);
		if (appointmentData == null)
			return new ImageIcon();

		// Switches on the numeric value, which must stay in step with TaskType; a null task type
		// would throw here.
		int taskTypeValue  = appointmentData.getTaskType().getValue();
		switch (taskTypeValue) {
			case TASKTYPE_EMPTY:
				return new ImageIcon();

			case TASKTYPE_ACTIVITY:
				return ImageCache.getImageIcon("taskTypeObservation");

			case TASKTYPE_FLOW:
				return ImageCache.getImageIcon("tasktypeWorkflow");

			case TASKTYPE_FLOWWITHFORM:
				return ImageCache.getImageIcon("taskTypeFormular");

			// 5 has no constant in TaskType, so fromValue never yields it and this branch cannot
			// be reached through a TaskType value.
			case TASKTYPE_ADHOC:
				return ImageCache.getImageIcon("taskTypeAd-hoc-Workflow");

			case TASKTYPE_REMINDER:
				return ImageCache.getImageIcon("taskTypeReminder");

			default:
				// Unknown values get an empty icon instead of null, so the cell still renders.
				return new ImageIcon();
		}
	}
}
