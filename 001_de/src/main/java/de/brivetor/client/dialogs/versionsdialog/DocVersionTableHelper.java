/*
 * Holds the column indexes of the versions table model and sets each table column's preferred
 * width from its index. DocVersionSelectionHelper reads the work-version column through
 * WORK_VERSION_POSITION.
 */
package de.brivetor.client.dialogs.versionsdialog;

import de.brivetor.client.guiutil.table.EloTable;

import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Konstanten für die Positionen der Tabellenspalten des Versionsdialogs.
 */
public class DocVersionTableHelper
{
  private static Log log = LogFactory.getLog(DocVersionTableHelper.class);

  // ****CONSTANTS for DocumentVersions TableModel **************
  public static final int WORK_VERSION_POSITION = 0;
  private static final int VERSION_STATUS_POSITION = 1;
  public static final int VERSION_DATE_POSITION = 2;
  private static final int VERSION_USERNAME_POSITION = 3;
  private static final int VERSION_COMMENT_POSITION = 4;
  /**
   * Index of the undeletable column; initColumnSizes has no width branch for it.
   */
  public static final int VERSION_UNDELETABLE = 5;
  private static final int VERSION_TYPE_POSITION = 6;
  public static final int VERSION_FILESIZE_POSITION = 7;
  public static final int VERSION_PHYSICALPATH_POSITION = 8;

  public static void initColumnSizes(EloTable versionsTable)
  {
    log.debug("versionsTable=" + versionsTable);

    // Set the column sizes
    TableColumn column = null;
    // The width carries over between iterations. Column 5 has no branch and keeps 300 from column
    // 4, and any column past 8 keeps 240.
    int width = 90;
    // Indexes are positions in the column model, which match the model constants only while the
    // columns stay in their original order.
    for (int i = 0; i < versionsTable.getColumnCount(); i++)
    {
      column = versionsTable.getColumnModel().getColumn(i);
      if (i == WORK_VERSION_POSITION)
      {
        width = 92;
      }
      else if (i == VERSION_STATUS_POSITION)
      {
        width = 92;
      }
      else if (i == VERSION_DATE_POSITION)
      {
        width = 144;
      }
      else if (i == VERSION_USERNAME_POSITION)
      {
        width = 120;
      }
      else if (i == VERSION_COMMENT_POSITION)
      {
        width = 300;
      }
      else if (i == VERSION_TYPE_POSITION)
      {
        width = 64;
      }
      else if (i == VERSION_FILESIZE_POSITION)
      {
        width = 120;
      }
      else if (i == VERSION_PHYSICALPATH_POSITION)
      {
        width = 240;
      }
      column.setPreferredWidth(width);
    }
  }
}
