/*
 * Renders simple cell values as label text and supplies static helpers that other renderers reuse
 * for colors and borders. setColorsAndSpacing works out rollover state and a per-row color from
 * the table type, applies the cell colors, and then calls setColumnSpacing. setColumnSpacing draws
 * a colored marker stripe plus padding on column 0, right-alignment padding on other columns, and
 * an optional focus line. The three static borders are shared by all instances and are rebuilt by
 * each constructor call, using the contrast mode in effect at that moment.
 */
package de.brivetor.client.guiutil.table;

import com.sysalor.table.ListTableMap;
import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.AppointmentListCellRenderer;
import de.brivetor.client.guiutil.EViewSordRenderer;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.intray.IntrayCellRenderer;
import de.brivetor.client.intray.IntrayList;
import de.brivetor.client.scripting.constants.CONSTANTS;
import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.ELOComponentSizes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

public class StringTableCellRenderer extends JLabel implements TableCellRenderer {

	private static final long serialVersionUID = 2942468052819507409L;

	public static Border firstRowBorder;

	public static Border firstRowRightAlignBorder;

	public static Border rightAlignBorder;

	public StringTableCellRenderer() {
		setOpaque(true);
		firstRowBorder = new EmptyBorder(0, getSpacing(), 0, 0);
		firstRowRightAlignBorder = new EmptyBorder(0, getSpacing(), 0, getSpacing());
		rightAlignBorder = new EmptyBorder(0, 0, 0, getSpacing());
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
	        int row, int column) {
		// Any other value type, including null, renders as empty text.
		if (value instanceof String || value instanceof Integer || value instanceof Enum || //
		        value instanceof CONSTANTS.PROTOCOL_LEVEL) {
			setText(value.toString());
		} else {
			setText(null);
		}

		setColorsAndSpacing(this, table, value, isSelected, row, column);

		return this;
	}

	public static void setColorsAndSpacing(JComponent renderer, JTable table, Object value, boolean isSelected,
	        int row, int column) {
		boolean isRollover = false;
		// Rollover applies only to an enabled EloTable whose mouse-over row is this row.
		if (table.isEnabled() && table instanceof EloTable) {
			isRollover = ((EloTable) table).getMouseOver() == row;
		}
		TableModel model = table.getModel();
		// A ListTableMap wrapper is unwrapped so the ObjectTableModel check below sees the actual
		// data model.
		if (model instanceof ListTableMap) {
			model = ((ListTableMap) model).getInnerModel();
		}
		// The order of checks matters: AppointmentList, then IntrayList, then an EloTable over an
		// ObjectTableModel. Any other table keeps the plain label color.
		Color sordColor = ELOColors.label;
		if (table instanceof AppointmentList) {
			sordColor = AppointmentListCellRenderer.getColor(table, row);
		} else if (table instanceof IntrayList) {
			sordColor = IntrayCellRenderer.getColor(table, row, ((EloTable) table).getWorkspace().getConnectionInfo());
		} else if (table instanceof EloTable && model instanceof ObjectTableModel) {
			sordColor = EViewSordRenderer.getSordColor(((EloTable) table).getWorkspace(), table, row);
		}

		ELOColors.setCellRendererColors(renderer, isSelected,
		        table.hasFocus(),
		        isRollover,
		        sordColor);

		// The focus line is requested only when the table has focus and is an EloTable that asks
		// for cell focus painting.
		setColumnSpacing(renderer, column, isSelected, sordColor, table.hasFocus() && table instanceof EloTable
		        && ((EloTable) table).isPaintCellFocus(),
		        isRollover);
	}

