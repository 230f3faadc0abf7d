/*
 * A panel that lists the notes of the element shown in the view in a sortable, filterable table
 * and keeps that table in step with the view data. Notes flow from the view data's list through
 * readNotes. readNotes sorts them with AnnotationsComparator and refills the table model, or shows
 * a message panel instead when the list is empty. A ChangeListener registered on the current view
 * data runs readNotes again on each change, and removeNotesChangeListener detaches it when the
 * dialog hides. Selecting a row moves the image preview to the note's page and selects the note
 * there. Delete, double-click and the popup menu act on the selected note.
 */
package de.brivetor.client.eloview.preview.components.toolbar;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.constants.TableConstants;
import de.brivetor.client.eloview.EViewData;
import de.brivetor.client.eloview.EViewMessagePanel;
import de.brivetor.client.eloview.notes.AnnotationsOverviewMenu;
import de.brivetor.client.eloview.notes.EditNoteAction;
import de.brivetor.client.eloview.notes.NotesHelper;
import de.brivetor.client.eloview.notes.actions.DeleteAnnotationAction;
import de.brivetor.client.eloview.notes.actions.DeleteNoteAction;
import de.brivetor.client.eloview.notes.actions.EditAnnotationAction;
import de.brivetor.client.eloview.preview.AbstractImagePreview;
import de.brivetor.client.eloview.preview.DocumentPreview;
import de.brivetor.client.eloview.preview.components.ImageToolBar;
import de.brivetor.client.eloview.preview.components.PageNumberPanel;
import de.brivetor.client.eloview.preview.model.AnnotationIO;
import de.brivetor.client.eloview.preview.model.ExtendedNote;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.table.EloSortTableModel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.guiutil.table.TableConfigHelper;
import de.brivetor.client.guiutil.table.filter.FilterTableModel;
import de.brivetor.client.ioutil.Options;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.EditInfo;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.ELOColors;

import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The panel listens to the table's selection model itself, so every selection change triggers
 * navigateToSelectedAnnotation.
 */
public class AnnotationsOverviewPanel extends EloPanel implements ListSelectionListener {
  private static final long serialVersionUID = 3709845339151065242L;
  private Log log = LogFactory.getLog(AnnotationsOverviewPanel.class);
  private final ResourceBundle exportText = ResourceBundle.getBundle("de.brivetor.client.translate.ImportExport");
  private final ResourceBundle commonText = ResourceBundle.getBundle("de.brivetor.client.translate.CommonText");
  private Workspace workspace;
  private AnnotationsOverviewDialog notesNavigationDlg;
  private JLabel elemNameDescrLabel;
  private EloPanel elemNameDescrPanel;
  private EloTable notesTable;
  private AnnotationsOverviewTableModel notesNavigationTableModel;
  private EloSortTableModel<ExtendedNote> notesTableSortModel;
  private EViewMessagePanel messagePanel;
  private JScrollPane scroll;
  /**
   * One constraints object is reused for every add call on this panel and its sub-panel.
   */
  private CellConstraints cc = new CellConstraints();
  /**
   * This holds the saved column layout string read from the connection options. It is null until
   * loadNoteNavigationTableConfig runs.
   */
  private String tableConfig;
  private AnnotationsOverviewMenu notesMenu;
  /**
   * A single listener instance is kept so that the same object can be removed later.
   * listenedViewData records where it is attached and is null while detached.
   */
  private final NotesChangeListener notesChangeListener = new NotesChangeListener();
  private EViewData listenedViewData;

  public AnnotationsOverviewPanel(Workspace workspace,
      AnnotationsOverviewDialog notesNavigationDlg) {
    // Columns 1 and 6 are 5dlu margins. The description panel spans all six columns in row 1, and
    // the table or message panel spans columns 2 to 5 in row 3.
    super("5dlu, default, 3dlu, default, fill:default:grow, 5dlu",
        "default, 3dlu, fill:default:grow, 5dlu");
    this.workspace = workspace;
    this.notesNavigationDlg = notesNavigationDlg;
    createComponents();
  }

  /**
   * Creating a components of the panel, row by row
   */
  private void createComponents() {
    log.debug("called");
    // The dialog is registered as key listener on each component, so its key handling applies
    // wherever focus sits in the panel.
    addKeyListener(notesNavigationDlg);
    messagePanel = new EViewMessagePanel(workspace.getView(), workspace);
    messagePanel.addKeyListener(notesNavigationDlg);
    createElemNameDescrPanel();
    createNotesTable();
    // During construction, createNotesTable already ran readNotes with scroll still null, which
    // filled the rows but added nothing. createScrollPane calls readNotes again and places the
    // scroll pane.
    createScrollPane();
    notesNavigationDlg.getButtonOk().requestFocus();
    notesMenu = new AnnotationsOverviewMenu(workspace.getView().getNotesToolbar(), workspace.getView().getViewData(), null, workspace);
  }

