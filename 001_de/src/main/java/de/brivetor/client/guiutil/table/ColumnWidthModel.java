package de.brivetor.client.guiutil.table;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.plaf.EloFonts;

/**
 * Provides column widths for the column indexes of a table.
 */

public interface ColumnWidthModel {
  /**
   * Index i of this array defines column i; getDefaultColumnWidth falls back for indexes past its
   * end.
   */
  TableConstants.Column[] getColumnDefinitions();

  /**
   * Returns the default width of the column identified by the given column
   * index. The value will be scaled by UI scaling.
   *
   * <p>
   * For column indexes beyond the column definitions, the priority column width is returned as a fallback.
   *
   * @param columnIndex
   *          the column index to get the default width of
   * @return the scaled default width
   */
  default int getDefaultColumnWidth(final int columnIndex) {
    // Negative indexes are not guarded and would fail on the array access.
    if (columnIndex < getColumnDefinitions().length) {
      return EloFonts
          .getScaled(getColumnDefinitions()[columnIndex].getDefaultWidth());
    } else {
      return EloFonts.getScaled(TableConstants.Column.PRIORITY_COLUMN
          .getDefaultWidth());
    }
  }
}
