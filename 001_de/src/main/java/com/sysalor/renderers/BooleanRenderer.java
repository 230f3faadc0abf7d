/*
 * Renders every cell with this one check box: it takes the table's normal or selection colours,
 * lets the striping helper adjust them, and ticks the box from the value.
 */
package com.sysalor.renderers;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Shows Boolean cells as a centred check box, striped like the {@link DefaultRenderer}.
 */
public class BooleanRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = -2773958233587000402L;

	private final DefaultRenderer stripes = new DefaultRenderer();

	public BooleanRenderer() {
		super();
		setHorizontalAlignment(SwingConstants.CENTER);
		setBorderPainted(false);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (isSelected) {
			setForeground(table.getSelectionForeground());
			setBackground(table.getSelectionBackground());
		} else {
			setForeground(table.getForeground());
			setBackground(table.getBackground());
		}
		// Called after the base colours are set, so those colours do not overwrite the striping.
		stripes.process(this, table, isSelected, row);
		// Only Boolean.TRUE ticks the box; null, FALSE and any other value show it empty.
		setSelected(Boolean.TRUE.equals(value));
		return this;
	}
}
