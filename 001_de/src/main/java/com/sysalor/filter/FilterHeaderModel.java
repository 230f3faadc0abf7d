/*
 * Keeps one filter slot per table column, keyed by model index, and hands a combined row filter to
 * a FilterListModel through a FilterModel event. When a value is installed, its slot is appended
 * to filtersByOrder. The private ColumnTableFilter then tests each row against the installed
 * filters in that order, up to a cutoff max. attachToTable wires the shared header, a column-model
 * listener and a property listener to a table; those listeners keep slots, renderers and the model
 * in step, and removeFromTable undoes the wiring. getFilterValues gathers the candidate values for
 * a column in one of three modes by briefly changing max or a pass-through flag, and subclasses
 * supply renderer handling and UI updates.
 */
package com.sysalor.filter;

import com.sysalor.common.gui.ArrowButton;
import com.sysalor.event.FilterModelEvent;
import com.sysalor.renderers.PopupRenderer;
import com.sysalor.table.FilterListModel;
import com.sysalor.table.ListTableMap;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public abstract class FilterHeaderModel implements FilterHeaderCallback {
  protected FilterListModel     tableModel;
  protected FilterModel         filterModel;
  protected FilterTableHeader   filterHeader;
  protected String              BLANK_STRING           = "(Blanks)";
  protected String              NON_BLANK_STRING       = "(Non Blanks)";
  protected JComboBox<Object>   box;
  protected ArrowButton         arrow;
  protected PopupRenderer       renderer;
  protected String              allString;
  protected boolean             autoCreateAllFilters;
  /**
   * Maps a column class to a Filter instance that is shared by every column resolving to that
   * class; getDefaultFilter walks up the superclass chain, so the Object.class entry is the last
   * fallback.
   */
  protected HashMap<Class<?>, Filter> defaultFiltersByColumnClass = null;
  /**
   * Only stored and returned by setColumnShowing/getColumnShowing here; it stays -1 until set.
   */
  protected int                 columnShowing                      = -1;

  /**
   * ALL_VALUES lists every non-null cell, PROGRESSIVE applies every installed filter except the
   * column's own, and ORDERED applies only filters installed before the column's own.
   */
  public static final int       ALL_VALUES_MODE        = 0;
  public static final int       PROGRESSIVE_MODE       = 1;
  public static final int       ORDERED_MODE           = 2;

  protected int                 filterMode;

  /**
   * Created once in the constructor and reused, so the remove-then-add pairs elsewhere leave each
   * listener registered once per source.
   */
  private transient ColumnFilterListener  cfl;
  private transient PropertyChangeListener pc;

  /**
   * filtersByColumn holds a slot for every column given one, installed or not; filtersByOrder
   * holds only slots with an installed value, in order of first installation.
   */
  private HashMap<Integer,ColumnFilter>       filtersByColumn;
  private ArrayList<ColumnFilter>              filtersByOrder;
  private ColumnTableFilter     columnTableFilter;

  private final String          callBackEventString                = "checkCallBack";

  private class ColumnTableFilter extends TableFilter {
    /**
     * Number of leading filtersByOrder entries to consult; getOrderedFilterValues lowers it
     * temporarily and sendFilterEvent resets it to the full size.
     */
    int max;

    ColumnTableFilter() {
      super(null);
    }

    @Override
    public boolean filter(TableModel model, int row) {
      boolean ret = true;

      // Example: with order [col 2, col 0, col 5] and max 2, only the filters of columns 2 and 0
      // are tested.
      for (int i = 0; i < filtersByOrder.size() && i < max; i++) {
        ColumnFilter cf = filtersByOrder.get(i);

        // A pass-through slot is skipped, so ret keeps the result of the previous filter.
        if (!cf.isPassThrough()) {
          Object filterValue = cf.getFilterValue();
          TableFilter tableFilter = cf.getTableFilter();

          if (filterValue != null) {
            if ((tableFilter != null) && (tableFilter.getFilter() != null)) {
              // The stored value is pushed back as the pattern before every test because the
              // Filter may be a shared default, whose pattern another column's
              // getTableFilterForObject call can overwrite.
              tableFilter.getFilter().setFilterPattern(filterValue);
            }
          }                 

          ret = tableFilter.filter(model, row);
        }

        // Stops at the first rejecting filter; a row passes only if every consulted filter accepts
        // it.
        if (!ret) {         
          return false;
        }
      }

      // When no filter is consulted (empty list or max 0), every row passes.
      return ret;
    }    
  }

  /**
   * Per-column slot: listValue is the value shown for the selection, filterValue is what rows are
   * matched against.
   */
  public static class ColumnFilter {
    protected int column;
    protected TableFilter tf;
    protected Object listValue;
    protected Object filterValue;
    /**
     * Set only while getProgressiveFilterValues collects values, so that the column's own filter
     * is excluded.
     */
    protected boolean passThrough;

    ColumnFilter(int column) {
      this.column = column;
    }

    public void setListValue(Object value) {
      this.listValue = value;
    }

    public Object getListValue() {
      return listValue;
    }

    public void setFilterValue(Object value) {
      this.filterValue = value;
    }

    public Object getFilterValue() {
      return filterValue;
    }

    public TableFilter getTableFilter() {
      return tf;
    }

    public void setTableFilter(TableFilter tf) {
      this.tf = tf;
    }

    public boolean isPassThrough() {
      return passThrough;
    }

    public void setPassThrough(boolean passThrough) {
      this.passThrough = passThrough;
    }

    public int getColumn() {
      return column;
    }
  }

  private class ColumnFilterListener implements TableColumnModelListener {
    @Override
    public void columnAdded(TableColumnModelEvent e) {
      // toIndex is the view position the new column was inserted at.
      int columnAdded = e.getToIndex();
      TableColumnModel model = (TableColumnModel) e.getSource();
      TableColumn column = model.getColumn(columnAdded);

      if (autoCreateAllFilters) {
        addFilterInColumn(column);
      }
    }

    @Override
    public void columnRemoved(TableColumnModelEvent e) {
      // The removed column is no longer in the column model, so the slots are rebuilt by
      // rescanning the model instead of reading the event.
      investigate();
    }

    @Override
    public void columnMarginChanged(ChangeEvent e) { }

    @Override
    public void columnMoved(TableColumnModelEvent e) { }

    @Override
    public void columnSelectionChanged(ListSelectionEvent e) { }
  }

  private class HeaderPropertyChangeListener implements PropertyChangeListener {
    @Override
    public void propertyChange(PropertyChangeEvent e) {
      String name = e.getPropertyName();

      if (name.equals("headerRenderer")) {
        // add a new Renderer
        if (e.getSource() instanceof TableColumn) {
          TableColumn tc = (TableColumn) e.getSource();

          // Only columns that have a slot are passed back to setRenderer; other columns keep
          // whatever renderer was set.
          if (filtersByColumn.containsKey(tc.getModelIndex())) {
            setRenderer(tc);
          }
        }
      } else if (name.equals("UI")) {
        updateUI();
      } else if (name.equals(callBackEventString)) {
        // Fired by attachToTable on the table the header is leaving.
        checkForRemoval();
      } else if (name.equals("model")) {
        // setModel(TableModel) throws IllegalArgumentException when no FilterListModel is found in
        // the new model's wrapper chain.
        TableModel model = (TableModel) e.getNewValue();
        setModel(model);
      }
    }
  }

  /**
   * pc must exist before setTableHeader registers it on the header, and the default filters must
   * exist before any column can resolve one.
   */
  public FilterHeaderModel() {
    filterModel = new FilterModel();
    autoCreateAllFilters = true;
    filtersByColumn = new HashMap<Integer,ColumnFilter>();
    filtersByOrder = new ArrayList<ColumnFilter>();
    createDefaultFilters();
    cfl = new ColumnFilterListener();
    pc = new HeaderPropertyChangeListener();
    FilterTableHeader newHeader = createTableHeader();
    setTableHeader(newHeader);  
    columnTableFilter = new ColumnTableFilter();
    filterMode = PROGRESSIVE_MODE;
  }

  /**
   * Stores a fresh, empty slot and replaces any slot already held for this model index; removing
   * pc before adding it keeps it from being registered twice.
   */
  public void addFilterInColumn(TableColumn aColumn) { 
    setRenderer(aColumn);

    int modelIndex = aColumn.getModelIndex();

    ColumnFilter f = new ColumnFilter(modelIndex);
    filtersByColumn.put(modelIndex, f);
    aColumn.removePropertyChangeListener(pc);
    aColumn.addPropertyChangeListener(pc);
  }

  /**
   * Walks view columns, so only columns currently in the column model get slots.
   */
  public void addFilterInColumns() {
    TableColumnModel columnModel = filterHeader.getColumnModel();   

    for (int i = 0; i < columnModel.getColumnCount(); i++) {
      TableColumn aColumn = columnModel.getColumn(i); 
      addFilterInColumn(aColumn);
    }
  }

  /**
   * Appends the slot only on its first installation, so reinstalling a value keeps the column's
   * original position in the filter order.
   */
  private void assignFilterValue(ColumnFilter cf) { 
    int index = filtersByOrder.indexOf(cf);

    if (index == -1) {
      filtersByOrder.add(cf);
    }
  }

  public void attachToTable(JTable table) {
    // Throws IllegalArgumentException when no FilterListModel is reachable from the table's model.
    FilterListModel m = getFilterListModelFromTableModel(table.getModel());
    attachToTable(table, m);
  }

  public void attachToTable(JTable table, FilterListModel ftm) {
    JTable oldTable = filterHeader.getTable();
    setModel(ftm);
    TableColumnModel tcm = table.getColumnModel();
    // Detaches cfl from the header's previous column model before the header switches to the new
    // table's model.
    filterHeader.getColumnModel().removeColumnModelListener(cfl);
    filterHeader.setColumnModel(tcm);
    tcm.removeColumnModelListener(cfl);
    tcm.addColumnModelListener(cfl);
    table.setTableHeader(filterHeader);

    if (oldTable != null) {
      // The values 0 and 1 differ so the event really fires. Every pc on the old table then runs
      // checkForRemoval, which detaches any model whose header no longer names it as callback or
      // has no table.
      oldTable.firePropertyChange(callBackEventString, 0, 1);

      // When the table is the same one, the listeners stay, and they are re-registered once below
      // anyway.
      if (oldTable != table) {
        oldTable.removePropertyChangeListener(callBackEventString, pc);
        oldTable.removePropertyChangeListener("model", pc);
      }
    }

    table.removePropertyChangeListener(callBackEventString, pc);
    table.addPropertyChangeListener(callBackEventString, pc);
    table.removePropertyChangeListener("model", pc);
    table.addPropertyChangeListener("model", pc);

    // Slots are created after the column model switch, so they match the new table's columns.
    if (autoCreateAllFilters) {
      addFilterInColumns();
    }
  }

  private void checkForRemoval() {
    // Detaches when another model has taken the header's callback or the header is no longer in a
    // table.
    if ((filterHeader.getCallBack() != this) || (filterHeader.getTable() == null)) {
      removeFromTable();
    }
  }

  /**
   * Example: a Short column has no entry of its own, so getDefaultFilter climbs to Number and gets
   * an IntegerFilter. Any class with no matching ancestor ends at Object and gets the same
   * StringFilter used for String.
   */
  protected void createDefaultFilters()  {
    defaultFiltersByColumnClass = new HashMap<Class<?>,Filter>();

    StringFilter svf = new StringFilter();
    // Strings must match exactly, including case.
    svf.setCaseSensitive(true);
    svf.setMode(StringFilter.EQUALS);
    setDefaultFilter(String.class, svf);

    Filter nf = new IntegerFilter();
    setDefaultFilter(Number.class, nf);

    nf = new LongFilter();
    setDefaultFilter(Long.class, nf);

    nf = new IntegerFilter();
    setDefaultFilter(Integer.class, nf);

    nf = new FloatFilter();
    setDefaultFilter(Float.class, nf);

    nf = new DoubleFilter();
    setDefaultFilter(Double.class, nf);

    Filter bvf = new BooleanFilter();
    setDefaultFilter(Boolean.class, bvf);

    Filter dvf = new DateFilter();
    setDefaultFilter(Date.class, dvf);

    // default
    setDefaultFilter(Object.class, svf);
  }

  protected FilterTableHeader createTableHeader() {
    return new FilterTableHeader();
  }

  /**
   * Returns the column's position in the installation order, or -1 when no value is installed for
   * it.
   */
  private int findFilterValue(int column) {
    for (int i = 0; i < filtersByOrder.size(); i++) {
      ColumnFilter cf = filtersByOrder.get(i);

      if (cf.getColumn() == column) {
        return i;
      }
    }

    return -1;
  }

  /**
   * Reads the unfiltered model and skips nulls; duplicates are kept unless the caller passes a
   * Set.
   */
  private Collection<Object> getAllFilterValues(int column, Collection<Object> list) {
    // unfiltered mode
    TableModel model = tableModel.getUnfilteredTableModel();
    int len = model.getRowCount();

    for (int i = 0; i < len; i++) {
      Object add = model.getValueAt(i, column);

      if (add != null) {
        list.add(add);
      }
    }

    return list;
  }

  public boolean getAutoCreateAllFilters() {
    return autoCreateAllFilters;
  }

  public int getColumnShowing() {
    return columnShowing;
  }  

  /**
   * Recurses up the superclass chain until a class has an entry; it returns null once
   * getSuperclass yields null, as it does for Object or an interface.
   */
  public Filter getDefaultFilter(Class<?> columnClass) {
    if (columnClass == null) {
      return null;
    }

    Object filter = defaultFiltersByColumnClass.get(columnClass); 

    if (filter != null) {
      return (Filter) filter;
    } else {
      return getDefaultFilter(columnClass.getSuperclass());
    }
  }

  /**
   * Returns the Filter inside the column's installed TableFilter, or null when there is no slot or
   * nothing is installed.
   */
  protected Filter getFilter(int modelIndex) {
    ColumnFilter columnFilter = filtersByColumn.get(modelIndex);

    if ((columnFilter != null) && (columnFilter.getTableFilter() != null)) {
      return columnFilter.getTableFilter().getFilter();
    } else {
      return null;
    }
  }

  public int getFilterMode() {
    return filterMode;
  }

  /**
   * Converts the view index to a model index, then returns its place in the filter order, or -1.
   */
  public int getFilterOrder(int c) {
    int modelIndex = filterHeader.getTable().convertColumnIndexToModel(c);
    return findFilterValue( modelIndex );
  }

  /**
   * Unwraps nested ListTableMap models until it reaches a FilterListModel.
   */
  private FilterListModel getFilterListModelFromTableModel(TableModel tm) throws IllegalArgumentException {
    // search in tm ... FilterListModel
    FilterListModel m = null;

    TableModel in = tm;

    if (in instanceof FilterListModel) {
      m = (FilterListModel) in;
    } else {
      while (in instanceof ListTableMap) {
        in = ((ListTableMap) in).getModel();

        if (in instanceof FilterListModel) {
          m = (FilterListModel) in;
          break;
        }
      }
    }

    if (m == null) {
      throw new IllegalArgumentException("FilterListModel instance not found");
    }
    return m;
  }

  /**
   * c is a view index; a slot must exist for the mapped model column.
   */
  public Object getFilterValue(int c) {
    int modelIndex = filterHeader.getTable().convertColumnIndexToModel(c);
    ColumnFilter cf = filtersByColumn.get(modelIndex);

    return cf.getFilterValue();
  }

  public Collection<Object> getFilterValues(int c, Collection<Object> list) {
    return getFilterValues(c, list, filterMode);
  }
  
  /**
   * Any mode value other than the three constants falls back to progressive.
   */
  public Collection<Object> getFilterValues(int c, Collection<Object> list, int mode) {
    int modelColumn = filterHeader.getTable().convertColumnIndexToModel(c);
    switch (mode) {
      case PROGRESSIVE_MODE:
        return getProgressiveFilterValues(modelColumn, list);
      case ORDERED_MODE:
        return getOrderedFilterValues(modelColumn, list);
      case ALL_VALUES_MODE:
        return getAllFilterValues(modelColumn, list);
      default:
        return getProgressiveFilterValues(modelColumn, list);
    }   
  }

  public Object getListValue(int c) {
    int modelIndex = filterHeader.getTable().convertColumnIndexToModel(c);
    ColumnFilter cf = filtersByColumn.get(modelIndex);

    return cf.getListValue();
  }

  /**
   * Example: with order [col 2, col 0, col 5], column 0 sits at index 1, so max becomes 1 and only
   * column 2's filter limits the values.
   */
  private Collection<Object> getOrderedFilterValues(int column, Collection<Object> list) {
    // find position 
    ColumnFilter cf = filtersByColumn.get(column);
    int index = filtersByOrder.indexOf(cf);

    if (index == -1) {
      // column not filtered yet: apply all installed filters
      columnTableFilter.max = filtersByOrder.size();
    } else {
      columnTableFilter.max = index;
    }

    fillWithFilter(column, list);

    // Restores the full cutoff so later filtering of the table sees every installed filter.
    columnTableFilter.max = filtersByOrder.size();
    return list;
  }

  /**
   * Excluding the column's own filter lists the values that would remain if only this column's
   * selection changed; the flag is cleared afterwards.
   */
  private Collection<Object> getProgressiveFilterValues(int column, Collection<Object> list) {
    // progressive
    ColumnFilter cf = filtersByColumn.get(column);

    cf.setPassThrough(true);

    fillWithFilter(column, list);

    cf.setPassThrough(false);
    return list;
  }

  public TableFilter getTableFilter(int c) {
    int modelIndex = filterHeader.getTable().convertColumnIndexToModel(c);
    ColumnFilter cf = filtersByColumn.get(modelIndex);
    return (cf != null) ? cf.getTableFilter() : null;
  }

  /**
   * Uses the column's current Filter, or else the default for the value's class. It sets the
   * pattern on that possibly shared instance and wraps it in a new TableFilter.
   */
  public TableFilter getTableFilterForObject(Object o, int c) {
    int modelIndex = filterHeader.getTable().convertColumnIndexToModel(c);
    Filter f = getFilter(modelIndex);

    if (f == null) {
      f = getDefaultFilter((o == null) ? Object.class : o.getClass());
    }

    f.setFilterPattern(o);
    return new TableFilter(f);
  }

  public FilterTableHeader getTableHeader() {
    return filterHeader;
  }

  public boolean hasFilter(int c) {
    int modelIndex = filterHeader.getTable().convertColumnIndexToModel(c);
    return filtersByColumn.containsKey(modelIndex);
  }

  /**
   * True as soon as any slot holds an installed TableFilter.
   */
  public boolean hasFilters() {
    for (Object filter : filtersByColumn.values()) {
      if ((filter != null) && (((ColumnFilter) filter).getTableFilter() != null)) {
        return true;
      }
    }

    return false;
  }

  /**
   * Defaults to Object; the class of the first row's value is used only when getColumnClass throws
   * IndexOutOfBoundsException and the model has rows.
   */
  public Class<?> inferColumnClass(int c) {
    TableModel model = tableModel.getUnfilteredTableModel();
    int modelIndex = filterHeader.getTable().convertColumnIndexToModel(c);

    Class<?> columnClass = Object.class;
    boolean failed = false;

    try {
      columnClass = model.getColumnClass(modelIndex);
    } catch (IndexOutOfBoundsException e) {
      failed = true;
    }

    if (failed && (model.getRowCount() > 0)) {
      Object rowObject = model.getValueAt(0, modelIndex);

      if (rowObject != null) {
        columnClass = rowObject.getClass();
      }
    }

    return columnClass;
  }

  /**
   * c is a view index; -1 selects table-model mode, which stores into slot 0. assignFilterValue
   * runs first so a first installation is appended, and the event makes the table refilter.
   */
  public void installFilter(TableFilter tableFilter, Object listValue, Object filterValue, int c) {
    ColumnFilter cf;

    if (c != -1) {
      // standard mode
      int modelColumn = filterHeader.getTable().convertColumnIndexToModel(c);

      if (modelColumn == -1) {
        return;
      }

      cf = filtersByColumn.get(modelColumn);
      assignFilterValue(cf);
      cf.setFilterValue(filterValue);
      cf.setListValue(listValue);
      cf.setTableFilter(tableFilter);
      // Tells the TableFilter which model column to read.
      tableFilter.setColumn(modelColumn);
      sendFilterEvent();
    } else {
      // table model mode
      cf = filtersByColumn.get(0);
      assignFilterValue(cf);
      cf.setFilterValue(filterValue);
      cf.setListValue(listValue);
      cf.setTableFilter(tableFilter);
      sendFilterEvent();
    }   
  }

  /**
   * The list value also serves as the filter value.
   */
  public void installFilter(Object listValue, int c) {
    installFilter(listValue, listValue, c);
  }

  public void installFilter( Object listValue, Object filterValue, int c ) {
    // get TableFilter from here
    TableFilter tf = getTableFilterForObject(filterValue, c);
    installFilter(tf, listValue, filterValue, c);
  }

  /**
   * Works on a clone: every key still present after the scan belongs to a slot whose column has
   * left the column model, and those slots are dropped before the table refilters.
   */
  private void investigate() {
    HashMap<Integer,ColumnFilter> map = (HashMap<Integer, ColumnFilter>)filtersByColumn.clone();
    TableColumnModel tcm = filterHeader.getColumnModel();

    for (int i = 0; i < tcm.getColumnCount(); i++) {
      TableColumn tc = tcm.getColumn(i);
      int modelIndex = tc.getModelIndex();
      map.remove(modelIndex);
    }

    // remove all the remaining values
    Iterator<Integer> it = map.keySet().iterator();
    while (it.hasNext()) {
      Integer i = it.next();
      removeFilterFromColumn(i.intValue());
    }
    
    sendFilterEvent();
  }

  /**
   * Clears the slot but keeps it in filtersByColumn so it can take a new value; it is dropped from
   * the order first.
   */
  public void removeFilter(int c) {
    ColumnFilter cf;

    if (c != -1) {
      int modelColumn = filterHeader.getTable().convertColumnIndexToModel(c);

      if (modelColumn == -1) {
        return;
      }

      cf = filtersByColumn.get(modelColumn);
      removeFilterValue(modelColumn);
      cf.setFilterValue(null);
      cf.setListValue(null);
      cf.setTableFilter(null);
      sendFilterEvent();
    } else {
      // table model mode
      cf = filtersByColumn.get(0);
      removeFilterValue(0);
      cf.setFilterValue(null);
      cf.setListValue(null);
      cf.setTableFilter(null);
      sendFilterEvent();
    }
  }

  /**
   * Drops the slot completely, unlike removeFilter, which only empties it.
   */
  private void removeFilterFromColumn(int modelIndex) {
    filtersByColumn.remove(modelIndex);
    removeFilterValue(modelIndex);
  }

  /**
   * Also removes the renderer and the property listener that addFilterInColumn installed.
   */
  public void removeFilterFromColumn(TableColumn aColumn) {
    int modelIndex = aColumn.getModelIndex();
    removeFilterFromColumn(modelIndex);
    removeRenderer(aColumn);
    aColumn.removePropertyChangeListener(pc);
  }

  public void removeFilterInColumns() {
    TableColumnModel columnModel = filterHeader.getColumnModel();

    for (int i = 0; i < columnModel.getColumnCount(); i++) {
      TableColumn aColumn = columnModel.getColumn(i);
      removeFilterFromColumn(aColumn);
    }
  }

  /**
   * Removes only the first match; assignFilterValue keeps a slot from appearing twice.
   */
  private void removeFilterValue(int column) {
    int i = findFilterValue(column);

    if (i != -1) {
      filtersByOrder.remove(i);
    }
  }

  /**
   * Fires a null filter while tableModel is still listening, so the table is cleared before being
   * unregistered. Afterwards filterHeader is null, so methods that use it need setTableHeader
   * first.
   */
  public void removeFromTable() {
    removeFilterInColumns();

    // send an empty filter event to clear the table's filtering
    FilterModelEvent ev = new FilterModelEvent(this, null);
    filterModel.fireApplyFilter(ev);
    filterModel.removeFilterModelListener(tableModel);
    tableModel = null;
    TableColumnModel tcm = filterHeader.getColumnModel();
    tcm.removeColumnModelListener(cfl);

    JTable table = filterHeader.getTable();

    if (table != null) {
      table.removePropertyChangeListener(callBackEventString, pc);
      table.removePropertyChangeListener("model", pc);
    }

    filterHeader.removePropertyChangeListener("UI", pc);

    // The callback is cleared only if it is still this model, since another model may already own
    // the header.
    if (filterHeader.getCallBack() == this) {
      filterHeader.setCallBack(null);
    }

    filterHeader = null;
  }

  protected abstract void removeRenderer(TableColumn column);

  /**
   * Fires the same ColumnTableFilter object each time, with max reset so the table uses every
   * installed filter.
   */
  public void sendFilterEvent() {
    columnTableFilter.max = filtersByOrder.size();
    FilterModelEvent ev = new FilterModelEvent(this, columnTableFilter);
    filterModel.fireApplyFilter(ev);
  }

  public void setAutoCreateAllFilters(boolean newAutoCreateAllFilters) {
    autoCreateAllFilters = newAutoCreateAllFilters;
  }

  public void setColumnShowing(int c) {
    columnShowing = c;
  }

  /**
   * A null filter removes the mapping, so that class falls back to its superclass's default.
   */
  public void setDefaultFilter(Class<?> columnClass, Filter filter) {
    if (filter != null) {
      defaultFiltersByColumnClass.put(columnClass, filter);
    } else {
      defaultFiltersByColumnClass.remove(columnClass);
    }    
  }

  public void setFilterMode(int mode) {
    filterMode = mode;
  }

  public void setModel(FilterListModel ftm) {
    // Passing the current model does nothing; otherwise the filter listener moves from the old
    // model to the new one.
    if (ftm == tableModel) {
      return;
    }

    FilterListModel oldModel = tableModel;
    if (oldModel != null) {
      filterModel.removeFilterModelListener(oldModel);
    }      
    filterModel.addFilterModelListener(ftm);
    tableModel = ftm;
  }
  
  public FilterModel getFilterModel() {
    return filterModel;
  }  

  /**
   * Throws IllegalArgumentException when the model chain holds no FilterListModel.
   */
  public void setModel(TableModel model) {
    FilterListModel ftm = getFilterListModelFromTableModel(model);
    setModel(ftm);
  }  

  protected abstract void setRenderer(TableColumn column);

  /**
   * Taking the callback makes any model previously attached to this header detach on its next
   * checkForRemoval.
   */
  public void setTableHeader(FilterTableHeader header) {
    header.addPropertyChangeListener("UI", pc);
    header.setCallBack(this);
    this.filterHeader = header;
  }

  public abstract void updateUI();

  /**
   * Filters rows of the unfiltered model with the current max and pass-through flags, adding each
   * non-null cell of the column.
   */
  private void fillWithFilter(int column, Collection<Object> list) {
    TableModel model = tableModel.getUnfilteredTableModel();
    int len = model.getRowCount();

    for (int i = 0; i < len; i++) {
      if (columnTableFilter.filter(model, i)) {
        Object add = model.getValueAt(i, column);

        if (add != null) {
          list.add(add);
        }
      }
    }    
  }   
}
