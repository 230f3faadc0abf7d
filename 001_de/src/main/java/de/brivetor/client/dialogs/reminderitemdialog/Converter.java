package de.brivetor.client.dialogs.reminderitemdialog;

import de.brivetor.ix.client.UserName;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class Converter {

	private static final Log log = LogFactory.getLog(Converter.class);

	/**
	 * These numbers are the values the server expects for a reminder priority; getPriority maps
	 * both ways with them.
	 */
	public static final int HIGH_PRIORITY = 0;
	public static final int NORMAL_PRIORITY = 1;
	public static final int LOW_PRIORITY = 2;

	/**
	 * Konvertiert anhand der übergebenen Prio
	 * die seitens des Servers erwartete Number.
	 * 
	 * @param prio
	 */
	public static int getPriority(ReminderItemPanel.Priorities prio) {
		
		log.debug("called");
		switch (prio) {
			case high :
				return HIGH_PRIORITY;
			case normal :
				return NORMAL_PRIORITY;
			case low :
				return LOW_PRIORITY;
		}
		// Reached only if the switch matches no case; normal is the fallback. A null prio throws
		// before the switch.
		return NORMAL_PRIORITY;

	}

	/**
	 * Konvertiert anhand der Prio-Nummer
	 * die Prio als Enum-Wert.
	 * 
	 * @param prio
	 */
	public static ReminderItemPanel.Priorities getPriority(int prio) {
		
		log.debug("prio=" + prio);
		switch (prio) {
			case HIGH_PRIORITY :
				return ReminderItemPanel.Priorities.high;
			case NORMAL_PRIORITY :
				return ReminderItemPanel.Priorities.normal;
			case LOW_PRIORITY :
				return ReminderItemPanel.Priorities.low;
		}
		// Any number other than 0, 1 or 2 is read as normal priority.
		return ReminderItemPanel.Priorities.normal;

	}

	/**
	 * Holt die Ids aus dem zurückgegebenem UserName Array.
	 * 
	 * @param userNames
	 */
	public static String[] getUserIds(UserName[] userNames) {

		log.debug("called");
		// The ids keep the order of userNames; an empty array gives an empty result, null throws.
		String[] userIds = new String[userNames.length];

		for (int i = 0; i < userNames.length; i++) {
			userIds[i] = Integer.toString(userNames[i].getId());
		}

		return userIds;
	}

	/**
	 * Konvertiert das User-Ids Array in ein String-Array.
	 * 
	 * @param userIds
	 */
	public static String[] toStringArray(int[] userIds) {
		
		log.debug("called");
		String[] users = new String[userIds.length];

		for (int i = 0; i < userIds.length; i++) {
			users[i] = Integer.toString(userIds[i]);
		}

		return users;
	}

}
