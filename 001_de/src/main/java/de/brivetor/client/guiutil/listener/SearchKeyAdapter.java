package de.brivetor.client.guiutil.listener;

import com.sysalor.table.ObjectTableModel;
import com.sysalor.table.SortTableModel;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class extends a KeyAdapter and provides the ablility to 'search with a JComponent'.
 * <p>
 * After pressing some keys it will automatically search for the typed text.
 * </p>
 * <p>
 * If a key is pressed during a given timespan, the search key will extend from K to K1 to K1K2.
 * </p>
 * <p>
 * The timespan can be set at MAXIMUM_INPUT_DELAY_MS.
 * </p>
 * <p>
 * The search is not case sensitive. 'A' == 'a'
 * </p>
 * 
 * @param <T>
 *            Type of object inside the source JComponent
 */
public abstract class SearchKeyAdapter<T> extends KeyAdapter {
    private static Log log = LogFactory.getLog(SearchKeyAdapter.class);

    /**
     * Timespan for keypresses that extends the typed key.
     * <p>
     * This timespan will extend from the last key that is pressed to the next key.
     * </p>
     */
    private final long MAXIMUM_INPUT_DELAY_MS = 350;

    /**
     * Time of the last key press
     */
    private long lastKeyTime = 0;

    /**
     * Index of the last found entry
     */
    private volatile int lastFoundEntry = 0;

    /**
     * Text which should be searched for
     */
    private String searchKey = "";

    /**
     * Type of which element provides the entry list
     */
    private final boolean sourceTypeTable;

    /**
     * Constructor of SearchKeyAdapter
     * 
     * @param sourceTypeTable
     *            Sets if the source is a table (true) or a list (false)
     */
    public SearchKeyAdapter(boolean sourceTypeTable) {
        this.sourceTypeTable = sourceTypeTable;
    }

    /**
     * Constructor of SearchKeyAdapter
     * 
     * The default source type is list
     */
    public SearchKeyAdapter() {
        this(false);
    }

    /**
     * Returns the string representation of the object as displayed in the source.
     * 
     * @param obj
     *            The object which's string should be extracted
     * @return The displayed string of the object
     */
    public abstract String GetDisplayedString(T obj);

    /**
     * Overwrites the KeyEventHandler
     */
    @Override
    public void keyTyped(KeyEvent e) {
        super.keyTyped(e);
        log.debug("called");

        // Get milliseconds of now
        long currentTime = System.currentTimeMillis();

        // Start a new search key when the last key press is too long ago
        if (currentTime - MAXIMUM_INPUT_DELAY_MS > lastKeyTime) {
            lastFoundEntry = 0;
            // Lower-cased so the prefix match against lower-cased display strings is
            // case-insensitive.
            searchKey = String.valueOf(e.getKeyChar()).toLowerCase();
        }
        else {
            searchKey += String.valueOf(e.getKeyChar()).toLowerCase();
        }

        // Remember time of this action
        lastKeyTime = currentTime;

        // Get the source of the event
        final Object source = e.getSource();

        // Search on the event thread so Swing models and selection are read in order
        new SearchThread(source).run();
    }

    /**
     * Returns the specified object at the index
     * 
     * @param source
     *            The source that holds the object
     * @param index
     *            The index which object is needed
     * @return The object
     */
    @SuppressWarnings("unchecked")
    protected T GetItemAt(Object source, int index) {
        log.debug("called");
        // Table mode reads model rows directly, so the model must be a SortTableModel or
        // ObjectTableModel; any other model fails on the cast.
        if (sourceTypeTable) {
            Object tableModel = ((JTable) source).getModel();
            if(tableModel instanceof SortTableModel){
                return (T)((SortTableModel)tableModel).getRows().get(index);
            }
            else {
                return (T)((ObjectTableModel)tableModel).getRows().get(index);
            }
        }
        else {
            return ((JList<T>) source).getModel().getElementAt(index);
        }
    }

    /**
     * Returns the count of elements that are inside the source
     * 
     * @param source
     * @return The amount of elements inside the source
     */
    protected int GetElementCount(Object source) {
        log.debug("called");
        if (sourceTypeTable) {
            return ((JTable) source).getRowCount();
        }
        else {
            return ((JList<?>) source).getModel().getSize();
        }
    }

    /**
     * Returns the index of the currently selected element
     * 
     * @param source
     * @return The index currently selected element
     */
    protected int GetFirstSelectedIndex(Object source) {
        log.debug("called");
        if (sourceTypeTable) {
            return ((JTable) source).getSelectedRow();
        }
        else {
            return ((JList<?>) source).getSelectedIndex();
        }
    }

    /**
     * Sets the selected index of the specified object
     * 
     * @param source
     * @param index
     */
    protected void SetSelection(Object source, int index) {
        log.debug("index=" + index);
        if (sourceTypeTable) {
            JTable table = (JTable) source;
            // Selects one row, scrolls to it and takes focus for the table; the list branch does
            // not request focus.
            table.getSelectionModel().setSelectionInterval(index, index);
            table.scrollRectToVisible(table.getCellRect(index, 0, true));
            table.requestFocus();
        }
        else {
            JList<?> list = (JList<?>) source;
            list.setSelectedIndex(index);
            list.ensureIndexIsVisible(index);
        }
    }

    /**
     * This class extends a Thread
     * 
     * It will search for the keyevent
     * 
     */
    private class SearchThread extends Thread {

        Object sourceList;
        /**
         * Shared field read later by the EDT runnable; it holds the index of the match set just
         * before it is posted.
         */
        int index;

        /**
         * Constructor sets inner source value
         * 
         * @param sourceList
         */
        SearchThread(Object sourceList) {
            this.sourceList = sourceList;

            setName("External search");
        }

        @Override
        public void run() {
            int elementCount = GetElementCount(sourceList);
            int start = GetFirstSelectedIndex(sourceList);

            // Begins after the current selection when the selection is past the last match or at
            // the top for a new search key; with an empty selection (-1) the last match is kept.
            if (start > lastFoundEntry || (start == 0 && searchKey.length() == 1)) {
                // Selecting the last element does not move the start past the end.
                if (start < elementCount - 1) {
                    lastFoundEntry = start + 1;
                }
            }

            // Loop all items
            for (int i = lastFoundEntry; i < elementCount; i++) {
                T item = GetItemAt(sourceList, i);
                String itemAsString = GetDisplayedString(item);

                // If the item is same or starts with the typed value
                if (itemAsString.toLowerCase().startsWith(searchKey)) {

                    // Create a runnable which selects the current item in the list
                    index = i;
                    // Do selection in threadsafe area
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            SetSelection(sourceList, index);
                        }
                    });

                    // Prevent loop of select
                    lastFoundEntry = i;

                    // Break loop
                    break;
                }
                else if (i == elementCount - 1 && start > 0) {
                    // Wrap around and search from the first item up to the start
                    i = -1;
                    elementCount = start + 1;
                    start = 0;
                }
            }
        }
    }
}
