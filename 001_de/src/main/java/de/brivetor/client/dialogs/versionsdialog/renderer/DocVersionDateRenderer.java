/*
 * Draws the date cells of the versions table. The parent renderer formats the value, then the
 * row's work version is set in bold. Foreground colouring is handed to the shared version cell
 * renderer instead of the parent's own colouring.
 */
package de.brivetor.client.dialogs.versionsdialog.renderer;

import de.brivetor.client.guiutil.table.EloDateRenderer;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.DocVersion;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;

public class DocVersionDateRenderer extends EloDateRenderer {

	private static final long serialVersionUID = -7554065332828450092L;
	private DocVersionTableCellRenderer docVersionTableCellRenderer;

	public DocVersionDateRenderer(Workspace workspace, DocVersionTableCellRenderer docVersionTableCellRenderer) {
		super(workspace);
		this.docVersionTableCellRenderer = docVersionTableCellRenderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                                                   int row, int column) {

		Component comp = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

		setWorkingVersionFont(table, row);

		return comp;
	}

	/**
	 * Get The current Row Object and check for work version
	 * bold font for working version
	 */
	public void setWorkingVersionFont(JTable table, int row) {
		// column 1002 delivers the row object itself
		Object currObject = table.getModel().getValueAt(row, 1002);

		// Rows whose object is not a DocVersion keep whatever font the previous call set, since
		// the same renderer instance is reused for many cells.
		if (currObject instanceof DocVersion) {
			DocVersion docVersion = (DocVersion) currObject;

			if (docVersion.isWorkVersion()) {
				setFont(this.getFont().deriveFont(Font.BOLD));
			} else {
				setFont(this.getFont().deriveFont(Font.PLAIN));
			}
		}
	}

	@Override
	public void setColors(Component renderer, JTable table, int row, int column, boolean isSelected,
			boolean hasFocus) {
		// Replaces the inherited colouring entirely; the column, selection and focus arguments are
		// not used here.
		docVersionTableCellRenderer.updateForeground(renderer, table, row);
	}
}
