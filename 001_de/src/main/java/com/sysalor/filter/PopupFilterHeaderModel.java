/*
 * Adds drop-down filters to table header columns. Each column's header renderer is wrapped so the
 * cell shows an arrow button on its right edge. A left press over that arrow fills the shared
 * combo box with the column's distinct values and opens its popup under the column. Releasing the
 * mouse on a list entry installs a filter for that value, or removes the column's filter for the
 * "(All)" entry. A listener on the global MenuSelectionManager notices when the popup closes and
 * clears the showing column, so the arrow is drawn released again.
 */
package com.sysalor.filter;

import com.sysalor.common.gui.ArrowButton;
import com.sysalor.renderers.PopupRenderer;

import de.brivetor.client.guiutil.table.TableFilterButton;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.MenuElement;
import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

public class PopupFilterHeaderModel extends FilterHeaderModel {

    /**
     * Label of the first popup entry; choosing it removes the column's filter instead of filtering
     * on the value.
     */
    protected String allString;
    private Comparator<Object> toStringComparator;
    private ColumnFilterPanel cfp = null;
    /**
     * True once listListener is attached to the popup's list. updateUI clears it so the listener
     * is attached again.
     */
    private boolean added;
    private MouseListener listListener;
    /**
     * Set by check before it defers itself, and by checkForFilter. While it is set, the next check
     * inspects the menu path at once instead of deferring again.
     */
    private boolean wasClicked = false;
    private ChangeListener changeListener;

    /**
     * Only the release is handled. It hands the event to clicked, which reads the list's selected
     * value.
     */
    private class ListMouseHandler extends MouseAdapter {

        @Override
        public void mouseClicked(MouseEvent e) {
        }

        @Override
        public void mouseEntered(MouseEvent e) {
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            PopupFilterHeaderModel.this.clicked(e);
        }

        @Override
        public void mousePressed(MouseEvent e) {
        }

        @Override
        public void mouseExited(MouseEvent e) {
        }
    }

    private class ColumnFilterPanel extends JPanel {

        private static final long serialVersionUID = 8305031498994770954L;

        public ColumnFilterPanel() {
            setLayout(new BorderLayout());
        }

        /**
         * One panel is shared by every column. Each call replaces its contents with the column's
         * rendered header cell in the centre and the arrow on the east side, so the arrow sits at
         * the cell's right edge where checkForFilter looks for it.
         */
        public void setComponent(Component c) {
            removeAll();
            add(c, BorderLayout.CENTER);
            add(arrow, BorderLayout.EAST);
        }
    }

    private class ColumnFilterRenderer implements TableCellRenderer {

        TableCellRenderer innerRenderer;

        ColumnFilterRenderer(TableCellRenderer innerRenderer) {
            this.innerRenderer = innerRenderer;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
                int row, int column) {
            // Falls back to the table header's default renderer when the column had no header
            // renderer of its own.
            TableCellRenderer inner = innerRenderer != null ? innerRenderer : table.getTableHeader().getDefaultRenderer();
            Component c = inner.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            cfp.setComponent(c);
            prepareRenderer(column);
            return cfp;
        }
    }

    /**
     * Orders values by their toString text, with nulls last. In a TreeSet, values whose text is
     * equal count as duplicates, so only one of them is kept.
     */
    private static class ToStringComparator implements Comparator<Object> {

        @Override
        public int compare(Object o1, Object o2) {
            if (o1 == null) {
                return (o2 == null ? 0 : 1);
            } else if (o2 == null) {
                return -1;
            }
            return o1.toString().compareTo(o2.toString());
        }

    }

    private class ChangeList implements ChangeListener {

        @Override
        public void stateChanged(ChangeEvent e) {
            check(e);
        }

    }

    public PopupFilterHeaderModel() {
        box = new JComboBox<>();
        box.setMaximumRowCount(8);
        filterHeader.add(box);
        added = false;
        listListener = new ListMouseHandler();
        arrow = new TableFilterButton();
        toStringComparator = new ToStringComparator();
        renderer = new PopupRenderer();
        box.setRenderer(renderer);
        cfp = new ColumnFilterPanel();
        this.allString = "(All)";
        changeListener = new ChangeList();
        MenuSelectionManager.defaultManager().addChangeListener(changeListener);
    }

