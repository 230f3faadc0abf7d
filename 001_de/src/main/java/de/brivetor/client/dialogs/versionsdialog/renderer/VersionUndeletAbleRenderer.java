/*
 * Shows an icon in the versions table for rows that cannot be deleted, by reading the Deletable
 * flag from model column 5 of the row.
 */
package de.brivetor.client.dialogs.versionsdialog.renderer;

import de.brivetor.client.appointment.IconCellRenderer;
import de.brivetor.client.dialogs.versionsdialog.enums.Deletable;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import javax.swing.ImageIcon;
import javax.swing.JTable;

public class VersionUndeletAbleRenderer extends IconCellRenderer {

	private static final long serialVersionUID = 1221254450398622435L;

	public VersionUndeletAbleRenderer(Workspace workspace) {
		super(workspace);
	}

	private final int VERSION_UNDELETABLE_ROW = 5;

	@Override
	protected ImageIcon getIcon(JTable table, int row) {
		ImageIcon icon = null;
		// Compared by identity, so any value other than Deletable.TRUE, including null, leaves the
		// cell without an icon.
		if ((Deletable) table.getModel().getValueAt(row, VERSION_UNDELETABLE_ROW) == Deletable.TRUE) {
			icon = ImageCache.getImageIcon("istNichtLoeschbar");
		}
		return icon;
	}
}
