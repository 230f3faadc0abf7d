/*
 * Shows AI metadata predictions as a three-column Swing table (select checkbox, field, value)
 * backed by MatadataPredictionTableModel. The constructor installs one label renderer for the
 * header and for String and Integer cells, and a checkbox renderer for Boolean cells. It sets
 * preferred column widths that act as proportions under AUTO_RESIZE_ALL_COLUMNS. Both renderers
 * ignore the selection and focus state and paint every cell with the same label colour and border.
 */
package de.brivetor.client.eloview.aiassistent;

import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

public class MatadataPredictionTable extends JTable {
	private static final long serialVersionUID = 6784052393523713347L;

	public MatadataPredictionTable() {
		super(new MatadataPredictionTableModel());

		// A single label instance paints the header and all text cells, so every call must reset
		// its text and colours.
		AiTableCellRenderer stringRenderer = new AiTableCellRenderer();
		stringRenderer.setBorder(BorderFactory.createEmptyBorder(8, 16, 8, 16));
		this.getTableHeader().setDefaultRenderer(stringRenderer);

		// Typing while a cell is selected does not move keyboard focus into the cell editor.
		this.setSurrendersFocusOnKeystroke(false);
		// Zero horizontal and one vertical pixel gives a one-pixel gap between rows and none
		// between columns.
		this.setIntercellSpacing(new Dimension(0, 1));
		this.setDefaultRenderer(String.class, stringRenderer);
		this.setDefaultRenderer(Integer.class, stringRenderer);
		this.setDefaultRenderer(Boolean.class, new AiBooleanTableCellRenderer());

		// resize all columns proportionally when the table is resized
		this.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

		// The count matches the model's getColumnCount, and the case labels use the model's column
		// constants, so a new column needs changes in both classes.
		final int column_amount = 3;
		int wide = 0;
		for (int i = 0; i < column_amount; i++) {
			switch (i) {
			case MatadataPredictionTableModel.SELECT_COLUMN:
				wide = 30;
				break;
			case MatadataPredictionTableModel.FILD_COLUMN:
				wide = 300;
				break;
			case MatadataPredictionTableModel.VALUE_COLUMN:
				wide = 300;
				break;
			default:
				wide = 0;
				break;
			}
			// With all-columns auto-resize these widths act as weights: 30:300:300 gives the
			// checkbox column about 1/21 of the width and each text column about 10/21.
			this.getColumnModel().getColumn(i).setPreferredWidth(wide);

		}

		// disable the user interaction with the header
		this.getTableHeader().setEnabled(false);
	}

	public class AiTableCellRenderer extends JLabel implements TableCellRenderer {
		private static final long serialVersionUID = 2789225860295441014L;
		/**
		 * Static, so every renderer instance shares it; each constructor reassigns it, and
		 * setColumnSpacing reads it on every render.
		 */
		private static Border border;

		public AiTableCellRenderer() {
			super();
			this.setOpaque(true);
			border = Borders.ENABLED_BORDER;
		}

		/**
		 * Returns the default table cell renderer.
		 * 
		 * @param table      the <code>JTable</code>
		 * @param value      the value to assign to the cell at
		 *                   <code>[row, column]</code>
		 * @param isSelected true if cell is selected
		 * @param hasFocus   true if cell has focus
		 * @param row        the row of the cell to render
		 * @param column     the column of the cell to render
		 * @return the default table cell renderer
		 * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable,
		 *      java.lang.Object, boolean, boolean, int, int)
		 */
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {

			// Only these value types are shown as text; anything else, including null, leaves the
			// cell blank.
			if ((value instanceof String) || (value instanceof Integer) || (value instanceof Enum)
					|| (value instanceof CONSTANTS.PROTOCOL_LEVEL)) {

				setText(value.toString());
			} else {
				// Clearing is needed because the label is reused, and text from the previous cell
				// would otherwise remain.
				setText(null);
			}

			setColorsAndSpacing(this, table, value, isSelected, row, column);
			return this;
		}

		/**
		 * The selection and focus flags are not forwarded, so selected rows look the same as
		 * unselected ones.
		 */
		public static void setColorsAndSpacing(JComponent renderer, JTable table, Object value, boolean isSelected,
				int row, int column) {

			Color sordColor = ELOColors.label;

			ELOColors.setCellRendererColors(renderer, false, false, false, sordColor);
			setColumnSpacing(renderer, column, false, sordColor, false, false);
		}

		/**
		 * Only the renderer argument is used; it gets the shared static border.
		 */
		public static void setColumnSpacing(JComponent renderer, int column, boolean isSelected, Color sordColor,
				boolean paintCellFocus, boolean isRollover) {
			renderer.setBorder(border);
		}
	}

	/**
	 * One checkbox instance paints the select column of every row, centred, with the same colours
	 * as the text cells.
	 */
	public class AiBooleanTableCellRenderer extends JCheckBox implements TableCellRenderer {
		private static final long serialVersionUID = 231778057946028483L;

		public AiBooleanTableCellRenderer() {
			super();
			this.setOpaque(true);
			this.setFocusPainted(false);
			this.setHorizontalAlignment(JLabel.CENTER);
			this.setBorderPainted(true);
		}

		public JCheckBox getCheckBox() {
			return this;
		}

		@Override
		public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
				final boolean hasFocus, int row, int column) {

			// getCheckBox returns this renderer, so the test compares the state left from the
			// previously painted cell.
			JCheckBox checkBox = getCheckBox();

			// The box is re-selected and recoloured only when that state differs from this cell's
			// value.
			if (checkBox.isSelected() != ((Boolean) value).booleanValue()) {

				setSelected((value != null && ((Boolean) value).booleanValue()));

				setColorsAndSpacing(this, table, value, isSelected, row, column);
			}
			return this;
		}

		public static void setColorsAndSpacing(JComponent renderer, JTable table, Object value, boolean isSelected,
				int row, int column) {

			Color sordColor = ELOColors.label;

			ELOColors.setCellRendererColors(renderer, false, false, false, sordColor);
			setColumnSpacing(renderer, column, false, sordColor, false, false);
		}

		public static void setColumnSpacing(JComponent renderer, int column, boolean isSelected, Color sordColor,
				boolean paintCellFocus, boolean isRollover) {
			// Uses Borders.ENABLED_BORDER directly instead of the label renderer's static field.
			renderer.setBorder(Borders.ENABLED_BORDER);
		}
	}
}
