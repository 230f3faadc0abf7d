/*
 * Lets the user pick index fields of one document mask so that they can be added as filters to a
 * query panel. The constructor builds a form with a mask combo box above a sortable, filterable
 * field table. Choosing a mask reloads the table with that mask's visible, searchable lines,
 * sorted by name; for an aspect mask the lines are built from its aspects. A double left click
 * adds each selected field to the query panel and hides the dialog. OK is enabled only while a row
 * is selected, and on OK the mask index is kept in a static field so the next dialog opens on the
 * same mask.
 */
package de.brivetor.client.searchResult;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;
import com.sysalor.table.ObjectTableModel;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.dialogs.exportdialog.DocMaskNameRenderer;
import de.brivetor.client.guiutil.ELODialog;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.table.ColumnWidthModel;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.PrimarySearchColumnModel;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.ioutil.AclUtil;
import de.brivetor.client.ioutil.SordUtil;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.additions.SearchFavoriteHelper;
import de.brivetor.ix.client.Aspect;
import de.brivetor.ix.client.DocMask;
import de.brivetor.ix.client.DocMaskLine;
import de.brivetor.ix.client.MaskName;

import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.Vector;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class SelectIndexFieldDialog extends ELODialog {

  private static final long serialVersionUID = -976971469981421387L;

  private static final Log log = LogFactory.getLog(SelectIndexFieldDialog.class);

  /**
   * Shared by every instance, so the mask choice carries over to later dialogs; it is written only
   * on OK and is applied only while it is below the current item count.
   */
  private static int lastSelectedIndex = 0;

  private final ResourceBundle searchText = ResourceBundle.getBundle("de.brivetor.client.translate.Search");

  private QueryPanel queryPanel;

  // etwas Panel wird gebraucht, mit dem viele Komponenten zusammengehangen sein koennen
  private EloPanel eloPanel;

  // Liste der Felder
  private EloTable selectionList;
  /**
   * Raw row store at the bottom of the table's model chain; the table itself shows it through
   * filter and sort wrappers.
   */
  private FieldListTableModel selectionListModel = new FieldListTableModel();

  // Liste der Masken
  private JComboBox<MaskName> masksComboBox;

  private CellConstraints  cc = new CellConstraints();

  public SelectIndexFieldDialog(Workspace workspace, QueryPanel queryPanel) {
    super(workspace);

    this.queryPanel = queryPanel;

    setTitle(searchText.getString("SelectIndexField"));

    createComponents();
  }

  @Override
  public String getHelpIDString() {
    return "SelectIndexFieldDialog";
  }

  private void createComponents() {
    log.debug("called");

    // Panel machen und in als Scrolling-Komponente setzen
    eloPanel =
        new EloPanel( // 0       1    2    3    4    5    6       7
            "5dlu, pref, 5dlu, default, 2dlu, default, fill:pref:grow, 5dlu", "5dlu, pref, 5dlu, pref, 5dlu, fill:pref:grow, 3dlu, pref, 5dlu");

    // Columns 4 and 6 are kept at the same width.
    eloPanel.setColumnGroups(new int[][]{{4, 6}});

    // The table must exist before the combo box is filled, because adding items fires the combo's
    // item listener, which writes into the table and its model.
    createSelectionList();
    createMaskLabel();
    createMasksComboBox();

    setScrollingPanel(eloPanel);

    // Starts disabled; the selection listener enables it once a row is selected.
    getButtonOk().setEnabled(false);
  }

  private void createMaskLabel() {
    log.debug("called");
    JLabel maskLabel = new JLabel(searchText.getString("IndexMask"));
    // Registers the dialog's own key handling on this component, as is done for the table, its
    // scroller and the combo box.
    maskLabel.addKeyListener(this);
    eloPanel.add(maskLabel, cc.xy(2, 2));
  }

  private void createSelectionList() {
    log.debug("called");

    selectionList = new EloTable(workspace, false);
    // Model chain: selectionListModel is wrapped by the filter model, which the sort model wraps,
    // and the table shows the sort model.
    FilterTableModel<DocMaskLine> filterModel = new FilterTableModel<DocMaskLine>(selectionList, selectionListModel);
    EloSortTableModel<DocMaskLine> sortModel = new EloSortTableModel<>(filterModel);
    sortModel.setHeader(selectionList.getTableHeader());
    selectionList.setModel(sortModel);
    selectionList.addKeyListener(this);
    selectionList.addMouseListener(createMouseListener());
    selectionList.getSelectionModel().addListSelectionListener(createListSelectionListener());
    TableConfigHelper.restoreTableDefault(selectionList);
    JScrollPane selectionListScroller = new AdvancedJScrollPane(selectionList);
    selectionListScroller.addKeyListener(this);

    eloPanel.add(selectionListScroller, cc.xyw(4, 6, 4));
  }

  private MouseListener createMouseListener() {
    log.debug("called");

    MouseListener mouseListener = new MouseListener() {
      @Override
      public void mouseReleased(MouseEvent e) {}

      @Override
      public void mousePressed(MouseEvent e) {}

      @Override
      public void mouseExited(MouseEvent e) {}

      @Override
      public void mouseEntered(MouseEvent e) {}

      @Override
      public void mouseClicked(MouseEvent e) {
        log.debug("called");

        int pressedButton = e.getButton();
        int clickCount = e.getClickCount();

        // With no row selected the loop body never runs, so the dialog stays open.
        if (pressedButton == MouseEvent.BUTTON1 && clickCount == 2) { // Linksklick
          List<DocMaskLine> selDocMaskLines = getSelectedFields();
          for (DocMaskLine docMaskLine : selDocMaskLines) {
            queryPanel.addIndexfieldFilter(docMaskLine, true);
            setVisible(false);
          }
        }

        // A right click moves the selection to the row under the pointer; a click outside every
        // row clears the selection, which through the selection listener disables OK.
        if (pressedButton == MouseEvent.BUTTON3 && clickCount == 1) { // Rechtsklick
          selectionList.requestFocus();
          int rowIdx = selectionList.rowAtPoint(e.getPoint());
          if (rowIdx > -1) {
            selectionList.setRowSelectionInterval(rowIdx, rowIdx);
          } else {
            selectionList.clearSelection();
          }
        }
      }
    };

    return mouseListener;
  }

  private ListSelectionListener createListSelectionListener() {
    log.debug("called");

    ListSelectionListener listSelectionListener = new ListSelectionListener() {

      @Override
      public void valueChanged(ListSelectionEvent e) {
        log.debug("called");
        // Runs on every selection change, so OK always matches whether at least one row is
        // selected.
        boolean selExists = selectionList.getSelectedRowCount() > 0;
        getButtonOk().setEnabled(selExists);
      }
    };

    return listSelectionListener;
  }

  /**
   * Does nothing for null, empty or "*"; a non-numeric id is logged and ignored, and an id that no
   * listed mask has leaves the selection as it was. For "12" the first item with id 12 is
   * selected, which fires the item listener and reloads the table.
   */
  public void selectMask(String maskId) {
    log.debug("select mask: " + maskId);

    if (StringUtils.isEmpty(maskId) || maskId.equals("*")) {
      return;
    }

    try {
      int id = Integer.parseInt(maskId);
      for (int i = 0; i < masksComboBox.getItemCount(); i++) {
        MaskName mask = masksComboBox.getItemAt(i);

        if (mask.getId() == id) {
          masksComboBox.setSelectedIndex(i);
          return;
        }
      }
    } catch (NumberFormatException exc) {
      log.debug("no valid maskid", exc);
    }
  }

  @Override
  public void actionPerformed(ActionEvent actionEvent) {
    log.debug("called");

    super.actionPerformed(actionEvent);

    // buttonPressed is read only after super.actionPerformed has run; ABORT hides the dialog
    // without storing the mask index.
    if (buttonPressed == Button.OK) {
      lastSelectedIndex = masksComboBox.getSelectedIndex();
      setVisible(false); // Dialog ist zu welche auch immer!
    } else
      if (buttonPressed == Button.ABORT) {
      setVisible(false); // Dialog ist zu welche auch immer!
    }

    // Alles andere ist schon in der Super-Klasse ...
  }

  private void createMasksComboBox() {
    log.debug("called");

    // ComboBox erzeugen
    masksComboBox = new JComboBox<MaskName>();
    // Registered before any item is added, so the automatic selection of the first added item
    // already loads its fields.
    masksComboBox.addItemListener(new FieldListSelectionListener());
    masksComboBox.addKeyListener(this);
    masksComboBox.setRenderer(new DocMaskNameRenderer());

    // alle Masken des Listcaches holen
    MaskName[] maskNames = workspace.getConnectionInfo().getListCache().getMaskNames();

    // die Eintraege zur ComboBox hinzufuegen
    for (int i = 0; i < maskNames.length; i++) {
      // Only readable masks are listed, so combo indexes need not match indexes into maskNames.
      if ( AclUtil.canRead(maskNames[i].getAccess()) ) {
        masksComboBox.addItem(maskNames[i]);
      }
    }

    // alten lastSelectedIndex nehmen
    if (lastSelectedIndex < masksComboBox.getItemCount()) {
      masksComboBox.setSelectedIndex(lastSelectedIndex);
    }

    eloPanel.add(masksComboBox, cc.xyw(4, 2, 4));
  }

  public List<DocMaskLine> getSelectedFields() {
    // Column 1002 is not a visible column; the field model answers it with the DocMaskLine itself,
    // so each selected row maps back to its line. No selection gives an empty list.
    return Arrays.stream(selectionList.getSelectedRows())
        .mapToObj(rowIdx -> (DocMaskLine) selectionList.getModel().getValueAt(rowIdx, 1002))
        .collect(Collectors.toList());
  }

  class FieldListSelectionListener implements ItemListener {

    @Override
    public void itemStateChanged(ItemEvent e) {

      Object selValue = null;

      try {
        selValue = masksComboBox.getSelectedItem();

        // The selected item is null while the combo box is empty; the table is then emptied.
        if (selValue == null || !(selValue instanceof MaskName)) {
          selectionListModel.clear();
          selectionList.getSelectionModel().clearSelection();
          return;
        }

        DocMask selMask = workspace.getConnectionInfo().getListCache().getDocMask(((MaskName) selValue).getId());

        if (selMask != null) {
          DocMaskLine[] maskLines = selMask.getLines();

          boolean isAspectMask = SordUtil.isAspectMask(workspace, selMask.getId());
          // The flag sets the column count to 1 or 2, so the structure change rebuilds the columns
          // and the table defaults are applied again.
          selectionListModel.isAspectMask = isAspectMask;
          selectionListModel.fireTableStructureChanged();
          TableConfigHelper.restoreTableDefault(selectionList);

          if (isAspectMask) {
            Map<Integer, Aspect> aspects = workspace.getConnectionInfo().getListCache().getMaskCache().getAspects(selMask.getId());
            ArrayList<DocMaskLine> aspectLines = new ArrayList<>();
            // One line is built for each line of each associated aspect; associations whose aspect
            // is not in the cache are skipped, and an empty aspect map leaves the table empty.
            if (aspects.size() > 0) {
              selMask.getAspectAssocs()
                     .values()
                     .forEach(aspectAssoc -> {
                       Aspect aspect = aspects.get(aspectAssoc.getAspectId());
                       if (aspect != null) {
                         aspect.getLines()
                               .values()
                               .forEach(aspectLine -> aspectLines.add(SearchFavoriteHelper.aspectKeyToLine(selMask.getId(), aspectAssoc, aspectLine)));
                       }
                     });
            }
            maskLines = aspectLines.toArray(DocMaskLine[]::new);
          }

          Vector<DocMaskLine> maskLinesVector = new Vector<>();
          for (int i = 0; i < maskLines.length; i++) {
            DocMaskLine maskLine = maskLines[i];

            // Versteckte und von der Suche ausgeschlossene Felder weglassen
            if (!maskLine.isHidden() && !maskLine.isExcludeFromISearch()) {
              maskLinesVector.add(maskLine);
            }
          }

          // Case-sensitive order on the full name; for names holding "¶" the part before it, which
          // is shown as the aspect, decides first.
          Collections.sort(maskLinesVector, (l1, l2) -> l1.getName().compareTo(l2.getName()));

          // Dann das Model aktualisieren
          selectionListModel.clear();
          selectionListModel.addRows(maskLinesVector);

          if (selectionList != null) {
            selectionList.getSelectionModel().clearSelection();
          }
        }
      } catch (Exception exc) {
        // Any failure while loading empties the list and its selection, so no field of the
        // previous mask can be picked; the failure is logged.
        log.warn("Exception by loading the index rows of mask: " + selValue, exc);
        // The table is emptied on any failure, so no field of the previously loaded mask stays
        // selectable.
        selectionListModel.clear();
        selectionList.getSelectionModel().clearSelection();
      }
    }
  }

  private static class FieldListTableModel extends ObjectTableModel<DocMaskLine> implements ColumnWidthModel, PrimarySearchColumnModel {

    private static final long serialVersionUID = -3282915738127298169L;

    /**
     * Written by the combo box's item listener before each reload; it decides whether the aspect
     * column is shown.
     */
    boolean isAspectMask;

    /**
     * Column positions in columns; COLUMN_ASPECT is counted only while isAspectMask is set.
     */
    final int COLUMN_FIELDNAME = 0;
    final int COLUMN_ASPECT = 1;

    final TableConstants.Column[] columns = {
        TableConstants.Column.SEARCH_FIELD,
        TableConstants.Column.SEARCH_ASPECT
    };

    public FieldListTableModel() {
      ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");

      // Headers come from the column definitions, so every column that can be shown has a header
      // even when only one is counted.
      String[] allColumnNames = new String[columns.length];
      for (int i = 0; i < columns.length; i++) {
        allColumnNames[i] = columns[i].getHeader(commonText);
      }

      setColumns(allColumnNames);
    }

    @Override
    public Object getValueAt(DocMaskLine row, int index) {
      String name = row.getName();
      switch (index) {
        case COLUMN_FIELDNAME:
          // For "Invoice¶Amount" this column shows "Amount" and the aspect column "Invoice"; any
          // parts after a second separator are not shown.
          if (name.contains("¶")) {
            return name.split("¶")[1];
          } else {
            return name;
          }
        case COLUMN_ASPECT:
          if (name.contains("¶")) {
            return name.split("¶")[0];
          } else {
            return "";
          }
        // Hidden key that returns the row object, used by getSelectedFields.
        case 1002:
          return row;
        default:
          return null;
      }
    }

    @Override
    public void setValueAt(DocMaskLine row, Object cellValue, int index) {}

    @Override
    public boolean isCellEditable(int rowIndex, int columnIndex) {
      return false;
    }

    @Override
    public int getPrimarySearchColumn() {
      return COLUMN_FIELDNAME;
    }

    @Override
    public TableConstants.Column[] getColumnDefinitions() {
      return columns;
    }

    @Override
    public Class<?> getColumnClass(int c) {
      // Every column is shown as text, including the aspect column, which is empty for names
      // without the separator.
      return String.class;
    }

    @Override
    public int getColumnCount() {
      // The aspect column only appears for aspect masks; a change here needs
      // fireTableStructureChanged, as the item listener does.
      return isAspectMask ? 2 : 1;
    }
  }
}
