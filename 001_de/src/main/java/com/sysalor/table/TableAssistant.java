/*
 * Adds column visibility control to a JTable. A popup holds one check box per named column, whose
 * action command is the column's model index, and ticking or unticking it adds or removes that
 * column in the column model. The constructor fills the popup from the columns present at that
 * moment and hooks listeners to the table header. A right-click on the header shows the popup, and
 * a double-click near a column border fits the column's width to its cells. The last ticked check
 * box is disabled so at least one column stays visible. The empty atcm listener is taken off the
 * column model around each change and put back afterwards.
 */
package com.sysalor.table;

import de.brivetor.plaf.ELOColors;
import de.brivetor.plaf.swing.CheckBoxMenuItemUI;
import de.brivetor.ui.JScrollPopupMenu;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.plaf.ComponentUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Provides a popupmenu for the selection of the visible columns and other table
 * specific features to a JTable.
 */
public class TableAssistant {

    /**
     * Renders a CheckBoxMenuItem. Clicking on the item won't close
     * the whole popup.
     */
    private static class StayOpenCheckBoxMenuItemUI extends CheckBoxMenuItemUI {

        public StayOpenCheckBoxMenuItemUI() {
            selectionBackground = ELOColors.ROLLOVER;
        }

        @Override
        protected void doClick(final MenuSelectionManager msm) {
            // Only clicks the item itself and never hands the MenuSelectionManager on, so the
            // popup's selected menu path is left alone while the user toggles items.
            menuItem.doClick(0);
        }

        /**
         * Swing createUI factory; each call returns a new instance with the rollover selection
         * background set by the constructor.
         */
        public static ComponentUI createUI(final JComponent c) {
            return new StayOpenCheckBoxMenuItemUI();
        }
    }

