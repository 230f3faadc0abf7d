/*
 * Renders the text cells of the versions table. Each call lets the parent render the value, with
 * deleted-version info appended in column 1. It then applies the shared foreground rule, makes
 * milestone versions bold, and finally makes work versions bold. The font helpers and
 * isDeletedForeground ask DocVersionSelectionHelper about the row through the VersionsPanel. That
 * panel may be null, in which case no row counts as a milestone or as deleted.
 */
package de.brivetor.client.dialogs.versionsdialog.renderer;

import de.brivetor.client.dialogs.versionsdialog.DocVersionSelectionHelper;
import de.brivetor.client.dialogs.versionsdialog.VersionsPanel;
import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.ix.client.DocVersion;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Table CellRenderer für die Versions Tabelle
 */
public class DocVersionTableCellRenderer extends StringTableCellRenderer {

	private static final long serialVersionUID = 7775673900497113694L;

	private static Log log = LogFactory.getLog(DocVersionTableCellRenderer.class);

	private VersionsPanel versionsPanel = null;

	private Font normalFont;

	private Font milestoneFont;

	public DocVersionTableCellRenderer(VersionsPanel versionsPanel) {
		this.versionsPanel = versionsPanel;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {

		log.debug("value=" + value + ", row=" + row + ", column=" + column);

		// Konstruktion des Deleted Strings
		if (column == 1) {
			// For example a value "3" with info "(deleted)" becomes "3 (deleted)"; empty info
			// still adds a trailing space.
			value = (String) value + " " + versionsPanel.getDeletedVersionInfo(row);
		}

		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		updateForeground(comp, table, row);

		setMilestoneFont(comp, row);

		// Must run after setMilestoneFont, because for non-work versions it resets to plain only
		// when the row is not a milestone, so the milestone bold survives.
		setWorkingVersionFont(table, row);

		return comp;
	}

	private void setMilestoneFont(Component renderComponent, int row) {
		renderComponent.setFont(getNormalFont(renderComponent));
		if (null != versionsPanel) {
			boolean isMilestoneVersion = DocVersionSelectionHelper.isMilestoneVersion(versionsPanel, row);
			if (isMilestoneVersion) {
				renderComponent.setFont(getMilestoneFont(renderComponent));
			}
		}
	}

	/**
	 * Get The current Row Object and check for work version
	 * bold font for working version
	 */
	public void setWorkingVersionFont(JTable table, int row) {
		// column 1002 delivers the row object itself
		Object currObject = table.getModel().getValueAt(row, 1002);

		if (currObject instanceof DocVersion) {
			DocVersion docVersion = (DocVersion) currObject;

			if (docVersion.isWorkVersion()) {
				setFont(this.getFont().deriveFont(Font.BOLD));
			} else if (null == versionsPanel || !DocVersionSelectionHelper.isMilestoneVersion(versionsPanel, row)) {
				setFont(this.getFont().deriveFont(Font.PLAIN));
			}
		}
	}

	/**
	 * Both cached fonts are derived once from the first component passed in and reused for every
	 * later cell, so later font changes on that component are not picked up.
	 */
	private Font getMilestoneFont(Component renderComponent) {
		if (null == milestoneFont) {
			milestoneFont = renderComponent.getFont().deriveFont(Font.BOLD);
		}
		return milestoneFont;
	}

	private Font getNormalFont(Component renderComponent) {
		if (null == normalFont) {
			normalFont = renderComponent.getFont().deriveFont(Font.PLAIN);
		}
		return normalFont;
	}

	@Override
	public boolean isDeletedForeground(JTable table, int row) {
		// Liefert true wenn Version eine geloeschte Version ist
		return null != versionsPanel && DocVersionSelectionHelper.isDeletedVersion(versionsPanel, row);
	}
}
