/*
 * Renders each Sord of the start and end script list by its name.
 */
package de.brivetor.client.dialogs.selectstartendscriptdialog;

import de.brivetor.client.guiutil.list.LabelCellRenderer;
import de.brivetor.ix.client.Sord;

import java.awt.Component;

import javax.swing.JList;

/**
 * Shows the names of the scripts in the start and end script list.
 */
public class StartEndScriptCellRenderer extends LabelCellRenderer<Sord> {

	private static final long serialVersionUID = 3561287468716096213L;

	@Override
	public Component getListCellRendererComponent(JList<? extends Sord> list, Sord value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		// A null entry or a Sord without a name gives an empty label instead of failing, so the
		// cell is still drawn.
		setText(value != null && value.getName() != null ? value.getName() : "");
		return this;
	}
}
