/*
 * Builds one filter of each kind from a view definition and keeps, in a fixed order, only those
 * whose isSet reports a configured criterion. filterMatch accepts a task only when every active
 * filter matches, stopping at the first that fails. refreshTaskViewDefinition points all filters
 * at a new definition and rebuilds the active list, which then is a new list object.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;

import java.util.ArrayList;
import java.util.List;

public class AppointmentFilterManager
{
	private EditorFilter editorFilter;
	private ListFilter nodeNameFilter;
	private ListFilter statusFilter;
	private ListFilter nameFilter;
	private OwnerFilter ownerFilter;
	private MetaDataFilter metaDataFilter;
	private TaskTypeFilter taskTypeFilter;
	private PriorityFilter priorityFilter;
	private IndexFieldsFilter indexFieldsFilter;
	private ProvisionsFilter provisionsFilter;
	/**
	 * Subset of the filters in the order filterMatch checks them; replaced on each addActive call.
	 */
	private List<AppointmentFilter> activeFilterList;

	public AppointmentFilterManager(TasksViewDefinition tasksViewDefinition)
	{
		editorFilter = new EditorFilter(tasksViewDefinition);
		nodeNameFilter = new ListFilter(tasksViewDefinition, ListFilterType.NODENAME);
		statusFilter = new ListFilter(tasksViewDefinition, ListFilterType.STATUS);
		nameFilter = new ListFilter(tasksViewDefinition, ListFilterType.NAMETEXT);
		ownerFilter = new OwnerFilter(tasksViewDefinition);
		metaDataFilter = new MetaDataFilter(tasksViewDefinition);
		taskTypeFilter = new TaskTypeFilter(tasksViewDefinition);
		priorityFilter = new PriorityFilter(tasksViewDefinition);
		indexFieldsFilter = new IndexFieldsFilter(tasksViewDefinition);
		provisionsFilter = new ProvisionsFilter(tasksViewDefinition);
		// init activeList
		addActive();
	}
	
	public List<AppointmentFilter> getActiveFilterList()
	{
		return activeFilterList;
	}

	public boolean filterMatch(AppointmentData appData)
	{
		for (AppointmentFilter filter : activeFilterList)
		{
			if (!filter.match(appData))
				return false;
		}
		
		// With no active filter nothing matches, so a view without criteria receives no tasks.
		return !activeFilterList.isEmpty();
	}

	private void addActive()
	{
		// A fresh list each time, so filters no longer set after a definition change drop out; the
		// order below is the evaluation order in filterMatch.
		activeFilterList = new ArrayList<>();
		if (editorFilter.isSet())
			activeFilterList.add(editorFilter);
		if (nodeNameFilter.isSet())
			activeFilterList.add(nodeNameFilter);
		if (statusFilter.isSet())
			activeFilterList.add(statusFilter);
		if (nameFilter.isSet())
			activeFilterList.add(nameFilter);
		if (ownerFilter.isSet())
			activeFilterList.add(ownerFilter);
		if (metaDataFilter.isSet())
			activeFilterList.add(metaDataFilter);
		if (taskTypeFilter.isSet())
			activeFilterList.add(taskTypeFilter);
		if (priorityFilter.isSet())
			activeFilterList.add(priorityFilter);
		if (indexFieldsFilter.isSet())
			activeFilterList.add(indexFieldsFilter);
		if (provisionsFilter.isSet())
			activeFilterList.add(provisionsFilter);		
	}

	public void refreshTaskViewDefinition(TasksViewDefinition tasksViewDefinition)
	{
		// Every filter must get the new definition before addActive, since isSet reads from it;
		// the ListFilter setters also reload their filter lists.
		editorFilter.setTasksViewDefinition(tasksViewDefinition);
		nodeNameFilter.setTasksViewDefinition(tasksViewDefinition);
		statusFilter.setTasksViewDefinition(tasksViewDefinition);
		nameFilter.setTasksViewDefinition(tasksViewDefinition);
		ownerFilter.setTasksViewDefinition(tasksViewDefinition);
		metaDataFilter.setTasksViewDefinition(tasksViewDefinition);
		taskTypeFilter.setTasksViewDefinition(tasksViewDefinition);
		priorityFilter.setTasksViewDefinition(tasksViewDefinition);
		indexFieldsFilter.setTasksViewDefinition(tasksViewDefinition);
		provisionsFilter.setTasksViewDefinition(tasksViewDefinition);
		// refresh activeList
		addActive();
	}
}
