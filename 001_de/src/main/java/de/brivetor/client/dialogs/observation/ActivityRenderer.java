/*
 * Renders text cells of the observed-elements activity table as a single reused JLabel. For column
 * 1 it prefixes the text with a localized due-for-deletion marker. Rows whose activity is due for
 * deletion get the deleted-text color. The row's activity is read from the sort model at column
 * index 1002, which must yield an ExtendedActivity. setForeground is also called by
 * ActivityDateCellRenderer, so both renderers color a row the same way.
 */
package de.brivetor.client.dialogs.observation;

import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.StringTableCellRenderer;
import de.brivetor.plaf.ELOColors;

import java.awt.Color;
import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ActivityRenderer extends JLabel implements TableCellRenderer {

  private static final long serialVersionUID = -1513234934130682519L;
  
  private final ResourceBundle commonText = ResourceBundle.getBundle(
        "de.brivetor.client.translate.CommonText");
  private final String dueForDeletion = commonText.getString("DueForDeletion");

  public ActivityRenderer(ElementObservOverviewPanel elemntObservOverviewPanel) {
    this.overviewPanel = elemntObservOverviewPanel;
  }

  public Component getTableCellRendererComponent(
      JTable table,
      Object value,
      boolean isSelected,
      boolean hasFocus,
      int row,
      int column) {
    
    // JLabel is not opaque by default, so without this the background set by setColorsAndSpacing
    // would not be painted.
    setOpaque(true);
    
    // Cell values must be String or null; any other type throws ClassCastException here.
    String text = (String)value;
    if (column == 1){
      EloSortTableModel<?> model = (EloSortTableModel<?>) table.getModel();
      ExtendedActivity activity = (ExtendedActivity) model.getValueAt(row, 1002);
      if (activity.isDueForDeletion()){
        text =  dueForDeletion + " " + text;
      }
    }
    
    this.setText(text);
    StringTableCellRenderer.setColorsAndSpacing(this, table, value, isSelected, row, column);
    // Runs after setColorsAndSpacing, so this foreground replaces whatever color that call chose.
    setForeground(this, row, column, isSelected, table.hasFocus());
    return this;
  }
  
  public void setForeground(Component comp, int row, int column, boolean isSelected, boolean hasFocus){
    
    // The activity is looked up in the overview panel's observed-elements table, not in the table
    // being painted, so the row index must refer to that table.
    EloTable table = overviewPanel.getObservedElementsTable();
    EloSortTableModel<?> model = (EloSortTableModel<?>) table.getModel();
    ExtendedActivity activity = (ExtendedActivity) model.getValueAt(row, 1002);
    
    Color foreColor = ELOColors.label;
    if (activity.isDueForDeletion()){
      foreColor = ELOColors.textDeleted;
    }
    comp.setForeground(foreColor);
  }
  private ElementObservOverviewPanel overviewPanel;
}
