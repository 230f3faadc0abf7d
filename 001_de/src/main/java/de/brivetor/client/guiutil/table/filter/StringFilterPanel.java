/*
 * Builds custom string visual filters, and populate fills each filter's data box with the given
 * values, skipping nulls and empty strings.
 */
package de.brivetor.client.guiutil.table.filter;

import com.sysalor.filter.VisualFilter;

import java.util.Collection;
import java.util.Iterator;

import javax.swing.JComboBox;

public class StringFilterPanel extends AbstractStringFilterPanel {

	private static final long serialVersionUID = -8150600471091658020L;

	@Override
	protected VisualFilter createVisualFilter() {
		VisualFilter dvf = new CustomStringVisualFilter();
		return dvf;
	}

	/**
	 * Casts every visual to CustomStringVisualFilter, so visuals must hold only filters made by
	 * createVisualFilter.
	 */
	public void populate(Collection<?> values) {
		for (int i = 0; i < visuals.size(); i++) {
			CustomStringVisualFilter cdvf = (CustomStringVisualFilter) visuals.get(i);
			populateBox(cdvf.dataBox, values);
		}
	}

	private static void populateBox(JComboBox<Object> box, Collection<?> values) {
		Iterator<?> it = values.iterator();
		while (it.hasNext()) {
			Object val = it.next();
			if (val != null && !val.equals("")) {
				{
					box.addItem(val);
				}
			}
		}
		// After filling the box, its editor text and selection are set to an empty string, so no
		// value starts chosen.
		String toSet = "";
		box.getEditor().setItem(toSet);
		box.setSelectedItem(toSet);
	}
}
