package com.sysalor.filter;

import com.sysalor.event.FilterModelEvent;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

/**
 * Encapsulates generating a customized filter panel based on the the class
 * that the data corresponds to. These classes do no filtering per se, they
 * just provide an interface to the filter itself.
 */
public abstract class VisualFilter {
	
	/** Apply the filter for any key */
	protected boolean anyKey;

	/** The model that is used to fire change events from */
	protected FilterModel filterModel = new FilterModel();

	/** Sole constructor */
	public VisualFilter() {
		// Off by default: in text fields only Enter triggers a filter event.
		anyKey = false;
	}
	
	/**
	 * Fires an apply-filter event carrying the filter embodying the current
	 * settings in the panel, or no filter if none should be applied
	 */
	public void fireFilter() {
		// getTableFilter runs even when no filter will be applied, because it also copies the
		// widget state into the filter model.
		TableFilter tf = getTableFilter();
		FilterModelEvent e;
		// Listeners receive a null filter when the panel describes no filter or its filter is
		// null.
		if (shouldApplyFilter() && tf.getFilter() != null)
			e = new FilterModelEvent(this, tf);
		else
			e = new FilterModelEvent(this, null);
		filterModel.fireApplyFilter(e);
	}

	/** Returns the filter model for this object panel */
	public FilterModel getFilterModel() {
		return filterModel;
	}

	/** Return whether we should apply the filter when any key is pressed */
	public boolean getFilterOnKey() {
		return anyKey;
	}

	/**
	 * Get the panel itself. This method is primarily for inline display.
	 * @return the panel that represents the filtering tool
	 */
	public abstract JPanel getPanel();

	/**
	 * Returns the filter embodying the current settings in the panel
	 * @return the current filter
	 */
	public abstract TableFilter getTableFilter();

	/** Set whether to apply the filter when any key is pressed */
	public void setFilterOnKey(boolean key) {
		anyKey = key;
	}
	
	/**
	 * Sets the panel to reflect the current filter
	 * @param tf the filter to display
	 */
	public abstract void setTableFilter(TableFilter tf);
	
	/**
	 * Whether the current settings describe a filter at all.
	 */
	public abstract boolean shouldApplyFilter();

	/** Returns the filter used by this visual filter */
	public abstract Filter getFilter();

	/** A convenience method used to make a check box */
	public static JCheckBox makeCheckBox(String text, boolean selected) {
		JCheckBox check = new JCheckBox(text, selected);
		check.setSize(check.getPreferredSize());
		check.setFocusPainted(false);
		return check;
	}
}
