/*
 * Supplies a read-only Swing table model for the checkout list that turns each CheckOutData row
 * into five cells: type icon, state text, object name, file date and file name. The constructor
 * loads the column headers from the CommonText bundle, and getValueAt picks each cell by column
 * index. Indices 1000 and 1002 lie beyond the visible columns and return the object id and the row
 * object itself. removeFiles deletes the rows whose local document file matches a given file and
 * then reports a full data change.
 */
package de.brivetor.client.checkout;

import com.sysalor.table.ObjectTableModel;
import com.sysalor.table.SortTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.guiutil.table.PrimarySearchColumnModel;
import de.brivetor.client.ioutil.ConnectionInfo;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;

import java.io.File;
import java.util.Arrays;
import java.util.Date;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckOutTableModel
  extends ObjectTableModel<CheckOutData>
  implements ColumnWidthModel, PrimarySearchColumnModel
{
  
  private static final long serialVersionUID = -5530271415109131151L;

  private static final Log log = LogFactory.getLog(CheckOutTableModel.class);
  
  /**
   * These five indices must match the positions in CHECKOUT_COLUMNS, because the constructor,
   * getColumnClass and getValueAt all select by them.
   */
  public static final int OBJ_TYPE_COLUMN = 0;
  public static final int FILE_STATUS_COLUMN = 1;
  public static final int NAME_COLUMN = 2;
  public static final int FILE_DATE_COLUMN = 3;
  public static final int FILENAME_COLUMN = 4;
  
  /**
   * getColumnDefinitions returns this array as is, and its length sets how many headers the
   * constructor builds.
   */
  private static final TableConstants.Column[] CHECKOUT_COLUMNS =
    {
      TableConstants.Column.SORD_TYPE,
      TableConstants.Column.FILE_STATE,
      TableConstants.Column.SORD_NAME,
      TableConstants.Column.FILE_DATE,
      TableConstants.Column.FILE_NAME
    };
  
  private Workspace workspace;
  private ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  
  public CheckOutTableModel(Workspace workspace)
  {
    super(null);
    this.workspace = workspace;
    
    String[] columnHeaders = new String[CHECKOUT_COLUMNS.length];
    
    // Each index is compared with the constants to choose its header key; an index with no match
    // would be left with a null header.
    for (int i = 0; i < CHECKOUT_COLUMNS.length; i++)
    {
      String header = null;
      
      if (i == OBJ_TYPE_COLUMN)
      {
        header = commonText.getString("HeaderSORD_TYPE");
      }
      else if (i == FILE_STATUS_COLUMN)
      {
        header = commonText.getString("HeaderState");
      }
      else if (i == FILE_DATE_COLUMN)
      {
        header = commonText.getString("HeaderFileDate");
      }
      else if (i == FILENAME_COLUMN)
      {
        header = commonText.getString("HeaderFilename");
      }
      else if (i == NAME_COLUMN)
      {
        header = commonText.getString("HeaderSORD_NAME");
      }
      
      columnHeaders[i] = header;
    }
    
    super.setColumns(columnHeaders);
    
  }
  
  @Override
  public Class<?> getColumnClass(int c)
  {
    // Only the type and date columns report a class other than String, so the table renders an
    // icon and a date there; the hidden indices 1000 and 1002 fall to the String default.
    switch (c)
    {
      case OBJ_TYPE_COLUMN:
        return ImageIcon.class;
      case FILE_DATE_COLUMN:
        return Date.class;
      default:
        return String.class;
    }
  }
  
  @Override
  public Object getValueAt(CheckOutData data, int col)
  {
    if (data == null)
    {
      return null;
    }
    
    // An exception from a row's data is logged and yields null, so a bad row shows an empty cell
    // instead of breaking the paint.
    try
    {
      switch (col)
      {
        case OBJ_TYPE_COLUMN:
          return getObjTypeIcon(data);
        case FILE_STATUS_COLUMN:
          return getDocumentState(data);
        case NAME_COLUMN:
          return data.getSord().getName();
        case FILE_DATE_COLUMN:
          // Cloud-editor entries show no file date, and their file name comes from the Sord rather
          // than from a local document file.
          return !data.isCloudEditor() ? data.getFileDate() : null;
        case FILENAME_COLUMN:
          return !data.isCloudEditor() ? data.getDocumentFile().getName() :
              SordUtil.getFileNameFromSord(data.getSord());
        // CheckOutTransferHandler.createTransferable reads column 1002 to get the selected row
        // objects.
        case 1000:
          return data.getSord().getId();
        case 1002:
          return data;
        default:
          return null;
      }
    }
    catch (Exception e)
    {
      log.warn("Exception in getValueAt: ", e);
      return null;
    }
  }
  
  @Override
  public int getPrimarySearchColumn()
  {
    return NAME_COLUMN;
  }
  
  private ImageIcon getObjTypeIcon(CheckOutData checkoutData) throws Exception
  {
    ConnectionInfo connect = workspace.getConnectionInfo();
    
    if (connect != null)
    {
      // The overlay is computed with a start value of 0, and bit 0x10 is cleared before the icon
      // lookup; for example, an overlay of 0x13 becomes 0x03.
      int mode = SordUtil.getTypeOverlay(checkoutData.getSord(),
          0, connect)
          & ~0x10; // Overlay-Bit 0x10 wird ausgeblendet
          
      return connect.getImageCache().getLevelIcon(
          checkoutData.getSord().getType(), mode);
    }
    else
    {
      return null;
    }
  }
  
  private String getDocumentState(CheckOutData checkoutData)
  {
    // The checks run in order, so a structure entry shows Unknown even when it is modified, and
    // the cloud state outranks the modified flag.
    if (SordUtil.isStructure(checkoutData.getSord()))
    {
      return commonText.getString("Unknown");
    }
    else if (checkoutData.isCloudEditor())
    {
      return commonText.getString("AtOneDrive");
    }
    else if (checkoutData.isModified())
    {
      return commonText.getString("Changed");
    }
    else
    {
      return commonText.getString("Unworked");
    }
  }
  
  /**
   * For each non-null file, the rows are scanned from the last index down and only the first match
   * is removed, so each file removes at most one row. The row count comes from this model, but the
   * rows are read and removed through sortModel, whose row list must hold at least that many
   * entries. A failed removal is logged and the loop moves on to the next file. A null array
   * returns before any change event is fired.
   */
  public void removeFiles(File[] files, SortTableModel<?> sortModel)
  {
    if (log.isDebugEnabled())
    {
      log.debug("files=" + Arrays.toString(files));
    }
    
    if (files == null)
    {
      return;
    }
    
    for (int i = 0; i < files.length; i++)
    {
      File actFile = files[i];
      
      if (actFile != null)
      {
        for (int row = getRowCount() - 1; row >= 0; row--)
        {
          CheckOutData data = (CheckOutData) sortModel.getRows().get(row);
          
          if (actFile.equals(data.getDocumentFile()))
          {
            try
            {
              sortModel.removeRow(row);
              break;
            }
            catch (Exception ex)
            {
              log.warn("removeRow Exception in removeFiles: " + ex);
              break;
            }
          }
        }
      }
    }
    
    // fireTableDataChanged (neu rendern)
    fireDataChangeEvent();
    
  }
  
  /**
   * Any exception thrown while the change event is fired is logged and swallowed, so removeFiles
   * still returns normally.
   */
  private void fireDataChangeEvent()
  {
    try
    {
      fireTableDataChanged();
    }
    catch (Exception ex)
    {
      log.warn("fTDC Exception in removeFiles: ", ex);
    }
  }
  
  /**
   * Edits are ignored; together with isCellEditable returning false, no row can change through
   * cell editing.
   */
  @Override
  public void setValueAt(CheckOutData data, Object value, int col)
  {
    // do nothing
  }

  /**
   * Replaces the whole row object at the given index in rows without firing a table event.
   */
  public void setValueAt(CheckOutData data, int row)
  {
    rows.set(row, data);
  }
  
  @Override
  public boolean isCellEditable(int row, int col)
  {
    return false;
  }
  
  @Override
  public TableConstants.Column[] getColumnDefinitions()
  {
    return CHECKOUT_COLUMNS;
  }

}
