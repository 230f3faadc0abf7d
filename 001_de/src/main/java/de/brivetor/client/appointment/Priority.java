/*
 * Appointment priorities, each with an int value: plain HIGH, MEDIUM and LOW are 0 to 2, the
 * escalation variants 1000, 1001 and 2002. Text is localized from CommonText on every toString
 * call, and fromString, fromValue and fromAppointmentData map text, a value or task data back to a
 * constant.
 */
package de.brivetor.client.appointment;

import java.util.ResourceBundle;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public enum Priority {
	HIGH_ESCALATION(1000), MEDIUM_ESCALATION(1001), LOW_ESCALATION(2002), HIGH(0), MEDIUM(1), LOW(2);
	
	private static final Log log = LogFactory.getLog(Priority.class);
	
	private int value;
	
	private Priority(int value) {
		this.value = value;
	}

	@Override
	public String toString() {
		
		ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
		String high = commonText.getString("PrioHigh");
		String medium = commonText.getString("PrioMedium");
		String low = commonText.getString("PrioLow");
		String escalation = commonText.getString("Escalation");
		// Escalated names join the level text and the escalation text with an underscore, e.g. the
		// high text, then '_', then the escalation text.
		char seperator = '_';
		
		switch (this) {
		case HIGH_ESCALATION:
			return high + seperator + escalation;
		case MEDIUM_ESCALATION:
			return medium + seperator + escalation;
		case LOW_ESCALATION:
			return low + seperator + escalation;
		case HIGH:
			return high;
		case MEDIUM:
			return medium;
		case LOW:
			return low;
		default:
			log.error("unknown priority");
			return "";
		}
	}
	
	public int getValue() {
		return this.value;
	}
	
	/**
	 * Compares case-insensitively with the localized text, so it only matches text from the
	 * current locale; null or no match gives null.
	 */
	public static Priority fromString(String text) {
		if (text != null) {
			for (Priority prio : Priority.values()) {
				if (text.equalsIgnoreCase(prio.toString())) {
					return prio;
				}
			}
		}
		return null;
	}
	
	public static Priority fromValue(int value) {
		for (Priority prio : Priority.values()) {
			if (value == prio.getValue()) {
				return prio;
			}
		}
		return null;
	}
	
	/**
	 * Escalation variants apply only to workflow tasks (workflow id above 0) with node or flow
	 * escalation; e.g. ixPrio 1 with node escalation gives MEDIUM_ESCALATION, without it MEDIUM.
	 * Any other ixPrio goes to fromValue, which gives null unless it equals one of the six values.
	 */
	public static Priority fromAppointmentData(AppointmentData appData, int ixPrio) {
		if (appData.getWorkflowId() > 0 && (appData.getNodeEscalation() || appData.getFlowEscalation())) {
			switch (ixPrio) {
			case 0:
				return HIGH_ESCALATION;
			case 1:
				return MEDIUM_ESCALATION;
			case 2:
				return LOW_ESCALATION;
			default: 
				return fromValue(ixPrio);
			}
		}
		return fromValue(ixPrio);
	}
}
