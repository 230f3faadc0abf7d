/*
 * Shows search favorites in a table inside a form-layout panel, with up, down, rename and delete
 * buttons, and keeps lists of renamed and new favorites. setFavorites must run before the
 * favorites or row-lookup methods are used, because favorites and tableModel start null. Every
 * change in the table model is passed to the owning dialog through setChanged.
 * SelectionListener.updateButtons enables the buttons whenever the selection changes. The DEL key,
 * a double click and a right click lead to the same delete, rename and popup actions. Deletion is
 * a flag on each favorite, which getDeletedFavorites and getNormalFavorites use to split the list.
 */
package de.brivetor.client.dialogs.favorites;

import com.jgoodies.forms.layout.CellConstraints;
import com.sysalor.table.AdvancedJScrollPane;

import de.brivetor.client.dialogs.favorites.actions.DeleteFavoriteAction;
import de.brivetor.client.dialogs.favorites.actions.MoveFavoriteAction;
import de.brivetor.client.dialogs.favorites.actions.RenameFavoriteAction;
import de.brivetor.client.guiutil.EloPanel;
import de.brivetor.client.guiutil.table.EloTable;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.searchResult.model.SearchFavorite;
import de.brivetor.plaf.ELOColors;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Panel to manage favorites
 * 
 */
public class ManageFavoritesPanel extends EloPanel {

  private static final long serialVersionUID = 990595039977884831L;

  private static Log log = LogFactory.getLog(ManageFavoritesPanel.class);

  /**
   * Owning dialog: it receives change notifications and is added as a key listener to the table,
   * the scroller and all four buttons.
   */
  private ManageFavoritesDialog manageFavoritesDialog;

  /**
   * the favorites table
   */
  private EloTable table;

  private AdvancedJScrollPane tableScroller;

  /**
   * table model
   */
  private FavoritesTableModel tableModel;

  /**
   * List of the favorites
   */
  private List<SearchFavorite> favorites;

  /**
   * Filled only through addRenamedFavorite; getRenamedFavorites returns this same list instance,
   * so callers share it.
   */
  private List<SearchFavorite> renamedFavorites = new ArrayList<SearchFavorite>();

  /**
   * Exposed through getNewFavorites, which returns this same list instance.
   */
  private List<SearchFavorite> newFavorites = new ArrayList<SearchFavorite>();

  /**
   * Up and down share MoveFavoriteAction with offsets -1 and 1; SelectionListener decides when
   * each is enabled.
   */
  private JButton upButton = new JButton(new MoveFavoriteAction(this, true, -1));

  private JButton downButton = new JButton(new MoveFavoriteAction(this, true, 1));

  /**
   * the rename button
   */
  private JButton renameButton;

  private JButton deleteButton = new JButton(new DeleteFavoriteAction(this, true));

  /**
   * the popup menu for favorites
   */
  private FavoritesTablePopupMenu popupMenu;

  /**
   * cell constraints
   */
  private CellConstraints cc = new CellConstraints();

  private Workspace workspace;

