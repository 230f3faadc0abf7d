/*
 * Adapts a list of UserTask rows to a read-only Swing table, with each column index selecting one
 * property of the task's Reminder. Each cell value is computed from the Reminder whenever it is
 * requested. ISO date strings are parsed to Date, and sender and receiver names are mapped for
 * display. Any exception is logged and yields null. Besides the nine visible columns, index 1002
 * returns the Reminder itself, so the cell renderer can reach the row object.
 */
package de.brivetor.client.dialogs.reminderitemdialog;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.Reminder;
import de.brivetor.ix.client.UserTask;

import java.util.Date;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ReminderTableModel extends ObjectTableModel<UserTask> {
	private static final long serialVersionUID = -1688603604300214962L;

	private final static Log log = LogFactory.getLog(ReminderTableModel.class);

	/**
	 * Supplies the connection info needed to pick the type icon and its overlay mode.
	 */
	private Workspace workspace;

	/**
	 * Column positions shared by getValueAt, getColumnClass and the renderer's name-column check.
	 */
	public final static int OBJ_TYPE = 0;
	public final static int REMINDER_PRIO = 1;
	public final static int REMINDER_NAME = 2;
	public final static int END_DATE = 3;
	public final static int CREATION_DATE = 4;
	public final static int VIEWED_DATE = 5;
	public final static int SENDER_NAME = 6;
	public final static int RECEIVER_NAME = 7;
	public final static int REMINDER_MEMO = 8;

	public ReminderTableModel(Workspace workspace, String[] headerNames) {

		super(headerNames);

		this.workspace = workspace;
	}

	public Object getValueAt(UserTask userTask, int index) {
		try {
			Reminder reminder = userTask.getReminder();

			switch (index) {
			case OBJ_TYPE:
				// The overlay mode derived from the task's Sord is combined with the reminder's
				// object type to choose the cached level icon.
				int mode = SordUtil.getTypeOverlay(userTask.getSord(), 0, workspace.getConnectionInfo());
				return workspace.getConnectionInfo().getImageCache().getLevelIcon(reminder.getObjType(), mode);
			case REMINDER_NAME:
				return reminder.getName();
			case REMINDER_PRIO:
				return reminder.getPrio();
			case END_DATE:
				// END_DATE shows the prompt date and VIEWED_DATE the due date; each ISO string is
				// parsed into a Date to match getColumnClass.
				return DateUtil.dateFromIso(reminder.getPromptDateIso());
			case CREATION_DATE:
				return DateUtil.dateFromIso(reminder.getCreateDateIso());
			case VIEWED_DATE:
				return DateUtil.dateFromIso(reminder.getDueDateIso());
			case SENDER_NAME:
				return DisplayMapper.mapSender(reminder);
			case RECEIVER_NAME:
				return DisplayMapper.mapReceiver(reminder);
			case REMINDER_MEMO:
				return reminder.getDesc();
			case 1002:
				// the reminder object itself, used by the renderer
				return reminder;
			default:
				return null;
			}
		} catch (Exception exc) {
			log.warn("Exception while getting the current value: ", exc);
			return null;
		}

	}

	/**
	 * Edits are ignored; together with isCellEditable returning false, the table stays read-only.
	 */
	public void setValueAt(UserTask o, Object aValue, int index) {
		return;
	}

	/**
	 * Appends the given tasks as new rows through the base model's addRows.
	 */
	public void addItems(Vector<UserTask> userTasks) {
		log.debug("called");
		addRows(userTasks);
	}

	public boolean isCellEditable(int row, int col) {
		return false;
	}

	/**
	 * Icons, priorities and dates report their own classes so the table can choose matching
	 * renderers; every other column, the name included, is reported as String.
	 */
	public Class<?> getColumnClass(int c) {
		switch (c) {
		case OBJ_TYPE:
			return ImageIcon.class;
		case REMINDER_PRIO:
			return Integer.class;
		case END_DATE:
		case CREATION_DATE:
		case VIEWED_DATE:
			return Date.class;
		}
		return String.class;
	}

	/**
	 * Returns one column definition per visible column, listed in the same order as the index
	 * constants.
	 */
	public TableConstants.Column[] getColumnDefinitions() {
		return new TableConstants.Column[] { TableConstants.Column.FLOW_TYPE, TableConstants.Column.PRIO, TableConstants.Column.FLOW_NAME, TableConstants.Column.FLOW_END_DATE,
				TableConstants.Column.FLOW_START_DATE, TableConstants.Column.FLOW_START_DATE, TableConstants.Column.FLOW_OWNER, TableConstants.Column.FLOW_OWNER,
				TableConstants.Column.COMMENT_CURRENT_NODE };
	}
}
