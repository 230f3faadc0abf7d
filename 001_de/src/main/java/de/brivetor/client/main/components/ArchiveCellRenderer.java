/*
 * Makes list cells that hold ArchiveProfile objects show the profile's name, and leaves the
 * painting to the default renderer.
 */
package de.brivetor.client.main.components;

import de.brivetor.client.main.archiveprofiles.ArchiveProfile;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

/**
 * Shows an archive profile in the login's archive list by its profile name.
 */
public class ArchiveCellRenderer extends DefaultListCellRenderer {
	private static final long serialVersionUID = 1L;

	@Override
	public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
			boolean cellHasFocus) {
		// Other values, null included, pass through unchanged.
		Object shown = value instanceof ArchiveProfile ? ((ArchiveProfile) value).getProfileName() : value;
		return super.getListCellRendererComponent(list, shown, index, isSelected, cellHasFocus);
	}
}
