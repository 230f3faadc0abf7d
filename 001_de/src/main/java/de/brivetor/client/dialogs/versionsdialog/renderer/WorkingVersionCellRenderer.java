/*
 * Shows the working-version icon in the versions table for rows whose model column 0 holds
 * WorkVersion.TRUE.
 */
package de.brivetor.client.dialogs.versionsdialog.renderer;

import de.brivetor.client.appointment.IconCellRenderer;
import de.brivetor.client.dialogs.versionsdialog.enums.WorkVersion;
import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.client.maindialog.Workspace;

import javax.swing.ImageIcon;
import javax.swing.JTable;

public class WorkingVersionCellRenderer extends IconCellRenderer {

	private static final long serialVersionUID = -6777733290129962693L;

	public WorkingVersionCellRenderer(Workspace workspace) {
		super(workspace);
	}

	private final int WORK_VERSION = 0;

	@Override
	protected ImageIcon getIcon(JTable table, int row) {
		ImageIcon icon = null;
		// Identity comparison: null or any other value gives a null icon, so the cell stays empty.
		if ((WorkVersion) table.getModel().getValueAt(row, WORK_VERSION) == WorkVersion.TRUE) {
			icon = ImageCache.getImageIcon("isWorkingVersion");
		}
		return icon;
	}
}
