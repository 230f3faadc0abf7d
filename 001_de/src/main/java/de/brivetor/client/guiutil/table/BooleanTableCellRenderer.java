/*
 * Renders Boolean table cells with one shared check box, recoloured for each cell to the table's
 * selection or normal colours.
 */
package de.brivetor.client.guiutil.table;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows Boolean cells as a centred check box in the colours of the table row.
 */
public class BooleanTableCellRenderer extends DefaultTableCellRenderer {

	private static final long serialVersionUID = -1836004437702155302L;

	protected final JCheckBox checkBox = new JCheckBox();

	public BooleanTableCellRenderer() {
		checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		checkBox.setBorderPainted(false);
		// Opaque, so the background set for each cell is painted and the selection colour shows
		// behind the box.
		checkBox.setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (isSelected) {
			checkBox.setForeground(table.getSelectionForeground());
			checkBox.setBackground(table.getSelectionBackground());
		} else {
			checkBox.setForeground(table.getForeground());
			checkBox.setBackground(table.getBackground());
		}
		// Anything but Boolean.TRUE, null included, shows unchecked.
		checkBox.setSelected(Boolean.TRUE.equals(value));
		checkBox.setEnabled(table.isEnabled());
		return checkBox;
	}
}
