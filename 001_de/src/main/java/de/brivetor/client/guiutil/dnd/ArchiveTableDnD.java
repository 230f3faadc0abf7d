package de.brivetor.client.guiutil.dnd;

import de.brivetor.client.guiutil.table.EloSortTableModel;

/**
 * Interface, mit dem auf Tablemodelelemente einer angemeldeten Tabelle zugegriffen werden kann. 
 */
public interface ArchiveTableDnD 
{
  /**
   * Id of the object the table's entries are listed under.
   */
  public int getParentId();

  public EloSortTableModel<?> getSortModel();
}