  /**
   * Creates the panel with the favorites table and its buttons
   * 
   * @param workspace
   *          client context the panel will act in
   * @param manageFavoritesDialog
   *          the dialog containing this panel
   */
  public ManageFavoritesPanel(Workspace workspace, ManageFavoritesDialog manageFavoritesDialog) {
    // Columns 2 and 4 hold rename and delete, column 5 grows to widen the table, and column 7
    // holds up and down. Rows 2 and 4 hold up and down, row 5 grows, and row 7 holds rename and
    // delete.
    super("5dlu, default, 2dlu, default, fill:10dlu:grow, 10dlu, pref, 5dlu", "5dlu, pref, 5dlu, pref, fill:pref:grow, 5dlu, pref, 5dlu");
    // Grouping columns 2 and 4 gives rename and delete the same width.
    this.setColumnGroups(new int[][] { { 2, 4 } });
    this.workspace = workspace;
    this.manageFavoritesDialog = manageFavoritesDialog;

    // The rename button is created here, not at its field, because its action needs the workspace
    // argument.
    this.renameButton = new JButton(new RenameFavoriteAction(workspace, this, true));
    this.table = new EloTable(this.workspace, false);

    // add the renderer for the name and the favorite column
    FavoritesTableCellRenderer favoritesTableRender = new FavoritesTableCellRenderer(this);
    this.table.setDefaultRenderer(String.class, favoritesTableRender);
    this.table.setDefaultRenderer(Boolean.class, new FavoritesBooleanTableCellRenderer(favoritesTableRender));
    // on resize adjust only the last column
    this.table.setAutoResizeMode(EloTable.AUTO_RESIZE_LAST_COLUMN);
    // updateButtons runs once before any selection exists, so with selCount 0 all four buttons
    // start disabled.
    SelectionListener listener = new SelectionListener();
    listener.updateButtons();
    this.table.getSelectionModel().addListSelectionListener(listener);

    // The scroller and renameButton must exist before the listener setup below, which registers on
    // both.
    this.tableScroller = new AdvancedJScrollPane(this.table);
    setCloseDialogKeyListener();
    setDeleteFavoriteKeyListener();
    setFavoriteMouseListener();
    this.tableScroller.setBorder(BorderFactory.createLineBorder(ELOColors.TABLE_GRID));

    // create popupMenu
    this.popupMenu = new FavoritesTablePopupMenu(workspace, this);

    // xywh(2,2,4,4) spans columns 2–5 and rows 2–5, placing the table left of up/down and above
    // rename/delete.
    this.add(this.tableScroller, this.cc.xywh(2, 2, 4, 4));
    this.add(this.upButton, this.cc.xy(7, 2));
    this.add(this.downButton, this.cc.xy(7, 4));

    this.add(this.renameButton, this.cc.xy(2, 7));
    this.add(this.deleteButton, this.cc.xy(4, 7));

    this.setPreferredSize(new Dimension(300, 100));
  }

  /**
   * sets the favorites as model into the table
   * 
   * @param favorites
   */
  public void setFavorites(ArrayList<SearchFavorite> favorites) {
    this.favorites = favorites;
    // Each call builds a fresh model, and the change listener is attached to that new model.
    this.tableModel = new FavoritesTableModel(favorites);

    // The dummy column is shown only when the model has more than one column.
    this.table.setShowDummyColumn(this.tableModel.getColumnCount() > 1);

    this.tableModel.addTableModelListener(new TableModelListener() {
      public void tableChanged(TableModelEvent e) {
        setChanged();
      }
    });
    // The listener is attached before setModel, so changes made through the new model reach the
    // dialog.
    this.table.setModel(this.tableModel);
    table.revalidate();
  }

  public void setChanged() {
    this.manageFavoritesDialog.setChanged();
  }

  /**
   * lets the dialog's key listener close the dialog
   */
  private void setCloseDialogKeyListener() {
    log.debug("called");
    // The dialog itself serves as the KeyListener on every focusable part of the panel.
    this.table.addKeyListener(this.manageFavoritesDialog);
    this.tableScroller.addKeyListener(this.manageFavoritesDialog);
    this.renameButton.addKeyListener(this.manageFavoritesDialog);
    this.deleteButton.addKeyListener(this.manageFavoritesDialog);
    this.upButton.addKeyListener(this.manageFavoritesDialog);
    this.downButton.addKeyListener(this.manageFavoritesDialog);
  }

