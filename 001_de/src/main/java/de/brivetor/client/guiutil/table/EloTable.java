/*
 * Central client table: it installs the date, icon, string and boolean renderers, tracks the row
 * under the mouse, and turns right-clicks and context-menu keys into selection changes and a
 * popup. With history recording on, mouse and key releases save the row selection to the workspace
 * history, and right-button presses save it in every case. Tooltips appear only on index and
 * priority columns: the row's Sord is read from model column 1002, and the model is asked for that
 * index's name. The popup, history and tooltip paths all call into the workspace.
 */
package de.brivetor.client.guiutil.table;

import com.sysalor.renderers.DateRenderer;
import com.sysalor.table.AdvancedJTable;
import com.sysalor.table.ListTableMap;
import com.sysalor.table.styles.DefaultStyleModel;
import com.sysalor.table.styles.StyleModel;

import de.brivetor.client.appointment.AppointmentData;
import de.brivetor.client.appointment.AppointmentList;
import de.brivetor.client.appointment.AppointmentTableModel;
import de.brivetor.client.eloview.EloTableModel;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.client.navigation.history.HistoryAction;
import de.brivetor.client.navigation.history.HistoryActionFactory;
import de.brivetor.client.navigation.history.TableSelectionAction;
import de.brivetor.client.scripting.constants.ScriptEvents;
import de.brivetor.client.workflow.ActiveWorkflowsTableModel;
import de.brivetor.client.workflow.guiutils.ExtendedWFDiagram;
import de.brivetor.ix.client.Sord;
import de.brivetor.plaf.EloFonts;
import de.brivetor.plaf.EloLookAndFeel;
import de.brivetor.plaf.components.RepaintFocusListener;

import java.awt.AWTKeyStroke;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Date;
import java.util.HashSet;
import java.util.ResourceBundle;
import java.util.Set;

