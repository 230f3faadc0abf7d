/*
 * Renders ImageIcon cells centred, on top of the string renderer's colors and spacing; any other
 * value leaves the cell without an icon. In the column whose header equals the localized SORD
 * links title, the icon is inverted while its row is selected and the table has focus.
 */
package de.brivetor.client.guiutil.table;

import de.brivetor.client.imagecache.ELOImageIcon;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

public class ImageIconTableCellRenderer extends StringTableCellRenderer
    implements TableCellRenderer
{
  private static final long serialVersionUID = -1035756486483402816L;
  private ResourceBundle commonText;

  public ImageIconTableCellRenderer(Workspace workspace) {
    super();
    setHorizontalAlignment(SwingConstants.CENTER);

    commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  }

  @Override
  public Component getTableCellRendererComponent(final JTable table,
      final Object value, final boolean isSelected, final boolean hasFocus,
      final int row, final int column)
  {
    super.getTableCellRendererComponent(table, value, isSelected, hasFocus,
        row, column);
    if (value instanceof ImageIcon) {
      ImageIcon icon = (ImageIcon) value;
      // Icons in that column are cast to ELOImageIcon, so only that type may appear there.
      if (table.getColumnName(column).equals(
          commonText.getObject("HeaderSORD_LINKS")))
      {
        ((ELOImageIcon) icon).setInverted(isSelected && table.hasFocus());
      }
      setIcon(icon);
    } else {
      // Cleared because the same renderer instance paints every cell.
      setIcon(null);
    }
    return this;
  }
}