    /**
     * The first call only sets wasClicked and posts itself again with invokeLater, so the selected
     * menu path is read after the current event has been processed. The second call looks for a
     * BasicComboPopup whose list shares this box's model.
     */
    private void check(final ChangeEvent e) {

        if (!wasClicked) {
            wasClicked = true;
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    check(e);
                }
            });
            return;
        } else {

            MenuSelectionManager mm = (MenuSelectionManager) e.getSource();
            MenuElement[] me = mm.getSelectedPath();

            boolean found = false;
            for (int i = 0; i < me.length; i++) {
                MenuElement m = me[i];
                if (m instanceof BasicComboPopup p) {
                    JList<?> list = p.getList();
                    if (list.getModel() == box.getModel()) {
                        if (!added) {
                            // Removing before adding keeps the list from holding the listener
                            // twice.
                            list.removeMouseListener(listListener);
                            list.addMouseListener(listListener);
                            added = true;
                        }
                        found = true;
                    }
                }
            }

            // If no popup of this box is in the path, the popup has closed. No column is then
            // showing, and the header repaints to draw its arrow released.
            if (!found) {
                setColumnShowing(-1);
                filterHeader.repaint();
            }
            wasClicked = false;
        }

    }

    protected boolean checkForFilter(MouseEvent e) {
        // y is fixed at 1 so the column is found by x alone, inside the header row.
        Point aPoint = new Point(e.getX(), 1);
        int column = filterHeader.columnAtPoint(aPoint);

        if (!hasFilter(column)) {
            return false;
        }
        final Rectangle rec = filterHeader.getHeaderRect(column);
        // A press counts as on the arrow when it lies within the arrow's preferred width of the
        // cell's right edge. For example, a cell at x 100 with width 80 and a 16-pixel arrow takes
        // presses with x above 164.
        if (rec.x + rec.width - aPoint.x < arrow.getPreferredSize().width) {
            wasClicked = true;
            // Pressing the arrow of the column whose popup is already open closes that popup.
            if (columnShowing == column) {
                filterHeader.repaint();
                box.hidePopup();
            } else {

                box.hidePopup();
                // Places the box just under the header cell, as wide as the column and zero pixels
                // tall, so only its popup can be seen. popupWillShow refills the items before
                // showPopup opens it.
                Point p = new Point(rec.x, rec.y + filterHeader.getHeight());
                box.setLocation(p);
                box.setSize(rec.width, 0);
                popupWillShow(column);
                box.setSize(box.getWidth(), 0);
                filterHeader.remove(box);
                filterHeader.add(box);
                setColumnShowing(column);
                box.showPopup();

            }
            return true;
        }
        return false;
    }

    private void clicked(MouseEvent e) {

        Object source = e.getSource();
        if (source instanceof JList) {
            JList<?> list = (JList<?>) e.getSource();
            filterSelected(list, columnShowing);
        }
    }

    protected void filterSelected(JList<?> list, int c) {
        Object o = list.getSelectedValue();
        // "(All)" removes the filter from column c. Any other value, including the blank and
        // non-blank entries, goes to installFilter.
        if (allString != null && allString.equals(o)) {
            removeFilter(c);

        } else {
            installFilter(o, c);
        }
    }

    public ArrowButton getArrowButton() {
        return arrow;
    }

    protected Collection<Object> getCollectionForColumn(int c) {
        Collection<Object> values = null;
        // The TreeSet both sorts and drops duplicates. Column classes that are not Comparable are
        // ordered by their toString text instead of natural order.
        Class<?> columnClass = inferColumnClass(c);

        if (!Comparable.class.isAssignableFrom(columnClass)) {
            values = new TreeSet<>(toStringComparator);
        } else {
            values = new TreeSet<>();
        }
        return values;
    }

    public JComboBox<?> getComboBox() {
        return box;
    }

    @Override
    public void installFilter(TableFilter tableFilter, Object listValue, Object filterValue, int c) {
        // The blank and non-blank entries both filter on an empty value. The non-blank one wraps
        // the given filter in a NotTableFilter first.
        if (BLANK_STRING.equals(listValue)) {
            super.installFilter(tableFilter, listValue, "", c);
        } else if (NON_BLANK_STRING.equals(listValue)) {
            TableFilter tf = new NotTableFilter(tableFilter);
            super.installFilter(tf, listValue, "", c);
        } else {
            super.installFilter(tableFilter, listValue, filterValue, c);
        }
    }

    protected void populatePopup(int c) {

        Collection<Object> values = getCollectionForColumn(c);
        getFilterValues(c, values);

        Iterator<Object> it = values.iterator();
        while (it.hasNext()) {
            Object val = it.next();
            // Null and empty-string values are left out, because preparePopup offers blank entries
            // separately for String columns.
            if (val != null && !val.equals("")) {
                box.addItem(val);
            }
        }
    }

    protected void popupWillShow(int c) {
        // The items are rebuilt each time the popup opens, in this order: "(All)", then the blank
        // and non-blank entries for String columns, then the column's sorted values. The column's
        // current list value, if any, is selected again.
        box.removeAllItems();
        preparePopup(c);
        populatePopup(c);
        Object value = getListValue(c);
        if (value != null) {
            box.setSelectedItem(value);
        }
    }

    protected void preparePopup(int c) {
        box.addItem(allString);
        Class<?> colclass = inferColumnClass(c);
        if (colclass == String.class) {
            box.addItem(BLANK_STRING);
            box.addItem(NON_BLANK_STRING);
        }

    }

    protected void prepareRenderer(int c) {

        // The arrow is drawn pressed for the column whose popup is open, and blue whenever
        // getListValue returns a value for the column.
        boolean pressIt = getColumnShowing() == c;
        arrow.getModel().setArmed(pressIt);
        arrow.getModel().setPressed(pressIt);

        Object val = getListValue(c);
        if (val != null) {
            arrow.setArrowColor(Color.blue);
        } else {
            arrow.setArrowColor(null);
        }

    }

    @Override
    public void removeFromTable() {
        filterHeader.remove(box);
        // The change listener sits on the application-wide MenuSelectionManager, so it must be
        // removed here. Otherwise it keeps receiving menu events for this model.
        MenuSelectionManager.defaultManager().removeChangeListener(changeListener);
        super.removeFromTable();

    }

    @Override
    protected void removeRenderer(TableColumn column) {
        TableCellRenderer rend = column.getHeaderRenderer();
        if (rend instanceof ColumnFilterRenderer cfr) {
            column.setHeaderRenderer(cfr.innerRenderer);
        }
    }

    @Override
    protected void setRenderer(TableColumn column) {
        TableCellRenderer rend = column.getHeaderRenderer();
        // Wraps the renderer only once, keeping the existing one (possibly null) as the inner
        // renderer that removeRenderer restores.
        if (!(rend instanceof ColumnFilterRenderer)) {
            ColumnFilterRenderer renderer = new ColumnFilterRenderer(rend);
            column.setHeaderRenderer(renderer);
        }
    }

    @Override
    public boolean shouldProcessEvent(MouseEvent e) {
        // Only a left-button press with the default cursor is checked, so presses while the header
        // shows another cursor, such as a resize cursor, are left alone.
        final boolean test = (e.getID() == MouseEvent.MOUSE_PRESSED) && SwingUtilities.isLeftMouseButton(e)
                && (filterHeader.getCursor().getType() == Cursor.DEFAULT_CURSOR);
        if (test) {
            boolean eventOnFilter = checkForFilter(e);
            // A press on the arrow is handled by the popup, so returning false keeps it from being
            // processed further.
            if (eventOnFilter) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void updateUI() {
        box.updateUI();
        arrow.updateUI();
        cfp.updateUI();
        renderer.updateUI();
        // box.updateUI can give the combo a new popup list, so the list listener must be attached
        // again on the next check.
        added = false;
    }

}
