/*
 * Represents one row of the workflow list view: a workflow node alone, or the node paired with one
 * of its history entries. When a history entry is present, the enter date, exit date and user name
 * come from it rather than from the node. getStatus still reads the node to choose the status code
 * that the table model turns into an icon.
 */
package de.brivetor.client.workflow.flowlistview;

import de.brivetor.client.guiutil.users.userpanel.DisplayMapper;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.WFNode;
import de.brivetor.ix.client.WFNodeHistory;

public class FlowListViewItem {
	private WFNode node;
	/**
	 * Null for the node's current row. Only the two-argument constructor sets it, and isHistory
	 * depends on it.
	 */
	private WFNodeHistory history;
	
	public FlowListViewItem(WFNode node) {
		this.node = node;
	}
	
	public FlowListViewItem(WFNode node, WFNodeHistory history) {
		this(node);
		
		this.history = history;
	}
	
	public boolean isHistory() {
		return history != null;
	}

	public WFNode getNode() {
		return node;
	}
	
	public WFNodeHistory getHistory() {
		return history;
	}
	
	public String getEnterDateIso() {
		if(history == null) {
			return node.getEnterDateIso();
		} else {
			return history.getEnterDateIso();
		}
	}
	
	public String getExitDateIso() {
		if(history == null) {
			return node.getExitDateIso();
		} else {
			return history.getExitDateIso();
		}
	}
	
	/**
	 * The workspace argument is not used here. The node's user is resolved through DisplayMapper,
	 * while history rows use the name stored with the entry.
	 */
	public String getUserName(Workspace workspace) {
		String name;
		if(history == null) {
			name = formatName(DisplayMapper.mapUser(node), node.getUserId());
		} else {			
			name = formatName(history.getUserName(), history.getUserId());
		}
		return name;
	}
	
	/**
	 * Expects a non-null name. An empty name with id 17 gives "(17)"; an empty name with a
	 * negative id gives "".
	 */
	private String formatName(String name, int id) {
		if(name.length() == 0) {
			if(id >= 0) {
				return "(" + id + ")"; 
			}
			return "";
		}
		return name;
	}
	
	/**
	 * The overdue variant of each active code is the code plus one, so 2 and 4 mark overdue nodes.
	 */
	private static final int COL_STATE_NODE_ACTIVE = 1;
	private static final int COL_STATE_NODE_NOT_ACTIVE = 3;
	private static final int COL_STATE_NODE_INACTIVE = 5;
	
	public int getStatus() {
		// Only non-history rows of type 2 that have been entered get an active code; for example,
		// a next node over its time limit gives 1 + 1 = 2. Other rows return 0 when they have no
		// exit date and 5 otherwise.
		if(node.getType() == 2 && node.getEnterDateIso().length() != 0 && history == null) {
			// aktive Node
			int status = node.getIsNext() == 1 
				? COL_STATE_NODE_ACTIVE
				: COL_STATE_NODE_NOT_ACTIVE;
			// overdue variant is the following status value
			if(node.isOverTimeLimit()) {
				status ++;
			}
			// A node that is not next and already has an exit date is shown as inactive, overriding any
			// overdue bump.
			if(node.getIsNext() != 1 && node.getExitDateIso().length() != 0) {
				status = COL_STATE_NODE_INACTIVE; 
			}
			return status;
		} else if(node.getExitDateIso().length() == 0) {
			return 0;
		} else {
			return COL_STATE_NODE_INACTIVE;
		}
	}
}
