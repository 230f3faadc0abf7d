/*
 * Sorts priority values in ascending Integer order for the priority column.
 */
package de.brivetor.client.dialogs.reminderitemdialog;

import java.util.Comparator;

public class ReminderPrioComparator implements Comparator<Integer> {

	@Override
	public int compare(Integer firstPrio, Integer secondPrio) {
		return firstPrio.compareTo(secondPrio);
	}

}
