package com.sysalor.tree;

import com.sysalor.gui.GUIUtils;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JPanel;

/**
 * A panel of comboboxes used to choose the columns by which a
 * {@code TreeTableModel} is grouped. Each selection adds or updates a row
 * comparator in the model; a new combobox is appended whenever the last one
 * is given a column.
 */
public class GroupingPanel<T> extends JPanel {

	private static final long serialVersionUID = -4190822738530956618L;
	
	protected TreeTableModel<T> model;

	/**
	 * A String that defines the text shown in {@link JComboBox ComboBox} when
	 * no grouping is applied ("no grouping mode").
	 */
	protected String noGroupString;

	/**
	 * An ArrayList of {@link JComboBox ComboBoxes}, one per grouping level.
	 */
	protected ArrayList<JComboBox<String>> comboBoxes;

	/**
	 * Saves the maximum number of comboboxes (maximum number of column groups)
	 */
	protected int max_groups;

	/**
	 * The default {@link ItemListener} for all occurring comboboxes
	 */
	private ItemListener itemListener;

	/**
	 * Constant used to specify that components will be laid out along the X
	 * axis.
	 */
	public static final int X_AXIS = 0;
	
	/**
	 * Constant used to specify that components will be laid out along the Y
	 * axis.
	 */
	public static final int Y_AXIS = 1;

	/**
	 * Constant used to specify that there are an unlimited number of column
	 * groups, that means not maximum.
	 */
	public static final int UNLIMITED_GROUPS = 0;
	
	/**
	 * Default constant used to be default string for <b>no grouping mode</b>.
	 */
	public static final String DEFAULT_NO_GROUP = "<No Group>";

	/**
	 * {@link ItemListener} for all of the ComboBoxes.
	 */
	private class ComboItemListener implements ItemListener {
		/**
		 * A selection change also fires DESELECTED on the old item; filtering it out keeps select
		 * from running twice.
		 */
		public void itemStateChanged(ItemEvent e) {
			// Only care about "selected" events
			if (e.getStateChange() == ItemEvent.SELECTED) {
				JComboBox<?> box = (JComboBox<?>) e.getSource();
				select(box);
			}
		}
	}

	/**
	 * Creates an instance of grouping panel.
	 */
	public GroupingPanel(TreeTableModel<T> model) {
		this(model, X_AXIS, DEFAULT_NO_GROUP);
	}

	/**
	 * Creates an instance of grouping panel that lays out components along the
	 * specified axis
	 * 
	 * @param model to verify field names
	 * @param axis
	 *            the axis to lay out components along. Can be one of:
	 *            <ul>
	 *            <li>GroupingPanel.X_AXIS
	 *            <li>GroupingPanel.Y_AXIS
	 *            </ul>
	 */
	public GroupingPanel(TreeTableModel<T> model, int axis) {
		this(model, axis, DEFAULT_NO_GROUP);
	}

	/**
	 * Creates an instance of grouping panel that lays out components along the
	 * specified axis
	 * 
	 * @param model to verify field names
	 * @param axis
	 *            the axis to lay out components along. Can be one of:
	 *            <ul>
	 *            <li>GroupingPanel.X_AXIS
	 *            <li>GroupingPanel.Y_AXIS
	 *            </ul>
	 * @param noGroupString
	 *            typically <code>"&lt;No Group&gt;"</code>. Text shown if no
	 *            group is set.
	 */
	public GroupingPanel(TreeTableModel<T> model, int axis, String noGroupString) {
		this.model = model;

		// Any axis value other than Y_AXIS falls back to X_AXIS.
		int ax = X_AXIS;
		if (axis == X_AXIS) {
			ax = X_AXIS;
		} else if (axis == Y_AXIS) {
			ax = Y_AXIS;
		}
		setLayout(new BoxLayout(this, ax));

		this.noGroupString = noGroupString;
		this.max_groups = 0;
		comboBoxes = new ArrayList<JComboBox<String>>();
		itemListener = new ComboItemListener();

		addComboBox();
	}

	/**
	 * Adds a {@link JComboBox ComboBox} with the no group string selected,
	 * preceded by a separator if it is not the first box.
	 */
	private JComboBox<String> addComboBox() {
		JComboBox<String> box = createFieldCombo();

		// Only boxes after the first get a separator, so separators and boxes alternate.
		if (comboBoxes.size() != 0) {
			Component separator = this.getSeparator();
			if (separator != null) {
				add(separator);
			}
		}
		comboBoxes.add(box);
		add(box);

		revalidate();

		return box;
	}

	/**
	 * Creates a field group combobox, fixes its size and registers the item
	 * listener.
	 */
	private JComboBox<String> createFieldCombo() {
		JComboBox<String> box = createFieldGroup();
		// Pinning the size to the preferred size stops BoxLayout from stretching the combobox.
		Dimension d = box.getPreferredSize();
		box.setMaximumSize(d);
		box.setMinimumSize(d);

		box.addItemListener(itemListener);

		return box;
	}
	
	/**
	 * Creates the field group combobox. It will be filled with the no group
	 * string followed by the column names of the model, and initially has the
	 * no group string selected.
	 * 
	 * @return
	 */
	protected JComboBox<String> createFieldGroup() {
		JComboBox<String> box = GUIUtils.makeComboBox();
		// Index 0 must stay the no group entry, because select treats selected index 0 as no
		// grouping and shifts the others down by one.
		box.addItem(noGroupString); // add a default item _first_
		for (int i = 0; i < model.getColumnCount(); i++) {
			box.addItem(model.getColumnName(i));
		}
		// Set before the listener is attached in createFieldCombo, so building a box does not call
		// select.
		box.setSelectedItem(noGroupString);
		return box;
	}