  /**
   * delete favorite by `DEL'-key
   */
  private void setDeleteFavoriteKeyListener() {
    log.debug("called");
    final ManageFavoritesPanel myself = this;
    KeyListener deleteFavoriteListener = new KeyListener() {

      public void keyTyped(KeyEvent event) {
        log.debug("called");
      }

      public void keyReleased(KeyEvent event) {
        log.debug("called");
        // Reacts on key release and only to VK_DELETE; it calls the action directly rather than
        // through deleteButton.
        if (event.getKeyCode() == KeyEvent.VK_DELETE)
          new DeleteFavoriteAction(myself, false).deleteSelectedFavorites();
      }

      public void keyPressed(KeyEvent event) {
        log.debug("called");
      }
    };
    this.table.addKeyListener(deleteFavoriteListener);
    this.tableScroller.addKeyListener(deleteFavoriteListener);
  }

  /**
   * rename favorite by double click, show popup menu by right click
   */
  private void setFavoriteMouseListener() {
    log.debug("called");
    final ManageFavoritesPanel myself = this;
    MouseListener favTableMouseListener = new MouseAdapter() {
      public void mouseClicked(MouseEvent me) {
        // on left mouse button double click on name column
        // opens the rename favorite dialog
        int pressedButton = me.getButton();
        int clickCount = me.getClickCount();
        if (pressedButton == MouseEvent.BUTTON1 && clickCount == 2) {
          // Checks the table's selected column, not the clicked point; column 0 is the name column
          // that the lookups below read.
          int selCol = table.getSelectedColumn();
          if (selCol == 0) {
            new RenameFavoriteAction(workspace, myself, false).renameSelectedFavorite();
          }
        }
        // only for right mouse-button
        if (pressedButton == MouseEvent.BUTTON3 && clickCount == 1) {
          // Focus is requested and the menu items are refreshed before each show.
          table.requestFocus();
          popupMenu.updateMenuItems();
          popupMenu.show(table, me.getX(), me.getY());
        }
      }
    };
    this.table.addMouseListener(favTableMouseListener);
  }

  /**
   * 
   * @return the favorites list
   */
  public List<SearchFavorite> getFavorites() {
    return this.favorites;
  }

  /**
   * returns all selected favorites
   * 
   * @return
   */
  public ArrayList<SearchFavorite> getSelectedFavorites() {
    ArrayList<SearchFavorite> selectedFavorites = new ArrayList<SearchFavorite>();
    int[] selectedRows = this.table.getSelectedRows();
    // Order follows getSelectedRows, which is ascending; with no selection the result is empty.
    for (int row : selectedRows) {
      // column 1002 delivers the favorite object itself
      selectedFavorites.add((SearchFavorite) this.tableModel.getValueAt(row, 1002));
    }
    return selectedFavorites;
  }

  public void addRenamedFavorite(SearchFavorite favorite) {
    this.renamedFavorites.add(favorite);
  }

  public List<SearchFavorite> getRenamedFavorites() {
    return this.renamedFavorites;
  }

  public List<SearchFavorite> getDeletedFavorites() {
    List<SearchFavorite> deleted = new ArrayList<SearchFavorite>();
    // This method and getNormalFavorites split favorites by isDueForDeletion, so each favorite
    // lands in exactly one result, in list order.
    for (SearchFavorite fav : this.favorites) {
      if (fav.isDueForDeletion()) {
        deleted.add(fav);
      }
    }
    return deleted;
  }
  
  public List<SearchFavorite> getNormalFavorites() {
    List<SearchFavorite> notDeleted = new ArrayList<SearchFavorite>();
    for (SearchFavorite fav : this.favorites) {
      if (!fav.isDueForDeletion()) {
        notDeleted.add(fav);
      }
    }
    return notDeleted;
  }
  
  public List<SearchFavorite> getNewFavorites() {
    return this.newFavorites;
  }

  protected void selectFavorite(int favoriteNumber) {
    log.debug("favoriteNumber=" + favoriteNumber);
    // Replaces any earlier selection with the single row, which triggers updateButtons through the
    // selection listener.
    this.table.getSelectionModel().setSelectionInterval(favoriteNumber, favoriteNumber);
  }