    /**
     * Registered on the header for "UI" and on the header's table for "tableHeader". A look and
     * feel change refreshes the popup's component tree and turns focus painting off again on the
     * corner button. A header replacement moves the assistant's listeners through setHeader.
     */
    private class HeaderPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent e) {
            if (e.getPropertyName().equals("UI")) {
                if (columnPopup != null) {
                    SwingUtilities.updateComponentTreeUI(columnPopup);
                }
                if (cornerButton != null) {
                    cornerButton.setFocusPainted(false);
                }
            } else if (e.getPropertyName().equals("tableHeader")) {
                // A null or non-header new value is ignored, so the previous header keeps its
                // listeners.
                if (e.getNewValue() instanceof JTableHeader) {
                    setHeader((JTableHeader)e.getNewValue());
                }
            }
        }
    }

    private class TableHeaderMouseListener extends MouseAdapter {

        @Override
        public void mousePressed(final MouseEvent e) {
            final Object source = e.getSource();
            final JTableHeader header = (JTableHeader)source;
            if (SwingUtilities.isLeftMouseButton(e)) {
                // A double-click counts only while the header shows a non-default cursor, such as
                // the resize cursor shown near a column border.
                if (e.getClickCount() == 2 && header.getCursor().getType() != Cursor.DEFAULT_CURSOR) {
                    doubleClicked(header, e);
                }
            }
        }

        @Override
        public void mouseReleased(final MouseEvent e) {
            if (showPopup && SwingUtilities.isRightMouseButton(e)) {
                final Object source = e.getSource();
                final JTableHeader header = (JTableHeader)source;
                // Every check box within the first columnMap.size() elements is enabled again. If
                // exactly one is ticked, it is then disabled. For example, with three items where
                // only item 2 is ticked, countChecked ends at 1, lastSelected at 2, and item 2
                // gets disabled.
                final MenuElement[] elements = columnPopup.getSubElements();
                int countChecked = 0;
                int lastSelected = -1;
                for (int i = 0; (i < elements.length) && (i < columnMap.size()); i++) {
                    if (elements[i] instanceof JCheckBoxMenuItem) {
                        final JCheckBoxMenuItem m = (JCheckBoxMenuItem)elements[i];
                        m.setEnabled(true);
                        if (m.isSelected()) {
                            countChecked++;
                            lastSelected = i;
                        }
                    }
                }
                if (countChecked == 1) {
                    final JCheckBoxMenuItem m = (JCheckBoxMenuItem)elements[lastSelected];
                    m.setEnabled(false);
                }
                // The popup opens at the click position, in the header's coordinates.
                columnPopup.show(header, e.getX(), e.getY());
            }
        }
    }

    /**
     * Shared by all check boxes and the corner button; actionEvent tells them apart by the event
     * source.
     */
    private class ActionHandler implements ActionListener {

        @Override
        public void actionPerformed(final ActionEvent e) {
            TableAssistant.this.actionEvent(e);
        }
    }

    /**
     * Column model listener whose handlers currently ignore all events.
     */
    private class AssistantTableColumnModelListener implements TableColumnModelListener {

        @Override
        public void columnAdded(final TableColumnModelEvent e) {
        }

        @Override
        public void columnMarginChanged(final ChangeEvent e) {
        }

        @Override
        public void columnMoved(final TableColumnModelEvent e) {
        }

        @Override
        public void columnRemoved(final TableColumnModelEvent e) {
        }

        @Override
        public void columnSelectionChanged(final ListSelectionEvent e) {
        }
    }

    /**
     * If this flag is true the column assistent will provide a popup menu to select the visible
     * columns
     */
    private boolean showPopup = true;

    /**
     * Popupmenu holding a checkbox for each column to select the column visibility
     */
    private JPopupMenu columnPopup = null;

    /**
     * The table the assistent operates on.
     */
    protected JTable table = null;

    /**
     * Header that currently carries the mouse and property listeners; it is replaced only through
     * setHeader.
     */
    private JTableHeader tableHeader = null;

    /**
     * Stores the model index for each column name.
     */
    protected HashMap<String, Integer> columnMap = null;

    /**
     * Inverse of columnMap, from model index to header name; fillPopup clears and rebuilds both
     * maps together.
     */
    protected HashMap<Integer, String> reverseColumnMap = null;

    private ActionHandler actionHandler = new ActionHandler();

    private TableHeaderMouseListener headerListener = new TableHeaderMouseListener();

    /**
     * Arrow button whose action opens the column popup next to it.
     */
    private JButton cornerButton;

    private PropertyChangeListener headerPropertyChangeListener;

    /**
     * Listener that is detached from the column model while the assistant changes columns.
     */
    private AssistantTableColumnModelListener atcm = new AssistantTableColumnModelListener();

    /**
     * The maps and the popup must exist before fillPopup runs. headerPropertyChangeListener must
     * exist before setHeader, which registers it on the header and on the table.
     */
    public TableAssistant(final JTable table) {
        this.table = table;

        columnMap = new HashMap<String, Integer>();
        reverseColumnMap = new HashMap<Integer, String>();
        columnPopup = createPopup();

        fillPopup();
        createCornerButton();

        headerPropertyChangeListener = new HeaderPropertyChangeListener();

        setHeader(table.getTableHeader());
    }

    /**
     * Removes a table column.
     * 
     * @param index View index of the column
     */
    private void removeColumn(final int index) {
        // The index is a view index; the column object is fetched because JTable.removeColumn
        // takes a TableColumn.
        final TableColumn col = table.getColumnModel().getColumn(index);
        table.removeColumn(col);
    }

    /**
     * Adds a column to the table, regarding its original position.
     * 
     * @param modelIndex Model index of the column to add.
     */
    protected void addColumn(final int modelIndex) {
        final TableColumnModel columnModel = table.getColumnModel();
        // A column with this model index that is already shown makes the call return without
        // change, so no duplicate column is added.
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            if (columnModel.getColumn(i).getModelIndex() == modelIndex) {
                return;
            }
        }
        // JTable.addColumn fills the new column's header value from the model's column name. The
        // column is appended at the end of the view.
        final TableColumn col = new TableColumn(modelIndex);
        table.addColumn(col);

        final int len = columnModel.getColumnCount();
        int i = 0;
        // Finds the first position whose model index is not smaller and moves the appended column
        // there. For example, with view model indices [0,2,3], adding 1 gives [0,2,3,1] and len 4.
        // The loop breaks at i=1, because 1<=2, and the move from 3 to 1 yields [0,1,2,3]. Adding
        // 4 breaks only at the appended column itself, i=3=len-1, so nothing moves.
        for (i = 0; i < len; i++) {
            final TableColumn c = columnModel.getColumn(i);
            if (modelIndex <= c.getModelIndex()) {
                break;
            }
        }
        if (i < len - 1) {
            columnModel.moveColumn(len - 1, i);
        }
    }

    /**
     * Shows or hides a column by model index and then sets the matching check box, found by its
     * action command, to the same state. atcm is detached from the model for the whole change.
     */
    public void setColumnVisible(final int modelIndex, final boolean visible) {
        final TableColumnModel columnModel = table.getColumnModel();
        columnModel.removeColumnModelListener(atcm);
        if (visible) {
            addColumn(modelIndex);
        } else {
            // An IllegalArgumentException during removal is caught and ignored, and the check box
            // below is still updated.
            try {
                for (int i = 0; i < columnModel.getColumnCount(); i++) {
                    if (columnModel.getColumn(i).getModelIndex() == modelIndex) {
                        removeColumn(i);
                        break;
                    }
                }
            } catch (final IllegalArgumentException e) {
            }
        }
        // Only the first check box whose action command equals the model index is changed.
        for (final Component c : columnPopup.getComponents()) {
            if (c instanceof JCheckBoxMenuItem) {
                if (((JCheckBoxMenuItem)c).getActionCommand().equals(Integer.toString(modelIndex))) {
                    ((JCheckBoxMenuItem)c).setSelected(visible);
                    break;
                }
            }
        }
        table.getColumnModel().addColumnModelListener(atcm);
    }

    private void actionEvent(final ActionEvent e) {
        final Object o = e.getSource();
        if (o instanceof JCheckBoxMenuItem) {
            // The check box's new tick state decides whether the column named by its action
            // command is shown.
            setColumnVisible(Integer.parseInt(e.getActionCommand()), ((JCheckBoxMenuItem)o).isSelected());

            // All check boxes are enabled again, and if fewer than two stay ticked, the ticked one
            // is disabled so the last visible column cannot be hidden.
            int selectedItems = 0;
            JCheckBoxMenuItem lastSelected = null;
            for (final Component c : columnPopup.getComponents()) {
                if (c instanceof JCheckBoxMenuItem) {
                    if (((JCheckBoxMenuItem)c).isSelected()) {
                        lastSelected = (JCheckBoxMenuItem)c;
                        selectedItems++;
                    }
                    if (!c.isEnabled()) {
                        c.setEnabled(true);
                    }
                }
            }
            if (selectedItems < 2) {
                lastSelected.setEnabled(false);
            }
        } else if (o == cornerButton) {
            // The popup is shown relative to the table header at the button's location. Its right
            // edge sits 2 pixels inside the button's right edge and its top 3 pixels above the
            // button's bottom. For example, a button at x 100 with width 20 and a popup 150 wide
            // gives newX 100+20-2-150 = -32.
            final Point p = cornerButton.getLocation();
            final int newX = p.x + cornerButton.getWidth() - 2 - columnPopup.getPreferredSize().width;
            final int newY = p.y + cornerButton.getHeight() - 3;

            columnPopup.show(table.getTableHeader(), newX, newY);
        }
    }

    private void createCornerButton() {
        // The text is empty, so only the arrow icon shows.
        cornerButton = new JButton("");
        cornerButton.addActionListener(actionHandler);
        cornerButton.setFocusPainted(false);
        cornerButton.setIcon(new BevelArrowIcon(1, false, false));
    }

    /**
     * Creates the popupmenu. May be overwritten for special popup menues
     * 
     * @return the new popup menu
     */
    protected JPopupMenu createPopup() {
        // Subclasses may return another popup type. It is created before fillPopup adds the check
        // boxes.
        return new JScrollPopupMenu();
    }

    /**
     * Hides a column by model index and unticks the check box whose text equals the removed
     * column's header value.
     */
    public void deselect(final int modelIndex) {
        table.getColumnModel().removeColumnModelListener(atcm);
        final TableColumnModel columnModel = table.getColumnModel();

        // The model index is converted to a view index; a column that is not visible is left as it is.
        final int viewIndex = table.convertColumnIndexToView(modelIndex);
        if (viewIndex < 0) {
            // The listener is attached again before the early return.
            table.getColumnModel().addColumnModelListener(atcm);
            return;
        }
        final TableColumn col = columnModel.getColumn(viewIndex);
        table.removeColumn(col);

        final Object o = reverseColumnMap.get(modelIndex);
        // The check box is searched only when reverseColumnMap knows the model index, that is,
        // when fillPopup saw that column.
        if (o != null) {
            final MenuElement[] me = columnPopup.getSubElements();
            for (int i = 0; (i < me.length) && (i < columnMap.size()); i++) {
                if (me[i] instanceof JCheckBoxMenuItem) {
                    final JCheckBoxMenuItem m = (JCheckBoxMenuItem)me[i];
                    if (m.getText().equals(col.getHeaderValue())) {
                        m.setSelected(false);
                        break;
                    }
                }
            }
        }
        table.getColumnModel().addColumnModelListener(atcm);
    }

    private void doubleClicked(final JTableHeader header, final MouseEvent e) {
        final Point p = e.getPoint();
        // The point is moved 5 pixels left. A double-click just right of a border, inside the next
        // column, then resizes the column left of that border. For example, a border at x 100
        // clicked at x 102 looks up x 97.
        p.x -= 5;
        final int col = header.columnAtPoint(p);
        if (col < 0) {
            return;
        }
        resizeColumnToContents(col, header);
    }

    /**
     * Rebuilds the popup and both maps from the columns currently in the column model and ticks
     * every box. It is protected and can be run again after the columns change.
     */
    protected void fillPopup() {
        final TableColumnModel columnModel = table.getColumnModel();
        final int len = columnModel.getColumnCount();

        columnPopup.removeAll();
        columnMap.clear();
        reverseColumnMap.clear();

        for (int i = 0; i < len; i++) {
            final TableColumn col = columnModel.getColumn(i);
            final Object headerValue = col.getHeaderValue();
            String name = "";
            if (headerValue != null) {
                name = headerValue.toString();
            }

            // A null or empty header value gets no check box, but the column is still entered in
            // both maps under an empty name.
            if (!name.equals("")) {
                final JCheckBoxMenuItem cb = new JCheckBoxMenuItem(name);
                // The action command holds the model index of the column.
                cb.setActionCommand(Integer.toString(col.getModelIndex()));
                cb.addActionListener(actionHandler);
                cb.setFocusPainted(false);
                cb.setSelected(true); // initially every column is visible
                cb.setBorderPainted(false);

                cb.setUI(new StayOpenCheckBoxMenuItemUI());
                columnPopup.add(cb);
            }
            final Integer in = col.getModelIndex();

            // A repeated header name overwrites the earlier columnMap entry. columnMap then holds
            // fewer entries than there are columns, which also shortens the loops bounded by
            // columnMap.size().
            columnMap.put(name, in);
            reverseColumnMap.put(in, name);
        }

    }

    /**
     * Hides each named column and unticks its check box; names without a matching box change
     * nothing.
     */
    public void removeColumns(final String[] columns) {
        final MenuElement[] elements = columnPopup.getSubElements();
        for (int i = 0; i < columns.length; i++) {
            final String colName = columns[i];
            for (int j = 0; j < elements.length; j++) {
                // Each popup element is cast to a check box, since fillPopup adds nothing else to
                // the popup.
                final JCheckBoxMenuItem checkBoxItem = (JCheckBoxMenuItem)elements[j];
                final String checkBoxItemText = checkBoxItem.getText();
                if (checkBoxItemText.equals(colName)) {
                    // The view index is looked up from the model index, as earlier passes or
                    // hidden columns may have shifted the positions.
                    final int viewIndex = table.convertColumnIndexToView(columnMap.get(colName));
                    // A column that is already hidden has view index -1; it is only unticked.
                    if (viewIndex >= 0) {
                        removeColumn(viewIndex);
                    }
                    checkBoxItem.setSelected(false);
                    break;
                }
            }
        }
    }

    /**
     * Returns the associated TableColumnModelListener
     * 
     * @return the column model listener
     */
    public AssistantTableColumnModelListener getTableColumnModelListener() {
        return atcm;
    }

    public JPopupMenu getColumnPopup() {
        return columnPopup;
    }

    public boolean getShowPopup() {
        return showPopup;
    }

    /**
     * Attaches atcm to the given column model; unregister takes it off again.
     */
    public void register(final TableColumnModel tcm) {
        tcm.addColumnModelListener(atcm);
    }

    public void resizeColumnToContents(final int column) {
        // Uses the header last passed to setHeader; column is a view index.
        resizeColumnToContents(column, tableHeader);
    }

    private void resizeColumnToContents(final int column, final JTableHeader header) {
        // The width is the largest preferred width of the prepared cell renderer over all rows,
        // plus 2 pixels. The header's own text is not measured, and with no rows the width becomes
        // 2. For example, cells preferring 40, 75 and 60 pixels give a width of 77.
        int newWidth = 0;
        final int len = header.getTable().getRowCount();
        for (int i = 0; i < len; i++) {
            final TableCellRenderer tcr = header.getTable().getCellRenderer(i, column);
            final Component comp = header.getTable().prepareRenderer(tcr, i, column);
            final int prefWidth = comp.getPreferredSize().width;
            newWidth = Math.max(newWidth, prefWidth);
        }

        final TableColumn tableColumn = header.getColumnModel().getColumn(column);
        tableColumn.setWidth(newWidth + 2);
        tableColumn.setPreferredWidth(newWidth + 2);

    }

    /**
     * Shows a hidden column by model index at its model order position, as addColumn does, and
     * ticks the check box whose text equals its header value. Indices unknown to reverseColumnMap
     * and columns already visible leave the column model unchanged.
     */
    public void select(final int modelIndex) {
        table.getColumnModel().removeColumnModelListener(atcm);
        if (modelIndex < 0) {
            return;
        }
        final TableColumnModel columnModel = table.getColumnModel();

        final Object o = reverseColumnMap.get(modelIndex);
        if (o != null && table.convertColumnIndexToView(modelIndex) < 0) {
            // JTable.addColumn gives the new column the model's column name as its header value,
            // and the check box match below relies on that.
            final TableColumn col = new TableColumn(modelIndex);
            table.addColumn(col);

            final int len = columnModel.getColumnCount();
            int i = 0;
            for (i = 0; i < len; i++) {
                final TableColumn c = columnModel.getColumn(i);
                if (modelIndex <= c.getModelIndex()) {
                    break;
                }
            }
            if (i < len - 1) {
                columnModel.moveColumn(len - 1, i);
            }

            final MenuElement[] elements = columnPopup.getSubElements();
            for (i = 0; (i < elements.length) && (i < columnMap.size()); i++) {
                if (elements[i] instanceof JCheckBoxMenuItem) {
                    final JCheckBoxMenuItem m = (JCheckBoxMenuItem)elements[i];
                    if (m.getText().equals(col.getHeaderValue())) {
                        m.setSelected(true);
                        break;
                    }
                }
            }
        }
        table.getColumnModel().addColumnModelListener(atcm);
    }

    public void setHeader(final JTableHeader newTableHeader) {
        final JTableHeader oldTableHeader = tableHeader;
        // Passing the current header again does nothing. Otherwise the mouse listener and the "UI"
        // listener move from the old header to the new one.
        if (newTableHeader != oldTableHeader) {
            if (oldTableHeader != null) {
                oldTableHeader.removeMouseListener(headerListener);
                oldTableHeader.removePropertyChangeListener("UI", headerPropertyChangeListener);
            }
            if (newTableHeader != null) {
                newTableHeader.addMouseListener(headerListener);
                newTableHeader.addPropertyChangeListener("UI", headerPropertyChangeListener);
                final JTable table = newTableHeader.getTable();
                if (table != null) {
                    // The "tableHeader" listener is removed before it is added, so repeated calls
                    // leave a single registration on the table.
                    table.removePropertyChangeListener("tableHeader", headerPropertyChangeListener);
                    table.addPropertyChangeListener("tableHeader", headerPropertyChangeListener);
                }
            }
            tableHeader = newTableHeader;
        }
    }

    /**
     * Affects only the right-click popup on the header; the corner button still opens the popup.
     */
    public void setShowPopup(final boolean showPopup) {
        this.showPopup = showPopup;
    }

    /**
     * Removes the assistants TableColumnModelListener from the given TableColumnModel
     * 
     * @param tcm
     */
    public void unregister(final TableColumnModel tcm) {
        tcm.removeColumnModelListener(atcm);
    }
}
