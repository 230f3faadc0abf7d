/*
 * Script-facing wrapper around a JList whose contents live in an AbstractListListModel installed
 * by the constructor. Setting data replaces the model contents and picks a cell renderer from the
 * type of the first element; adding and removing edit the model's list and hand it back. Selection
 * getters read straight from the JList, move reorders selected items by an offset and reselects
 * them, and change listeners fire named scripting events with this wrapper as the source.
 */
package de.brivetor.client.scripting.dialog;

import de.brivetor.client.guiutil.AbstractListListModel;
import de.brivetor.client.guiutil.UserInfoCellRenderer;
import de.brivetor.client.maindialog.Workspace;
import de.brivetor.ix.client.UserName;
import de.brivetor.plaf.Borders;
import de.brivetor.plaf.ELOColors;

import java.awt.Component;
import java.awt.Dimension;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class List {

  private static Log log = LogFactory.getLog(List.class);

  private JList<Object> list;

  private Workspace workspace;

  /**
   * Every data method reads and writes through this model, which the constructor sets on the
   * JList.
   */
  private AbstractListListModel<Object> model = new AbstractListListModel<Object>();

  public List(JList<Object> list, Workspace workspace) {
    this.list = list;
    this.workspace = workspace;
    list.setModel(model);
  }

  public void setData(Object[] data) {
    ArrayList<Object> dataList = new ArrayList<Object>();
    // Copies the array into a new ArrayList; a null array throws a NullPointerException in the
    // loop.
    for (Object obj : data)
      dataList.add(obj);
    setData(dataList);
  }

  public void addData(int index, Object data) {
    AbstractList<Object> listModelData = model.getData();
    // The model may hold no list yet, in which case a fresh ArrayList is started.
    if (listModelData == null)
      listModelData = new ArrayList<Object>();
    // The index must lie between 0 and the current size, so on an empty list only 0 is accepted.
    listModelData.add(index, data);
    model.setData(listModelData);
  }

  public void removeData(Object[] toRemove) {
    if (toRemove == null || toRemove.length < 1) {
      return;
    }

    AbstractList<Object> listModelData = model.getData();

    ArrayList<Object> removeArray = new ArrayList<Object>(toRemove.length);
    // Null entries and objects the model cannot find (index -1) are skipped; each found object is
    // deselected before removal.
    for (Object obj : toRemove) {
      if (obj != null) {
        int index = model.getIndex(obj);
        if (index > -1) {
          list.removeSelectionInterval(index, index);
          removeArray.add(obj);
        }
      }
    }
    // When nothing matched, the model is left untouched.
    if (removeArray.size() < 1) {
      return;
    }

    // removeAll drops every element equal to a listed object, so an item that appears twice in the
    // list loses both copies.
    listModelData.removeAll(removeArray);

    model.setData(listModelData);
  }

  public AbstractList<Object> getData() {

    return model.getData();
  }

  public void setData(java.util.List<Object> data) {

    // Clearing first keeps the old selection indices from pointing into the new data.
    list.clearSelection();

    model.setData(data);

    // Only the first element decides the renderer; empty data, or a first element that is neither
    // a UserName nor a Component, leaves the renderer set earlier in place.
    if (data.size() > 0) {
      if (data.get(0) instanceof UserName) {
        // use special renderer for user names
        list.setCellRenderer(new UserInfoCellRenderer<Object>(workspace
            .getConnectionInfo()));
      } else if (data.get(0) instanceof Component) {
        // use special renderer for JComponents
        list.setCellRenderer(new ComponentListCellRenderer());
      }
    }

  }

  public Object getFirstSelected() {
    return list.getSelectedValue();
  }

  public Enumeration<Object> getAllSelected() {
    java.util.List<Object> items = list.getSelectedValuesList();
    return Collections.enumeration(items);
  }

  public Object[] getSelected() {
    return list.getSelectedValuesList().toArray();
  }

  /**
   * Return selected index.
   * 
   * @return Selected index
   * @deprecated Use getSelected instead!
   */
  @Deprecated
  public int getSelectedIndex() {
    return list.getSelectedIndex();
  }

  /**
   * 
   * @return all selected indices
   * @deprecated Use getSelected instead!
   */
  @Deprecated
  public int[] getSelectedIndices() {
    return list.getSelectedIndices();
  }

  public boolean hasSelection() {
    return getSelectionCount() > 0;
  }

  public int getSelectionCount() {
    // Null or empty data reports 0 without asking the JList.
    if (model.getData() == null || model.getData().size() == 0) {
      log.debug("no data");
      return 0;
    }
    java.util.List<Object> values = list.getSelectedValuesList();
    if (values != null)
      return values.size();
    else
      return 0;
  }

  /**
   * @deprecated use getDataAt instead
   */
  @Deprecated
  public Object getElementAt(int index) {
    return model.getElementOrNull(index);
  }

  public Object getDataAt(int index) {
    return model.getElementOrNull(index);
  }

  public void setEnabled(boolean enabled) {
    list.setEnabled(enabled);
  }

  public void setMultiselect(boolean multiselect) {
    if (multiselect)
      list.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    else
      list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }

  public void addChangeEvent(String eventName) {

    // A null or empty name registers nothing; every other call adds one more listener, so
    // registering twice fires the event twice per change.
    if (eventName == null || eventName.length() <= 0) {
      return;
    }
    final Object callingControl = this;
    list.getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {
          @Override
          public void valueChanged(ListSelectionEvent e) {
            // The script receives this wrapper rather than the JList.
            workspace.getScripting().callEvent(eventName, callingControl);
          }
        });
  }

  public void moveSelected(int offset) {
    int[] selInts = list.getSelectedIndices();
    move(offset, selInts);
  }

  /**
   * @deprecated Use moveSelected instead
   */
  @Deprecated
  public void move(int offset, int[] indices) {
    // The elements are captured before any removal so that each is looked up at its original
    // position.
    Object[] objs = new Object[indices.length];
    for (int i = 0; i < indices.length; i++) {
      int index = indices[i];
      objs[i] = model.getElementAt(index);
    }
    Vector<Object> data = new Vector<Object>(model.getData());
    int cnt = indices.length;
    int i = 0;
    // With a positive offset the loop starts at the last selected index and walks backwards, so
    // items moving down do not pass over one another; otherwise it starts at the first.
    if (offset > 0)
      i = cnt - 1;
    // For example, with size 5, selected {1, 2} and offset 1: index 2 is removed and reinserted at
    // 3 (upper bound 4), then index 1 at 2 (upper bound 3), giving {2, 3}.
    for (; cnt > 0; cnt--) {
      // With an int argument, Vector.remove takes out the element at that position of the copy.
      data.remove(indices[i]);
      int pos = indices[i] + offset;
      // Target is clamped to the list bounds, less the slots taken by items already moved; with
      // size 5, index 3 and offset 4 lands on 4.
      if (pos < indices.length - cnt)
        pos = indices.length - cnt;
      if (pos > model.getSize() - 1 - (indices.length - cnt))
        pos = model.getSize() - 1 - (indices.length - cnt);
      data.add(pos, objs[i]);
      // The caller's indices array is overwritten with the new positions and then used to reselect
      // the moved items.
      indices[i] = pos;
      if (offset > 0)
        i--;
      else
        i++;
    }
    model.setData(data);
    list.setSelectedIndices(indices);
  }

  public void repaint() {
    list.repaint();
  }

  public void setSelected(Object selectedObject) {
    // Passing true also scrolls the list so the selected value is visible.
    list.setSelectedValue(selectedObject, true);
  }

  /**
   * Selects every row whose element equals one of the given objects, by hash lookup, so duplicate
   * rows are all selected; a null array throws.
   */
  public void setSelected(Object[] selectedObjects) {
    list.clearSelection();
    AbstractList<Object> data = model.getData();
    HashSet<Object> selection = new HashSet<Object>();
    for (Object sel : selectedObjects) {
      selection.add(sel);
    }
    for (int i = 0; i < data.size(); i++) {
      if (selection.contains(data.get(i))) {
        list.addSelectionInterval(i, i);
      }
    }
  }

  /**
   * Renders each element as the component itself, so every element must be a JComponent or the
   * cast fails.
   */
  class ComponentListCellRenderer implements ListCellRenderer<Object> {

    @Override
    public Component getListCellRendererComponent(JList<? extends Object> list,
        Object value, int index, boolean isSelected, boolean cellHasFocus) {
      JComponent comp = (JComponent) value;
      comp.setBorder(Borders.BOTTOM_LINE_BORDER);
      // Selected rows get the inactive selection color; unselected GridPanels keep their own
      // normal background, and other components get the default one.
      if (isSelected)
        comp.setBackground(ELOColors.SELECTION_INACTIVE);
      else if (comp instanceof GridPanel)
        comp.setBackground(((GridPanel) comp).normalBackground);
      else
        comp.setBackground(ELOColors.normalBackground);

      // stretch the component to the width of the list
      Dimension maxSize = list.getSize();
      Dimension prefSize = comp.getPreferredSize();
      // Only the width is forced to the list's width; the component keeps its own preferred
      // height.
      prefSize.width = maxSize.width;
      comp.setMaximumSize(prefSize);
      comp.setPreferredSize(prefSize);
      return comp;
    }
  }

  public void setVisible(boolean visible) {
    list.setVisible(visible);
  }

}
