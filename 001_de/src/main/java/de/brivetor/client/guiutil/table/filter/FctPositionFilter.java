package de.brivetor.client.guiutil.table.filter;

import com.sysalor.filter.StringFilter;

public class FctPositionFilter extends StringFilter {

	public FctPositionFilter() {
		setMode(1);		
	}

	@Override
	public boolean accept(Object value) {
		// Boolean cells never match; everything else is filtered by its toString text.
		if (value instanceof Boolean) {
			return false;
		} else {
			return accept (value.toString());
		}
	}
}