  /**
   * Creating the description panel with the element name label
   */

  private void createElemNameDescrPanel() {
    log.debug("called");
    elemNameDescrLabel = new JLabel();
    elemNameDescrLabel.addKeyListener(notesNavigationDlg);

    // Set label text
    loadElemNameFromPreview();

    // Create main panel
    elemNameDescrPanel = new EloPanel("5dlu, fill:default:grow, 5dlu", "3dlu, default");
    elemNameDescrPanel.addKeyListener(notesNavigationDlg);
    elemNameDescrPanel.add(elemNameDescrLabel, cc.xy(2, 2));

    // The description panel is added here once, and readNotes removes and re-adds it on every
    // refresh.
    add(elemNameDescrPanel, cc.xyw(1, 1, 6));
  }

  private void createNotesTable() {
    log.debug("called");
    notesTable = new EloTable(workspace, true);
    notesTable.addKeyListener(notesNavigationDlg);
    notesTable.addKeyListener(createKeyListener());
    notesTable.addMouseListener(createMouseListenerForNotesTable());

    // set selection listener and single selection mode
    notesTable.getSelectionModel().addListSelectionListener(this);
    // Single selection means getSelectedRow names the one note used by Delete, the mouse handlers
    // and navigation.
    notesTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    // Create columns
    TableConstants.Column[] columns = { TableConstants.Column.NOTE_PAGE, TableConstants.Column.NOTE_TYPE,
        TableConstants.Column.NOTE_DESCRIPTION, TableConstants.Column.NOTE_DATE, TableConstants.Column.NOTE_USER };
    notesNavigationTableModel = new AnnotationsOverviewTableModel(workspace, columns);
    // The model chain is table model, then filter model, then sort model, then table. Row indices
    // from the table therefore refer to the sorted, filtered view and must be read back through
    // the sort model.
    FilterTableModel<ExtendedNote> ftm = new FilterTableModel<>(notesTable, notesNavigationTableModel);
    notesTableSortModel = new EloSortTableModel<>(ftm);
    notesTableSortModel.setHeader(notesTable.getTableHeader());
    notesTable.setModel(notesTableSortModel);

    // Set cell renderer for the note page column
    notesTable.getColumnModel().getColumn(0).setCellRenderer(new NotePageCellRenderer(workspace));

    notesTable.getColumnModel().getColumn(2).setCellRenderer(new NoteDescriptionCellRenderer(workspace));

    if (tableConfig == null) {
      // Load the note navigation table config
      loadNoteNavigationTableConfig();
    }

    // Load notes from the preview
    loadAnnotationsFromPreview();
  }

  private KeyListener createKeyListener() {
    log.debug("called");
    KeyListener keyListener = new KeyListener() {
      @Override
      public void keyPressed(KeyEvent keyEvent) {
        int keyCode = keyEvent.getKeyCode();
        // Acts only on a selected row; with none, getSelectedRow returns -1 and nothing is done.
        if (keyCode == KeyEvent.VK_DELETE && notesTable.getSelectedRow() >= 0) {
          // column 1002 yields the note object of the row
          ExtendedNote extNote = (ExtendedNote) notesTable.getModel().getValueAt(notesTable.getSelectedRow(), 1002);
          // Annotations and other notes go through different delete actions. Only the note action
          // is given the note, the view data and the notes toolbar.
          if (extNote.isAnnotation()) {
            new DeleteAnnotationAction(workspace).actionPerformed(null);
          } else {
            new DeleteNoteAction(workspace, extNote, workspace.getView().getViewData(), workspace.getView().getNotesToolbar()).actionPerformed(null);
          }
        }
      }

      @Override
      public void keyReleased(KeyEvent ke) {
      }

      @Override
      public void keyTyped(KeyEvent ke) {
      }
    };
    return keyListener;
  }

  private MouseListener createMouseListenerForNotesTable() {
    log.debug("called");
    MouseAdapter mouseAdapter = new MouseAdapter() {
      @Override
      public void mouseClicked(MouseEvent e) {
        ExtendedNote extNote = (ExtendedNote) notesTable.getModel().getValueAt(notesTable.getSelectedRow(), 1002);
        if (e.getButton() == MouseEvent.BUTTON1) {
          if (e.getClickCount() == 2) {
            // A left double-click edits toolbar notes with EditNoteAction and types 17 or 20 with
            // EditAnnotationAction. Any other type is ignored.
            if (AnnotationsOverviewTableModel.isToolbarNote(extNote.getNote())) {
              new EditNoteAction(workspace.getView().getViewData(), workspace.getView().getNotesToolbar(), extNote, workspace).actionPerformed(null);
            } else if (extNote.getNote().getType() == 17 || extNote.getNote().getType() == 20) {
              new EditAnnotationAction(workspace, extNote).actionPerformed(null);
            }
          }
        }
      }

      @Override
      public void mouseReleased(MouseEvent e) {
        ExtendedNote extNote = (ExtendedNote) notesTable.getModel().getValueAt(notesTable.getSelectedRow(), 1002);
        // The popup check is made on release, where Swing reports the popup trigger on some
        // platforms. No menu is shown when the view data has no Sord, and for a deleted Sord the
        // first menu item is disabled.
        if (e.isPopupTrigger()) {
          Sord sord = workspace.getView().getViewData().getSord();
          if (sord != null) {
            notesMenu.updateExtendedNote(extNote);
            if (sord.isDeleted()) {
              notesMenu.getComponent(0).setEnabled(false);
            }
            notesMenu.show(e.getComponent(), e.getX(), e.getY());
          }
        }
      }
    };
    return mouseAdapter;
  }

