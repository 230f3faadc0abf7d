package com.sysalor.renderers;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Renders the values offered in the popup list of a column filter; null is shown as an empty
 * entry.
 */
public class PopupRenderer extends DefaultListCellRenderer {

	private static final long serialVersionUID = 4410574372437391744L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value == null) {
			setText(" ");
		}
		return this;
	}
}