  protected void selectFavorite(String favoriteName) {
    log.debug("favoriteName=" + favoriteName);
    int favoritesCount = this.tableModel.getRowCount();

    String currFavoriteName = null;
    // Stops at the first row whose name matches; if no name matches, the selection is left
    // unchanged.
    for (int i = 0; i < favoritesCount; i++) {
      currFavoriteName = (String) this.tableModel.getValueAt(i, 0);
      if (currFavoriteName.equals(favoriteName)) {
        this.table.getSelectionModel().setSelectionInterval(i, i);
        break;
      }
    }
  }

  public int getFavoritesCount() {
    // Counts the list given to setFavorites, including favorites flagged for deletion.
    return this.favorites.size();
  }

  /**
   * Exact, case-sensitive match by String.equals against column 0 of every row.
   */
  protected boolean containsFavorite(String favoriteName) {
    log.debug("favoriteName=" + favoriteName);
    int favoritesCount = this.tableModel.getRowCount();
    for (int i = 0; i < favoritesCount; i++) {
      String currFavoriteName = (String) this.tableModel.getValueAt(i, 0);
      if (currFavoriteName.equals(favoriteName))
        return true;
    }
    return false;
  }

  public EloTable getFavoritesTable() {
    return this.table;
  }
  
  public FavoritesTableModel getFavoritesTableModel() {
    return this.tableModel;
  }

  /**
   * doClick triggers the button's action as a user click would; isRenameButtonEnabled reports
   * whether the button is currently enabled.
   */
  protected void clickRenameButton() {
    this.renameButton.doClick();
  }

  protected boolean isRenameButtonEnabled() {
    return this.renameButton.isEnabled();
  }

  protected void clickDeleteButton() {
    this.deleteButton.doClick();
  }

  protected boolean isDeleteButtonEnabled() {
    return this.deleteButton.isEnabled();
  }

  protected void clickUpButton() {
    this.upButton.doClick();
  }

  protected boolean isUpButtonEnabled() {
    return this.upButton.isEnabled();
  }

  protected void clickDownButton() {
    this.downButton.doClick();
  }

  protected boolean isDownButtonEnabled() {
    return this.downButton.isEnabled();
  }

  /**
   * Keeps the enabled state of the four buttons in step with the table selection.
   */
  class SelectionListener implements ListSelectionListener {
    public void valueChanged(ListSelectionEvent e) {
      updateButtons();
    }

    public void updateButtons() {
      // Example with 5 rows: selecting {1,2} enables both up and down. Selecting {0} disables up
      // and enables down. Selecting {4} enables up and disables down. Selecting all 5 rows
      // disables both.
      int[] sels = table.getSelectedRows();
      int selCount = sels.length;
      int rows = table.getRowCount();
      deleteButton.setEnabled(selCount > 0);
      // Rename is reset to off first and enabled only when exactly one favorite is selected and
      // its name differs from DEFAULT_NAME.
      renameButton.setEnabled(false);
      if (selCount == 1) {
        SearchFavorite fav = (SearchFavorite) table.getModel().getValueAt(sels[0], 1002);
        if (!fav.getName().equals(fav.DEFAULT_NAME)) {
          renameButton.setEnabled(true);
        }
      }
      // Moving is pointless with no selection or with every row selected, so both move buttons are
      // disabled in those cases.
      if (selCount == 0 || selCount == rows) {
        upButton.setEnabled(false);
        downButton.setEnabled(false);
      } else if (selCount < rows) {
        if (sels[0] == 0) {
          upButton.setEnabled(false);
          downButton.setEnabled(true);
        }
        // Evaluated after the first-row check, so when both the first and last rows are selected,
        // this later setting wins.
        if (sels[selCount - 1] == (rows - 1)) {
          upButton.setEnabled(true);
          downButton.setEnabled(false);
        }
        if (sels[0] > 0 && sels[selCount - 1] < (rows - 1)) {
          upButton.setEnabled(true);
          downButton.setEnabled(true);
        }
      }
    }
  } // SelectionListener

}
