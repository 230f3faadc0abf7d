/*
 * Finds the tasks of one object id and stores the ids of the reminders among them in globals for
 * later stepping. findReminderTasks reads one first page, resets globals.findWvIdsIndex to 0 and
 * closes the search before it returns the count.
 */
package de.brivetor.client.compatibility;

import com.jniwrapper.Int32;

import de.brivetor.ix.client.FindResult;
import de.brivetor.ix.client.FindTasksInfo;
import de.brivetor.ix.client.UserTask;
import de.brivetor.utils.net.RemoteException;

import java.util.ArrayList;
import java.util.List;

class ReminderTaskId {

	/**
	 * Page size for findFirstTasks, and only this first page is read.
	 */
	private static final int DEFAULT_READ_GRANULARITY = 500;

	private final int id;

	ReminderTaskId(Int32 iWvId) {
		id = (int)iWvId.getValue();
	}

	int findReminderTasks(Globals globals) throws RemoteException {
		FindTasksInfo findInfo = createFindTasksInfo();
		FindResult result = globals.ix().findFirstTasks(findInfo, DEFAULT_READ_GRANULARITY);
		globals.findWvIds = reminderIds(result);
		globals.findWvIdsIndex = 0;
		globals.ix().findClose(result.getSearchId());
		// The count comes from the search result, so it can be larger than globals.findWvIds,
		// which keeps only tasks with a reminder from the first page.
		return result.getCount();
	}

	private FindTasksInfo createFindTasksInfo() {
		FindTasksInfo findInfo = new FindTasksInfo();
		findInfo.setInclReminders(true);
		findInfo.setLowestPriority(2);
		findInfo.setObjId(String.valueOf(id));
		return findInfo;
	}

	private List<Integer> reminderIds(FindResult findResult) {
		List<Integer> result = new ArrayList<>();
		for (UserTask task : findResult.getTasks())
			if (task.getReminder() != null)
				result.add(task.getReminder().getId());
		return result;
	}

}
