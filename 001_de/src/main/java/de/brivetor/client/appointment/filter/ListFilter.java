/*
 * Compares one text field of a task, picked by the ListFilterType as name, flow status or node
 * name, against the matching list of FilterObjects from the view definition. Each complete
 * FilterObject applies its TextFilterType and texts to that field, and incomplete ones are
 * ignored.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addTasksView.TextFilterType;

import java.util.List;

public class ListFilter implements AppointmentFilter
{
	private TasksViewDefinition tasksViewDefinition;
	private List<FilterObject> filterList;
	private ListFilterType listFilterType;


	public ListFilter(TasksViewDefinition tasksViewDefinition, ListFilterType filterType)
	{
		this.tasksViewDefinition = tasksViewDefinition;
		this.listFilterType = filterType;
		setFilterList();
	}
	
	public ListFilterType getFilterType()
	{
		return this.listFilterType;
	}
	
	@Override
	public boolean isSet()
	{
		// Set if at least one object has both values and no null or blank text.
		boolean isSet = false;
		for (FilterObject filterObj : filterList)
		{
			if (filterObj.bothValuesSet() && !hasBlankEntry(filterObj.getTexts()))
				isSet = true;
		}
		return isSet;
	}
	

	private boolean hasBlankEntry(List<String> list)
	{
		for (String s : list)
		{
			if (s == null || s.isBlank())
				return true;
		}
		return false;
	}
	
	public void setFilterList()
	{
		switch (listFilterType)
		{
		case NAMETEXT:
			this.filterList = tasksViewDefinition.getNames();
			break;
			
		case STATUS:
			this.filterList = tasksViewDefinition.getStatus();
			break;
			
		case NODENAME:
			this.filterList = tasksViewDefinition.getNodeNames();
			break;

		default:
			throw new IllegalArgumentException("Unexpected value: " + listFilterType);
		}
	}
		
	public void setTasksViewDefinition(TasksViewDefinition tasksViewDefinition)
	{
		// The list is re-read because it belongs to the definition just replaced.
		this.tasksViewDefinition = tasksViewDefinition;
		// refresh list if TasksViewDefinition changed
		setFilterList();
	}
	
	@Override
	public boolean match(AppointmentData appData)
	{
		if (!isSet())
			return false;
		
		// for every FilterObject return +1, if condition set matches with the AppointmentData
		int counter = 0;
		// Incomplete objects lower expectedSize, so every complete one must match: with three
		// objects of which one lacks its texts, two matches are required. A complete object
		// holding a blank text is still checked here.
		int expectedSize = filterList.size();
		
		String appDataValue = getAppDataValue(appData);
		// A task without a value for the chosen field never matches.
		if (appDataValue == null)
			return false;
	
		for (FilterObject tuple : filterList)
		{
			if (tuple.bothValuesSet())
			{
				TextFilterType textFilterType = tuple.getFilterType();
				boolean match = TextFilterType.check(textFilterType, tuple.getTexts().toArray(String[]::new), appDataValue);
				if (match)
					counter++;
			}
			else
			{
				// conditions not complete set
				--expectedSize;
			}
		}
		return counter == expectedSize;
	}


	private String getAppDataValue(AppointmentData appData)
	{
		switch (listFilterType)
		{
		case NAMETEXT:
			return appData.getName();
			
		case STATUS:
			return appData.getFlowStatus();
			
		case NODENAME:
			return appData.getNodeName();

		default:
			return null;
		}
	}
}
