/*
 * Renders date cells of the activity table with the inherited date renderer, but gives all
 * foreground coloring to the shared ActivityRenderer, so date cells get the same due-for-deletion
 * color as text cells.
 */
package de.brivetor.client.dialogs.observation;

import de.brivetor.client.guiutil.table.EloDateRenderer;
import de.brivetor.client.maindialog.Workspace;

import java.awt.Component;

import javax.swing.JTable;

public class ActivityDateCellRenderer extends EloDateRenderer {

  private static final long serialVersionUID = -1615218883083370200L;

  public ActivityDateCellRenderer(Workspace workspace, ActivityRenderer activityRenderer) {
    super(workspace);
    this.activityRenderer = activityRenderer;
  }

  /**
   * Only the row matters to the delegate's color choice; column, selection and focus are passed on
   * but not used by it.
   */
  public void setColors(Component comp, JTable table, int row, int column, boolean isSelected,
      boolean hasFocus) {
    activityRenderer.setForeground(comp, row, column, isSelected, hasFocus);
  }

  private ActivityRenderer activityRenderer;

}
