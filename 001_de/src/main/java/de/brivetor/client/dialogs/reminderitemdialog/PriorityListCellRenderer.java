/*
 * Shows a reminder priority as translated text, both as a combo box cell and, through the static
 * getPriorityDescr, for numeric priorities. The cell renderer keeps the base default style and
 * replaces only the text. getPriorityDescr first maps the number through Converter.getPriority and
 * then looks up the same three keys in the bundle the caller passes in.
 */
package de.brivetor.client.dialogs.reminderitemdialog;

import de.brivetor.client.guiutil.list.ComboBoxCellRenderer;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JList;

public class PriorityListCellRenderer extends ComboBoxCellRenderer<ReminderItemPanel.Priorities> {

	private static final long serialVersionUID = 1678569110647352372L;
	// resource bundle
	private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

	/** Constructor of class */
	public PriorityListCellRenderer() {
	}

	@Override
	public Component getListCellRendererComponent(JList<? extends ReminderItemPanel.Priorities> list, ReminderItemPanel.Priorities priority, int index, boolean isSelected, boolean cellHasFocus) {

		// use default style
		super.getListCellRendererComponent(list, priority, index, isSelected, cellHasFocus);
		String priorityString="";
		switch (priority) {
			case high :
				priorityString = commonText.getString("PrioHigh");
				break;
			case normal :
				priorityString = commonText.getString("PrioMedium");
				break;
			case low :
				priorityString = commonText.getString("PrioLow");
				break;
		}

		// Only the text is changed here; colours, font and borders stay as the base renderer set
		// them for the selection state.
		setText(priorityString);
		return this;
	}

	/**
	 * Ermittelt die Priorität als String basierend auf
	 * den Übergebenen Konstanten.
	 * 
	 * @param prio
	 * @param currCommonText
	 */
	public static String getPriorityDescr(int prio, ResourceBundle currCommonText) {

		String priorityString = "";

		// Converter.getPriority maps any number other than 0, 1 or 2 to normal, so e.g. 7 is
		// described with the PrioMedium text.
		ReminderItemPanel.Priorities priority = Converter.getPriority(prio);

		switch (priority) {
			case high :
				priorityString = currCommonText.getString("PrioHigh");
				break;
			case normal :
				priorityString = currCommonText.getString("PrioMedium");
				break;
			case low :
				priorityString = currCommonText.getString("PrioLow");
				break;
		}

		return priorityString;
	}

}
