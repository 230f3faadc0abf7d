/*
 * Renders list cells as text: getText turns each value into a string, and one shared
 * DefaultListCellRenderer draws it with the list's selection and focus look.
 */
package de.brivetor.client.guiutil.virtualtree;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

/**
 * List cell renderer that shows a text for each value; subclasses say which.
 */
public abstract class BaseRenderer<T> implements ListCellRenderer<T> {

	private final DefaultListCellRenderer label = new DefaultListCellRenderer();

	public abstract String getText(T cellValue);

	@Override
	public Component getListCellRendererComponent(JList<? extends T> list, T value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Null values show as an empty cell, so getText is never called with null.
		return label.getListCellRendererComponent(list, value != null ? getText(value) : "", index, isSelected,
				cellHasFocus);
	}
}