	public static void setColumnSpacing(JComponent renderer, int column, boolean isSelected, Color sordColor,
	        boolean paintCellFocus, boolean isRollover) {
		boolean isRightAlign = renderer instanceof JLabel
		        && ((JLabel) renderer).getHorizontalAlignment() == JLabel.RIGHT;
		boolean isContrastMode = ELOColors.mode.isContrast();
		int sordColorMarker = ELOComponentSizes.getSordColorMarker();
		// In contrast mode the stripe is one pixel narrower, so a one-pixel inner line fits
		// without widening it. The padding is reduced so the total left inset stays at getSpacing.
		// For example, with a marker of 4 and no contrast, the inset is a 4-pixel stripe plus 6
		// pixels of padding, which is 10. With contrast and selection, it is 3 + 1 + 11, which is
		// 15.
		int sordColorBorderLeftSpace = isContrastMode ? sordColorMarker - 1 : sordColorMarker;
		int spacingBorderLeftSpace = isContrastMode ? sordColorMarker + 1 : sordColorMarker;
		if (column == 0) {
			Color indicatorSpaceColor = ELOColors.background;
			if (isSelected || isContrastMode && isRollover) {

				// A missing stripe color, or one equal to the default label color, is replaced by
				// the active selection stripe color.
				if (sordColor == null || sordColor.equals(ELOColors.label)) {
					sordColor = ELOColors.SELECTION_ACTIVE_STRIPE;
				}
				Border spacing = BorderFactory.createEmptyBorder(0,
				        getSpacing() - ELOComponentSizes.getSordColorMarker(),
				        0, isRightAlign ? getSpacing() : 0);

				// This is a reference comparison. The inner line takes the stripe color only when
				// the fallback above was applied, and uses the background otherwise.
				indicatorSpaceColor = sordColor == ELOColors.SELECTION_ACTIVE_STRIPE ? //
				        ELOColors.SELECTION_ACTIVE_STRIPE : ELOColors.background;
				Border sordColorBorder = BorderFactory.createMatteBorder(0, sordColorBorderLeftSpace, 0, 0, sordColor);
				if (isContrastMode) {
					sordColorBorder = BorderFactory.createCompoundBorder(sordColorBorder,
					        BorderFactory.createMatteBorder(0, 1, 0, 0, indicatorSpaceColor));
				}
				renderer.setBorder(EloPanel.flipBorderIfNeeded(
				        BorderFactory.createCompoundBorder(sordColorBorder,
				                spacing)));
			} else {
				// In unselected rows, only contrast mode shows a non-default row color in the
				// stripe. Otherwise the stripe is painted in the renderer's background and blends
				// in.
				if (!sordColor.equals(ELOColors.label) && isContrastMode) {
					indicatorSpaceColor = sordColor;
				} else {
					indicatorSpaceColor = renderer.getBackground();
				}
				Border sordColorBorder = BorderFactory.createMatteBorder(0, sordColorBorderLeftSpace, 0, 0,
				        indicatorSpaceColor);
				Border spacing = BorderFactory.createEmptyBorder(0,
				        getSpacing() - spacingBorderLeftSpace, 0, isRightAlign ? getSpacing() : 0);

				renderer.setBorder(EloPanel.flipBorderIfNeeded(
				        BorderFactory.createCompoundBorder(sordColorBorder, spacing)));
			}
		} else {
			// Columns other than column 0 get no stripe, only the shared right padding when the
			// label is right-aligned, and no border otherwise.
			renderer.setBorder(EloPanel.flipBorderIfNeeded(isRightAlign ? rightAlignBorder : null));
		}
		// The focus line wraps whatever border was set above, so it is drawn outermost.
		if (paintCellFocus) {
			renderer.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(ELOColors.label),
			        renderer.getBorder()));
		}
	}

	/**
	 * This hook returns false here. updateForeground uses the deleted-text color only when the
	 * hook returns true and contrast mode is off.
	 */
	public boolean isDeletedForeground(JTable table, int row) {
		return false;
	}

	public void updateForeground(Component renderer, JTable table, int row) {
		if (!ELOColors.mode.isContrast() && isDeletedForeground(table, row)) {
			renderer.setForeground(ELOColors.textDeleted);
		}
	}

	/**
	 * This value sets the padding and the right-alignment inset everywhere: 15 pixels in contrast
	 * mode and 10 otherwise.
	 */
	private static int getSpacing() {
		if (ELOColors.mode.isContrast()) {
			return 15;
		} else {
			return 10;
		}
	}
}
