/*
 * Formats Number cells with the given NumberFormat, shows null as empty text and any other value
 * by its toString.
 */
package com.sysalor.renderers;

import java.text.NumberFormat;

import javax.swing.SwingConstants;

/**
 * Shows numbers right-aligned in the number format of the default locale.
 */
public class NumberRenderer extends DefaultRenderer {

	private static final long serialVersionUID = 1254836357640733452L;

	protected NumberFormat formatter;

	public NumberRenderer() {
		this(NumberFormat.getInstance());
	}

	public NumberRenderer(NumberFormat nf) {
		super();
		setHorizontalAlignment(SwingConstants.RIGHT);
		formatter = nf;
	}

	@Override
	protected void setValue(Object value) {
		if (value == null) {
			setText("");
		} else if (value instanceof Number) {
			// With the default format in a locale that groups thousands with commas, 1234.5 shows
			// as "1,234.5".
			setText(formatter.format(value));
		} else {
			setText(value.toString());
		}
	}
}
