/*
 * Enumerates task kinds, each with a fixed numeric code and a localized display name read from a
 * resource bundle. fromValue maps a code back to its constant and fromString maps a display name
 * back; both return null when nothing matches.
 */
package de.brivetor.client.appointment;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public enum TaskType
{

	// ACHTUNG: Änderungen an der Enumeration erfordern zwingend Anpassungen in TaskTypeCellRenderer,
	// weil die Icons über die Werte gesetzt werden
	EMPTY(0),
	/**
	 * Codes don't follow declaration order, so ordinal() differs from getValue().
	 */
	FLOW(2),
	FLOWWITHFORM(4), // Workflow mit Formular verknüpft
	REMINDER(1),
	ACTIVITY(3); // Beobachtung

	private static final Log log = LogFactory.getLog(TaskType.class);

	private int value;

	private TaskType(int value)
	{
		this.value = value;
	}

	@Override
	public String toString()
	{
		// The bundle is looked up on every call, for the default locale.
		ResourceBundle appText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
		switch (this)
		{
		case EMPTY:
			return "";
		case FLOW:
			return appText.getString("TypeWorkflow");
		case FLOWWITHFORM:
			return appText.getString("TypeFlowWithForm");
		case REMINDER:
			return appText.getString("TypeReminder");
		case ACTIVITY:
			return appText.getString("TypeActivity");
		default:
			log.error("unknown TaskType");
			return "";
		}
	}

	public int getValue()
	{
		return value;
	}

	public static TaskType fromString(String taskTypeString)
	{
		if (taskTypeString != null)
		{
			for (TaskType t : TaskType.values())
			{
				// Compares against the localized names ignoring case, so which string matches
				// depends on the current locale.
				if (taskTypeString.equalsIgnoreCase(t.toString()))
				{
					return t;
				}
			}
		}
		return null;
	}

	public static TaskType fromValue(int value)
	{
		for (TaskType t : TaskType.values())
		{
			if (value == t.getValue())
			{
				return t;
			}
		}
		return null;
	}
}
