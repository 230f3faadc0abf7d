package de.brivetor.client.workflow.cellrenderer;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.workflow.templateversiondialog.ExtendedWFVersion;
import de.brivetor.client.workflow.templateversiondialog.FlowTemplVersionsPanel;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Renders the text cells of the workflow template versions table; versions marked for deletion are
 * shown in the colour of deleted entries.
 */
public class FlowTemplVersionTableCellRenderer extends StringTableCellRenderer {
	private static final long serialVersionUID = 1L;

	/** Column index for which the table model returns the whole version row. */
	private static final int ROW_OBJECT_COLUMN = 1002;

	private final FlowTemplVersionsPanel panel;

	public FlowTemplVersionTableCellRenderer(FlowTemplVersionsPanel panel) {
		this.panel = panel;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		updateForeground(this, table, row);
		return this;
	}

	@Override
	public boolean isDeletedForeground(JTable table, int row) {
		Object version = panel.getTableSortModel().getValueAt(row, ROW_OBJECT_COLUMN);
		return version instanceof ExtendedWFVersion && panel.getDeletionMarkers().contains(version);
	}
}
