/*
 * Supplies the cell values and column types of the workflow list table. Each FlowListViewItem
 * becomes a status icon, node type, yes/no flags, user, dates, name and comment. Column indices
 * follow the order of the column array passed in by FlowListViewPanel, and an extra index 1002
 * returns the row item itself so the renderers can style history rows.
 */
package de.brivetor.client.workflow.flowlistview;

import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.helper.NodeTypeHelper;

import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

public class FlowListViewTableModel extends ObjectTableModel<FlowListViewItem> implements ColumnWidthModel {

	private static final long serialVersionUID = -1033252873893737777L;

	/**
	 * These indices must match the order of the columns array in
	 * FlowListViewPanel.createFlowTable, which also supplies the header texts.
	 */
	public static final int NODE_STATUS = 0;
	public static final int NODE_TYPE = 1;
	public static final int NODE_ACTIVE = 2;
	public static final int NODE_OVER_TIME_LIMIT = 3;
	public static final int NODE_USER = 4;
	public static final int NODE_ENTER_DATE = 5;
	public static final int NODE_EXIT_DATE = 6;
	public static final int NODE_NAME = 7;
	public static final int NODE_COMMENT = 8;
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
	private final ResourceBundle workflowText = ResourceBundle.getBundle("de.brivetor.client.translate.Workflow");
	private Workspace workspace;

	public FlowListViewTableModel(Workspace workspace, TableConstants.Column[] columns) {
		this.workspace = workspace;
		String[] allColumnNames = new String[columns.length];
		for (int i = 0; i < columns.length; i++) {
			// Each header is looked up in the CommonText bundle, one per column in the given
			// order.
			allColumnNames[i] = columns[i].getHeader(commonText);
		}
		super.setColumns(allColumnNames);
	}

	public Object getValueAt(FlowListViewItem item, int index) {
		switch (index) {
		case NODE_STATUS:
			try {
				int status = item.getStatus();
				// The icon name is built from the status code: status 2 gives "iconNode2", and its
				// description is set to "2". Any exception while computing it leaves the cell
				// empty.
				ImageIcon icon = ImageCache.getImageIcon("iconNode" + status);
				if(icon != null) {
					icon.setDescription(status + "");
				}
				return icon;
			} catch (Exception exc) {
				return null;
			}
		case NODE_TYPE:
			return NodeTypeHelper.getNodeTypeDescr(item.getNode(), workflowText);
		case NODE_ACTIVE:
			// History rows always show No; only the node's current row reads the next flag.
			if(!item.isHistory() && item.getNode().getIsNext() == 1) {
				return commonText.getString("YesButtonLabel");
			}
			return commonText.getString("NoButtonLabel");
		case NODE_OVER_TIME_LIMIT:
			// As with the active column, history rows always show No here, whatever the node's
			// time-limit state.
			if(!item.isHistory() && item.getNode().isOverTimeLimit())
				return commonText.getString("YesButtonLabel");
			else
				return commonText.getString("NoButtonLabel");
		case NODE_USER:
			return item.getUserName(workspace);
		case NODE_ENTER_DATE:
			// Parsed into a Date to match the Date.class that getColumnClass reports. Text that
			// does not parse yields null.
			return DateUtil.dateFromIso(item.getEnterDateIso());
		case NODE_EXIT_DATE:
			return DateUtil.dateFromIso(item.getExitDateIso());
		case NODE_NAME:
			return item.getNode().getName();
		case NODE_COMMENT:
			return item.getNode().getComment();
		case 1002:
			// row item itself, used by the cell renderers
			return item;
		}
		return null;
	}

	/**
	 * Writes nothing; isCellEditable reports every cell as non-editable.
	 */
	public void setValueAt(FlowListViewItem node, Object aValue, int index) {

	}

	/**
	 * Appends to the existing rows, so callers that want a full replacement clear first.
	 */
	public void addItems(Vector<FlowListViewItem> nodesList) {
		addRows(nodesList);
	}

	/**
	 * Only the status column and the two date columns differ from String. Unknown indices,
	 * including 1002, report String.
	 */
	public Class<?> getColumnClass(int c) {
		switch (c) {
		case NODE_STATUS:
			return ImageIcon.class;
		case NODE_TYPE:
			return String.class;
		case NODE_ACTIVE:
			return String.class;
		case NODE_OVER_TIME_LIMIT:
			return String.class;
		case NODE_USER:
			return String.class;
		case NODE_ENTER_DATE:
			return Date.class;
		case NODE_EXIT_DATE:
			return Date.class;
		case NODE_NAME:
			return String.class;
		case NODE_COMMENT:
			return String.class;
		default:
			return String.class;
		}
	}

	@Override
	public boolean isCellEditable(int row, int col) {
		return false;
	}

	@Override
	public TableConstants.Column[] getColumnDefinitions() {
		return new TableConstants.Column[]{
				TableConstants.Column.FILE_STATE, 
				TableConstants.Column.FLOW_TYPE, 
				TableConstants.Column.FLOW_ACTIVE,
				TableConstants.Column.TIME_LIMIT_CURRENT_NODE, 
				TableConstants.Column.FLOW_ACTIVE_NODE_OWNER, 
				TableConstants.Column.ENTER_DATE_CURRENT_NODE,
				TableConstants.Column.EXIT_DATE_CURRENT_NODE,
				TableConstants.Column.NAME_CURRENT_NODE,
				TableConstants.Column.COMMENT_CURRENT_NODE
				};
	}
}
