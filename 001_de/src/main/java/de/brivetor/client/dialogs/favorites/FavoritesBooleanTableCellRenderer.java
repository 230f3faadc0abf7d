package de.brivetor.client.dialogs.favorites;

import de.brivetor.client.guiutil.table.BooleanTableCellRenderer;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Check box column of the search favourites; it takes the foreground of the favourite's row
 * (e.g. the colour of favourites due for deletion) from the text renderer of the table.
 */
public class FavoritesBooleanTableCellRenderer extends BooleanTableCellRenderer {

	private static final long serialVersionUID = 6059930848787339870L;

	private final FavoritesTableCellRenderer tableCellRenderer;

	public FavoritesBooleanTableCellRenderer(FavoritesTableCellRenderer tableCellRenderer) {
		this.tableCellRenderer = tableCellRenderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		tableCellRenderer.updateForeground(checkBox, table, row);
		return checkBox;
	}
}
