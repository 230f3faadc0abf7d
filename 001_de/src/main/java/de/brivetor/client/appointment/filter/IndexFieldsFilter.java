/*
 * Filters tasks by their index field values, and is active only when the definition has a mask id
 * other than -1 and at least one index filter. match sorts the task's ObjKeys by id and finds the
 * key for each valid filter by binary search. It checks that key's data with the filter's type and
 * lowercased, trimmed texts, combining results with AND or OR as the definition says.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.dialogs.addTasksView.TasksViewDefinition;
import de.brivetor.client.dialogs.addTasksView.TextFilterType;
import de.brivetor.ix.client.ObjKey;

import java.util.Arrays;
import java.util.List;

public class IndexFieldsFilter implements AppointmentFilter
{
	private TasksViewDefinition tasksViewDefinition;

	public IndexFieldsFilter(TasksViewDefinition tasksViewDefinition)
	{
		this.tasksViewDefinition = tasksViewDefinition;
	}

	public void setTasksViewDefinition(TasksViewDefinition tasksViewDefinition)
	{
		this.tasksViewDefinition = tasksViewDefinition;
	}

	@Override
	public boolean isSet()
	{
		List<TasksViewDefinition.IndexFieldFilter> indexFilters = tasksViewDefinition.getIndexFilters();
		return tasksViewDefinition.getMaskId() != -1 && !indexFilters.isEmpty();
	}

	@Override
	public boolean match(AppointmentData appData)
	{
		boolean areIndexFilterLinkedWithAnd = tasksViewDefinition.areIndexFilterLinkedWithAnd();
		ObjKey[] objKeys = appData.getSord().getObjKeys();
		
		// sort for binary search
		Arrays.sort(objKeys, (o1,o2) -> Integer.compare(o1.getId(), o2.getId()));

		List<TasksViewDefinition.IndexFieldFilter> indexFilters = tasksViewDefinition.getIndexFilters();
		for (TasksViewDefinition.IndexFieldFilter indexFieldFilter : indexFilters)
		{
			if (!indexFieldFilter.isValid())
				continue;

			String[] filterText = indexFieldFilter.getTexts();
			filterText = Arrays.stream(filterText).map(s -> s.toLowerCase().trim()).toArray(String[]::new);
			
			ObjKey objKey = binarySearch(objKeys, indexFieldFilter.getId());
			// fill with empty string for notNull tests
			boolean match = TextFilterType.check(indexFieldFilter.getFilterType(), filterText, objKey != null ? objKey.getData() : new String[0]);
			if (!match)
			{
				if (areIndexFilterLinkedWithAnd)
					return false;
			}
			else if (!areIndexFilterLinkedWithAnd)
				return true;
		}

		// With AND the first failure returns false, so reaching here means none failed, even when
		// every filter was invalid; with OR the first match returns true, so reaching here gives
		// false.
		return areIndexFilterLinkedWithAnd;
	}

	private static ObjKey binarySearch(ObjKey[] keys, int id)
	{
		int min = 0;
		int max = keys.length - 1;
		while (min <= max)
		{
			// Taking half the span plus min avoids int overflow of min + max; keys must be sorted
			// ascending by id. Example: ids 2, 5, 9 searched for 9 probe 5, then 9.
			final int i = (max - min) / 2 + min;
			final int key = keys[i].getId();
			if (key == id)
			{
				return keys[i];
			}
			if (key > id)
				max = i - 1;
			else
				// key < (i, id)
				min = i + 1;
		}
		return null;
	}
}
