/*
 * Wraps a list table model in a sortable view in which every column can sort. It orders EloNumber,
 * ImageIcon and ReplSetName cells with dedicated comparators and draws its headers with
 * EloSortTableButtonRenderer.
 */
package de.brivetor.client.guiutil.table;

import com.sysalor.table.ListTableModel;
import com.sysalor.table.SortTableModel;
import com.sysalor.table.SortTableRenderer;

import de.brivetor.client.guiutil.EloImageComparator;
import de.brivetor.client.guiutil.EloNumber;
import de.brivetor.client.guiutil.replication.AssignReplicationSetsPanel;
import de.brivetor.ix.client.ReplSetName;

import javax.swing.ImageIcon;

public class EloSortTableModel<T> extends SortTableModel<T> {
  private static final long serialVersionUID = -5257836676398749585L;

  public EloSortTableModel(final ListTableModel<T> model) {
    super(model);
    // Each comparator is registered against the class of the cell values it compares.
    setDefaultComparator(EloNumber.class, new EloNumber());
    setDefaultComparator(ImageIcon.class, new EloImageComparator());
    setDefaultComparator(ReplSetName.class, new AssignReplicationSetsPanel.NameComparator());
  }

  @Override
  public boolean isSortable(final int column) {
    return true;
  }

  @Override
  protected SortTableRenderer createDefaultSortTableRenderer() {
    return new EloSortTableButtonRenderer();
  }
}
