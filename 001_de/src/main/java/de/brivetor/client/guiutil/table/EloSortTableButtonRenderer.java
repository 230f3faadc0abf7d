/*
 * Paints table header cells as buttons that show the sort state: a button with no icon for
 * unsorted columns, one with a sort-up icon for ascending and one with a sort-down icon for
 * descending. All three are created once and reused for every header cell. prepareRenderer picks
 * one of them from the sort index and direction, then loads the index, size, caption and pressed
 * state into it before returning it.
 */
package de.brivetor.client.guiutil.table;

import com.sysalor.table.SortTableButtonRenderer;

import de.brivetor.client.imagecache.ImageCache;
import de.brivetor.ui.ELODPIScaler;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JButton;

public class EloSortTableButtonRenderer extends SortTableButtonRenderer {
  private static final long serialVersionUID = -4718146838073978919L;
  /**
   * Given a null icon, so unsorted headers show only their caption.
   */
  private TableHeaderButton noneButton = createButton(null);
  private TableHeaderButton downButton;
  private TableHeaderButton upButton;
  private Icon downBevel = ImageCache.getImageIcon("sort-down",
      ELODPIScaler.getScaled(8));
  private Icon upBevel = ImageCache.getImageIcon("sort-up",
      ELODPIScaler.getScaled(8));

  /**
   * By the time the constructor body runs, the field initializers have loaded downBevel and
   * upBevel.
   */
  public EloSortTableButtonRenderer() {
    downButton = createButton(downBevel);
    upButton = createButton(upBevel);
  }

  protected TableHeaderButton createButton(final Icon bevel) {
    final TableHeaderButton button = new TableHeaderButton();
    button.setIcon(bevel);
    return button;
  }

  @Override
  public JButton getAscendingButton() {
    return upButton;
  }

  @Override
  public JButton getDescendingButton() {
    return downButton;
  }

  @Override
  public JButton getNoSortButton() {
    return noneButton;
  }

  @Override
  public boolean getShowButtonPress() {
    return true;
  }

  @Override
  public Component prepareRenderer(final int index, final boolean ascending,
      final int size, final boolean pressed, final Object value, int column)
  {
    TableHeaderButton button = null;
    // An index of -1 means the column takes no part in sorting. Otherwise the direction decides:
    // index 0 with ascending false gives downButton, with index 0 set on it.
    if (index == -1) {
      button = noneButton;
    } else {
      if (ascending) {
        button = upButton;
      } else {
        button = downButton;
      }
    }
    button.setIndex(index);
    button.setMaxIndex(size);
    // A null header value is shown as empty text.
    button.setText(value == null ? "" : value.toString());
    // update model's button press status
    if (showButtonPress) {
      button.getModel().setPressed(pressed);
      button.getModel().setArmed(pressed);
    }
    return button;
  }
}
