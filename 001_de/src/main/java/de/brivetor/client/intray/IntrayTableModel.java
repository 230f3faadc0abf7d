/*
 * Swing table model for the intray list: each IntrayData is one row, and no cell can be edited.
 * The seven column ids 0 to 6 supply the headers, which are read from CommonText under "Header"
 * plus ObjectFieldConstants.string(id). getColumnClass and getValueAt map the same ids to icon,
 * name, file date, mask, OCR state, file name and document date. Rows added through addData and
 * rows swapped in through replaceData are also handed to the workspace's OCR daemon. removeFiles
 * turns files into row indexes of the sorted model and removes those rows.
 */
package de.brivetor.client.intray;

import com.sysalor.table.ObjectTableModel;
import com.sysalor.table.SortTableModel;

import de.brivetor.client.constants.ObjectFieldConstants;
import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.guiutil.table.PrimarySearchColumnModel;
import de.brivetor.client.ioutil.DateUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.MaskName;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class IntrayTableModel extends ObjectTableModel<IntrayData> implements ColumnWidthModel,
    PrimarySearchColumnModel {

  private static final long serialVersionUID = -5442354606841276976L;

  private static Log log = LogFactory.getLog(IntrayTableModel.class);

  /**
   * Source of the column headers and of the OCR state texts.
   */
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

  /**
   * Provides connection info, image and list caches, date format, options and the OCR daemon used
   * to compute cell values.
   */
  private Workspace workspace;

  /**
   * OFC constant ids per column
   */
  private static final int[] COLUMNS = new int[] {

      0, 1, 2, 3, 4, 5, 6,
  };

  /**
   * Column definitions per column
   */
  private static final TableConstants.Column[] COLUMN_DEFINITIONS = new TableConstants.Column[] {

      TableConstants.Column.SORD_TYPE, TableConstants.Column.SORD_NAME, TableConstants.Column.FILE_DATE,
      TableConstants.Column.MASK_NAME, TableConstants.Column.OCR_STATE,
      TableConstants.Column.FILE_NAME, TableConstants.Column.SORD_DATE,
  };

  public IntrayTableModel(Workspace workspace) {
    super(null);

    this.workspace = workspace;

    String[] columnHeaders = new String[COLUMNS.length];
    for (int i = 0; i < COLUMNS.length; ++i) {
      int ofc = COLUMNS[i];
      log.debug("Header " + i + " id=" + ofc);

      try {
        // All headers on language texts with prefix "Header"
        columnHeaders[i] = commonText.getString("Header" + ObjectFieldConstants.string(ofc));

      } catch (Exception e) {
        log.warn("Exception creating the IntrayTableModel: ", e);
      }
    }
    super.setColumns(columnHeaders);

  }

  @Override
  public Class<?> getColumnClass(int col) {

    // Indexes past the seven defined columns yield null instead of throwing.
    if (col >= COLUMNS.length) {
      return null;
    }

    int fieldId = COLUMNS[col];
    // Only ids 0, 2 and 3 have specific classes. OCR state, file name and document date are
    // reported as String, matching the text getValueAt returns for them.
    switch (fieldId) {
      case 0:
        return ImageIcon.class;
      case 2:
        return Date.class;
      case 3:
        return MaskName.class;
      default:
        return String.class;
    }
  }

  @Override
  public Object getValueAt(IntrayData data, int col) {

    if (data == null) {
      return null;
    }

    try {

      // Switches on the column index directly, since ids equal indexes here. Cases 7 and 1002
      // exist beyond the visible columns; 1002 hands back the row object itself. Unknown columns
      // and any exception both yield null.
      switch (col) {

      case 0: // IMAGE
        if (workspace.getConnectionInfo() != null) {
          // Chooses an overlay mode for the document's type and fetches the matching icon from the
          // image cache. Without connection info, the file extension text is shown instead.
          int mode = SordUtil.getTypeOverlay(data.getEditInfo().getSord(), 0,
              workspace.getConnectionInfo());
          return workspace.getConnectionInfo().getImageCache()

              .getLevelIcon(data.getEditInfo().getSord().getType(), mode);
        }
        return data.getFileExt();

      case 1: // NAME
        // Documents without indexing show their file name in brackets, for example "[scan.pdf]".
        if (data.hasIndexing()) {
          return data.getName();
        } else {
          // nicht indexierte Daten mit eckigen Klammern kennzeichnen
          return "[" + data.getFileName() + "]";
        }

      case 2: // DATE
        return data.getDate();

      case 3: // MASK
        if (data.hasIndexing()) {
          return workspace.getConnectionInfo().getListCache().getMaskName(data.getEditInfo().getSord().getMask());
        } else if (data.indexingInfo.aiAssistant != null) {
          // not indexed yet: the mask the AI plug-in predicts, found by its name
          for (MaskName maskName : workspace.getConnectionInfo().getListCache().getMaskNames(false)) {
            // Uses the first mask whose name equals the predicted classification exactly; with no
            // match, the cell falls through to an empty string.
            if (maskName.getName().equals(data.indexingInfo.aiAssistant.classification)) {
              return maskName;
            }
          }
        }
        return "";

      case 4: // OCR_STATE
        return getOcrStateString(data);

      case 5: // FILENAME
        return data.getFileName();

      case 6: // SORD_DATE
        if (data.hasIndexing()) {
          // The stored ISO date is parsed by DateUtil and reformatted with the workspace's date
          // format. An unparsable value throws and ends up as null through the outer catch.
          String xDateIso = data.getEditInfo().getSord().getXDateIso();
          Date d = DateUtil.dateFromIso(xDateIso);
          return workspace.getDateFormat().format(d);
        } else {
          return "";
        }

      case 7: // FILE PATH
        return data.getFilePath();

      case 1002:
        return data;

      }
    } catch (Exception e) {
      log.warn("Exception in getValueAt: ", e);
    }
    return null;
  }

  @Override
  public void setValueAt(IntrayData data, Object value, int column) {}

  @Override
  public boolean isCellEditable(int row, int col) {
    return false;
  }

  @Override
  public TableConstants.Column[] getColumnDefinitions() {
    return COLUMN_DEFINITIONS;
  }

  @Override
  public int getPrimarySearchColumn() {
    // Column 1 is the name column.
    return 1;
  }

  /**
   * The order of the checks decides the text. The disabled option wins over everything. Then a
   * missing OCR file combined with an unavailable daemon gives missing, an existing OCR file gives
   * done, a finished run without a file gives no data, and then running, and otherwise waiting.
   * Example: with hasOcrFile true but the option off, the cell reads disabled.
   */
  private String getOcrStateString(IntrayData data) {

    if (!workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.IntrayBackgroundOcr")) {

      return commonText.getString("DataOCR_STATEdisabled");

    } else if (!data.hasOcrFile && !workspace.getViewManager().getOcrDaemon().isAvailable()) {

      return commonText.getString("DataOCR_STATEmissing");

    } else if (data.hasOcrFile) {

      return commonText.getString("DataOCR_STATEdone");

    } else if (data.ocrDone) {

      return commonText.getString("DataOCR_STATEnoData");

    } else if (data.ocrRunning) {

      return commonText.getString("DataOCR_STATErunning");

    } else {

      return commonText.getString("DataOCR_STATEwaiting");
    }
  }

  /**
   * Adds list of elements to the model
   */
  public void addData(List<IntrayData> datas, SortTableModel<?> sortedRows) {

    log.debug("called");

    // A null list is ignored. Otherwise the rows are added first and then each item is handed to
    // the OCR daemon.
    if (datas == null) {
      log.debug("datas is null, execution will be aborted");
      return;
    }

    // Add the rows to the base we got handed
    addRows(datas);

    // Register the items with the OCR daemon
    for (IntrayData data : datas) {
      workspace.getViewManager().getOcrDaemon().addFile(data);
    }

  }

  public void replaceData(IntrayData oldData, IntrayData newData) {

    // indexOf compares with equals, so only the first matching row is replaced. If oldData is not
    // in the model, nothing changes and the daemon is not told about newData.
    int index = rows.indexOf(oldData);
    if (index > -1) {
      rows.set(index, newData);

      workspace.getViewManager().getOcrDaemon().addFile(newData);
    }

  }

  /**
   * Removes the rows with specified files
   */
  public void removeFiles(File[] files, SortTableModel<?> sortedRows) {

    log.debug("called");

    if (files == null) {
      log.debug("files is null, execution will be aborted");
      return;
    }

    // The indexes are taken from the sorted model and the rows are removed through it. A full
    // data-changed event then refreshes every view.
    Vector<Integer> selectedRows = getSelectedRows(files, sortedRows);
    int[] selected = unBox(selectedRows);

    sortedRows.removeRows(selected);

    // Final, broad update to cover removal of all these objects
    fireTableDataChanged();
  }

  /**
   * Copies the indexes into an int array in the same order.
   */
  private static int[] unBox(Vector<Integer> selectedRows) {
    log.debug("called");
    int[] selected = new int[selectedRows.size()];
    for (int i = 0, sz = selected.length; i < sz; ++i) {
      selected[i] = selectedRows.get(i);
    }
    return selected;
  }

  /**
   * Null entries in files are skipped. For each file, the rows are scanned from the last to the
   * first and every row whose file is equal to it is collected. A file listed twice therefore
   * contributes its indexes twice.
   */
  private static Vector<Integer> getSelectedRows(File[] files, SortTableModel<?> sortedRows) {
    log.debug("called");
    Vector<Integer> selectedRows = new Vector<>();

    for (File actFile : files) {

      if (actFile != null) {
        for (int row = sortedRows.getRowCount() - 1; row >= 0; --row) {
          IntrayData data = (IntrayData) sortedRows.getRows().get(row);
          if (actFile.equals(data.getFile())) {
            selectedRows.add(Integer.valueOf(row));
          }
        }
      }
    }

    return selectedRows;
  }
}
