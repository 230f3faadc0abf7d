/*
 * Static helpers for view definition lists: a name clash test and a copy built from each entry's
 * own clone method.
 */
package de.brivetor.client.dialogs.manageViews;

import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.elotree.ArchiveViewDefinition;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ManageViewHelper {
	
	private static final Log logger = LogFactory.getLog(ManageViewHelper.class);
	
	/**
	 * Trimmed names are compared case-sensitively, skipping the entry identical to newView so a
	 * listed view never clashes with itself; "Inbox " against "Inbox" is a duplicate. Names must
	 * be non-null.
	 */
	public static boolean checkDuplicate(List<ViewDefinition> list,	ViewDefinition newView) {
		logger.debug("called");
		for (ViewDefinition viewDefinition : list) {
			if (viewDefinition != newView && viewDefinition.getName().trim().equals(newView.getName().trim())) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Only TasksViewDefinition and ArchiveViewDefinition entries are copied; any other
	 * implementation is left out, so the result can be shorter than the input.
	 */
	public static List<ViewDefinition> cloneList(
			List<ViewDefinition> viewDefinitionList) {
		logger.debug("called");
		List<ViewDefinition> clone = new ArrayList<ViewDefinition>(viewDefinitionList.size());
		for(ViewDefinition item : viewDefinitionList) {
			if (item instanceof TasksViewDefinition) {
				clone.add(((TasksViewDefinition)item).clone());
			} else {
				if (item instanceof ArchiveViewDefinition)
					clone.add(((ArchiveViewDefinition)item).clone());
			}
			
		}
		return clone;
	}
	
}
