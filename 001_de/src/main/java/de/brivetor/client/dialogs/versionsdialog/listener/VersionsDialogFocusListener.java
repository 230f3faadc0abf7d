package de.brivetor.client.dialogs.versionsdialog.listener;

import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.guiutil.table.EloTable;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

/**
 * When the panel gets focus with a selected cell, the table is put into edit mode.
 */
public class VersionsDialogFocusListener implements FocusListener {

	private VersionsPanel versionsPanel;

	/**
	 * Listens to focus changes for one specific {@link VersionsPanel}
	 * 
	 * @param versionsPanel
	 *            the panel whose versions table is put into edit mode
	 */
	public VersionsDialogFocusListener(VersionsPanel versionsPanel) {
		this.versionsPanel = versionsPanel;

	}

	@Override
	public void focusGained(FocusEvent fe) {
		EloTable versionsTable = versionsPanel.getTable();
		int selRow = versionsTable.getSelectedRow();
		int selCol = versionsTable.getSelectedColumn();
		if (selRow > -1 && selCol > -1) {
			// Edits the selected cell.
			versionsTable.editCellAt(selRow, selCol);
		}
	}

	@Override
	public void focusLost(FocusEvent fe) {
	}
}
