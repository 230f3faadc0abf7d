package com.sysalor.filter.auto;

import com.sysalor.filter.DoubleFilter;
import com.sysalor.filter.FloatFilter;
import com.sysalor.filter.IntegerFilter;
import com.sysalor.filter.LongFilter;
import com.sysalor.filter.TableFilter;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.util.Collection;
import java.util.Date;

import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

/**
 * An auto filter. Generates a panel (along with the column name and a
 * description) that represents a filter according to the data type of the
 * column.
 */
public class JAutoFilter extends JPanel {
	private static final long serialVersionUID = 987839220347916606L;

	/** Refers to the current auto filter */
	protected AbstractAutoFilterPanel currentAutoFilter;

	/** Create the auto filter */
	public JAutoFilter() {
		setLayout(new BorderLayout());
	}

	public static JDialog createDialog(Component parent, String title,
			boolean modal, JAutoFilter autoFilter, ActionListener okListener,
			ActionListener cancelListener) {
		return new AutoFilterDialog(parent, title, modal, autoFilter,
				okListener, cancelListener);
	}

	/**
	 * The specific number classes are checked before Number, so other Number subclasses get an
	 * IntegerFilter. Any other class, including Object, gets a string panel.
	 */
	public AbstractAutoFilterPanel createNewFilterPanel(Class<?> c) {
		AbstractAutoFilterPanel afp = null;
		if (Boolean.class.isAssignableFrom(c)) {
			afp = new BooleanAutoFilterPanel();
		} else if (Date.class.isAssignableFrom(c)) {
			afp = new DateAutoFilterPanel();
		} else if (Integer.class.isAssignableFrom(c)) {
			afp = new NumericAutoFilterPanel(new IntegerFilter());
		} else if (Long.class.isAssignableFrom(c)) {
			afp = new NumericAutoFilterPanel(new LongFilter());
		} else if (Float.class.isAssignableFrom(c)) {
			afp = new NumericAutoFilterPanel(new FloatFilter());
		} else if (Double.class.isAssignableFrom(c)) {
			afp = new NumericAutoFilterPanel(new DoubleFilter());
		} else if (Number.class.isAssignableFrom(c)) {
			afp = new NumericAutoFilterPanel(new IntegerFilter());
		} else if (String.class.isAssignableFrom(c)) {
			afp = new StringAutoFilterPanel();
		} else {
			afp = new StringAutoFilterPanel();
		}
		return afp;
	}

	/**
	 * Generates a table filter according to the current settings in the auto
	 * filter
	 */
	public TableFilter getTableFilter() {
		// currentAutoFilter is null until prepareAutoFilter has run, so calling this earlier
		// throws NullPointerException.
		return currentAutoFilter.getTableFilter();
	}

	/**
	 * Prepares the automatic filter for display by initializing the necessary
	 * fields
	 * 
	 * @param objectClass
	 *            the class of the column's values
	 * @param name
	 *            the name of the column
	 * @param values
	 *            the unique values found in the column
	 */
	public void prepareAutoFilter(Class<?> objectClass, String name,
			Collection<Object> values) {
		// Only one filter panel is shown at a time; the previous one is dropped.
		removeAll();

		currentAutoFilter = createNewFilterPanel(objectClass);
		int i = 5;
		currentAutoFilter.setBorder(new EmptyBorder(i, i, i, i));
		// The panel is created with an empty name, so the column name is applied afterwards.
		currentAutoFilter.setColumnName(name);
		add(currentAutoFilter);

		// Load the data into the panel
		currentAutoFilter.populate(values);
	}

	/**
	 * Sets the current table filter based on the supplied filter. If the filter
	 * is the wrong type (eg. not an auto filter), this method will do nothing.
	 * 
	 * @param tf
	 *            the filter from which to extract rules
	 */
	public void setTableFilter(TableFilter tf) {
		// Throws NullPointerException if prepareAutoFilter has not yet run.
		currentAutoFilter.setTableFilter(tf);
	}
}