  /**
   * Creates a scrollpane for the table of notes
   */
  private void createScrollPane() {
    log.debug("called");
    scroll = new AdvancedJScrollPane(notesTable, 20, 30);
    scroll.addKeyListener(notesNavigationDlg);
    readNotes();
  }

  private void loadNoteNavigationTableConfig() {
    log.debug("called");
    Options options = workspace.getConnectionInfo().getOptions();
    // The stored string is handed to TableConfigHelper, which applies it to the table's columns.
    tableConfig = options.getString("EloJ.S.TableConfigNotesNavigation");
    TableConfigHelper.setTableConfig(notesTable, tableConfig);
  }

  /**
   * Saves the note navigation table configuration to the options.
   */
  protected void saveNoteNavigationTableConfig() {
    log.debug("called");
    // The current column layout is read from the table and written back under the same option key.
    // The dialog calls this only on OK.
    tableConfig = TableConfigHelper.getTableConfig(notesTable);
    log.debug("config [" + "EloJ.S.TableConfigNotesNavigation" + "] : [" + tableConfig + "]");
    Options options = workspace.getConnectionInfo().getOptions();
    options.setString("EloJ.S.TableConfigNotesNavigation", tableConfig);
  }

  public void loadAnnotationsFromPreview() {
    log.debug("called");
    EViewData viewData = workspace.getView().getViewData();
    // The panel listens to the view data shown now, once.
    if (viewData != listenedViewData) {
      removeNotesChangeListener();
      viewData.addNotesChangeListener(notesChangeListener);
      listenedViewData = viewData;
    }
    readNotes();
  }

  protected void removeNotesChangeListener() {
    // This method can be called more than once: after the first call listenedViewData is null and
    // later calls do nothing.
    if (listenedViewData != null) {
      listenedViewData.removeNotesChangeListener(notesChangeListener);
      listenedViewData = null;
    }
  }

  class NotesChangeListener implements ChangeListener {
    @Override
    public void stateChanged(ChangeEvent e) {
      // Each change reads the notes of whatever view data the workspace shows now, not of the
      // event's source.
      readNotes();
    }
  }

  /**
   * Updates the elem name label in the description panel
   */
  private void loadElemNameFromPreview() {
    log.debug("called");
    EditInfo editInfo = workspace.getView().getViewData().getEditInfo();
    // A null EditInfo clears the label. An EditInfo without a Sord leaves the previous text
    // unchanged.
    if (editInfo != null) {
      Sord sord = editInfo.getSord();
      if (sord != null) {
        elemNameDescrLabel.setText("<html>" + exportText.getString("OneEntry") + ": <b>" + sord.getName() + "</b></html>");
      }
    } else {
      elemNameDescrLabel.setText("");
    }
  }