	/**
	 * Returns the maximum number of combobox groups.
	 * 
	 * @return
	 */
	public int getMaximumGroups() {
		return max_groups;
	}

	/**
	 * Returns this {@code GroupingPanel}'s model
	 * 
	 * @return
	 */
	public TreeTableModel<?> getModel() {
		return model;
	}

	/**
	 * Returns the separator component
	 * 
	 * @return
	 */
	public Component getSeparator() {
		// Always a horizontal strut, even with Y_AXIS layout, where its width has no effect on
		// spacing.
		return Box.createHorizontalStrut(10);
	}

	/**
	 * Removes the box and its preceding separator from the panel.
	 * 
	 * @param box
	 */
	private boolean removeComboBox(JComboBox<?> box) {
		int boxIndex = comboBoxes.indexOf(box);

		if (boxIndex == -1) {
			return false;
		}

		comboBoxes.remove(boxIndex);

		// Remove the box and the separator
		int i;
		// Finds the component index of the box; separators make it differ from the combobox index.
		for (i = 0; i < getComponentCount() && getComponent(i) != box; i++) {
		}
		remove(i); // remove the box

		// The component just before the box is removed unless it is the previous combobox, which
		// should leave a separator.
		if (i > 0) {
			if (getComponent(i - 1) != comboBoxes.get(boxIndex - 1)) {
				remove(i - 1); // remove the separator
			}
		}

		revalidate();
		return true;
	}

	/**
	 * Removes every combobox from this panel from index from. Also removes the
	 * corresponding row comparators.
	 * 
	 * @param from
	 */
	private void removeFrom(int from) {
		/*
		 * Remove every combobox from index from to the end.
		 * Removing a box shifts the following boxes down, so i is only
		 * incremented when nothing was removed.
		 */
		int i = from;
		while (i < comboBoxes.size()) {
			JComboBox<?> b = comboBoxes.get(i);
			if (!removeComboBox(b)) {
				i++;
			}
			// Comparators and boxes share indices, so the comparator at the same level is dropped
			// together with its box.
			if (model.getRowComparatorSize() > i) {
				model.removeRowComparator(i);
			}
		}
	}

	/**
	 * Called by the item listener, this method applies the users
	 * selections to the underlying model.
	 * 
	 * @param box
	 */
	protected void select(JComboBox<?> box) {
		
		final int boxIndex = comboBoxes.indexOf(box);

		// Check if the specified selection is valid
		if (boxIndex == -1) {
			return;
		}

		// This is the selected value of the groupbox
		// starting with 0: no group field is selected
		// 1..Column count: this selected group field is group by
		int fieldIndex = box.getSelectedIndex();
		boolean noGroup = fieldIndex == 0;

		if (noGroup) {
			// Remove all of the boxes that follow boxIndex
			this.removeFrom(boxIndex + 1);
		} else {
			// Choosing a column in the last box adds a new empty box, unless max_groups is already
			// reached.
			if (boxIndex == (comboBoxes.size() - 1)) { // boxIndex is the last combobox
				if (max_groups == UNLIMITED_GROUPS || max_groups > comboBoxes.size()) {
					addComboBox();
				}
			}
		}

		// Field index is now -1 .. column count - 1
		fieldIndex--;

		@SuppressWarnings("unchecked")
		TreeTableComparator<T> comp;
		// A box without a comparator yet gets a new one, even when it is set to no group, which is
		// then removed just below.
		if (model.getRowComparatorSize() <= boxIndex) {
			comp = (TreeTableComparator<T>) new DefaultTreeTableComparator<T>(model, fieldIndex);
			model.addRowComparator(comp);
		} else {
			comp = model.getRowComparator(boxIndex);
		}

		// The cast assumes every comparator at a box index was created by this panel as a
		// DefaultTreeTableComparator.
		DefaultTreeTableComparator<T> frc = (DefaultTreeTableComparator<T>) comp;

		if (noGroup) {
			model.removeRowComparator(frc);
		} else {
			frc.setColumn(fieldIndex);
		}
	}

	/**
	 * Set maximum number of groups. Values smaller then 0 set maximum groups to
	 * unlimited.
	 * 
	 * @param max_groups
	 */
	public void setMaximumGroups(int max_groups) {
		// Negative means unlimited, the same as 0.
		if (max_groups < 0) {
			max_groups = UNLIMITED_GROUPS;
		}

		this.max_groups = max_groups;

		/*
		 * Remove the surplus group boxes if a maximum number of groups 
		 * is set and less than the number of current boxes.
		 */
		if (max_groups != UNLIMITED_GROUPS && (max_groups < comboBoxes.size())) {
			removeFrom(max_groups);
		}
	}

	/**
	 * Sets the model to which this {@code GroupingPanel} refers.
	 * 
	 * @param newModel
	 */
	public void setModel(TreeTableModel<T> newModel) {
		// do we have a trivial change?
		if (newModel == model) {
			return;
		}

		// Comparators on the old model are removed level by level together with the boxes, so the
		// old model ends up ungrouped.
		TreeTableModel<?> oldModel = model;
		if (oldModel != null) {
			// remove all of the boxes and the row comparators of the oldModel
			int i = 0;
			while (i < comboBoxes.size()) {
				JComboBox<?> b = comboBoxes.get(i);
				if (!removeComboBox(b)) {
					i++;
				}
				if (oldModel.getRowComparatorSize() > i) {
					oldModel.removeRowComparator(i);
				}
			}
		}

		model = newModel;
		// The new model always starts with one fresh no group box whose items come from its own
		// column names.
		this.addComboBox();
	}
}
