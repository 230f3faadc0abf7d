/*
 * Gives each of the two inherited rows a boolean visual filter; populate ignores the column's
 * values, so the value list passed in has no effect on this panel.
 */
package com.sysalor.filter.auto;

import com.sysalor.filter.BooleanVisualFilter;
import com.sysalor.filter.VisualFilter;

import java.util.Collection;

public class BooleanAutoFilterPanel extends AbstractAutoFilterPanel {
	private static final long serialVersionUID = -6060338326599351628L;

	public BooleanAutoFilterPanel() {
		super();
	}

	public BooleanAutoFilterPanel(String name) {
		super(name);
	}
	
	protected VisualFilter createVisualFilter() {
		return new BooleanVisualFilter();
	}

	public void populate(Collection<Object> values) {
		// Do nothing (nothing to populate)
	}

}
