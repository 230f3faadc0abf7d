/*
 * Renders the entries of a selection list as plain text, and handles action script definitions
 * apart from other values.
 */
package de.brivetor.client.dialogs.selectgroupnamesdialog;

import de.brivetor.client.dialogs.selectactionscriptsdialog.ActionScriptDefinition;
import de.brivetor.client.guiutil.list.LabelCellRenderer;

import java.awt.Component;

import javax.swing.JList;

/**
 * Shows group names, and the names of action scripts, in the selection lists.
 */
public class GroupNamesCellRenderer extends LabelCellRenderer<Object> {

	private static final long serialVersionUID = -8129706386569322514L;

	@Override
	public Component getListCellRendererComponent(JList<? extends Object> list, Object value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// The label's base setup runs first and only the text is replaced. A script shows its
		// script name, any other value its toString(), and null an empty label.
		if (value instanceof ActionScriptDefinition script) {
			setText(script.getScriptName());
		} else {
			setText(value != null ? value.toString() : "");
		}
		return this;
	}
}
