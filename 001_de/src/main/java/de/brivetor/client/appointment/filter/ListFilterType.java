/*
 * Chooses the task field and definition list that ListFilter uses.
 */
package de.brivetor.client.appointment.filter;

public enum ListFilterType
{
	NAMETEXT,
	STATUS,
	NODENAME;
}
