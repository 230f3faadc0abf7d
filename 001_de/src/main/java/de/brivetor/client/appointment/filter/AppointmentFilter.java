/*
 * Contract for one task criterion: isSet tells whether it is configured, match tests a task.
 */
package de.brivetor.client.appointment.filter;

import de.brivetor.client.appointment.AppointmentData;

public interface AppointmentFilter
{
	boolean isSet();

	boolean match(AppointmentData appData);

	default String getTrimmedLowerCaseString(String s)
	{
		return s.toLowerCase().trim();
	}
}
