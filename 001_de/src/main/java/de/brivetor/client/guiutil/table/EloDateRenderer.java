/*
 * Renders date cells in tables with the workspace's table date format, or a short date-and-time
 * format when no workspace is given, and aligns the text to the reading direction. Each cell gets
 * the base date rendering first, then the shared string-renderer colors and spacing, then the
 * subclass color hook.
 */
package de.brivetor.client.guiutil.table;

import com.sysalor.renderers.DateRenderer;

import de.brivetor.client.maindialog.Workspace;
import de.brivetor.plaf.util.LayoutUtils;

import java.awt.Component;
import java.text.DateFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;

public class EloDateRenderer extends DateRenderer {
  private static final long serialVersionUID = -7074148416090578110L;

  public EloDateRenderer(final Workspace workspace) {
    if (LayoutUtils.isLeft2Right()) {
      setHorizontalAlignment(SwingConstants.LEFT);
    } else {
      setHorizontalAlignment(SwingConstants.RIGHT);
    }
    // The formatter is chosen once, at construction.
    formatter = (workspace != null) ? workspace.getTableDateFormat() : DateFormat
        .getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
  }

  @Override
  public Component getTableCellRendererComponent(final JTable table,
      final Object value, final boolean isSelected, final boolean hasFocus,
      final int row, final int column)
  {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
        row, column);
    StringTableCellRenderer.setColorsAndSpacing(this, table, value,
        isSelected, row, column);
    // Runs last so a subclass can override the colors set just before; it gets the table's focus
    // state, not the cell's hasFocus.
    setColors(this, table, row, column, isSelected, table.hasFocus());
    return this;
  }

  public void setColors(final Component renderer, final JTable table,
      final int row, final int column, final boolean isSelected,
      final boolean isTableFocused)
  {
    // hook for subclasses, does nothing by default
  }
}
