/*
 * Renders the boolean cell of the versions table as a check box. Its foreground follows the shared
 * version cell renderer, and the cell is shown enabled only when the user may set a work version.
 */
package de.brivetor.client.dialogs.versionsdialog.renderer;

import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.guiutil.table.BooleanTableCellRenderer;

import java.awt.Component;

import javax.swing.JTable;

public class DocVersionBooleanRenderer extends BooleanTableCellRenderer {

	private static final long serialVersionUID = 9018060606586181822L;

	private DocVersionTableCellRenderer docVersionTableRenderer;
	/** rechte prüfen **/
	private VersionsPanel versionsPanel;

	public DocVersionBooleanRenderer(DocVersionTableCellRenderer docVersionTableRenderer, VersionsPanel versionsPanel) {
		this.docVersionTableRenderer = docVersionTableRenderer;
		this.versionsPanel = versionsPanel;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		Component renderer = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		// Colours the inherited check box rather than the returned component, so the check box
		// follows the same foreground rules as the text cells.
		docVersionTableRenderer.updateForeground(checkBox, table, row);

		renderer.setEnabled(canSetWorkVersion());

		return renderer;
	}

	/**
	 * A limited release document needs the author right; every other document allows it.
	 */
	private boolean canSetWorkVersion() {
		if (versionsPanel.getSord().getDetails().isLimitedReleaseDocument())
			return versionsPanel.getConnectionInfo().hasAuthorRight();
		else
			return true;
	}
}
