/*
 * Renders an annotation's text squeezed onto one table line, and gives the full multi-line text as
 * an HTML tool tip.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Shows the text of an annotation on one line; the whole text is the tool tip.
 */
public class NoteDescriptionCellRenderer extends StringTableCellRenderer {

	private static final long serialVersionUID = -6795434545815339036L;

	public NoteDescriptionCellRenderer(Workspace workspace) {
		super();
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		// A null value is treated as empty text.
		String text = value != null ? value.toString() : "";
		// Each line break and the whitespace around it become one space, e.g. "a  \n  b" shows as
		// "a b".
		super.getTableCellRendererComponent(table, text.replaceAll("\\s*\\R\\s*", " "), isSelected, hasFocus, row,
				column);
		// The text is escaped before the line breaks become <br>, so its own markup shows
		// literally. Empty text sets no tool tip.
		setToolTipText(text.isEmpty() ? null : "<html>" + escape(text).replaceAll("\\R", "<br>") + "</html>");
		return this;
	}

	private static String escape(String text) {
		// The ampersand is replaced first, so the entities added afterwards are not escaped a
		// second time.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
