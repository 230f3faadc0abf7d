/*
 * Renders each archive profile in a list as a label showing its profile name, after the base
 * renderer has applied selection and focus styling.
 */
package de.brivetor.client.main.archiveprofiles;

import de.brivetor.client.guiutil.list.LabelCellRenderer;

import java.awt.Component;

import javax.swing.JList;

/**
 * define list cell renderer for the archive profiles <br>
 * 
 */
public class ArchiveProfilesCellRenderer extends LabelCellRenderer<ArchiveProfile> {
	private static final long serialVersionUID = 2739707867745995677L;

	@Override
	public Component getListCellRendererComponent(JList<? extends ArchiveProfile> list, ArchiveProfile value, int index,
			boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

		String text = value.getProfileName();
		// An empty name is shown as a single space so the row keeps a label's height.
		if (!text.isEmpty())
			setText(text);
		else
			setText(" ");

		return this;
	}
}
