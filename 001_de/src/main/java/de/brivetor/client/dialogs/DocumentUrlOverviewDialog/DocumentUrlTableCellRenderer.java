/*
 * Draws String and Integer cells of the overview table as an opaque label and colours the text
 * from the row's download state. setColors fetches the row's ExtendedPublicDownload from the
 * table's sort model and applies its changes to this label. A row is greyed out when its ISO
 * expiration lies before now or when its remaining count is zero. Rows marked deleted get a prefix
 * on the name and, outside contrast mode, the deleted-text colour.
 */
package de.brivetor.client.dialogs.DocumentUrlOverviewDialog;

import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class DocumentUrlTableCellRenderer extends JLabel implements
		TableCellRenderer {
	private static final long serialVersionUID = 9220346959188167306L;

	private final ResourceBundle commonText = ResourceBundle
			.getBundle("de.brivetor.client.translate.CommonText");

	private DocumentUrlOverviewPanel docUrlOverviewPanel;

	/**
	 * Read once per renderer instance and put in front of the name of every row marked deleted.
	 */
	private final String dueForDeletion = commonText
			.getString("DueForDeletion");

	public DocumentUrlTableCellRenderer(
			DocumentUrlOverviewPanel docUrlOverviewPanel) {
		this.docUrlOverviewPanel = docUrlOverviewPanel;
	}

	@SuppressWarnings("boxing")
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		setOpaque(true);

		// Any value other than a String or an Integer, including null, is drawn as empty text.
		String labelText = "";
		if (value instanceof String)
			labelText = (String) value;
		else if (value instanceof Integer)
			labelText = ((Integer) value).toString();

		setText(labelText);

		// The focus flag passed on is table.hasFocus(), not the hasFocus argument for this cell.
		setColors(this, row, column, isSelected, table.hasFocus());

		return this;
	}

	@SuppressWarnings("boxing")
	public void setColors(Component renderer, int row, int column,
			boolean isSelected, boolean hasFocus) {
		// Reaches the table through the panel rather than through the table argument, and reads
		// the row via column 1002 of its sort model.
		EloTable docUrlOverviewTable = docUrlOverviewPanel
				.getDocUrlOverviewTable();
		EloSortTableModel<?> sortModel = (EloSortTableModel<?>) docUrlOverviewTable
				.getModel();
		ExtendedPublicDownload extDownload = (ExtendedPublicDownload) sortModel
				.getValueAt(row, 1002);

		boolean expired = false;

		String expirationDateIso = extDownload.getPublicDownload()
				.getExpiration();
		// A null or empty expiration skips the date check, so such a row can only count as expired
		// through its remaining count.
		if (expirationDateIso != null && !expirationDateIso.equals("")) {
			Date expirationDate = DateUtil.dateFromIso(expirationDateIso);
			expired = DateUtil.isNewerThan(DateUtil.now(0), expirationDate);
		}

		int remaining = extDownload.getPublicDownload().getRemaining();
		// Overrides the text set earlier, blanking only the column 4 cell when remaining equals
		// Integer.MAX_VALUE.
		if (remaining == Integer.MAX_VALUE
				&& column == 4)
			setText("");

		// A remaining count of zero greys out the row even when its date has not passed.
		if (remaining == 0)
			expired = true;

		Color foreground = ELOColors.label;
		if (expired)
			foreground = ELOColors.disabledLabel;

		// check for deletedFile property
		if (extDownload.isDeleted()) {
			// the name column has to be changed
			if (column == 1) {
				// Builds on the text already set, so a deleted row named "report" is shown as the
				// DueForDeletion text, a space, then "report".
				String text = dueForDeletion + " " + getText();
				setText(text);
			}

			// In contrast mode deleted rows keep their normal or greyed colour, and only the name
			// prefix marks them.
			if (!ELOColors.mode.isContrast())
				foreground = ELOColors.textDeleted;
		}

		setForeground(foreground);
	}

}