import javax.swing.DropMode;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;
import javax.swing.event.MouseInputAdapter;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EloTable extends AdvancedJTable implements HistoryActionFactory {
  private static final long serialVersionUID = -950845910855184503L;
  /**
   * Supplies the localized priority-column header prefix that getToolTipText matches against.
   */
  private ResourceBundle commonText = ResourceBundle
      .getBundle("de.brivetor.client.translate.CommonText");
  private final static Log log = LogFactory.getLog(EloTable.class);

  /**
   * Passed to the renderers and used for history, scripting and refreshing enabled functions.
   */
  protected Workspace workspace;
  /**
   * Left null here; doPopup does nothing until the menu is set.
   */
  protected JPopupMenu popupMenu = null;
  /**
   * View row under the mouse, or -1 for none; RollOverListener keeps it current.
   */
  private int rollOverRowIndex = -1;

  /**
   * Stays null unless history recording is on.
   */
  protected MouseAdapter recordHistoryMouseListener;

  public EloTable(Workspace workspace, boolean recordHistory) {
    super();
    this.workspace = workspace;
    // Typing a key that starts editing moves focus into the cell editor.
    setSurrendersFocusOnKeystroke(true);

    // Runs from the constructor, so an override of isPaintCellFocus runs before the subclass's
    // field initializers.
    removeTabFocusTraversal();

    // One pixel of vertical gap between rows and none between columns; RollOverListener treats
    // that gap as no row.
    setIntercellSpacing(new Dimension(0, 1));
    removeStyle();
    setDragEnabled(true);
    // Drops target existing rows, not insert positions between them.
    setDropMode(DropMode.ON);

    // Must come after workspace is assigned, because EloDateRenderer takes its date format from
    // it.
    setMediumDateRenderer();

    setDefaultRenderer(ImageIcon.class, new ImageIconTableCellRenderer(
        workspace));
    setDefaultRenderer(String.class, new StringTableCellRenderer());
    // Integer cells use the string renderer instead of JTable's right-aligned number default.
    setDefaultRenderer(Integer.class, new StringTableCellRenderer());
    setDefaultRenderer(Boolean.class, new BooleanTableCellRenderer());

    if (recordHistory) {
      recordHistoryMouseListener = new SaveSelectionMouseListener();
      addMouseListener(recordHistoryMouseListener);

      // The keyboard popup is installed only when history is recorded.
      addKeyListener(new ContextMenuKeyListener());
    }
    addFocusListener(new RepaintFocusListener(this));
    // One listener serves both hover tracking on motion and clearing on exit.
    RollOverListener lst = new RollOverListener();
    addMouseMotionListener(lst);
    addMouseListener(lst);
  }

  /**
   * Shows popupMenu at the container's x and y plus 5 pixels. Returning true from the
   * ShowIntrayPopupStart script cancels it, and the end event fires only after the menu was shown.
   */
  public void doPopup() {
    // show context popup
    log.info("Show popup menu: Shift-F10");
    if (popupMenu != null) {
      boolean skip = workspace.getScripting().callEventScript(
          ScriptEvents.SimpleScriptEvent.ShowIntrayPopupStart, false);
      if (skip) {
        return;
      }
      Container source = this;
      // Inside a scroll pane the viewport is the anchor, so the position does not depend on how
      // far the table is scrolled.
      if (getParent() instanceof JViewport) {
        source = getParent();
      }
      popupMenu.show(source, source.getX() + 5, source.getY() + 5);
      workspace.getScripting().callEventScript(
          ScriptEvents.SimpleScriptEvent.ShowIntrayPopupEnd, false);
    }
  }

  /**
   * Every key release saves the selection first, so keyboard navigation is recorded too. After
   * that, Shift+F9 or the context-menu key with no modifiers opens the popup.
   */
  private final class ContextMenuKeyListener extends KeyAdapter {
    @Override
    public void keyReleased(final KeyEvent e) {
      log.debug("Key released " + e.getKeyCode());
      saveTableSelection();
      // The modifiers must match exactly, so Ctrl+Shift+F9 or Shift+context-menu does nothing.
      if ((e.getKeyCode() == KeyEvent.VK_F9 && e.getModifiersEx() == KeyEvent.SHIFT_DOWN_MASK)
          || (e.getKeyCode() == KeyEvent.VK_CONTEXT_MENU && e.getModifiersEx() == 0))
      {
        log.debug("popup now");
        final Object comp = e.getSource();
        if (comp instanceof EloTable) {
          final EloTable table = (EloTable) comp;
          // Deferred until the current key event has been fully dispatched.
          SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
              table.doPopup();
            }
          });
        }
      }
    }
  }

  private final class SaveSelectionMouseListener extends MouseAdapter {
    @Override
    public void mouseReleased(final MouseEvent e) {
      saveTableSelection();
    }
  }

  /**
   * Records the selected view rows, with this table as the target to restore.
   */
  private void saveTableSelection() {
    workspace.getHistory().save(
        new TableSelectionAction(getSelectedRows(), EloTable.this));
  }

  @Override
  protected StyleModel createDefaultStyleModel() {
    return new DefaultStyleModel();
  }

  public void setMediumDateRenderer() {
    DateRenderer renderer = new EloDateRenderer(workspace);
    setDefaultRenderer(Date.class, renderer);
  }

  /**
   * Goes by the model index, so the column's current view position does not matter.
   */
  public void disableColumn(TableColumn col) {
    int modelIndex = col.getModelIndex();
    tableAssistant.setColumnVisible(modelIndex, false);
  }

  @Override
  protected void createAssistant() {
    // The assistant and its popup listener are created only once.
    if (tableAssistant == null) {
      tableAssistant = new TableAssistant(this);

      tableAssistant.getColumnPopup().addPopupMenuListener(
          new PopupMenuListener() {

        @Override
        public void popupMenuCanceled(final PopupMenuEvent e) {
        }

        @Override
        public void popupMenuWillBecomeInvisible(final PopupMenuEvent e) {
        }

        @Override
        public void popupMenuWillBecomeVisible(final PopupMenuEvent e) {
          // Only a fixed first column is protected from being hidden through the column popup.
          if (!isFirstColumnFixed()) {
            return;
          }
          MenuElement[] elements = tableAssistant.getColumnPopup()
              .getSubElements();
          // Menu items are matched by their text against the header of view column 0. The first
          // match is disabled and the loop stops there.
          String name = getColumnName(0);
          if (name == null) {
            return;
          }
          for (int i = 0; i < elements.length; ++i) {
            if (elements[i] instanceof JCheckBoxMenuItem) {
              JCheckBoxMenuItem it = (JCheckBoxMenuItem) elements[i];
              if (name.equals(it.getText())) {
                it.setEnabled(false);
                break;
              }
            }
          }
        }
      });
    }
  }

  public void removeStyle() {
    getStyleModel().clearStyles();
  }

  @Override
  public HistoryAction createHistoryAction() {
    return new TableSelectionAction(getSelectedRows(), this);
  }

  @Override
  public Font getFont() {
    // Always the default client font, whatever setFont was given.
    return EloFonts.DEFAULT;
  }

  public Workspace getWorkspace() {
    return workspace;
  }

  /**
   * @see JTable#processMouseEvent
   */
  @Override
  protected void processMouseEvent(MouseEvent e) {
    // Right-button presses change the selection before normal handling. Shift extends it from the
    // anchor, Ctrl (Cmd on macOS) adds the row, and a plain right-click selects the row only if it
    // is not already selected. For example, with rows 2-4 selected, a right-click on row 3 keeps
    // 2-4, and a right-click on row 7 selects 7 alone.
    if (e.getID() == MouseEvent.MOUSE_PRESSED && e.getButton() == MouseEvent.BUTTON3) {
      Point p = e.getPoint();
      int rowIndex = rowAtPoint(p);
      if ((e.getModifiersEx() & MouseEvent.SHIFT_DOWN_MASK) > 0) {
        // extend the selection up to the clicked row
        getSelectionModel()
        .addSelectionInterval(
            getSelectionModel().getAnchorSelectionIndex(), rowIndex);
      } else if ((!EloLookAndFeel.isMacOSX() && (e.getModifiersEx() & MouseEvent.CTRL_DOWN_MASK) > 0)
          || (EloLookAndFeel.isMacOSX() && (e.getModifiersEx() & MouseEvent.META_DOWN_MASK) > 0))
      {
        // add the clicked row to the selection
        getSelectionModel().addSelectionInterval(rowIndex, rowIndex);
      } else {
        if (!getSelectionModel().isSelectedIndex(rowIndex)) {
          getSelectionModel().setSelectionInterval(rowIndex, rowIndex);
        }
      }

      // Saved regardless of the recordHistory flag, then enabled functions are refreshed for the
      // new selection.
      workspace.getHistory().save(createHistoryAction());
      workspace.updateEnabledFunctions();
    }
    // The event still reaches JTable, so normal mouse handling and listeners run afterwards.
    super.processMouseEvent(e);
  }

  @Override
  public String getToolTipText(MouseEvent event) {
    int row = rowAtPoint(event.getPoint());
    int col = columnAtPoint(event.getPoint());
    String toolTipText = null;
    Sord sord = null;

    try {
      TableColumn tableColumn = getColumnModel().getColumn(col);
      String headerValue = (String) tableColumn.getHeaderValue();

      if (headerValue == null || row == -1 || col == -1) {
        return toolTipText;
      }

      // Only headers that start with "Index " or the localized priority prefix get a tooltip. The
      // number after the prefix is 1-based: "Index 3" gives 3 and is looked up as 2.
      if (!(headerValue.startsWith("Index ") || headerValue
          .startsWith(commonText.getString("HeaderPriorityCol")))) {
        return toolTipText;
      }

      Object cellValue = getValueAt(row, col);
      // Empty or null cells get no tooltip.
      if (cellValue == null || cellValue.equals("")) {
        return null;
      }

      String indexString = "";
      if (headerValue.startsWith("Index ")) {
        indexString = ((String) tableColumn.getHeaderValue())
            .substring("Index ".length());
      } else if (headerValue.startsWith(commonText
          .getString("HeaderPriorityCol")))
      {
        indexString = ((String) tableColumn.getHeaderValue())
            .substring(commonText.getString("HeaderPriorityCol").length());
      }
      int index = Integer.parseInt(indexString.trim());
      TableModel model = getModel();
      // Unwrapped only for the model type checks below; the row objects are still read through
      // getModel().
      if (model instanceof ListTableMap) {
        model = ((ListTableMap) model).getInnerModel();
      }
      // Model column 1002 holds the row object: AppointmentData in AppointmentList tables,
      // ExtendedWFDiagram for active-workflow models, otherwise the Sord itself.
      if (this instanceof AppointmentList) {
        AppointmentData appointment = (AppointmentData) getModel()
            .getValueAt(row, 1002);
        sord = appointment.getSord();
      } else {
        if (model instanceof ActiveWorkflowsTableModel) {
          ExtendedWFDiagram appointment = (ExtendedWFDiagram) getModel()
              .getValueAt(row, 1002);
          sord = appointment.getSord();
        } else {
          sord = (Sord) getModel().getValueAt(row, 1002);
        }
      }

      // Models other than EloTableModel use AppointmentTableModel's lookup; both take the 0-based
      // index.
      if (sord != null) {
        if (model instanceof EloTableModel) {
          toolTipText = ((EloTableModel) model).getPrioColumnName(index - 1,
              sord);
        } else {
          toolTipText = AppointmentTableModel.getIndexColumnName(workspace,
              index - 1, sord);
        }
      }
    } catch (Exception e) {
      // Any failure, such as a non-numeric suffix or an unexpected row type, is logged, and the
      // method returns null.
      log.error("Error while identifying tooltip for index column " + col, e);
    }
    return toolTipText;
  }

  public int getMouseOver() {
    return rollOverRowIndex;
  }

  private class RollOverListener extends MouseInputAdapter {
    @Override
    public void mouseExited(MouseEvent e) {
      // Leaving the table clears the hover; the row is repainted only if one was set.
      int oldRow = rollOverRowIndex;
      rollOverRowIndex = -1;
      if (oldRow != -1) {
        repaintRow(oldRow);
      }
    }

    @Override
    public void mouseMoved(MouseEvent e) {
      int row = rowAtPoint(e.getPoint());
      if (row != -1) {
        // With spacing excluded, the cell rectangle leaves out the 1-pixel row gap, so a pointer
        // on the gap counts as no row.
        Rectangle mouseOverCellBounds = getCellRect(row, 0, false);
        if (mouseOverCellBounds.getMinY() > e.getY()
            || mouseOverCellBounds.getMaxY() < e.getY()) {
          row = -1;
        }
      }
      // Repaints only when the hover row changes, redrawing both the old and the new row;
      // repaintRow ignores -1.
      if (row != rollOverRowIndex) {
        int oldRow = rollOverRowIndex;
        rollOverRowIndex = row;
        repaintRow(oldRow);
        repaintRow(rollOverRowIndex);
      }
    }
  }

  protected void repaintRow(int row) {
    if (row == -1) {
      return;
    }
    // Spans the full table width, so every cell of the row is redrawn and not only column 0.
    Rectangle rowBounds = getCellRect(row, 0, false);
    rowBounds.x = 0;
    rowBounds.width = getWidth();
    repaint(rowBounds);
  }

  public boolean isPaintCellFocus() {
    // Returning false makes removeTabFocusTraversal do nothing.
    return false;
  }

  /**
   * Removes TAB and shift TAB from the focus traversal keys of this table if
   * the cell focus is painted.
   * */
  public void removeTabFocusTraversal() {
    if (isPaintCellFocus()) {
      final KeyStroke ctrlTab = KeyStroke.getKeyStroke("TAB");
      final KeyStroke ctrlShiftTab = KeyStroke.getKeyStroke("shift TAB");

      // The sets are copied because the ones returned by getFocusTraversalKeys cannot be modified.
      final Set<AWTKeyStroke> forwardKeys = new HashSet<AWTKeyStroke>(
          getFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS));
      forwardKeys.remove(ctrlTab);
      setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS,
          forwardKeys);

      final Set<AWTKeyStroke> backwardKeys = new HashSet<AWTKeyStroke>(
          getFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS));
      backwardKeys.remove(ctrlShiftTab);
      setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS,
          backwardKeys);
    }
  }
}
