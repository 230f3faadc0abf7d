package de.brivetor.client.workflow.departmentgroup.helper;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.workflow.guiutils.FlowDisplayItem;
import de.brivetor.ix.client.UserName;
import de.brivetor.ix.client.WFNode;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Static helpers for choosing which workflow nodes may be linked to one department group.
 */
public class DepartmentGroupHelper {

	private static Log log = LogFactory.getLog(DepartmentGroupHelper.class);

	
	/**
	 * 
	 * Filters the selected group nodes by their department group.
	 * <ol>
	 * <li>Selected nodes without department group must all have the same user, otherwise null will be returned</li>
	 * <li>If all selected nodes with department group have the same department group, these nodes, the nodes without
	 * department group and all nodes of that department group will be returned</li>
	 * <li>If they have different department groups the nodes without department group will be returned,
	 * or null if there are none</li>
	 * <li>If no selected node has a department group the nodes without department group will be returned</li>
	 * </ol>
	 * @param workspace The workspace - used to look up the users of the nodes
	 * @param allItems Collection with all used nodes from the runtime list
	 * @param selectedItems Collection with the selected items
	 * @return Filtered list of nodes or null
	 */

	public static List<FlowDisplayItem> getFilteredNodes(Workspace workspace, Collection<FlowDisplayItem> allItems, Collection<FlowDisplayItem> selectedItems) {

		log.debug("called");

		List<FlowDisplayItem> retList = null;
		List<FlowDisplayItem> itemsWithoutDepGrp = new ArrayList<FlowDisplayItem>();
		List<FlowDisplayItem> itemsWithDepGrp =  new ArrayList<FlowDisplayItem>();
		// Only meaningful once itemsWithoutDepGrp holds an item; the first such node sets the user
		// that all others must match.
		int grpUserId = 0;
		
		for (FlowDisplayItem item : selectedItems) {
			
			// Nodes that are not group nodes are skipped quietly and never cause a null result.
			if (isGroupNode(item.getNode(), workspace) == false) {
				continue;
			}
			
			// A department group of 0 means the node has none.
			if (item.getNode().getDepartmentGroup() != 0){
				itemsWithDepGrp.add(item);
			} else {
				if ( itemsWithoutDepGrp.isEmpty()) {
					grpUserId = item.getNode().getUserId();
				} else if (grpUserId != item.getNode().getUserId()) {
					// Two ungrouped nodes with different users end the method at once with null,
					// whatever the grouped nodes hold.
					return null;
				}
				itemsWithoutDepGrp.add(item);
			}
		}
		if(!itemsWithDepGrp.isEmpty()){
			// -1 marks that no group id has been read yet; the list is not empty, so it is always
			// replaced by the first node's id.
			int id = -1;
			boolean sameId = true;
			for (FlowDisplayItem item : itemsWithDepGrp) {
				if(id == -1) {
					id = item.getNode().getDepartmentGroup(); 
				} else if (id != item.getNode().getDepartmentGroup()) {
					sameId = false;
					break;
				}
			}
			if ( sameId ) {
				if (id != -1 ) {
					for (FlowDisplayItem item : itemsWithoutDepGrp) {
						itemsWithDepGrp.add(item);
					}
				}
				retList = itemsWithDepGrp;
				// Nodes already in the list are found again in allItems, so the result can contain
				// the same item twice.
				retList.addAll(getNodesByDepartmentGroup(allItems,id));
			} else if (!itemsWithoutDepGrp.isEmpty()) {
				retList = itemsWithoutDepGrp;
			} else {
				retList = null;
			}
		} else {
			// No grouped node selected: the ungrouped list is returned, and it is empty, not null,
			// when nothing matched.
			retList = itemsWithoutDepGrp;
		}
		return retList;		
	}

	/**
	 * 
	 * Checks if  the node is  a department group node.
	 * 
	 * @param  node The node which will be added to the condition panel
	 * @param workspace The workspace - used here for get the username with help of the userId
	 * @return True if the node is a department group node else false
	 */
	public static boolean isGroupNode(WFNode node, Workspace workspace) {

		log.debug("called");
		
		// type 2: person node
		if (node.getType() != 2) {
			log.debug("no person node, node not added");
			return false;
		}

		// The user is looked up in the connection's list cache, so an id missing from that cache
		// counts as no user.
		UserName user = workspace.getConnectionInfo().getListCache().getUserName(node.getUserId());

		if (user == null) {
			log.debug("no user found in workflow node, node not added");
			return false;
		}

		// type 0: group
		if (user.getType() != 0) {
			log.debug("no group node, node not added");
			return false;
		}

		return true;
	}

	/**
	 * @param flowDisplayItems The nodes to search
	 * @param departmentGroup ID of the department group
	 * @return List of all nodes with wanted department group
	 */
	public static List<FlowDisplayItem> getNodesByDepartmentGroup(Collection<FlowDisplayItem> flowDisplayItems, int departmentGroup) {

		log.debug("called");

		List<FlowDisplayItem> retList = new ArrayList<FlowDisplayItem>();

		for (FlowDisplayItem item : flowDisplayItems) {

			// Compares against every node, so passing 0 returns all nodes without a department
			// group.
			if (item.getNode().getDepartmentGroup() == departmentGroup)
				retList.add(item);
		}
		return retList;
	}
}