  /**
   * Read the notes in the selected element/element version and updates the table
   */
  private void readNotes() {
    log.debug("called");
    EViewData viewData = workspace.getView().getViewData();
    ArrayList<ExtendedNote> notes = viewData.getNotes();
    // Every refresh clears the panel and rebuilds it. Switching between message and table only
    // decides which component goes into row 3.
    removeAll();

    // Description panel
    loadElemNameFromPreview();
    elemNameDescrPanel.setLayout("5dlu, fill:default:grow, 5dlu", "3dlu, default");
    add(elemNameDescrPanel, cc.xyw(1, 1, 6));

    // With no notes, more than one selected id shows the multiple-selection message with the count
    // and a 12dlu bottom row. Otherwise the "no annotations" text is shown with a 3dlu bottom row.
    if (notes.size() == 0) {
      int[] selElements = workspace.getSelectedIds();
      int selElemCount = selElements.length;
      elemNameDescrPanel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, ELOColors.DIALOG_SUBPANEL));
      if (selElemCount > 1) {
        elemNameDescrPanel.setLayout("5dlu, fill:default:grow, 5dlu", "3dlu, default, 12dlu");
        messagePanel.showMultipleSelection(selElements.length);
      } else {
        elemNameDescrPanel.setLayout("5dlu, fill:default:grow, 5dlu", "3dlu, default, 3dlu");
        messagePanel.showNoPreviewFileMessage(commonText.getString("NoAnnotations"));
      }
      add(messagePanel, cc.xyw(2, 3, 4));
      validate();
      repaint();
      return;
    }
    elemNameDescrPanel.setBorder(null);
    // Copying into a new list means sorting reorders only this copy, not the list obtained from
    // the view data.
    ArrayList<ExtendedNote> annotations = new ArrayList<ExtendedNote>(notes.size());
    for (ExtendedNote note : notes) {
      annotations.add(note);
    }
    sortAnnotations(annotations);
    // The model is cleared before adding, so rows from a previous read never stay. The sort model
    // then orders them by its header state.
    notesNavigationTableModel.clear();
    notesNavigationTableModel.addRows(annotations);
    // scroll is null only on the first read during construction, when the table is filled but not
    // yet placed.
    if (scroll != null) {
      add(scroll, cc.xyw(2, 3, 4));
      validate();
      repaint();
    }
  }

  /**
   * Sorts the annotations
   */
  private void sortAnnotations(ArrayList<ExtendedNote> annotations) {
    log.debug("called");
    if (annotations == null || annotations.size() == 0) {
      return;
    }
    ExtendedNote[] annotationsArray = annotations.toArray(new ExtendedNote[annotations.size()]);
    // The list is sorted as an array with AnnotationsComparator and then copied back in that order
    // into the same list object.
    Arrays.sort(annotationsArray, new AnnotationsComparator(workspace));
    annotations.clear();
    for (ExtendedNote extNote : annotationsArray) {
      annotations.add(extNote);
    }
  }

  protected void navigateToSelectedAnnotation() {
    log.debug("called");
    // The work is deferred to the event queue, so the selected row is read after the current event
    // has finished.
    SwingUtilities.invokeLater(new Runnable() {
      @Override
      public void run() {
        int selRow = notesTable.getSelectedRow();
        if (selRow < 0) {
          log.debug("No table row selected, execution will be aborted");
          return;
        }
        ExtendedNote selNote = (ExtendedNote) notesTableSortModel.getValueAt(selRow, 1002);
        if (selNote == null) {
          log.debug("No note selected, execution will be aborted");
          return;
        }
        DocumentPreview docPreview = workspace.getView().getDocumentPreview();
        // Only image previews have a page toolbar; any other preview type ends navigation here.
        if (!(docPreview instanceof AbstractImagePreview)) {
          log.debug("The document preview is not a instance of abstract image preview");
          return;
        }
        AbstractImagePreview imagePreview = (AbstractImagePreview) docPreview;
        if (imagePreview != null) {
          ImageToolBar imageToolbar = imagePreview.getImageToolbar();
          PageNumberPanel pageNumberPanel = imageToolbar.getPageNumberPanel();
          if (pageNumberPanel != null) {

            // When the ShowAnnotations option is off and the note is a document note, annotation
            // display is switched on in the toolbar before selecting it.
            if (!workspace.getConnectionInfo().getOptions().getBoolean("EloJ.B.ShowAnnotations")) {
              if (NotesHelper.isDocumentNote(selNote.getNote())) {
                imageToolbar.setShowAnnotations(true);
              }
            }
            AnnotationIO annotationsIO = imageToolbar.getAnnotationIO();
            // Deselecting everything, marking this note and setting the count to 1 leaves exactly
            // one selected note in the preview. The page then switches to that note's page.
            annotationsIO.deselectAll();
            selNote.setSelected(true);
            annotationsIO.setSelectionCount(1);
            pageNumberPanel.setActivePage(selNote.getNote().getPageNo());
          }
        }
      }
    });
  }

  @Override
  public void valueChanged(ListSelectionEvent listSelEvent) {
    log.debug("called");
    // Programmatic changes from selectAnnotation and selectAll also arrive here and queue a
    // navigation.
    navigateToSelectedAnnotation();
  }

  protected int getAnnotationsTableElemCount() {
    // This counts the rows the table shows after filtering.
    return notesTable.getRowCount();
  }

  protected void selectAnnotation(int row) {
    log.debug("row=" + row);
    // Selecting through the selection model fires valueChanged, so this also navigates the preview
    // to the row's note.
    notesTable.getSelectionModel().setSelectionInterval(row, row);
  }

  protected boolean selectAllAnnotations() {
    log.debug("called");
    int notesCount = getAnnotationsTableElemCount();
    // An empty table returns false without touching the selection. Otherwise selectAll runs and
    // true is returned.
    if (notesCount == 0) {
      log.debug("No annotations exists, execution will be aborted");
      return false;
    }
    notesTable.selectAll();
    return true;
  }

}
