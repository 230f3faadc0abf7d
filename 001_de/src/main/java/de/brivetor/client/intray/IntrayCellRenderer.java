/*
 * Renders intray table cells. The superclass fills in the cell content first, and
 * StringTableCellRenderer then applies colors and spacing on top. The static getColor reads the
 * IntrayData object that the model holds in column 1002 for a row. It maps the kind of the row's
 * Sord to a color through the connection's list cache.
 */
package de.brivetor.client.intray;

import com.sysalor.renderers.DefaultRenderer;

import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class IntrayCellRenderer extends DefaultRenderer {
  private static final long serialVersionUID = -3063533476810500179L;

  public IntrayCellRenderer(ConnectionInfo connect) {
  }

  @Override
  public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, col);
    StringTableCellRenderer.setColorsAndSpacing(this, table, value, isSelected, row, col);
    return this;
  }

  public static Color getColor(JTable table, int row, ConnectionInfo connect) {
    Color color = ELOColors.label;
    // The row is passed to the model unchanged, so it must already be a model row index.
    Object val = table.getModel().getValueAt(row, 1002);
    // A value that is not IntrayData, a missing EditInfo or a missing Sord all leave the default
    // label color.
    if (val instanceof IntrayData) {
      IntrayData intrayData = (IntrayData) val;
      EditInfo eInfo = intrayData.getEditInfo();
      if (eInfo != null) {
        Sord sord = eInfo.getSord();
        if (sord != null) {
          color = connect.getListCache().getColorFromId(sord.getKind());
        }
      }
    }
    return color;
  }
}
