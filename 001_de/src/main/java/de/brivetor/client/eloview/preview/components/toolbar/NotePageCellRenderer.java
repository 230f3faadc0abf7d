/*
 * Renders the page column of the annotation table right-aligned, blanking page numbers of zero or
 * less.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * Shows the page number of an annotation; notes that belong to the whole document (page 0) show
 * none.
 */
public class NotePageCellRenderer extends StringTableCellRenderer {

	private static final long serialVersionUID = 7365813337406391815L;

	public NotePageCellRenderer(Workspace workspace) {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// Only an Integer of 0 or less is blanked, e.g. 0 shows "" and 3 shows 3. Values of other
		// types pass through unchanged.
		Object shown = value instanceof Integer page && page <= 0 ? "" : value;
		return super.getTableCellRendererComponent(table, shown, isSelected, hasFocus, row, column);
	}
}
